/*
 * Stores and reloads Gson-serialised objects as named files in the app's cache folder. writeJson
 * and readJson must be given the same file name and a matching Type, and initializeCache deletes
 * every .json file there. Errors are printed and swallowed, so a missing or unreadable file reads
 * as null.
 */
package com.soldelix.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;

/**
 * Keeps server answers as JSON files in the app's cache folder, for offline use.
 */
public class CacheManager {
    private final File dir;

    public CacheManager(Context context) {
        dir = context.getCacheDir();
    }

    public Object readJson(Type type, String fileName) {
        File file = new File(dir, fileName);
        // A missing file returns null before Gson is involved, the same result as a parse error
        // below.
        if (!file.exists())
            return null;
        try (Reader reader = new FileReader(file)) {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void writeJson(Object data, Type type, String fileName) {
        try (Writer writer = new FileWriter(new File(dir, fileName))) {
            new Gson().toJson(data, type, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops every cached answer, so the next user fetches their own.
     */
    public void initializeCache(Context context) {
        // The filter spares other cache files such as images, and listFiles returns null when the
        // folder cannot be listed.
        File[] files = context.getCacheDir().listFiles((d, name) -> name.endsWith(".json"));
        if (files != null)
            for (File file : files)
                file.delete();
    }
}
