// Stand-in for ExoPlayer 2.9's DefaultHlsPlaylistParserFactory: keeps only the given renditions (empty: all).
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.offline.StreamKey;
import java.util.List;

public final class DefaultHlsPlaylistParserFactory implements HlsPlaylistParserFactory {
    private final List<StreamKey> streamKeys;

    public DefaultHlsPlaylistParserFactory(List<StreamKey> streamKeys) { this.streamKeys = streamKeys; }

    @Override
    public List<StreamKey> getStreamKeys() { return streamKeys; }
}
