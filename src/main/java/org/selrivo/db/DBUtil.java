/*
 * Wraps the app's SQLite file, which holds one user table, and changes a user's stored password in
 * it.
 */
package org.selrivo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DBUtil {

    public static void updateUserPass(Context context, long userIdx, String pass) {
        ContentValues values = new ContentValues();
        values.put("password", pass);
        SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
        // Matches on idx; when no row has that idx, nothing changes and no error follows.
        db.update("user", values, "idx = ?", new String[]{String.valueOf(userIdx)});
        // Each call opens and closes its own connection, so nothing stays open between calls.
        db.close();
    }

    /**
     * The app's database: one table of users.
     */
    public static class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            // Version 1 with no cursor factory; onCreate runs the first time the file is opened
            // and makes the table.
            super(context, "wsy.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE user (idx INTEGER PRIMARY KEY, phone TEXT, password TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
