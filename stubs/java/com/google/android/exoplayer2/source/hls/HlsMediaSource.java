// Stand-in for ExoPlayer 2.9's HlsMediaSource: its duration is the sum of the playlist's #EXTINF (a master playlist's first variant).
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.List;
import java.util.stream.Collectors;

public final class HlsMediaSource implements MediaSource {
    public static final class Factory {
        /**
         * The factory is ignored; ExoPlayer's HlsMediaSource loads playlists and segments through
         * its data sources, while this one opens the Uri itself.
         */
        public Factory(DataSource.Factory dataSourceFactory) {}

        /**
         * The parser factory is ignored; in ExoPlayer it builds the playlist parsers.
         */
        public Factory setPlaylistParserFactory(HlsPlaylistParserFactory playlistParserFactory) { return this; }

        public HlsMediaSource createMediaSource(Uri playlistUri) { return new HlsMediaSource(playlistUri); }
    }

    private final Uri uri;

    private HlsMediaSource(Uri uri) { this.uri = uri; }

    @Override
    public long loadDurationMs() throws IOException { return durationMs(uri); }

    private long durationMs(Uri playlist) throws IOException {
        List<String> lines;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(MediaSource.open(playlist)))) {
            lines = r.lines().collect(Collectors.toList());
        }
        if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U")) throw new IOException("Not an HLS playlist: " + playlist);
        double seconds = 0;
        boolean ended = false;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.startsWith("#EXT-X-STREAM-INF") && i + 1 < lines.size()) {
                return durationMs(Uri.parse(new URL(new URL(playlist.toString()), lines.get(i + 1).trim()).toString()));
            }
            if (line.startsWith("#EXTINF:")) seconds += Double.parseDouble(line.substring(8).split(",")[0]);
            ended |= line.startsWith("#EXT-X-ENDLIST");
        }
        return ended ? Math.round(seconds * 1000) : -1;
    }
}
