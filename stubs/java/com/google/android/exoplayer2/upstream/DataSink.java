// Stand-in for ExoPlayer 2.9's DataSink (types only).
package com.google.android.exoplayer2.upstream;

public interface DataSink {
    interface Factory {}
}
