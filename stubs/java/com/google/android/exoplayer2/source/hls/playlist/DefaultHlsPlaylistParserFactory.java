// Stand-in for ExoPlayer 2.9's DefaultHlsPlaylistParserFactory: the stand-in player reads every playlist in full.
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.offline.StreamKey;
import java.util.List;

public final class DefaultHlsPlaylistParserFactory implements HlsPlaylistParserFactory {
    public DefaultHlsPlaylistParserFactory(List<StreamKey> streamKeys) {}
}
