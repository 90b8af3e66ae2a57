/*
 * Stores and reads album rows in the Album table. Each method opens the database through a new
 * DBHELPER, performs one insert, query or delete, and closes it before returning. Reads are
 * filtered by institute, and deletes remove either every album or one album by id.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.AlbumListBean;

import java.util.ArrayList;

public class ItemDAOAlbum {
    Context context;
    public ItemDAOAlbum(Context context)
    {
        this.context=context;
    }
    public long insertRecord(AlbumListBean obj)
    {
        // insert returns the new row id, or -1 if the row is rejected, for example when the
        // AlbumId already exists.
        long i = 0;
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        ContentValues insertValues = new ContentValues();
        insertValues.put("AlbumId",obj.AlbumId);
        insertValues.put("AlbumName",obj.AlbumName);
        insertValues.put("InstituteId",obj.InstituteId);
        i = db.insert("Album", null, insertValues);
        db.close();
        return i;
    }


    public ArrayList<AlbumListBean> getAlbumList(int InstituteId)
    {
        ArrayList<AlbumListBean> data = new ArrayList<AlbumListBean>();
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase db = dbhelper.getWritableDatabase();

        // Only albums whose InstituteId equals the argument are returned, with no ordering clause.
        // An institute with no albums yields an empty list.
        Cursor mCursor = db.rawQuery("SELECT * FROM Album where InstituteId="+InstituteId,null);
        if (mCursor != null && mCursor.moveToFirst()) {
            for(int i=0;i<mCursor.getCount();i++)
            {
                AlbumListBean obj = new AlbumListBean(
                        mCursor.getInt(mCursor.getColumnIndex("AlbumId")),
                        mCursor.getInt(mCursor.getColumnIndex("InstituteId")),
                        mCursor.getString(mCursor.getColumnIndex("AlbumName"))
                );
                data.add(obj);
                mCursor.moveToNext();
            }
        }
        if (mCursor != null) {
            mCursor.close();
        }
        db.close();
        return data;
    }
    /**
     * With no argument, albums for every institute are deleted, not just those of one institute.
     */
    public void deleteRecord()
    {
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        int cnt = db.delete("Album", null, null);
        Log.d("Album Remove Rows:",""+cnt);
        db.close();
    }

    public void deleteRecord(int AlbumId)
    {
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase db = dbhelper.getWritableDatabase();
        // Only the Album row is deleted. Nothing here touches AlbumPhoto rows that share the same
        // AlbumId.
        int cnt = db.delete("Album", "AlbumId="+AlbumId, null);
        Log.d("Album Remove Rows:",""+cnt);
        db.close();
    }
}
