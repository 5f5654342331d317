/*
 * Plain mutable holder. Without @SerializedName, Gson uses the field names subjectId and
 * subjectName as JSON keys, so renaming a field stops previously saved JSON from mapping onto it.
 */
package com.soldelix.screens.Membership.Modal;

/**
 * A subject's id and display name, kept as Gson JSON in the pref "subjectDataArrayList".
 */
public class SubjectData {
    private int subjectId;
    private String subjectName;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
