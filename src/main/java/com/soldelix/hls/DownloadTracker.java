/*
 * Implements DownloadManager.Listener without overriding any callback, so it relies on the
 * interface's default methods. The constructor ignores its context, factory and file and keeps no
 * state. getOfflineStreamKeys returns an immutable empty list for every uri, so adding to that
 * list throws UnsupportedOperationException.
 */
package com.soldelix.hls;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Listens to the ExoPlayer download manager for the stream keys of finished downloads. The app
 * downloads its videos through its own DownloadService, so no stream is kept offline here.
 */
public class DownloadTracker implements DownloadManager.Listener {

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, File actionFile) {
    }

    public List<StreamKey> getOfflineStreamKeys(Uri uri) {
        return Collections.emptyList();
    }
}
