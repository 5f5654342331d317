// Stand-in for ExoPlayer 2.9's DefaultExtractorsFactory (a holder).
package com.google.android.exoplayer2.extractor;

/**
 * Creates no extractors, unlike ExoPlayer's factory.
 */
public final class DefaultExtractorsFactory implements ExtractorsFactory {}
