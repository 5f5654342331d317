// Stand-in for ExoPlayer 2.9's SimpleExoPlayerView: a plain view (the stand-in player renders nothing).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.Player;

public class SimpleExoPlayerView extends FrameLayout {
    public SimpleExoPlayerView(Context context) { super(context); }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Ignores the player; ExoPlayer's view attaches it to its video surface and controls.
     */
    public void setPlayer(Player player) {}
}
