/*
 * Keeps records waiting for upload in the single track table of cloudladder.db, whose content
 * column holds the JSON text as bytes. Readers take the oldest rows first, parsed back into JSON
 * with their _id. After a batch is sent, everything up to the last sent _id is deleted at once.
 */
package com.ralnerex.plugins.coludladder.dk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralnerex.plugins.coludladder.log.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The track table, where records wait for upload.
 */
public class DatabaseUtil extends SQLiteOpenHelper {

    public static class QueryData {
        public long _id;
        public JSONObject json;
    }

    public DatabaseUtil(Context context) {
        super(context, "cloudladder.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The query below reads only _id and content; priority and timestamp are stored but not
        // read here.
        db.execSQL("CREATE TABLE track (_id INTEGER PRIMARY KEY AUTOINCREMENT, content BLOB, priority INTEGER, timestamp TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertToTrack(ContentValues values) {
        return getWritableDatabase().insert("track", null, values);
    }

    /**
     * Rows come back in ascending _id order, oldest first, at most limit of them.
     */
    public List<QueryData> queryDataFromTrackWithLimit(int limit) {
        List<QueryData> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("track", new String[]{"_id", "content"},
                null, null, null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                QueryData data = new QueryData();
                data._id = cursor.getLong(0);
                try {
                    data.json = new JSONObject(new String(cursor.getBlob(1), StandardCharsets.UTF_8));
                    list.add(data);
                } catch (JSONException e) {
                    // An unparsable row is left out of the list but stays in the table. With rows
                    // 1 and 3 valid and 2 not, the list is [1, 3], and deleting up to 3 removes
                    // row 2 as well.
                    Log.d(Log.TAG, "skip row " + data._id + " : " + e.getLocalizedMessage());
                }
            }
        }
        return list;
    }

    /**
     * Deletes every row up to and including the given _id.
     */
    public int deleteMuchDataFromTrackById(String id) {
        // Returns the number of rows deleted.
        return getWritableDatabase().delete("track", "_id <= ?", new String[]{id});
    }
}
