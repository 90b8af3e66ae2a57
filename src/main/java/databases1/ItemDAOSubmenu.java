package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bean.SubmenumasterBean;

import java.util.ArrayList;

/**
 * Data access for the Submenu table: the submenus of each main menu, as sent at login. Every call
 * opens and closes its own database.
 */
public class ItemDAOSubmenu {
    Context context;

    public ItemDAOSubmenu(Context ctx) {
        context = ctx;
    }

    public long saveRecord(SubmenumasterBean bean) {
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SubMenuId", bean.SubMenuId);
        values.put("MenuId", bean.MenuId);
        values.put("SubMenuName", bean.SubMenuName);
        values.put("DeleteStatus", bean.DeleteStatus);
        values.put("MenuName", bean.MenuName);
        values.put("SequenceNo", bean.SequenceNo);
        values.put("IsSpecificUser", bean.IsSpecificUser);
        values.put("InstituteId", bean.InstituteId);
        long id = db.insertWithOnConflict("Submenu", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return id;
    }

    public int deleteAll() {
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        int rows = db.delete("Submenu", null, null);
        db.close();
        return rows;
    }

    /**
     * The submenus open to every user (IsSpecificUser false), by menu and sequence.
     */
    public ArrayList<SubmenumasterBean> getAllSubMenuDefault() {
        ArrayList<SubmenumasterBean> list = new ArrayList<SubmenumasterBean>();
        SQLiteDatabase db = new NewDBHELPER(context).getReadableDatabase();
        Cursor c = db.rawQuery("Select SubMenuId, MenuId, SubMenuName, DeleteStatus, MenuName, SequenceNo, IsSpecificUser, InstituteId From Submenu Where lower(IsSpecificUser)=? Order By MenuId, SequenceNo", new String[]{"false"});
        while (c.moveToNext()) {
            SubmenumasterBean bean = new SubmenumasterBean();
            bean.SubMenuId = c.getInt(0);
            bean.MenuId = c.getInt(1);
            bean.SubMenuName = c.getString(2);
            bean.DeleteStatus = c.getString(3);
            bean.MenuName = c.getString(4);
            bean.SequenceNo = c.getInt(5);
            bean.IsSpecificUser = c.getString(6);
            bean.InstituteId = c.getInt(7);
            list.add(bean);
        }
        c.close();
        db.close();
        return list;
    }
}
