/*
 * Gson model for the middle level of the subject tree: one entry of DataItem.categories. It
 * carries its id, the owning subject id, a language name, the lower-level flag and the
 * CategoriesItem list found under its own categories key.
 */
package com.soldelix.screens.CategorySelection.Modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LangaugeItem implements Serializable {

    /**
     * The Java name differs from the key; renaming the field keeps parsing working, but changing
     * the annotation string does not.
     */
    @SerializedName("categories")
    private ArrayList<CategoriesItem> categoriesItems;

    @SerializedName("id")
    private int id;
    /**
     * Read from the JSON as sent; nothing here checks it against the enclosing DataItem's id.
     */
    @SerializedName("subject_id")
    private int subjectId;
    @SerializedName("is_lower_level_cat")
    private int isLowerLevelCat;
    @SerializedName("language_name")
    private String language_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getIsLowerLevelCat() {
        return isLowerLevelCat;
    }

    public void setIsLowerLevelCat(int isLowerLevelCat) {
        this.isLowerLevelCat = isLowerLevelCat;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }

    public ArrayList<CategoriesItem> getCategoriesItems() {
        return categoriesItems;
    }

    public void setCategoriesItems(ArrayList<CategoriesItem> categoriesItems) {
        this.categoriesItems = categoriesItems;
    }
}
