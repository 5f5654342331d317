// Stand-in for ExoPlayer 2.9's ExtractorsFactory (type only).
package com.google.android.exoplayer2.extractor;

/**
 * Declares no createExtractors, unlike ExoPlayer's.
 */
public interface ExtractorsFactory {}
