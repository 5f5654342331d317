// Stand-in for ExoPlayer 2.9's StreamKey: one rendition (for HLS, group 0 = variants).
package com.google.android.exoplayer2.offline;

public final class StreamKey {
    public final int groupIndex, trackIndex;

    public StreamKey(int groupIndex, int trackIndex) { this.groupIndex = groupIndex; this.trackIndex = trackIndex; }
}
