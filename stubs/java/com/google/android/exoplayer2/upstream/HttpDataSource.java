// Stand-in for ExoPlayer 2.9's HttpDataSource (types only).
package com.google.android.exoplayer2.upstream;

public interface HttpDataSource {
    interface Factory extends DataSource.Factory {}
}
