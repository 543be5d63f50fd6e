package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Records downloaded statuses in the "download" table of the "status" database, at schema version
 * 1.
 */
public class StatusDbHelper extends SQLiteOpenHelper {

    public StatusDbHelper(Context context) {
        super(context, "status", null, 1);

    }

    /**
     * True when no row matches both status_id and status_type. The same id counts separately for
     * each type.
     */
    public boolean isNotDownloaded(String status_id, String status_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM download WHERE status_id=? AND status_type = ?";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(status_id), String.valueOf(status_type)});

        return c.getCount() == 0;
    }

    public boolean deleteDownload(String status_id, String status_type) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("download", "status_id=? AND status_type = ?", new String[]{String.valueOf(status_id), String.valueOf(status_type)}) > 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE download(auto_id INTEGER PRIMARY KEY AUTOINCREMENT ,status_id TEXT,status_name TEXT,category_name TEXT,status_image_s TEXT,status_image_b TEXT,video_uri TEXT,gif_uri TEXT,status_type TEXT,status_type_layout TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so all stored download records are lost before it is
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS download");
        onCreate(db);
    }
}
