// Stand-in for ExoPlayer 2.9's CacheEvictor (type only).
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {}
