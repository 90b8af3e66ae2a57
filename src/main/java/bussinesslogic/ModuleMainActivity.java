/*
 * Builds the home menu from the locally stored user modules and clears local state at logout.
 * getMenu reads module rows into RowItems. The two logout methods wipe the user record, the cached
 * school data tables and several SharedPreferences files. logout1 handles the user record and the
 * push flag and then defers to Common.logOut, while logOut empties the per-institute tables and
 * the profile preferences.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import bean.AppMenuBean;
import bean.UserModuleBean;

import com.lanvinix.R;
import com.lanvinix.RowItem;

import common.Common;

import databases.ItemDAOAbsent;
import databases.ItemDAOAlbum;
import databases.ItemDAOAlbumPhoto;
import databases.ItemDAOAssignment;
import databases.ItemDAOAttendanceDetail;
import databases.ItemDAOAttendanceEntry;
import databases.ItemDAOCalendar;
import databases.ItemDAOMobMenu;
import databases.ItemDAONotice;
import databases.ItemDAOSessionMaster;
import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOStreamStandard;
import databases.ItemDAOStreamStandardDivSubject;
import databases.ItemDAOStreamStdDiv;
import databases.ItemDAOStreamStdSub;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserModule;
import databases.ItemDAOUserWiseInstitute;
import databases.ItemDAOUserYearDropDown;

import java.util.ArrayList;

public class ModuleMainActivity {
	Context context;

	public ModuleMainActivity(Context context) {
		this.context = context;
	}

	/**
	 * Filled by getMenu and returned to the caller as this same list object.
	 */
	public ArrayList<RowItem> moduleMenu = new ArrayList<RowItem>();
	/**
	 * Scratch copy of the module rows, cleared at the start of each getMenu call.
	 */
	ArrayList<UserModuleBean> list = new ArrayList<UserModuleBean>();

	public ArrayList<RowItem> getMenu() {

		ItemDAOUserModule dao = new ItemDAOUserModule(context);
		list.clear();
		list.addAll(dao.getRecord());

		// With four or more modules, a Logout row with id 1002 is written to the store. It is
		// added after list was read, so it appears in menus built by later calls rather than this
		// one.
		if (list.size() >= 4) {
			dao.insertRecord(1002, "Logout", "Logout", "", 1002);

		}
		for (int i = 0; i < list.size(); i++) {
			// Every item gets the same drawable; ModuleIcon is passed as the third argument.
			moduleMenu.add(new RowItem(list.get(i).ModuleName, R.drawable.icon_calender, list.get(i).ModuleIcon));
		}

		return moduleMenu;

	}

	/**
	 * Looks for a case-sensitive exact match on MenuName. An empty list gives false, and a null
	 * MenuName would throw NullPointerException.
	 */
	public boolean checkNoticeFragment(ArrayList<AppMenuBean> items) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).MenuName.equals("Notice")) {

				return true;

			}

		}
		return false;
	}

	public void logout1() {

		ItemDAOUserMaster1 re = new ItemDAOUserMaster1(context);

		// The user id must be saved to "LastLogin" before deleteRecord below removes the row it is
		// read from.
		SharedPreferences.Editor edit33 = context.getSharedPreferences("LastLogin", context.MODE_PRIVATE).edit();
		edit33.putLong("USERID", re.getUserID()).commit();
		re.deleteRecord();
		SharedPreferences.Editor edit = context.getSharedPreferences("students", context.MODE_PRIVATE).edit();
		edit.clear();
		edit.commit();
		SharedPreferences.Editor edit1 = context.getSharedPreferences("GCMID", context.MODE_PRIVATE).edit();
		// Sets "ROK" to "NO" in "GCMID" rather than clearing that file.
		edit1.putString("ROK", "NO");
		edit1.commit();
		Common.logOut(context);

	}

	/**
	 * Deletes the contents of each cached table through its DAO, then clears the "UserExtra",
	 * "PString" and "StudentProfile" preference files. It does not touch the user master record,
	 * which logout1 handles.
	 */
	public void logOut() {
		ItemDAOUserWiseInstitute db1 = new ItemDAOUserWiseInstitute(context);
		db1.deleteRecord();
		ItemDAOUserYearDropDown db6 = new ItemDAOUserYearDropDown(context);
		db6.deleteRecord();
		ItemDAOUserModule db3 = new ItemDAOUserModule(context);
		db3.deleteRecord();
		ItemDAONotice db4 = new ItemDAONotice(context);
		db4.deleteRecord();
		ItemDAOMobMenu db5 = new ItemDAOMobMenu(context);
		db5.deleteRecord();
		ItemDAOCalendar db14 = new ItemDAOCalendar(context);
		db14.deleteRecord();
		ItemDAOAlbum db15 = new ItemDAOAlbum(context);
		db15.deleteRecord();
		ItemDAOAlbumPhoto db16 = new ItemDAOAlbumPhoto(context);
		db16.deleteRecord();
		ItemDAOAbsent db17 = new ItemDAOAbsent(context);
		db17.deleteRecord();
		ItemDAOAssignment db18 = new ItemDAOAssignment(context);
		db18.deleteRecord();
		ItemDAOAttendanceEntry db19 = new ItemDAOAttendanceEntry(context);
		db19.deleteRecord();
		ItemDAOAttendanceDetail db20 = new ItemDAOAttendanceDetail(context);
		db20.deleteRecord();

		ItemDAOStandard dao13 = new ItemDAOStandard(context);
		dao13.deleteRecord();

		ItemDAOStream dao22 = new ItemDAOStream(context);
		dao22.deleteRecord();

		ItemDAOStreamStandard dao23 = new ItemDAOStreamStandard(context);
		dao23.deleteRecord();

		ItemDAOStreamStandardDivSubject dao24 = new ItemDAOStreamStandardDivSubject(context);
		dao24.deleteRecord();

		ItemDAOStreamStdDiv dao25 = new ItemDAOStreamStdDiv(context);
		dao25.deleteRecord();

		ItemDAOStreamStdSub dao26 = new ItemDAOStreamStdSub(context);
		dao26.deleteRecord();

		ItemDAOSessionMaster dao27 = new ItemDAOSessionMaster(context);
		dao27.deleteRecord();

		SharedPreferences.Editor ps1 = context.getSharedPreferences("UserExtra", context.MODE_PRIVATE).edit();
		ps1.clear();
		// commit applies each clear synchronously before the next file is cleared.
		ps1.commit();

		SharedPreferences.Editor ps = context.getSharedPreferences("PString", context.MODE_PRIVATE).edit();
		ps.clear();
		ps.commit();

		SharedPreferences.Editor ss = context.getSharedPreferences("StudentProfile", context.MODE_PRIVATE).edit();
		ss.clear();
		ss.commit();

	}
}
