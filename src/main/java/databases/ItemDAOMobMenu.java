/*
 * Keeps the app menu in a local MobMenu table and builds AppMenuBean lists from it for different
 * screens. Rows are inserted one at a time and read back ordered by SequenceNo. getMenuList puts
 * two fixed entries ahead of all rows, while getStaticWebMenu and getMenuListMobileScreen split
 * rows on whether MenuType is "Mobile Screen" and drop any row named "User". Text stored as the
 * literal "null" is replaced: ModuleName falls back to MenuName, and IsFinal and IsEmpType fall
 * back to "false". Each method opens and closes its own database handle.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.AppMenuBean;

import java.util.ArrayList;

public class ItemDAOMobMenu {
	Context context;

	public ItemDAOMobMenu(Context context) {
		this.context = context;
	}

	public long insertRecord(int MenuId, int ModuleId, int SequenceNo,
			int InstituteId, String MenuIcon, String MenuName,
			String MenuType, String DynamicPagePath, String TextDetail,
			String Image, String ModuleName, String IsFinal, String IsEmpType) {
		// The Image parameter is written to the ImagePath column; the method returns the row id
		// from insert, or -1 on failure.
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("MenuId", MenuId);
		cv.put("ModuleId", ModuleId);
		cv.put("SequenceNo", SequenceNo);
		cv.put("InstituteId", InstituteId);
		cv.put("MenuIcon", MenuIcon);
		cv.put("MenuName", MenuName);
		cv.put("MenuType", MenuType);
		cv.put("DynamicPagePath", DynamicPagePath);
		cv.put("TextDetail", TextDetail);
		cv.put("ImagePath", Image);
		cv.put("ModuleName", ModuleName);
		cv.put("IsFinal", IsFinal);
		cv.put("IsEmpType", IsEmpType);

		long res = db.insert("MobMenu", null, cv);
		db.close();
		return res;
	}

	public ArrayList<AppMenuBean> getMenuList() {

		ArrayList<AppMenuBean> menuList = new ArrayList<AppMenuBean>();
		// Two fixed entries with ids 666 and 667 always lead the list, ahead of any table row,
		// even when the table is empty.
		AppMenuBean objUser = new AppMenuBean(666, 1, 6, "", "", "", "", "", "",
				"User");
		AppMenuBean objHome = new AppMenuBean(667, 1, 6, "Home", "", "", "", "",
				"", "Home");
		// The fixed entries have no row to read flags from, so both flags are set here by hand.
		objUser.IsFinal = "false";
		objUser.IsEmpType = "false";
		objHome.IsFinal = "false";
		objHome.IsEmpType = "false";
		menuList.add(objUser);
		menuList.add(objHome);

		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM MobMenu order by SequenceNo",
				null);
		if (c != null && c.moveToFirst()) {
			int count = c.getCount();
			for (int i = 0; i < count; i++) {
				// Arguments are MenuId, SequenceNo, InstituteId, then the text columns; the same
				// mapping is repeated in the other two readers.
				AppMenuBean objAppMenuBean = new AppMenuBean(c.getInt(c
						.getColumnIndex("MenuId")),

				c.getInt(c.getColumnIndex("SequenceNo")),
						c.getInt(c.getColumnIndex("InstituteId")),
						c.getString(c.getColumnIndex("MenuIcon")),
						c.getString(c.getColumnIndex("MenuName")),
						c.getString(c.getColumnIndex("MenuType")),
						c.getString(c
								.getColumnIndex("DynamicPagePath")),
						c.getString(c
								.getColumnIndex("TextDetail")),
						c.getString(c
								.getColumnIndex("ImagePath")),
						c.getString(c.getColumnIndex("ModuleName")));

				// A ModuleName stored as the text "null" is replaced by the row's MenuName, so the
				// bean never carries that literal as its module name.
				if (c.getString(c.getColumnIndex("ModuleName")).equalsIgnoreCase(
						"null")) {
					objAppMenuBean.ModuleName = objAppMenuBean.MenuName;
				}
				// The bean is added before its flags are set; the list holds the same object, so
				// the assignments below still show in the returned list.
				menuList.add(objAppMenuBean);
				objAppMenuBean.IsEmpType = c.getString(c
						.getColumnIndex("IsEmpType"));
				objAppMenuBean.IsFinal = c.getString(c
						.getColumnIndex("IsFinal"));

				// Both a SQL NULL and the text "null" become "false"; any other value, such as
				// "True", is kept as read.
				if (objAppMenuBean.IsEmpType == null
						|| objAppMenuBean.IsEmpType.equalsIgnoreCase("null")) {
					objAppMenuBean.IsEmpType = "false";
				}
				if (objAppMenuBean.IsFinal == null
						|| objAppMenuBean.IsFinal.equalsIgnoreCase("null")) {
					objAppMenuBean.IsFinal = "false";
				}
				c.moveToNext();
			}
		}
		if (c != null) {
			c.close();
		}
		db.close();
		return menuList;
	}

	public ArrayList<AppMenuBean> getStaticWebMenu() {

		ArrayList<AppMenuBean> menuList = new ArrayList<AppMenuBean>();
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		Cursor c = db.rawQuery(
				"SELECT * FROM MobMenu order by SequenceNo ", null);
		if (c != null && c.moveToFirst()) {
			int count = c.getCount();
			for (int i = 0; i < count; i++) {
				AppMenuBean objAppMenuBean = new AppMenuBean(c.getInt(c
						.getColumnIndex("MenuId")),
						c.getInt(c.getColumnIndex("SequenceNo")),
						c.getInt(c.getColumnIndex("InstituteId")),
						c.getString(c.getColumnIndex("MenuIcon")),
						c.getString(c.getColumnIndex("MenuName")),
						c.getString(c.getColumnIndex("MenuType")),
						c.getString(c
								.getColumnIndex("DynamicPagePath")),
						c.getString(c
								.getColumnIndex("TextDetail")),
						c.getString(c
								.getColumnIndex("ImagePath")),
						c.getString(c.getColumnIndex("ModuleName")));

				if (c.getString(c.getColumnIndex("ModuleName"))
						.equalsIgnoreCase("null")) {
					objAppMenuBean.ModuleName = objAppMenuBean.MenuName;
				}
				// The literal is the receiver, so a null MenuType counts as not "Mobile Screen"
				// and the row is kept; this reader does not set IsFinal or IsEmpType.
				if (!"Mobile Screen".equalsIgnoreCase(c.getString(c
						.getColumnIndex("MenuType")))) {
					if (!"User".equalsIgnoreCase(c.getString(c
							.getColumnIndex("MenuName")))) {
						menuList.add(objAppMenuBean);
					}
				}
				c.moveToNext();
			}
		}
		if (c != null) {
			c.close();
		}
		db.close();
		return menuList;
	}

	public ArrayList<AppMenuBean> getMenuListMobileScreen() {

		ArrayList<AppMenuBean> menuList = new ArrayList<AppMenuBean>();
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		Cursor c = db.rawQuery(
				"SELECT * FROM MobMenu order by SequenceNo ", null);
		if (c != null && c.moveToFirst()) {
			int count = c.getCount();
			for (int i = 0; i < count; i++) {
				AppMenuBean objAppMenuBean = new AppMenuBean(c.getInt(c
						.getColumnIndex("MenuId")),
						c.getInt(c.getColumnIndex("SequenceNo")),
						c.getInt(c.getColumnIndex("InstituteId")),
						c.getString(c.getColumnIndex("MenuIcon")),
						c.getString(c.getColumnIndex("MenuName")),
						c.getString(c.getColumnIndex("MenuType")),
						c.getString(c
								.getColumnIndex("DynamicPagePath")),
						c.getString(c
								.getColumnIndex("TextDetail")),
						c.getString(c
								.getColumnIndex("ImagePath")),
						c.getString(c.getColumnIndex("ModuleName")));

				if (c.getString(c.getColumnIndex("ModuleName"))
						.equalsIgnoreCase("null")) {
					objAppMenuBean.ModuleName = objAppMenuBean.MenuName;
				}
				// Complement of getStaticWebMenu: only "Mobile Screen" rows pass, again minus
				// "User", so the two lists together cover every row not named "User".
				if ("Mobile Screen".equalsIgnoreCase(c.getString(c
						.getColumnIndex("MenuType")))) {
					if (!"User".equalsIgnoreCase(c.getString(c
							.getColumnIndex("MenuName")))) {
						menuList.add(objAppMenuBean);
					}
				}
				c.moveToNext();
			}
		}
		if (c != null) {
			c.close();
		}
		db.close();
		return menuList;
	}

	public void deleteRecord() {
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		// A null where clause clears the whole menu; the count is only logged.
		int row = db.delete("MobMenu", null, null);
		Log.d("MobMenu Remove Rows:", row + "");
		db.close();
	}

	public void deleteRecord(int id) {
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		// Removes every row with this MenuId, more than one if duplicates exist.
		int row = db.delete("MobMenu", "MenuId=" + id, null);
		Log.d("MobMenu Remove Rows:", row + "");
		db.close();
	}

	public boolean isSendSMSMenuPresent() {
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		// Upper on the column makes the match case-insensitive, so a row named "Send Sms" also
		// counts.
		Cursor c = db.rawQuery(
				"SELECT * FROM MobMenu where Upper(MenuName)='SEND SMS'", null);
		// The early return closes the cursor and database itself, since the cleanup below is
		// skipped.
		if (c != null && c.moveToFirst() && c.getCount() > 0) {
			c.close();
			db.close();
			return true;
		}
		if (c != null) {
			c.close();
		}
		db.close();
		return false;
	}

	/**
	 * Returns the MenuId of the first row whose name matches case-insensitively, or 0 when none
	 * does; a null name becomes the text "null" through String.valueOf.
	 */
	public int getMenuList(String MenuName) {

		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		Cursor c = db.rawQuery(
				"SELECT * FROM MobMenu where Upper(MenuName)=Upper(?)",
				new String[] { String.valueOf(MenuName) });
		if (c != null && c.moveToFirst() && c.getCount() > 0) {
			int menuId = c.getInt(c.getColumnIndex("MenuId"));
			c.close();
			db.close();
			return menuId;
		}
		if (c != null) {
			c.close();
		}
		db.close();
		return 0;
	}
}
