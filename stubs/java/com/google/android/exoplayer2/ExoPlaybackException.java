// Stand-in for ExoPlayer 2.9's ExoPlaybackException (a failed prepare).
package com.google.android.exoplayer2;

/**
 * Carries only the cause; ExoPlayer's also records an error type.
 */
public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(Throwable cause) { super(cause); }
}
