/*
 * Mutable holder of two strings, both null until their setters run; it has no logic or validation.
 */
package com.soldelix.screens.MyAccount;

/**
 * One page of the linked-accounts pager: picture URL and name.
 */
public class Model_Users {
    private String imgUrl;
    private String name;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
