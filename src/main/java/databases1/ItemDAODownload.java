package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.DownloadBean;

/**
 * Data access for the Download table: one row per DownloadManager download, with its URL, the
 * local path once finished and its status ("inrequest", then "success"). Every call opens and
 * closes its own database.
 */
public class ItemDAODownload {
    Context context;

    public ItemDAODownload(Context ctx) {
        context = ctx;
    }

    public long insertRecord(DownloadBean bean) {
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DownloadId", bean.getDownloadId());
        values.put("Url", bean.getUrl());
        values.put("SavedPath", bean.getSavedPath());
        values.put("Status", bean.getStatus());
        long id = db.insert("Download", null, values);
        db.close();
        return id;
    }

    /**
     * Sets the status and saved path of the row with the bean's DownloadId; the URL is kept.
     */
    public int updateRecord(DownloadBean bean) {
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SavedPath", bean.getSavedPath());
        values.put("Status", bean.getStatus());
        int rows = db.update("Download", values, "DownloadId=?", new String[]{String.valueOf(bean.getDownloadId())});
        db.close();
        return rows;
    }

    /**
     * The latest download of this URL, or null when it was never downloaded.
     */
    public DownloadBean getRecordForUrl(String url) {
        SQLiteDatabase db = new NewDBHELPER(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("Select DownloadId, Url, SavedPath, Status From Download Where Url=? Order By DownloadId Desc", new String[]{url});
        DownloadBean bean = null;
        if (cursor.moveToFirst()) {
            bean = new DownloadBean();
            bean.setDownloadId(cursor.getLong(0));
            bean.setUrl(cursor.getString(1));
            bean.setSavedPath(cursor.getString(2));
            bean.setStatus(cursor.getString(3));
        }
        cursor.close();
        db.close();
        return bean;
    }
}
