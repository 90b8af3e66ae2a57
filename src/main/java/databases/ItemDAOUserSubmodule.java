/*
 * Stores and reads sub-module menu entries in the UtilUserSubModule SQLite table, one row per menu
 * item with its permission flags and module area. Each method opens its own database through
 * DBHELPER from the held context and closes it before returning, so no connection is kept between
 * calls and the table itself is the only shared state. Rows written by insertRecord come back from
 * getSubModleList as SubModuleBean objects, and deletRecord clears the whole table.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.SubModuleBean;

import java.util.ArrayList;

public class ItemDAOUserSubmodule {
    Context context = null;

    public ItemDAOUserSubmodule(Context context) {
        this.context = context;
    }

    /**
     * Maps each argument to the column of the same name, except famSeqNo, which goes to SeqNo; the
     * returned row id is -1 when SQLite rejects the insert.
     */
    public long insertRecord(int famSeqNo, int menuId, String menuName, String menuNameMarathi, int parentMenuId, String menuUrl, String actionName, String controllerName, String description, int showInMainMenu, String menuIcon, int isAdd, int isModify, int isDelete, String ModuleAreaName, int ModuleId) {
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        ContentValues initialValues = new ContentValues();
        initialValues.put("SeqNo", Integer.valueOf(famSeqNo));
        initialValues.put("MenuId", Integer.valueOf(menuId));
        initialValues.put("MenuName", menuName);
        initialValues.put("MenuNameMarathi", menuNameMarathi);
        initialValues.put("ParentMenuId", Integer.valueOf(parentMenuId));
        initialValues.put("MenuUrl", menuUrl);
        initialValues.put("ActionName", actionName);
        initialValues.put("ControllerName", controllerName);
        initialValues.put("Description", description);
        initialValues.put("ShowInMainMenu", Integer.valueOf(showInMainMenu));
        initialValues.put("MenuIcon", menuIcon);
        initialValues.put("IsAdd", Integer.valueOf(isAdd));
        initialValues.put("IsModify", Integer.valueOf(isModify));
        initialValues.put("IsDelete", Integer.valueOf(isDelete));
        initialValues.put("ModuleAreaName", ModuleAreaName);
        initialValues.put("ModuleId", Integer.valueOf(ModuleId));
        long rowId = db.insert("UtilUserSubModule", null, initialValues);
        db.close();
        return rowId;
    }

    /**
     * Builds one SubModuleBean for each row of UtilUserSubModule, with no filter in the query; an
     * empty table gives an empty list, never null.
     */
    public ArrayList<SubModuleBean> getSubModleList(int famSeqNo) {
        ArrayList<SubModuleBean> subModleBeanLit = new ArrayList<>();
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM UtilUserSubModule ", null);
        // moveToFirst is false on an empty result, so the loop is skipped; otherwise the cursor
        // advances once per pass, getCount times, visiting each row exactly once.
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                // Columns are found by name, so the constructor arguments line up with the
                // insertRecord columns whatever the table's physical column order is.
                subModleBeanLit.add(new SubModuleBean(c.getInt(c.getColumnIndex("SeqNo")), c.getInt(c.getColumnIndex("MenuId")), c.getString(c.getColumnIndex("MenuName")), c.getString(c.getColumnIndex("MenuNameMarathi")), c.getInt(c.getColumnIndex("ParentMenuId")), c.getString(c.getColumnIndex("MenuUrl")), c.getString(c.getColumnIndex("ActionName")), c.getString(c.getColumnIndex("ControllerName")), c.getString(c.getColumnIndex("Description")), c.getInt(c.getColumnIndex("ShowInMainMenu")), c.getString(c.getColumnIndex("MenuIcon")), c.getInt(c.getColumnIndex("IsAdd")), c.getInt(c.getColumnIndex("IsModify")), c.getInt(c.getColumnIndex("IsDelete")), c.getString(c.getColumnIndex("ModuleAreaName")), c.getInt(c.getColumnIndex("ModuleId"))));
                c.moveToNext();
            }
        }
        // The cursor is closed before the database so it never outlives its connection.
        if (c != null) {
            c.close();
        }
        db.close();
        return subModleBeanLit;
    }

    /**
     * A null where-clause matches every row, so this empties the table and logs how many rows were
     * removed.
     */
    public void deletRecord() {
        SQLiteDatabase db = new DBHELPER(this.context).getWritableDatabase();
        Log.d("UtilUserSubModule Remove Rows:", "" + db.delete("UtilUserSubModule", null, null));
        db.close();
    }
}
