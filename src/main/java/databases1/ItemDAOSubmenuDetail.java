package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.SubMenuDetailsBean;

import java.util.ArrayList;

/**
 * Data access for the SubmenuDetails table: which role or user a user-specific submenu is given
 * to. Every call opens and closes its own database.
 */
public class ItemDAOSubmenuDetail {
    Context context;

    public ItemDAOSubmenuDetail(Context ctx) {
        context = ctx;
    }

    public long saveRecord(SubMenuDetailsBean bean) {
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("RecId", bean.RecId);
        values.put("SubMenuId", bean.SubMenuId);
        values.put("RoleName", bean.RoleName);
        values.put("UserId", bean.UserId);
        long id = db.insertWithOnConflict("SubmenuDetails", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return id;
    }

    public int deleteAll() {
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        int rows = db.delete("SubmenuDetails", null, null);
        db.close();
        return rows;
    }

    public ArrayList<SubMenuDetailsBean> getAll() {
        ArrayList<SubMenuDetailsBean> list = new ArrayList<SubMenuDetailsBean>();
        SQLiteDatabase db = new NewDBHELPER(context).getReadableDatabase();
        Cursor c = db.rawQuery("Select RecId, SubMenuId, RoleName, UserId From SubmenuDetails", null);
        while (c.moveToNext()) {
            SubMenuDetailsBean bean = new SubMenuDetailsBean();
            bean.RecId = c.getInt(0);
            bean.SubMenuId = c.getInt(1);
            bean.RoleName = c.getString(2);
            bean.UserId = c.getLong(3);
            list.add(bean);
        }
        c.close();
        db.close();
        return list;
    }
}
