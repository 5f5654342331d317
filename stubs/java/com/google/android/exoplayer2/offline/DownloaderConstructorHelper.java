// Stand-in for ExoPlayer 2.9's DownloaderConstructorHelper (a holder).
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

public final class DownloaderConstructorHelper {
    /**
     * Keeps neither cache nor factory, unlike ExoPlayer's.
     */
    public DownloaderConstructorHelper(Cache cache, DataSource.Factory upstreamFactory) {}
}
