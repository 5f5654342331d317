// Stand-in for ExoPlayer 2.9's ExoPlayerFactory: makes a new idle SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    /**
     * Both overloads ignore their arguments, which ExoPlayer uses to build the player.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) { return new SimpleExoPlayer(); }
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl) { return new SimpleExoPlayer(); }
}
