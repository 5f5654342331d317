/*
 * Plain holder whose setters store values unchanged. sortname has a setter but no getter, so it is
 * never read back through this class.
 */
package com.soldelix.Models;

/**
 * One entry of GET countries, filled by hand (keys id, name, phonecode, sortname).
 */
public class Model_Country {
    private int id;
    private String name;
    /**
     * phonecode is an int, so any leading zeros in a code are not kept.
     */
    private int phonecode;
    private String sortname;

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

    public int getPhonecode() {
        return phonecode;
    }

    public void setPhonecode(int phonecode) {
        this.phonecode = phonecode;
    }

    public void setSortname(String sortname) {
        this.sortname = sortname;
    }
}
