/*
 * Records downloaded statuses in one SQLite table, "download", inside a database named "status" at
 * version 1. addDownload inserts a row per call, while isNotDownloaded and deleteDownload find
 * rows by the pair of status id and status type. onCreate defines the schema, and onUpgrade drops
 * and rebuilds the table, so any version change loses every stored row.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatusDbHelper extends SQLiteOpenHelper {

    public StatusDbHelper(Context context) {
        super(context, "status", null, 1);

    }

    /**
     * The answer comes only from the cursor's row count: zero rows for this id and type means not
     * downloaded.
     */
    public boolean isNotDownloaded(String status_id, String status_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM download WHERE status_id=? AND status_type = ?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(status_id), String.valueOf(status_type)});

        return c.getCount() == 0;
    }

    /**
     * Records one finished download; the download services call it with the status's data and the
     * local file in video_uri (videos) or gif_uri (GIFs).
     */
    public void addDownload(String status_id, String status_name, String category_name, String status_image_s, String status_image_b, String video_uri, String gif_uri, String status_type, String status_type_layout) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status_id", status_id);
        values.put("status_name", status_name);
        values.put("category_name", category_name);
        values.put("status_image_s", status_image_s);
        values.put("status_image_b", status_image_b);
        values.put("video_uri", video_uri);
        values.put("gif_uri", gif_uri);
        values.put("status_type", status_type);
        values.put("status_type_layout", status_type_layout);
        // Nothing makes status_id and status_type unique, so a repeat call adds a second row;
        // isNotDownloaded then stays false until deleteDownload removes both rows.
        db.insert("download", null, values);
    }

    public boolean deleteDownload(String status_id, String status_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row matching the pair and returns true when at least one was removed,
        // false when none matched.
        return db.delete("download", "status_id=? AND status_type = ?", new String[]{String.valueOf(status_id), String.valueOf(status_type)}) > 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // auto_id is the only key; every other column is TEXT with no NOT NULL, so null arguments
        // to addDownload are stored as nulls.
        db.execSQL("CREATE TABLE download(auto_id INTEGER PRIMARY KEY AUTOINCREMENT ,status_id TEXT,status_name TEXT,category_name TEXT,status_image_s TEXT,status_image_b TEXT,video_uri TEXT,gif_uri TEXT,status_type TEXT,status_type_layout TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Recorded downloads are discarded rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS download");
        onCreate(db);
    }
}
