/*
 * Keeps the app's local SQLite store: the first open builds ten single-text-column tables, and the
 * login table works as an append-only log whose newest row counts as the current login. saveLogin
 * adds a row, getLogin reads back the row with the highest id, and clearLogin empties the table.
 * Of the ten tables, only login is read or written by this class.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

 public class DatabaseHelper extends SQLiteOpenHelper {


        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            Log.d(logTag, "Created");
        }

     /**
      * Each call adds a new row rather than replacing the old one, so getLogin returns whichever
      * login was saved last.
      */
     public void saveLogin(HashMap<String, String> item)  {
         SQLiteDatabase db  = this.getWritableDatabase();

         ContentValues values = new ContentValues();
         // Only the "login1" entry of the map is stored, and any other keys are ignored. If the
         // key is absent, get returns null and the column is stored as NULL.
         values.put("login1", item.get("login1"));
         // The id column is declared INTEGER PRIMARY KEY, which SQLite fills with a rising rowid,
         // and that is what lets getLogin's "order by id desc" find the latest row.
         db.insert("login",null, values);
         db.close();
     }

     /**
      * Deletes every row in login, so getLogin returns null until saveLogin is called again.
      */
     public void clearLogin(){
         SQLiteDatabase db  = this.getWritableDatabase();
         db.execSQL("DELETE FROM  login");
     }
        private static final String logTag = null;
        /**
         * The file name and version passed to SQLiteOpenHelper decide when onCreate runs (first
         * open) and when onUpgrade runs (a higher version number).
         */
        private static final String DATABASE_NAME = "androidsqlite.db";
        private static final int DATABASE_VERSION = 1;

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every table has the same shape: an integer id followed by one LONGTEXT value column,
            // so column index 1 is always the stored value.
            String CREATE_TABLE1 =  "CREATE TABLE login ( "
                    + "id INTEGER PRIMARY KEY, login1 LONGTEXT)";
            db.execSQL(CREATE_TABLE1);

            String CREATE_TABLE2 =  "CREATE TABLE busdetails ( "
                    + "id INTEGER PRIMARY KEY, value1 LONGTEXT)";
            db.execSQL(CREATE_TABLE2);

            String CREATE_TABLE3=  "CREATE TABLE locationdetails ( "
                    + "id INTEGER PRIMARY KEY, value1 LONGTEXT)";
            db.execSQL(CREATE_TABLE3);

            String CREATE_TABLE4=  "CREATE TABLE usersdetails ( "
                    + "id INTEGER PRIMARY KEY, value1 LONGTEXT)";
            db.execSQL(CREATE_TABLE4);

            String CREATE_TABLE5 =  "CREATE TABLE admin ( "
                    + "id INTEGER PRIMARY KEY, admin1 LONGTEXT)";
            db.execSQL(CREATE_TABLE5);

            String CREATE_TABLE6 =  "CREATE TABLE login2 ( "
                    + "id INTEGER PRIMARY KEY, login2 LONGTEXT)";
            db.execSQL(CREATE_TABLE6);

            String CREATE_TABLE7 =  "CREATE TABLE bus ( "
                    + "id INTEGER PRIMARY KEY, value1 LONGTEXT)";
            db.execSQL(CREATE_TABLE7);

            String CREATE_TABLE8 =  "CREATE TABLE route ( "
                    + "id INTEGER PRIMARY KEY, value1 LONGTEXT)";
            db.execSQL(CREATE_TABLE8);

            String CREATE_TABLE9 =  "CREATE TABLE meterone ( "
                    + "id INTEGER PRIMARY KEY, value1 LONGTEXT)";
            db.execSQL(CREATE_TABLE9);

            String CREATE_TABLE10 =  "CREATE TABLE metertwo ( "
                    + "id INTEGER PRIMARY KEY, value1 LONGTEXT)";
            db.execSQL(CREATE_TABLE10);
        }



        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS animals");
            // Create tables again
            onCreate(db);
            db.close();
        }




        /**
         * Returns the value column of the newest login row, or null when the table is empty.
         */
        public  String getLogin(){
            String name=null;
            SQLiteDatabase db  = this.getWritableDatabase();
            // With "limit 1" the cursor holds at most one row, so the do-while body runs once at
            // most and name ends up as that row's value.
            String selectQuery = "SELECT  * FROM login order by id desc limit 1";
            Cursor cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                 do {
                    // Index 1 is login1, the second column after id.
                    name=cursor.getString(1);
                     } while (cursor.moveToNext());
            }
            cursor.close();

            System.gc();
             return name;
        }

    }
