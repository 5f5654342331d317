package com.soldelix.hls;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Knows the stream keys of finished downloads, read from the action file: one line per download,
 * the uri followed by its keys as "group.track".
 */
public class DownloadTracker implements DownloadManager.Listener {

    private final Map<Uri, List<StreamKey>> trackedKeys = new HashMap<>();

    public DownloadTracker(Context context, DataSource.Factory dataSourceFactory, File actionFile) {
        if (!actionFile.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(actionFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                List<StreamKey> keys = new ArrayList<>();
                for (int i = 1; i < fields.length; i++) {
                    String[] key = fields[i].split("\\.");
                    keys.add(new StreamKey(Integer.parseInt(key[0]), Integer.parseInt(key[1])));
                }
                trackedKeys.put(Uri.parse(fields[0]), keys);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<StreamKey> getOfflineStreamKeys(Uri uri) {
        List<StreamKey> keys = trackedKeys.get(uri);
        return keys == null ? Collections.emptyList() : keys;
    }
}
