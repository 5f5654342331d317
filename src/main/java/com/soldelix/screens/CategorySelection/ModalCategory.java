/*
 * Parcelable with no state: writeToParcel writes nothing, and createFromParcel reads nothing and
 * returns a new instance. A round trip through a Parcel therefore always yields a fresh empty
 * object. Any added field must be written and read in the same order in both methods.
 */
package com.soldelix.screens.CategorySelection;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of ModelSubject. It carries no data of its own.
 */
public class ModalCategory implements Parcelable {

    public ModalCategory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ModalCategory> CREATOR = new Creator<ModalCategory>() {
        @Override
        public ModalCategory createFromParcel(Parcel source) {
            return new ModalCategory();
        }

        @Override
        public ModalCategory[] newArray(int size) {
            return new ModalCategory[size];
        }
    };
}
