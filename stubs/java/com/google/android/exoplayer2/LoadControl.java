// Stand-in for ExoPlayer 2.9's LoadControl (type only).
package com.google.android.exoplayer2;

/**
 * Declares no methods, unlike ExoPlayer's LoadControl.
 */
public interface LoadControl {}
