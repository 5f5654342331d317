/*
 * A click on btnScanQR starts the camera app for a result. onActivityResult takes the returned
 * bitmap, decode turns it into text with ZXing, and txtResult shows that text or a not-found
 * string. provideLog writes one line through the FileWriter singleton.
 */
package com.soldelix.screens.QRScann;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.soldelix.R;
import com.soldelix.screens.BaseActivity;
import com.soldelix.util.CM;
import com.soldelix.util.FileWriter;

/**
 * Takes a picture with the platform's camera and reads the QR code in it.
 */
public class QRCodeScanActivity extends BaseActivity {
    /**
     * Lets onActivityResult tell the capture reply apart from any other result.
     */
    private static final int REQUEST_CAPTURE = 301;
    private TextView txtResult;

    @Override
    public void provideLog() {
        FileWriter.Companion.getInstance().writeToFile("Opening Screen");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CM.setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        checkLanguageInner();
        txtResult = findViewById(R.id.txtResult);
        setBackPress(findViewById(R.id.imgBack), "QRCodeScanActivity");
        findViewById(R.id.btnScanQR).setOnClickListener(v -> {
            try {
                // No EXTRA_OUTPUT is given, so the camera app returns only a small Bitmap under
                // the "data" extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
            } catch (ActivityNotFoundException e) {
                // Raised when no installed app handles image capture.
                Toast.makeText(this, R.string.str_no_camera, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or an absent intent leaves txtResult unchanged.
        if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK && data != null) {
            String code = decode((Bitmap) data.getParcelableExtra("data"));
            txtResult.setText(code == null ? getString(R.string.str_no_qr_code) : code);
        }
    }

    static String decode(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        // One int per pixel: a 160×120 bitmap gives 19200 ARGB values, copied row by row with a
        // stride equal to the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // The pixels become grey levels, are thresholded to black and white, and go through
            // one QR decode. Not-found, checksum and format errors all reach the catch and return
            // null, as a null bitmap does above.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
