/*
 * An SQLiteOpenHelper on qr_history.db at schema version 1. onCreate makes the table on first
 * open, loadData reads every row into TextModel objects, and delete removes one row by id. Each
 * method opens the database and closes it with try-with-resources, so no handle is kept between
 * calls.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ed.qrcodescanner.qrscanner.model.TextModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan history, one row of table_qr_data per scanned code.
 */
public class QrHistoryStore extends SQLiteOpenHelper {
    public static final String TABLE = "table_qr_data";

    public QrHistoryStore(Context context) {
        super(context, "qr_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column is spelled formate, and loadData reads it by that exact name.
        db.execSQL("CREATE TABLE " + TABLE + " (qr_code_id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT, formate TEXT, display_data TEXT, time_stamp TEXT)");
    }

    /**
     * The constructor passes version 1, so this runs only once that number is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<TextModel> loadData() {
        List<TextModel> rows = new ArrayList<>();
        // Null selection and order return every row in SQLite's order, not sorted by time.
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query(TABLE, null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                TextModel row = new TextModel();
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column
                // instead of returning -1.
                row.setQr_code_id(cursor.getInt(cursor.getColumnIndexOrThrow("qr_code_id")));
                row.setData(cursor.getString(cursor.getColumnIndexOrThrow("data")));
                row.setFormat(cursor.getString(cursor.getColumnIndexOrThrow("formate")));
                row.setDisplayData(cursor.getString(cursor.getColumnIndexOrThrow("display_data")));
                row.setTimestamp(cursor.getString(cursor.getColumnIndexOrThrow("time_stamp")));
                rows.add(row);
            }
        }
        return rows;
    }

    public void delete(int qrCodeId) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            // The id is bound as a parameter. An id with no row deletes nothing and raises no
            // error.
            db.delete(TABLE, "qr_code_id = ?", new String[]{String.valueOf(qrCodeId)});
        }
    }
}
