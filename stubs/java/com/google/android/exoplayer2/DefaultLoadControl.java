// Stand-in for ExoPlayer 2.9's DefaultLoadControl (a holder).
package com.google.android.exoplayer2;

/**
 * Empty, so it sets no buffering policy, unlike ExoPlayer's.
 */
public class DefaultLoadControl implements LoadControl {}
