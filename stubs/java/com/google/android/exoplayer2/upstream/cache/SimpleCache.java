// Stand-in for ExoPlayer 2.9's SimpleCache (a holder).
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    /**
     * Neither argument is used; ExoPlayer's SimpleCache stores and evicts cached media in the
     * directory.
     */
    public SimpleCache(File cacheDir, CacheEvictor evictor) {}
}
