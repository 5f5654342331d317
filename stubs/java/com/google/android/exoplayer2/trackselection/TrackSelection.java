// Stand-in for ExoPlayer 2.9's TrackSelection (types only).
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {}
}
