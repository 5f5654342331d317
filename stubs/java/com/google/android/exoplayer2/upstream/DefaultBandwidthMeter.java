// Stand-in for ExoPlayer 2.9's DefaultBandwidthMeter (a holder).
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {}
