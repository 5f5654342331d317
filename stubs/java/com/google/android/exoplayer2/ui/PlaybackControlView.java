// Stand-in for ExoPlayer 2.9's PlaybackControlView: a plain view.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.exoplayer2.Player;

public class PlaybackControlView extends FrameLayout {
    public PlaybackControlView(Context context) { super(context); }

    public PlaybackControlView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Does nothing; ExoPlayer's view binds its controls to the player.
     */
    public void setPlayer(Player player) {}
}
