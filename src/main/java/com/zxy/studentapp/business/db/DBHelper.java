/*
 * Opens the app's SQLite database, whose two tables each hold a single text primary key, and
 * offers a membership check and an insert. One helper is shared for the application context.
 * Inserting an existing key is ignored, so recording the same value twice leaves one row.
 */
package com.zxy.studentapp.business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public static final String TABLE_USER_LOGIN = "user_login";
    public static final String TABLE_UPLOAD_DOWNLOAD_INFO = "upload_download_info";

    private static DBHelper instance;
    private final Context context;

    private DBHelper(Context context) {
        // The database file and its schema version are fixed here; onCreate builds the tables the
        // first time the file is opened.
        super(context, "studentapp.db", null, 1);
        this.context = context;
    }

    public static synchronized DBHelper getInstance(Context context) {
        // The application context is what gets stored and compared, so any context of the same app
        // returns the same instance and no activity is retained.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_USER_LOGIN + " (user_id TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE " + TABLE_UPLOAD_DOWNLOAD_INFO + " (file_name TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean contains(String table, String column, String value) {
        // The value goes in as a bound argument, and the result is true when at least one row
        // matches.
        try (android.database.Cursor cursor = getReadableDatabase().query(table, null, column + " = ?", new String[]{value}, null, null, null)) {
            return cursor.moveToFirst();
        }
    }

    public void insert(String table, String column, String value) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(column, value);
        // With CONFLICT_IGNORE, a duplicate key leaves the existing row and the call returns -1
        // instead of throwing.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
