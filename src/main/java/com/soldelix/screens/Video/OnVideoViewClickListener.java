/*
 * Callbacks a host implements to receive clicks on an item with a type and position, on an action
 * button, and on a worksheet-download button.
 */
package com.soldelix.screens.Video;

import android.view.View;

import com.soldelix.Models.Model_Dashboard;

public interface OnVideoViewClickListener {
    void onItemClick(View view, String type, int pos);

    void onActionButtonClick(Model_Dashboard video);

    void onDownloadWorksheetButtonClick(Model_Dashboard video, int pos);
}
