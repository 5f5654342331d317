// Stand-in for ExoPlayer 2.9's DataSource (types only: the stand-in sources open their Uri themselves).
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {}
}
