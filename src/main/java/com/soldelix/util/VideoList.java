/*
 * Runs a GET on a background thread, reads the body only on HTTP 200, parses it as JSON and
 * appends each URL it finds to the shared static list. Nothing is handed back when the task ends:
 * there is no onPostExecute, so other code has to read videoUrlList after the task has run.
 * Arguments passed to execute() are ignored, and only the URL given to the constructor is fetched.
 */
package com.soldelix.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.soldelix.screens.Home.GetResponseListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the list at the constructor's URL and collects every "video_oss_url" from the first six
 * "data" entries into the static videoUrlList.
 */
public class VideoList extends AsyncTask<String, Void, Void> {

    GetResponseListener getResponseListener;
    Context context;
    String baseUrl;
    /**
     * Static, so every instance writes the same list; each new VideoList replaces it, and tasks
     * that overlap write into whichever list was assigned last.
     */
    public static ArrayList<String> videoUrlList;
    String strResponse;

    public VideoList(Context context, String url) {
        this.context = context;
        baseUrl = url;
        // Constructing a task replaces the shared list with an empty one even before execute() is
        // called.
        videoUrlList = new ArrayList<>();
    }


    @Override
    protected Void doInBackground(String... params) {

        HttpURLConnection dataConn = null;
        try {
            URL url = new URL(baseUrl);
            dataConn = (HttpURLConnection) url.openConnection();
            dataConn.setRequestMethod("GET");
            dataConn.setRequestProperty("Content-length", "0");
            dataConn.setUseCaches(false);
            dataConn.setAllowUserInteraction(false);
            // Both timeouts are in milliseconds, so each wait allows up to 100 seconds.
            dataConn.setConnectTimeout(100000);
            dataConn.setReadTimeout(100000);
            dataConn.connect();

            int responseCode = dataConn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                strResponse = readStream(dataConn.getInputStream());
            } else {
                // On any status other than 200 the list stays as the constructor left it; the
                // finally block still disconnects.
                return null;
            }


            try {
                JSONObject completeJSON = new JSONObject(strResponse);
                JSONArray jsonArray = completeJSON.getJSONArray("data");
                // clear() empties the list object that other code may already hold, and the next
                // line then swaps in a fresh one, so an older reference ends up empty.
                videoUrlList.clear();
                videoUrlList = new ArrayList<String>();

                // Collect the video URLs of the first six entries of "data"
                for (int l = 0; l < 6; l++) {
                    // Throws if "data" has fewer than six entries; the catch below keeps the URLs
                    // already added, e.g. with four entries, all URLs from those four remain.
                    JSONObject object = jsonArray.getJSONObject(l);
                    JSONArray jsonArrayVideo = object.getJSONArray("video_urls");
                    for (int i = 0; i < jsonArrayVideo.length(); i++) {
                        JSONObject videoUrl = jsonArrayVideo.getJSONObject(i);
                        String videoOssUrl = videoUrl.getString("video_oss_url");

                        Log.e("Response==>", videoOssUrl);

                        videoUrlList.add(videoOssUrl);
                    }
                }

            } catch (Exception e) {

            }

        }catch (IOException e) {
            // Connection and read failures end here, leaving the list with whatever had been
            // added.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dataConn != null) {
                dataConn.disconnect();
            }
        }
        return null;
    }


    /**
     * Concatenates the lines without line breaks, decoding with the platform default charset.
     */
    private String readStream(InputStream in) {
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If reading fails partway, the text read so far is returned, and the JSON step then fails
        // inside its own catch.
        return sb.toString();
    }
}
