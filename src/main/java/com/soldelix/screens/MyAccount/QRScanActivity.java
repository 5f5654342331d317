/*
 * Shows a screen whose single scan button starts QRCodeScanActivity, with back, logout and
 * background handling inherited from BaseActivity. onCreate makes the window full screen before
 * super.onCreate, binds the layout, and then wires the controls in init.
 */
package com.soldelix.screens.MyAccount;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.soldelix.R;
import com.soldelix.databinding.ActivityScanQRBinding;
import com.soldelix.screens.BaseActivity;
import com.soldelix.screens.QRScann.QRCodeScanActivity;
import com.soldelix.util.CM;
import com.soldelix.util.FileWriter;

public class QRScanActivity extends BaseActivity {
    Activity thiActivity;
    ActivityScanQRBinding binding;

    public static final String STR = "A string to be encoded as QR code";
    public static final int WIDTH = 1000;
    public static final int HEIGHT = 1000;
    public static final int WHITE = Color.WHITE;
    public static final int BLACK = Color.BLACK;

    @Override
    public void provideLog() {
        // Records the screen opening in the shared file log.
        FileWriter.Companion.getInstance().writeToFile("Opening Screen");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CM.setFullScreen(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qrscan);
        init();
    }

    private void init() {
        // Kept so the anonymous click listener below can pass the activity as a Context, because
        // inside that listener "this" refers to the listener.
        thiActivity = this;
        checkLanguageInner();
        setBackPress(binding.imgBack, "QRScanActivity");
        Logout(binding.imgLogout);
        // ChangeBackground is called only on API 21 and above; older devices keep the layout's own
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ChangeBackground(binding.imgBackground);
        }
        binding.btnScanQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CM.startActivity(new Intent(thiActivity,QRCodeScanActivity.class),thiActivity);
            }
        });
    }

}
