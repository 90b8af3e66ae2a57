/*
 * Records which paths are cached in the WebCache table and answers whether a given path is already
 * stored. insertRecord stores a path, isInCache looks it up, and deleteRecord clears every entry;
 * each call opens and closes its own database.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class ItemDAOWebCache {
    Context context = null;

    public ItemDAOWebCache(Context context) {
        this.context = context;
    }

    public long insertRecord(String path) {
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("Path", path);
        long insert = db.insert("WebCache", null, initialValues);
        db.close();
        return insert;
    }

    public boolean isInCache(String path) {
        new ArrayList<>();
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        // The path is passed as a bound argument, so it is matched exactly as text and needs no
        // quoting.
        Cursor c = db.rawQuery("SELECT * FROM WebCache where Path=?", new String[]{String.valueOf(path)});
        // moveToFirst already fails on zero rows, so found is true only when at least one matching
        // row exists; duplicate rows still give true.
        boolean found = c != null && c.moveToFirst() && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        db.close();
        return found;
    }

    public void deleteRecord() {
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        Log.d("WebCache Remove Rows:", "" + db.delete("WebCache", null, null));
        db.close();
    }
}
