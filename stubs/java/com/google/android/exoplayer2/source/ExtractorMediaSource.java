// Stand-in for ExoPlayer 2.9's ExtractorMediaSource: a progressive mp4 (file or URL); its duration comes from the mvhd box.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource {
    public interface EventListener {}

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {}

        public ExtractorMediaSource createMediaSource(Uri uri) { return new ExtractorMediaSource(uri, null, null, null, null); }
    }

    private final Uri uri;

    /**
     * Only the uri is kept; the other arguments are ignored, while ExoPlayer's source reads
     * through them.
     */
    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory, Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
    }

    @Override
    public long loadDurationMs() throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(MediaSource.open(uri)))) {
            while (true) { // walk the boxes into moov to mvhd; no mvhd ends in EOFException
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                if (type == 0x6d6f6f76) continue; // moov
                if (type == 0x6d766864) { // mvhd
                    boolean v1 = in.readInt() >>> 24 == 1;
                    in.skipNBytes(v1 ? 16 : 8);
                    long timescale = in.readInt() & 0xffffffffL;
                    return (v1 ? in.readLong() : in.readInt() & 0xffffffffL) * 1000 / timescale;
                }
                in.skipNBytes(size == 1 ? in.readLong() - 16 : size == 0 ? Long.MAX_VALUE : size - 8);
            }
        }
    }
}
