/*
 * Read-only Gson target whose fields are filled by reflection, so it has no setters. getData
 * returns null when data is missing, and getCategories returns null when categories is missing.
 */
package com.soldelix.screens.Membership.Modal;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson target of GET mySubscriptionData: {status, message, data: {categories: [CategoriesItem]}}.
 */
public class SubscriptionData {

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("categories")
        private List<CategoriesItem> categories;

        public List<CategoriesItem> getCategories() {
            return categories;
        }
    }
}
