// Stand-in for ExoPlayer 2.9's StreamKey: one rendition of a stream (the app is handed none).
package com.google.android.exoplayer2.offline;

/**
 * No period, group or track index, unlike ExoPlayer's.
 */
public final class StreamKey {
}
