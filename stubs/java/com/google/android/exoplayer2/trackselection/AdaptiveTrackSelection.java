// Stand-in for ExoPlayer 2.9's AdaptiveTrackSelection.Factory (a holder).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        /**
         * The meter is ignored; ExoPlayer's factory uses it to adapt track choice to measured
         * bandwidth.
         */
        public Factory(BandwidthMeter bandwidthMeter) {}
    }
}
