// Stand-in for ExoPlayer 2.9's DownloadManager: a holder (the app downloads through its own DownloadService).
package com.google.android.exoplayer2.offline;

import java.io.File;

public final class DownloadManager {
    public interface Listener {}

    /**
     * Ignores its arguments and runs no downloads, unlike ExoPlayer's.
     */
    public DownloadManager(DownloaderConstructorHelper constructorHelper, int maxSimultaneousDownloads, int minRetryCount, File actionFile) {}

    public void addListener(Listener listener) {}
}
