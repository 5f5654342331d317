// Stand-in for esafirm ImagePicker's ReturnMode.
package com.esafirm.imagepicker.features;

/**
 * Only ALL here; the library's enum also has NONE, CAMERA_ONLY and GALLERY_ONLY.
 */
public enum ReturnMode { ALL }
