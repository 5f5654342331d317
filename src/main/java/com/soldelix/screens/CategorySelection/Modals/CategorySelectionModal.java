/*
 * Only the data array is mapped, and Gson skips the other keys. getData returns null when the
 * response has no data key.
 */
package com.soldelix.screens.CategorySelection.Modals;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target of GET getCategoriesWithContents: {status, message, data: [DataItem]}.
 */
public class CategorySelectionModal {

    @SerializedName("data")
    private ArrayList<DataItem> data;

    public void setData(ArrayList<DataItem> data) {
        this.data = data;
    }

    public ArrayList<DataItem> getData() {
        return data;
    }
}
