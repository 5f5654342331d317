// Stand-in for esafirm ImagePicker: asks the platform for an image (ACTION_GET_CONTENT) and reads the result into a file path.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.esafirm.imagepicker.model.Image;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {
    private static final int RC_IMAGE_PICKER = 553;
    private static Context context; // the application, to read a content:// result
    private final Activity activity;

    private ImagePicker(Activity activity) { this.activity = activity; }

    public static ImagePicker create(Activity activity) {
        context = activity.getApplicationContext();
        return new ImagePicker(activity);
    }

    /**
     * These options are ignored and only return this, whereas esafirm's builder applies them to
     * its picker screen.
     */
    public ImagePicker returnMode(ReturnMode returnMode) { return this; }

    public ImagePicker folderMode(boolean folderMode) { return this; }

    public ImagePicker toolbarFolderTitle(String title) { return this; }

    public ImagePicker toolbarImageTitle(String title) { return this; }

    public ImagePicker toolbarArrowColor(int color) { return this; }

    public ImagePicker includeVideo(boolean includeVideo) { return this; }

    public ImagePicker single() { return this; }

    public ImagePicker showCamera(boolean show) { return this; }

    public ImagePicker imageDirectory(String directory) { return this; }

    public ImagePicker enableLog(boolean isEnable) { return this; }

    public void start() {
        // Opens the platform's content chooser instead of the library's own gallery activity.
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
    }

    /** A content:// result is copied to a file in the cache dir; a file:// result is used as it is. */
    public static Image getFirstImageOrNull(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) return null;
        if (!"content".equals(uri.getScheme())) return new Image(uri.getPath());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            File file = File.createTempFile("picked", ".jpg", context.getCacheDir());
            try (OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
            return new Image(file.getPath());
        } catch (IOException e) {
            return null;
        }
    }
}
