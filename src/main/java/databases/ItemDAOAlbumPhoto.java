/*
 * Stores and reads photo rows of the AlbumPhoto table, one album at a time. Every method opens its
 * own writable handle through DBHELPER with the held context and closes it before returning, so no
 * connection or cursor outlives a call and the methods may be called in any order. Photos are
 * written one bean per row and read back per album as a list of beans. The deleteRecord overloads
 * clear the whole table, one photo, or one album.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.AlbumPhotoBean;

import java.util.ArrayList;

public class ItemDAOAlbumPhoto {
    /**
     * Only the context is kept; each call builds a fresh DBHELPER from it, so no database handle
     * stays open between calls.
     */
    Context context;

    public ItemDAOAlbumPhoto(Context context) {
        this.context = context;
    }

    /**
     * Copies the six bean fields into the same-named columns and returns the new row id, or -1
     * when SQLite rejects the insert.
     */
    public long insertRecord(AlbumPhotoBean albumPhotoBean) {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("AlbumId", albumPhotoBean.AlbumId);
        values.put("PhotoId", albumPhotoBean.PhotoId);
        values.put("SequenceNo", albumPhotoBean.SequenceNo);
        values.put("Photopath", albumPhotoBean.Photopath);
        values.put("PhotoDetail", albumPhotoBean.PhotoDetail);
        values.put("photodate", albumPhotoBean.photodate);

        long newRowId = db.insert("AlbumPhoto", null, values);

        db.close();

        return newRowId;
    }

    public ArrayList<AlbumPhotoBean> getAlbumPhotoList(int AlbumId) {

        ArrayList<AlbumPhotoBean> albumphotolist = new ArrayList<AlbumPhotoBean>();

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();

        // For AlbumId 7 this becomes "SELECT * FROM AlbumPhoto where AlbumId=7"; an album with no
        // photos gives an empty list, not null.
        String selectQuery = "SELECT * FROM AlbumPhoto where AlbumId="
                + AlbumId;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {

            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                // The constructor takes PhotoId before AlbumId, the reverse of the order used in
                // insertRecord, so arguments here must follow the AlbumPhotoBean constructor and
                // not the column order.
                albumphotolist.add(new AlbumPhotoBean(cursor.getInt(cursor
                        .getColumnIndex("PhotoId")), cursor.getInt(cursor
                        .getColumnIndex("AlbumId")), cursor.getInt(cursor
                        .getColumnIndex("SequenceNo")), cursor.getString(cursor
                        .getColumnIndex("Photopath")), cursor.getString(cursor
                        .getColumnIndex("PhotoDetail")), cursor.getInt(cursor
                        .getColumnIndex("photodate"))));
                cursor.moveToNext();

            }
            cursor.close();

        }
        db.close();

        return albumphotolist;
    }

    public void deleteRecord() {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        int i = db.delete("AlbumPhoto", null, null);

        Log.d("Album Remove Rows:", "" + i);

        db.close();
    }

    public void deleteRecord(int photoId) {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        int i = db.delete("AlbumPhoto", "PhotoId=" + photoId, null);

        Log.d("Album Remove Rows:", "" + i);

        db.close();
    }

    /**
     * Removes every photo row of the given album and logs how many rows went.
     */
    public void deleteRecord(int albumId, String sdpath) {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        int i = db.delete("AlbumPhoto", "AlbumId=" + albumId, null);

        Log.d("Album Remove Rows:", "" + i);

        db.close();
    }
}
