// Stand-in for ExoPlayer 2.9's MediaSource: the stand-in player only asks it for the media's duration.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public interface MediaSource {
    /** The duration in ms, or -1 if unknown (live); called off the main thread; throws if the media can't be read. */
    long loadDurationMs() throws IOException;

    /**
     * ExoPlayer's MediaSource has neither this nor loadDurationMs; it reads media through
     * DataSource instances.
     */
    static InputStream open(Uri uri) throws IOException {
        return uri.getScheme() == null ? new FileInputStream(uri.getPath()) : new URL(uri.toString()).openStream();
    }
}
