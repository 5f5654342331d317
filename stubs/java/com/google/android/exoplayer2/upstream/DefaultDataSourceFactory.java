// Stand-in for ExoPlayer 2.9's DefaultDataSourceFactory (a holder).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * All arguments are ignored; ExoPlayer's factory keeps them to create DefaultDataSource instances.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent) {}

    public DefaultDataSourceFactory(Context context, String userAgent, BandwidthMeter bandwidthMeter) {}

    public DefaultDataSourceFactory(Context context, DataSource.Factory baseDataSourceFactory) {}
}
