/*
 * Holds one subject's id, name, lower-level flag and category list, and carries them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order (id, name, flag, category list), because a Parcel is read back by
 * position. categoryData is not written, so a copy rebuilt through CREATOR has it null.
 */
package com.soldelix.screens.CategorySelection.Fragments;

import android.os.Parcel;
import android.os.Parcelable;

import com.soldelix.screens.CategorySelection.ModalCategory;

import java.util.ArrayList;

import org.json.JSONArray;

public class ModelSubject implements Parcelable {

    int id;
    String subjName;
    int is_lower_level_cat;
    JSONArray categoryData;
    /**
     * Starts as an empty list, so a new object returns non-null here. The setter and the Parcel
     * constructor replace the instance, and the constructor yields null if a null list was
     * written.
     */
    ArrayList<ModalCategory> categoryArrayList = new ArrayList<ModalCategory>();

    public ModelSubject() {
    }

    public int getIs_lower_level_cat() {
        return is_lower_level_cat;
    }

    public void setIs_lower_level_cat(int is_lower_level_cat) {
        this.is_lower_level_cat = is_lower_level_cat;
    }

    public JSONArray getCategoryData() {
        return categoryData;
    }

    public void setCategoryData(JSONArray categoryData) {
        this.categoryData = categoryData;
    }

    public ArrayList<ModalCategory> getCategoryArrayList() {
        return categoryArrayList;
    }

    public void setCategoryArrayList(ArrayList<ModalCategory> categoryArrayList) {
        this.categoryArrayList = categoryArrayList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubjName() {
        return subjName;
    }

    public void setSubjName(String subjName) {
        this.subjName = subjName;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parceled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.subjName);
        dest.writeInt(this.is_lower_level_cat);
        // writeTypedList writes each ModalCategory through its own writeToParcel, so
        // ModalCategory.CREATOR must read that same format back in the constructor below.
        dest.writeTypedList(this.categoryArrayList);
    }

    public void ModelSubject() {

    }

    public ModelSubject(Parcel in) {
        this.id = in.readInt();
        this.subjName = in.readString();
        this.is_lower_level_cat = in.readInt();
        this.categoryArrayList = in.createTypedArrayList(ModalCategory.CREATOR);
    }

    /**
     * Android rebuilds instances and arrays through this field when unparceling, so it must stay
     * public, static, final and named CREATOR.
     */
    public static final Creator<ModelSubject> CREATOR = new Creator<ModelSubject>() {
        @Override
        public ModelSubject createFromParcel(Parcel source) {
            return new ModelSubject(source);
        }

        @Override
        public ModelSubject[] newArray(int size) {
            return new ModelSubject[size];
        }
    };
}
