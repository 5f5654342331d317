// Stand-in for ExoPlayer 2.9's DefaultHttpDataSourceFactory (a holder).
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements HttpDataSource.Factory {
    /**
     * The user agent is ignored; ExoPlayer sends it on each HTTP request.
     */
    public DefaultHttpDataSourceFactory(String userAgent) {}
}
