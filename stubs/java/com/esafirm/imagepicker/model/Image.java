// Stand-in for esafirm ImagePicker's Image: a picked image's file path.
package com.esafirm.imagepicker.model;

/**
 * Keeps only the path; the library's Image also has an id and name.
 */
public class Image {
    private final String path;

    public Image(String path) { this.path = path; }

    public String getPath() { return path; }
}
