// Stand-in for ExoPlayer 2.9's FileDataSourceFactory (a holder).
package com.google.android.exoplayer2.upstream;

public final class FileDataSourceFactory implements DataSource.Factory {}
