/*
 * Keeps a local SQLite table, Videos, of downloaded videos and their playback progress.
 * insertVideo adds a row with update_status 1. The three-argument updateResumeDuration saves a
 * position and status and sets the row to 0, getListOfUpdate turns rows marked 0 into UpdateModel
 * objects, and the one-argument overload sets a row back to 1. Lookups by video_id return the
 * stored URL or key, getAllDowloadVideos maps every row to a Model_Dashboard, and deleteVideo
 * removes rows. A version change drops and rebuilds the table.
 */
package com.soldelix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soldelix.Models.Model_Dashboard;
import com.soldelix.Models.UpdateModel;
import com.soldelix.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "live_db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops the table, so every
     * stored row is lost on an upgrade.
     */
    private static final int DATABASE_VERSION = 5;
    /**
     * Row count of the latest getAllDowloadVideos query; that method is the only place it is
     * assigned, and it starts at 0.
     */
    int rowCount = 0;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: getAllDowloadVideos reads SELECT * by position, with id at 0,
        // video_id at 1 and so on up to video_oss_url at 11, so adding or moving a column before
        // video_oss_url shifts those reads.
        db.execSQL("CREATE TABLE Videos" +
                "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "video_id INTEGER," +
                "content_type TEXT," +
                "video_category TEXT," +
                "video_subcategory TEXT," +
                "title TEXT," +
                "title_chi TEXT," +
                "title_ru TEXT," +
                "description TEXT," +
                "duration TEXT," +
                "thumbnail_160_90 TEXT," +
                "video_oss_url TEXT," +
                "resume_duration TEXT," +
                "update_status TEXT," +
                "video_status TEXT," +
                "video_key TEXT" +
                ")");

        AppLog.Log("DB Helper ", "******************OnCreate method called*********************************");


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No data migration happens: for any pair of old and new versions the table is dropped and
        // rebuilt empty by onCreate.
        db.execSQL("DROP TABLE IF EXISTS Videos");
        onCreate(db);
    }

    /**
     * Parameters run videoKey, resumeDuration, videoStatus, unlike the column order, so callers
     * must follow this signature; nothing checks for an existing videoId, and only id is unique,
     * so a repeated insert adds another row.
     */
    public void insertVideo(int videoId, String contentType, String videoCategory,
                            String videoSubcategory, String title, String titleChi, String titleRu,
                            String decription,
                            String duration, String thumbnail160_90, String videoOssUrl, String videoKey,
                            String resumeDuration, String videoStatus) {

        AppLog.Log("currentDownloadItem ", "Position :-> " + videoOssUrl);
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video_id", videoId);
        values.put("content_type", contentType);
        values.put("video_category", videoCategory);
        values.put("video_subcategory", videoSubcategory);
        values.put("title", title);
        values.put("title_chi", titleChi);
        values.put("title_ru", titleRu);
        values.put("description", decription);
        values.put("duration", duration);
        values.put("thumbnail_160_90", thumbnail160_90);
        values.put("video_oss_url", videoOssUrl);

        values.put("video_key", videoKey);
        values.put("resume_duration", resumeDuration);
        values.put("video_status", videoStatus);
        // New rows start at 1, a value getListOfUpdate skips, so a fresh download is not reported
        // until the three-argument updateResumeDuration sets it to 0.
        values.put("update_status", "1");

        sqLiteDatabase.insert("Videos", null, values);
        sqLiteDatabase.close();
    }

    public ArrayList<Model_Dashboard> getAllDowloadVideos() {
        ArrayList<Model_Dashboard> list = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Rows are sorted by video_category text ascending; columns 1 to 11 are copied into
            // the model, while resume_duration, update_status, video_status and video_key are not
            // read.
            cursor = db.rawQuery("SELECT * FROM Videos ORDER BY video_category ASC ", null);
            if (cursor == null)
                return list;
            rowCount = cursor.getCount();
            if (cursor.moveToFirst()) {
                do {
                    Model_Dashboard video = new Model_Dashboard();
                    video.setVideoUrlId(cursor.getInt(1));
                    video.setContentType(cursor.getString(2));
                    video.setVideoCategory(cursor.getString(3));
                    video.setSubcategory_name(cursor.getString(4));
                    video.setTitle(cursor.getString(5));

                    video.setTitle_chi(cursor.getString(6));
                    video.setTitle_ru(cursor.getString(7));
                    video.setDescription(cursor.getString(8));
                    video.setVideo_duration(cursor.getString(9));
                    video.setThumbnail(cursor.getString(10));
                    video.setVideo_oss_url(cursor.getString(11));

                    list.add(video);
                    AppLog.Log("getAlldownloadVideos ", "Position :-> " + cursor.getString(4));

                } while (cursor.moveToNext());
            }
            cursor.close();

        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * tableName is not used; the check loads every row through getAllDowloadVideos and compares
     * each model's video id, taken from column 1, with video_id, returning true at the first
     * match.
     */
    public boolean isAlreadyDownloadVideo(String tableName, int video_id) {
        ArrayList<Model_Dashboard> allOfflineVideoList = getAllDowloadVideos();
        for (Model_Dashboard item : allOfflineVideoList) {
            if (item.getVideoUrlId() == (video_id)) {
                return true;
            }
        }
        return false;
    }

    public String getDownloadVideoPath(String tableName, int video_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Only the first matching row is read; when no row matches, the method returns an empty
        // string.
        String Query = "Select * from " + tableName + " where video_id = " + video_id;
        Cursor cursor = sqLiteDatabase.rawQuery(Query, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                String url = cursor.getString(cursor.getColumnIndex("video_oss_url"));
                cursor.close();
                return url;
            }
        }
        cursor.close();
        return "";
    }

    /**
     * The same lookup as getDownloadVideoPath, but it returns the video_key column, and null when
     * no row has this video_id.
     */
    public String getDownloadVideoKey(String tableName, int video_id) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String Query = "Select * from " + tableName + " where video_id = " + video_id;
        Cursor cursor = sqLiteDatabase.rawQuery(Query, null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                String key = cursor.getString(cursor.getColumnIndex("video_key"));
                cursor.close();
                return key;
            }
        }
        cursor.close();
        return null;
    }

    public void deleteVideo(String tableName, int video_id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Removes every row with this video_id, including duplicates left by repeated inserts.
        String Query = "delete from " + tableName + " where video_id=" + video_id;
        sqLiteDatabase.execSQL(Query);
    }

    public void updateResumeDuration(int video_id, String resumeDuration, String videoStatus) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("resume_duration", resumeDuration);

        values.put("video_status", videoStatus);
        // Marks the row as pending a sync
        values.put("update_status", "0");
        // The WHERE clause matches video_id, not the primary key, so every row sharing that id is
        // updated.
        sqLiteDatabase.update("Videos", values, "video_id=" + video_id, null);

        sqLiteDatabase.close();
    }

    /**
     * Overload that only sets update_status back to 1, which drops the row from getListOfUpdate's
     * result and leaves resume_duration and video_status unchanged.
     */
    public void updateResumeDuration(int video_id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("update_status", "1");
        sqLiteDatabase.update("Videos", values, "video_id=" + video_id, null);
        sqLiteDatabase.close();
    }

    public List<UpdateModel> getListOfUpdate() {
        List<UpdateModel> updateModelList = new ArrayList<>();
        // update_status is a TEXT column and the literal 0 has no affinity, so SQLite compares it
        // as the text '0', matching the value written by the three-argument updateResumeDuration.
        String Query = "Select * from Videos where update_status = 0";
        Cursor cursor = getReadableDatabase().rawQuery(Query, null);
        if (cursor.moveToFirst()) {
            do {
                UpdateModel updateModel = new UpdateModel();
                // video_id is read as an int and turned into its decimal string, so 42 becomes
                // "42".
                updateModel.setVideo_url_id(cursor.getInt(cursor.getColumnIndex("video_id")) + "");
                updateModel.setDuration(cursor.getString(cursor.getColumnIndex("resume_duration")));
                // The stored status is mapped before it is sent: a stored "0" becomes "2", and any
                // other value, such as "1", becomes "1".
                if (cursor.getString(cursor.getColumnIndex("video_status")).equalsIgnoreCase("0")) {
                    updateModel.setVideo_status("2");
                } else {
                    updateModel.setVideo_status("1");
                }
                updateModelList.add(updateModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return updateModelList;
    }
}
