/*
 * A thin wrapper over CM.setSp: the id is stored as an Integer, the model as its Gson JSON text,
 * and a null model as a null string.
 */
package com.soldelix.util;

import android.content.Context;

import com.google.gson.Gson;
import com.soldelix.Models.Model_Dashboard;

/**
 * The video being downloaded, kept across screens.
 */
public class MyPreference {
    private final Context context;

    public MyPreference(Context context) {
        this.context = context;
    }

    public void saveDownloadingVideoId(String key, int id) {
        CM.setSp(context, key, id);
    }

    public void saveDownloadingVideoObject(String key, Model_Dashboard model) {
        CM.setSp(context, key, model == null ? null : new Gson().toJson(model));
    }
}
