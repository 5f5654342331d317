// Stand-in for ExoPlayer 2.9's Cache (type only).
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {}
