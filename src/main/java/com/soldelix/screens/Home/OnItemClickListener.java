/*
 * Callback for a tapped item's view, video URL and position.
 */
package com.soldelix.screens.Home;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, String txtVideoURL, int position);
}
