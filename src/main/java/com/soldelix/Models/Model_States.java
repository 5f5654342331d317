/*
 * Plain holder of an id and a name; setters store values unchanged, and unset fields read back as
 * 0 and null.
 */
package com.soldelix.Models;

/**
 * One state or city, filled by hand (keys id, name).
 */
public class Model_States {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
