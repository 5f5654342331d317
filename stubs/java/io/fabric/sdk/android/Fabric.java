// Stand-in for Fabric: no crash reporting is started.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    /**
     * Kits are ignored and every call gives a new instance; Fabric.with sets up the kits and
     * returns one shared instance.
     */
    public static Fabric with(Context context, Kit... kits) { return new Fabric(); }
}
