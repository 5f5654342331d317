/*
 * Holds three password strings that Gson writes under the snake_case keys given in
 * @SerializedName. There are only setters and no getters, so the values are read back only by
 * serialization.
 */
package com.soldelix.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of PATCH users/me/password.
 */
public class ChangePassword {
    /**
     * The key in the annotation, not the Java field name, is the JSON key used.
     */
    @SerializedName("current_password")
    private String current_password;
    @SerializedName("password")
    private String password;
    @SerializedName("confirm_password")
    private String confirm_password;

    public void setCurrent_password(String current_password) {
        this.current_password = current_password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirm_password(String confirm_password) {
        this.confirm_password = confirm_password;
    }
}
