// Stand-in for ExoPlayer 2.9's HlsPlaylistParserFactory: tells the stand-in HlsMediaSource which renditions to keep.
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.offline.StreamKey;
import java.util.List;

public interface HlsPlaylistParserFactory {
    List<StreamKey> getStreamKeys();
}
