/*
 * Keeps a mapping from photo id to a stored path in the AlbumPhoto1 table. insertRecord adds one
 * pair, getPhotoSdPath looks one up by photo id, and the deleteRecord overloads clear all pairs or
 * those of one photo. Each call opens and closes its own DBHELPER database handle.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.AlbumPhotoBean1;

public class ItemDAOAlbumPhoto1 {
    /**
     * Held only so each call can build its own DBHELPER.
     */
    Context context;

    public ItemDAOAlbumPhoto1(Context context) {
        this.context = context;
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the insert.
     */
    public long insertRecord(AlbumPhotoBean1 albumPhotoBean1) {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("PhotoId", albumPhotoBean1.PhotoId);
        values.put("sdpath", albumPhotoBean1.sdpath);

        long newRowId = db.insert("AlbumPhoto1", null, values);

        db.close();

        return newRowId;
    }

    public AlbumPhotoBean1 getPhotoSdPath(int photoId) {

        // Stays null when no row matches the photo id, so callers must check the result before
        // use.
        AlbumPhotoBean1 albumPhotoBean1 = null;

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();

        String selectQuery = "SELECT * FROM AlbumPhoto1 where PhotoId="
                + photoId;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // only the first matching row is used
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {

            albumPhotoBean1 = (new AlbumPhotoBean1(cursor.getInt(cursor
                    .getColumnIndex("PhotoId")), cursor.getString(cursor
                    .getColumnIndex("sdpath"))));

        }

        // Closed whether or not a row was found, and before the database itself is closed.
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return albumPhotoBean1;
    }

    public void deleteRecord() {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        int i = db.delete("AlbumPhoto1", null, null);

        Log.d("Album Remove Rows:", "" + i);

        db.close();
    }

    /**
     * Deletes the rows of one photo id and logs the count removed, which is 0 when none matched.
     */
    public void deleteRecord(int photoId) {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        int i = db.delete("AlbumPhoto1", "PhotoId=" + photoId, null);

        Log.d("Album Remove Rows:", "" + i);

        db.close();
    }
}
