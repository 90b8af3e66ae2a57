/*
 * Hosts the main screen shown after login. It builds a drawer menu from locally stored menu
 * records, groups those records into one row per module, and routes each row tap either to a
 * fragment in frame_container or to a separate activity. onCreate reads launch extras, applies
 * institute-specific label overrides, then fills appMenuList, menuMap and rowItems through
 * addMENUTEMP and shows row 0 through updateDisplay. updateDisplay and updateDisplayForGridMenu
 * look up menuMap with the RowItem found at a position in rowItems, so rowItems must hold
 * menuMap's own keys; getRowItem builds it that way. onResume re-checks the password rule and
 * shows row 0 once per Launch.menucnt reset, while logOut, loginCall and finish pass control to
 * other screens.
 */
package com.lanvinix;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bean.AppMenuBean;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleLaunch1;
import bussinesslogic.ModuleMainActivity;
import bussinesslogic.ModuleStdCreation;

import cal.decorators.BasicActivityDecorated;

import com.biyani.youtubeapidemo.ModuleYoutube;
import com.biyani.youtubeapidemo.VideoListDemoActivity;
import com.evvedor.FcmUtility;
import com.google.android.material.navigation.NavigationView;
import com.learning.modelapplication.ChapterSummaryActivity;
import com.learning.modelapplication.LearningResourceActivity;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOMobMenu;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import menu.Aboutus;
import menu.Attaendace1;
import menu.Calender;
import menu.Exam;
import menu.Feedback.FeedbackList;
import menu.Fees;
import menu.FragmentHolder;
import menu.Gallary;
import menu.Leave;
import menu.MenuGrid;
import menu.MenuWebView;
import menu.Morals;
import menu.StudentProfile;
import menu.SubMenu;
import menu.alumini.ViewAlumniProfile;
import menu.assignment.Ass_Detail;
import menu.bioattendance.BioMenu;
import menu.birthday.BirthDayList;
import menu.centralmoniter.CentralMonitorMainList;
import menu.certificate.CertificateMenu;
import menu.communication.Comm_Tab_Demo;
import menu.createalbum.AlbumActivity;
import menu.createassignment.AssignmentOptionActivity;
import menu.createevent.EventMenu;
import menu.createnotice.NoticeOptionActivity;
import menu.createuser.CreateUser;
import menu.dashboard.admin.PrincipalDashBoard;
import menu.dashboard.admin.student.StudentDashBoad;
import menu.empattendance.EmplyeeAttendanceDashboard;
import menu.empattendance.FragmentHolderActivity;
import menu.exam_mark_entry.ExamClassSelectionView;
import menu.exam_registration.ExamRegistration;
import menu.excel_import_export.ClassSelectionView;
import menu.extracurrieculam.ExtraCuriculamActivity;
import menu.fees.WebViewactivity;
import menu.games.GamesList;
import menu.gridmenu.BlankActivityStaticOrWeb;
import menu.holiday.HolidayListView;
import menu.leave_student.StudentLeaveAppllication;
import menu.library.LibraryMenu;
import menu.mocktest.MockTestList;
import menu.profile.Home1;
import menu.profile.SelectProfile;
import menu.promotion.PromoActivity;
import menu.sendmassage.SMSMenu;
import menu.stud_creation.StudentCreation;
import menu.summary_at_a_glance.SelectEmployeeView;
import menu.teacher_info.TeacherInfo;
import menu.timetable.TimeTableViewPager;
import menu.verification_menu.VerifyAssignmentNotices;
import menu.verifystydentprofile.ProfileList;
import menu.vocab.VocabMenu;

import netrequest.ConnectionDetector;

import org.json.JSONArray;

import zentato.DownloadUtility;
import zentato.LoginCallBack;

import services.UserActivityService;

/**
 * Listens to the navigation view and the slider ListView, and receives the callbacks of the
 * download and login helper interfaces it implements.
 */
public class SpecialActivity extends AppCompatActivity implements
		NavigationView.OnNavigationItemSelectedListener, DownloadTask,
		AdapterView.OnItemClickListener, DownloadUtility, LoginCallBack {
	/**
	 * Read from the "IsGuest" intent extra in onCreate; it stays false when the activity starts
	 * without extras, because the failure is swallowed.
	 */
	boolean IsGuest;
	/**
	 * Maps each module row to its menu entries. LinkedHashMap keeps insertion order, so drawer
	 * rows appear in the order their module was first met in appMenuList. Lookups use the RowItem
	 * objects held in rowItems, which getRowItem copies from these keys.
	 */
	LinkedHashMap<RowItem, ArrayList<AppMenuBean>> menuMap = new LinkedHashMap<>();

   public static  boolean IsPrinciPaleDashBoard;
	ModuleStdCreation moduleStdCreation;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	String[] menutitles;
	TypedArray menuIcons;
	Toolbar toolbar;
	/**
	 * Together with the two dashboard flags below, decides whether rows 0 and 1 show a dashboard
	 * instead of the menu grid.
	 */
	public boolean IsFromLaunchScreen = false;
	/**
	 * Set by createMenuFromAppMenuList when any menu name contains "Principal Dashboard"; it is
	 * never set back to false in this class.
	 */
	public boolean IsPrincipalDashBoadModel = false;
	public boolean IsStudentDashBoadModel = false;
	/**
	 * Drawer rows in display order. addMENUTEMP replaces this list, and it stays empty when no
	 * user ID is stored.
	 */
	private List<RowItem> rowItems = new ArrayList<RowItem>();

	ModuleMainActivity objModule;
	ModuleAttendanceStdSelection objModuleAttendanceStdSelection;
	/**
	 * Static so other screens can read it. onCreate resets it to 0, and createMenuFromAppMenuList
	 * sets it to 1 when any menu name contains "Attendance".
	 */
	public static int IsAttendanceMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special);
		// Reset before addMENUTEMP runs, so a value left over from an earlier instance does not
		// carry into this menu build.
		IsAttendanceMenu=0;
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Also called again in onResume, so it runs on every return to this screen.
		Common.setURL(this);
		try {
			// getExtras() is null when no extras were passed. The resulting exception is
			// swallowed, so the flag keeps its false default.
			IsFromLaunchScreen = getIntent().getExtras().getBoolean(
					"IsFromLaunchScreen");
	
		} catch (Exception e) {
		}

		try {
			// A failure here is shown to the user as an alert with the exception text instead of
			// aborting onCreate.
			FcmUtility obj = new FcmUtility();
			obj.callProcedure(this);
		} catch (Exception e) {
			Common.alert(this, e.toString());
		}

		try {
			// Institute 1806 adds a single label override on top of any existing mappings in the
			// shared static map.
			if (Common.getInstituteId(this)==1806) {
				Common.stringResourceMapList.put("Division", "Batch");
			}
			
			
			// Institute 1603 clears the map first, so only these five overrides apply. Two labels
			// map to "-".
			if (Common.getInstituteId(this)==1603) {
				Common.stringResourceMapList.clear();
				Common.stringResourceMapList.put("Stream", "Course");
				Common.stringResourceMapList.put("Standard", "Batch");
				Common.stringResourceMapList.put("Division", "Duration");
				Common.stringResourceMapList.put("Batch", "-");
				Common.stringResourceMapList.put("Semester", "-");
			}

			
		} catch (Exception e) {
		}

		try {
			// Same pattern as above: a missing extra leaves IsGuest false.
			IsGuest = getIntent().getExtras().getBoolean("IsGuest");

		} catch (Exception e) {

		}
		// drawer layout instance to toggle the menu icon to open
		// drawer and back button to close drawer
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		// pass in Toolbar object into ActionBarDrawerToggle

		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
				toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);

		// tie DrawerLayout events to the ActionBarToggle
		drawer.setDrawerListener(toggle);

		// call syncState() on the action bar drawer toggle
		toggle.syncState();

		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

		navigationView
				.setNavigationItemSelectedListener((NavigationView.OnNavigationItemSelectedListener) this);

		// Created before the menu is built. updateDisplay later calls
		// objModule.checkNoticeFragment, and logOut calls objModule.logout1.
		objModule = new ModuleMainActivity(this);
		ListView sliderList = (ListView) findViewById(R.id.slider_list);

		// Must run before the adapter is created, because it assigns a new list to rowItems. An
		// adapter built earlier would keep the old, empty list.
		addMENUTEMP();
		adapter = new CustomAdapter(getApplicationContext(), rowItems);
		sliderList.setAdapter(adapter);

		sliderList.setOnItemClickListener(this);

		// savedInstanceState is null only on a fresh start. After recreation the fragment manager
		// restores the previous fragment, so row 0 is not loaded again. If rowItems is empty, the
		// rowItems.get call inside updateDisplay throws, and this catch logs the exception.
		if (savedInstanceState == null) {
			try {
				updateDisplay(0);
			} catch (Exception e) {
				Log.d("Err", e.toString());
			}
		}

		// Compares the installed version with the one saved in preferences and may show an upgrade
		// dialog.
		checkUpdate();
		
		try {
			SharedPreferences sh = Common.getInstitutePrefernce(this);
			
			// The title comes from the institute preferences and the subtitle is the selected
			// student's name. Any failure, such as a missing action bar, is ignored.
			getSupportActionBar().setTitle(sh.getString("InstituteName", ""));
			getSupportActionBar().setSubtitle(Common.getSelectedStudentName(this));
			
		} catch (Exception e) {
		}
		
		String intituteName = Common.getInstitutePrefernce(this).getString(
				"InstituteName", "");
		String instituteAddress = Common.getInstituteAdrees(this);
		Uri.encode(intituteName + "," + instituteAddress);
		// Runs after the menu is built, so the permission prompt appears over the first screen.
		checkPermission();

	}

	/**
	 * Sends the request only when storage and camera are both denied. If either one is already
	 * granted, nothing is requested. The request covers storage, camera, audio recording and phone
	 * state, and uses request code 1947.
	 */
	void checkPermission() {
		final String userRole = Common.getUserRole(this);
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this,
						android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

			ActivityCompat
					.requestPermissions(
							this,
							new String[] {
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.CAMERA,
									Manifest.permission.RECORD_AUDIO,
									Manifest.permission.READ_PHONE_STATE,
									android.Manifest.permission.CAMERA },
							1947);

		}

	}

	private CustomAdapter adapter;

	/**
	 * The first back press with the drawer closed arms a four-second window; a second press inside
	 * that window exits.
	 */
	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			// mback is 0 until the helper thread below increments it, and that thread sets it back
			// to 0 once the sleep ends.
			if (mback == 0) {
				Toast.makeText(this, "Press one more to exit", Toast.LENGTH_LONG)
						.show();
				// a second back press within four seconds exits
				new Thread(new Runnable() {

					@Override
					public void run() {
						mback++;
						try {
							Thread.sleep(4000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mback = 0;
					}
				}).start();

			} else {
				super.onBackPressed();
			}

		}
	}

	/**
	 * Written by the background thread in onBackPressed and read on the UI thread.
	 */
	int mback = 0;

	/**
	 * Finds the drawer each time it is called; it does nothing when the drawer is already closed.
	 */
	void closeDrawer() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu1, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Opens Setting, then still passes the item on to the superclass.
		if (id == R.id.action_setting) {
			startActivity(new Intent(this, Setting.class));
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Ignores which item was picked and only closes the drawer. Returning true marks the item as
	 * selected.
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		item.getItemId();

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * When a user ID is stored, inserts three fixed module records (899, 1002 and 0) through
	 * ItemDAOUserModule. It then takes its rows from objModule.getMenu() instead of from menuMap.
	 */
	void addMenuItem() {

		if (new ItemDAOUserMaster1(this).getUserID() != 0) {

			ItemDAOUserModule objItemDAOUserModule = new ItemDAOUserModule(this);
			objItemDAOUserModule.insertRecord(899, "Support On Request",
					"Support On Request", "", 899);
			objItemDAOUserModule.insertRecord(1002, "Logout", "Logout", "", 999);
			objItemDAOUserModule.insertRecord(0, "nm", "nm", "", 0);

		}
		rowItems = objModule.getMenu();
	}

	/**
	 * Counts menus whose IsEmpType is not "false". It is not reset inside addMENUTEMP, and only
	 * whether it is above zero is used.
	 */
	int EmpTypeMenuCnt = 0;
	ArrayList<AppMenuBean> appMenuList = new ArrayList<>();

	/**
	 * Builds appMenuList from the stored menu records plus fixed entries, then fills menuMap and
	 * rowItems from that list. The order of the fixed entries decides where their rows appear.
	 */
	void addMENUTEMP() {
		appMenuList.clear();
		ItemDAOUserModule objItemDAOUserModule = new ItemDAOUserModule(this);
		long userCode = new ItemDAOUserMaster1(this).getUserID();
		// A user ID of 0 means no stored user. In that case nothing below runs, so appMenuList
		// stays empty and rowItems keeps its previous contents.
		if (userCode != 0) {

			List<AppMenuBean> tempMenuList = new ItemDAOMobMenu(this)
					.getMenuList();

			for (int i = 0; i < tempMenuList.size(); i++) {

				AppMenuBean objAppMenu = tempMenuList.get(i);

				// Only entries whose IsEmpType equals "false", ignoring case, are shown directly.
				// Any other value is counted and hidden behind the Admin Menu entry.
				if (tempMenuList.get(i).IsEmpType.equalsIgnoreCase("false")) {

					appMenuList.add(tempMenuList.get(i));

				} else {

					EmpTypeMenuCnt++;
				}
			}

			SharedPreferences contactListRef = getSharedPreferences("conString",
					MODE_PRIVATE);
			String currentInstid = Common.getInstituteId(this) + "";
			
			// Institutes 1295 and 1317 get Create Notice (851) and Create Assignment (852)
			// entries, but only for users with a non-zero employee ID.
			if (Common.getInstituteId(this) == 1295
					|| Common.getInstituteId(this) == 1317) {
				Common common = new Common();
				if (common.getEmpId(this) != 0) {
					appMenuList.add(new AppMenuBean(851, 851, 5, "", "Create Notice", "Mob",
							"", "", "", "Create Notice"));
					appMenuList.add(new AppMenuBean(852, 852, 5, "", "Create Assignment", "Mob",
							"", "", "", "Create Assignment"));

				}

			}

			// Added for every logged-in user and routed by updateDisplay to ContactToBiyani.
			appMenuList.add(new AppMenuBean(899, 899, 5, "",
					"Support On Request", "Mob", "", "", "",
					"Support On Request"));
			

			// Admin Menu (ID 700) appears only when at least one employee-type menu was filtered
			// out above.
			if (EmpTypeMenuCnt > 0) {
				AppMenuBean objMenu = new AppMenuBean(700, 700, 6, "",
						"Admin Menu", "Mob", "", "", "", "Admin Menu");
				appMenuList.add(objMenu);
			}
			// Admin Menu Id=700;

			AppMenuBean objPassword = new AppMenuBean(949, 949, 6, "",
					"Change Password", "Mob", "", "", "", "Change Password");
			AppMenuBean objHappy = new AppMenuBean(1000, 1000, 6, "", "Logout",
					"Mob", "", "", "", "Logout");
			// Change Password and Logout are added only for login IDs that do not start with
			// "Guest".
			if (!Common.getUserLoginId(this).startsWith("Guest")) {
				appMenuList.add(objPassword);
				appMenuList.add(objHappy);
			}
			// Institute 1472 also removes both entries when the login ID starts with "Guest_".
			if (Common.getInstituteId(this) == 1472) {
				if (Common.getUserLoginId(this).startsWith("Guest_") ) {
					appMenuList.remove(objHappy);
					appMenuList.remove(objPassword);
				}

			}

			String currentPassword = Common.getUserPassord(this);

			String currentUsername = Common.getUserName(this);

			// Adds a Utility entry, which updateDisplay routes to StudentCreation, only when both
			// checks on the stored user name and password hold.
			if (currentUsername.contains("min")
					&& currentPassword.contains("PLACEHOLDER_SECRET")) {
				AppMenuBean objUtility = new AppMenuBean(1245, 949, 6, "",
						"Utility", "Mob", "", "", "", "Utility");
				appMenuList.add(objUtility);

			}

			// Must run before getRowItem, because getRowItem reads the keys that this call puts
			// into menuMap.
			createMenuFromAppMenuList(appMenuList);

			rowItems = getRowItem(appMenuList);

		}
	}

	/**
	 * Replaces whatever fragment is in frame_container with a new Calender fragment.
	 */
	public void setTocalendar() {
		Calender objDasboard = new Calender();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, objDasboard).commit();
	}

	/**
	 * The position indexes rowItems directly, because the adapter was built on that same list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		updateDisplay(position);
	}

	/**
	 * Opens the entries of one grid row. A row with a single entry opens that entry by its
	 * MenuType; a row with several entries passes its whole list to BlankActivityStaticOrWeb. The
	 * static fields bean and list carry the data, and the other one is nulled so the activity
	 * knows which mode applies. A single entry whose type is neither "Web URL" nor "Static Page"
	 * starts nothing.
	 */
	public void updateDisplayForGridMenu(int position) {
		if (menuMap.get(rowItems.get(position)).size() == 1) {

			AppMenuBean bean = menuMap.get(rowItems.get(position))
					.get(0);

			BlankActivityStaticOrWeb.list = null;
			String type = bean.MenuType;
			if (type.equals("Web URL")) {

				if (Common.getInstituteId(this) == 1472) {
					// For institute 1472, a "Bus Tracking" entry opens a fixed URL in an external
					// viewer instead of the in-app page.
					if (bean.MenuName.equalsIgnoreCase("Bus Tracking")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri
								.parse("http://gps.tracking.example/"));
						startActivity(intent);
					} else {
						BlankActivityStaticOrWeb.bean = bean;
						Intent objMenu = new Intent(this,
								BlankActivityStaticOrWeb.class);

						startActivity(objMenu);
					}

				} else {
					BlankActivityStaticOrWeb.bean = bean;
					Intent objMenu = new Intent(this,
							BlankActivityStaticOrWeb.class);

					startActivity(objMenu);
				}

			} else if (type.equals("Static Page")) {
				BlankActivityStaticOrWeb.bean = bean;
				Intent objMenu = new Intent(this, BlankActivityStaticOrWeb.class);

				startActivity(objMenu);
			}

		} else {
			BlankActivityStaticOrWeb.list = menuMap.get(rowItems.get(position));
			BlankActivityStaticOrWeb.bean = null;
			Intent objMenu = new Intent(this, BlankActivityStaticOrWeb.class);

			startActivity(objMenu);

		}

	}

	/**
	 * Central dispatcher for a row tap. It first picks a default for rows 0 and 1, then runs one
	 * long title chain where the first matching branch wins. Each branch either starts an activity
	 * and returns, or sets a fragment that is committed at the end.
	 */
	@Override
	public void updateDisplay(int position) {

		// Stays null for rows that start an activity. If it is still null near the end,
		// checkNoticeFragment decides whether to fall back to the grid.
		Fragment fragment = null;

		String menuList = Common.getSavedSubMenuList(this);
		try {
			JSONArray jArray = new JSONArray(menuList);

			for (int cnt = 0; cnt < jArray.length(); cnt++) {
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// When the app name contains a fixed marker and the row title contains "Fee", opens an
		// external payment page and returns before every other check.
		if (getString(R.string.app_name).contains("Example Public")
				&& rowItems.get(position).getTitle().contains("Fee")) {
			Intent fintent = new Intent();
			fintent.setData(Uri.parse("https://paytm.com/education"));
			fintent.setAction(Intent.ACTION_VIEW);

			startActivity(fintent);
			return;

		} else if (position == 0 || position == 1) {
			// Rows 0 and 1 default to the grid of all rows, but later title checks can still
			// replace it. For example, if row 1 is titled "Exam Results", this sets MenuGrid, and
			// the chain below then reaches the Exam branch and replaces it with the Exam fragment.
			fragment = new MenuGrid();
			((MenuGrid) fragment).setMenu(rowItems);

			try {
				((MenuGrid) fragment).setIsGuest(true);
				SharedPreferences sh = Common.getInstitutePrefernce(this);

				getSupportActionBar().setTitle(
						sh.getString("InstituteName", ""));
				getSupportActionBar().setSubtitle(
						Common.getSelectedStudentName(this));

			} catch (Exception e) {
			}
			
			// Admin or Principal users who arrived from the launch screen, and whose menu has a
			// Principal Dashboard entry, get that dashboard instead of the grid.
			if ((Common.getUserRole(this).equalsIgnoreCase("admin") || Common
					.getUserRole(this).equalsIgnoreCase("Principal"))
					&& (IsFromLaunchScreen && IsPrincipalDashBoadModel)) {
				fragment = new PrincipalDashBoard();
			}
			// Student and Parent users get the student dashboard under the same launch-screen
			// condition.
			if ((Common.getUserRole(this).equalsIgnoreCase("Student") || Common
					.getUserRole(this).equalsIgnoreCase("Parent"))
					&& (IsFromLaunchScreen && IsStudentDashBoadModel)) {
				fragment = new StudentDashBoad();
			}

		} else {
			// Unlike the Feedback and Alumni Profile branches, Notice and OPAC do not return.
			// Their titles also go through the chain below.
			if (rowItems.get(position).getTitle().contains("Notice")) {
				fragment = Home1.newInstance();
			} else if (rowItems.get(position).getTitle().equals("OPAC")) {
				startActivity(new Intent(this, LibraryMenu.class));
			} else if (rowItems.get(position).getTitle().equals("Feedback")) {
				startActivity(new Intent(this, FeedbackList.class));
				closeDrawer();
				return;
			} else if (rowItems.get(position).getTitle()
					.equals("Alumni Profile")) {
				// An AlumniID of 0 means no alumni profile exists. The method returns without
				// closing the drawer.
				if (Common.getAlumni(this).AlumniID == 0) {
					Toast.makeText(this, "No Alumni Profile Found",
							Toast.LENGTH_LONG).show();
					return;
				}
				startActivity(new Intent(this, ViewAlumniProfile.class));
				closeDrawer();
				return;
			}
		}

		// This chain runs for every position, including 0 and 1. contains() matches partial
		// titles, so exclusions keep the more specific entries apart: "Exam Mark Entry" skips the
		// generic Exam branch and reaches its own branch further down.
		if (rowItems.get(position).getTitle().contains("Change Password")) {
			Intent intent = new Intent(this, ChangePassword.class);
			startActivity(intent);
			return;
		} else if (rowItems.get(position).getTitle()
				.equals("My Attendance Log")) {

			// The static fragmentName tells FragmentHolderActivity which screen to show.
			FragmentHolderActivity.fragmentName = "My Attendance Log";
			startActivity(new Intent(this, FragmentHolderActivity.class));
			return;
		} else if (rowItems.get(position).getTitle().contains("Fee Dues")) {
			// Institute 1554 opens FragmentHolder, or shows a toast when the student main ID is 0.
			// All other institutes get the Fees fragment in place.
			if (Common.getInstituteId(this) == 1554) {
				if (Common.getStudenMainId(this) == 0) {
					Toast.makeText(this, "No Student Profile Found",
							Toast.LENGTH_LONG).show();

				} else {
					startActivity(new Intent(this, FragmentHolder.class));

				}
				closeDrawer();
				return;
			} else {
				fragment = new Fees();
			}
			
			
		} else if (rowItems.get(position).getTitle().contains("Calendar")) {

			startActivity(new Intent(this, BasicActivityDecorated.class));
			return;
		}

		else if (rowItems.get(position).getTitle().equals("Donation")) {
			// Does not return, so the null-fragment fallback at the end still runs.
			startActivity(new Intent(this, WebViewactivity.class));
		} else if (rowItems.get(position).getTitle().contains("Exam")
				&& !rowItems.get(position).getTitle().contains("Exam Registration")
				&& !rowItems.get(position).getTitle().contains("Exam Mark Entry")) {
			fragment = new Exam();
		}
		
		
		 else if (rowItems.get(position).getTitle()
				.contains("Biometric Attendance")) {

			startActivity(new Intent(this, BioMenu.class));
			return;

		} else if (rowItems.get(position).getTitle().contains("Leave")
				&& !rowItems.get(position).getTitle().contains("Leave Application")) {
			fragment = new Leave();

		} else if (rowItems.get(position).getTitle()
				.contains("Communication")) {

			startActivity(new Intent(this, Comm_Tab_Demo.class));
			closeDrawer();
			return;

		} else if (rowItems.get(position).getTitle().contains("Morals")) {

			fragment = new Morals();

		} else if (rowItems.get(position).getTitle().contains("Vocab")) {

			startActivity(new Intent(this, VocabMenu.class));
			closeDrawer();
			return;

		} else if (rowItems.get(position).getTitle().contains("Birthdays")) {

			startActivity(new Intent(this, BirthDayList.class));
			closeDrawer();
			return;

		} else if (rowItems.get(position).getTitle()
				.contains("Support On Request")) {
			startActivity(new Intent(this, ContactToBiyani.class));
			closeDrawer();
			return;
		} else if (rowItems.get(position).getTitle().contains("Create Album")) {
			// Opens the album screen only when phone-state and storage permissions are both
			// granted. Otherwise it asks Common.checkPermission to request them.
			if (ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

				startActivity(new Intent(this, AlbumActivity.class));

			} else {
				Common.checkPermission(this);

			}
			closeDrawer();
			return;
		} else if (rowItems.get(position).getTitle()
				.contains("Summary at a glance")) {

			startActivity(new Intent(this, SelectEmployeeView.class));
			closeDrawer();
			return;

		} else if (rowItems.get(position).getTitle().contains("Paid Fees")) {

			startActivity(new Intent(this, ClassSelectionView.class));
			closeDrawer();
			return;

		} else if (rowItems.get(position).getTitle().contains("Games")) {

			startActivity(new Intent(this, GamesList.class));
			closeDrawer();
			return;

		} else if (rowItems.get(position).getTitle()
				.contains("Leave Application")) {

			startActivity(new Intent(this, StudentLeaveAppllication.class));
			return;

		} else if (rowItems.get(position).getTitle()
				.contains("Learning Resource")) {

			// Collects the IDs from Common into a bundle. A positive student ID opens
			// LearningResourceActivity, otherwise a positive employee ID opens
			// ChapterSummaryActivity, and when both are 0 nothing starts. This branch does not
			// return, so the end-of-method fallback still runs.
			String rollName = Common.getUserRole(getApplicationContext());
			int StudentMainId = (int) Common
					.getStudenMainId(getApplicationContext());
			int AcademicYearID = Common.getYearId(getApplicationContext());
			int InstituteID = Common.getInstituteId(getApplicationContext());
			int EmployeeID = (int) Common.getEmpId(getApplicationContext());

			Bundle extras = new Bundle();
			extras.putInt("InstituteID", InstituteID);
			extras.putInt("AcademicID", AcademicYearID);
			extras.putInt("StudentMainId", StudentMainId);
			extras.putString("rollName", rollName);

			if (StudentMainId > 0) {
				extras.putInt("InstituteID", InstituteID);
				extras.putInt("AcademicID", AcademicYearID);
				extras.putInt("StudentMainId", StudentMainId);
				extras.putString("rollName", rollName);

				Intent in = new Intent(getApplicationContext(),
						LearningResourceActivity.class);
				in.putExtras(extras);
				startActivity(in);
			} else if (EmployeeID > 0) {
				extras.putInt("InstituteID", InstituteID);
				extras.putInt("AcademicID", AcademicYearID);
				extras.putInt("StudentMainId", StudentMainId);
				extras.putString("rollName", rollName);

				Intent in = new Intent(getApplicationContext(),
						ChapterSummaryActivity.class);
				in.putExtras(extras);
				startActivity(in);

			}

		}

		else if (rowItems.get(position).getTitle().contains("Mock Test")) {
			startActivity(new Intent(this, MockTestList.class));
			return;
		}

		else if (rowItems.get(position).getTitle().contains("Promotion")) {
			startActivity(new Intent(this, PromoActivity.class));
			return;

		} else if (rowItems.get(position).getTitle()
				.contains("Exam Registration")) {
			startActivity(new Intent(this, ExamRegistration.class));
			return;

		}

		else if (rowItems.get(position).getTitle()
				.contains("Central Monitoring")) {

			startActivity(new Intent(this, CentralMonitorMainList.class));
			closeDrawer();
			return;

		} else if (rowItems.get(position).getTitle()
				.contains("Extra Curricular Timetable")) {
			closeDrawer();
			startActivity(new Intent(this, ExtraCuriculamActivity.class));
			return;
		} else if (rowItems.get(position).getTitle()
				.contains("Exam Mark Entry")) {
			startActivity(new Intent(this, ExamClassSelectionView.class));
			closeDrawer();
			return;
		}

		else if (rowItems.get(position).getTitle().contains("Create Event")) {
			startActivity(new Intent(this, EventMenu.class));
			closeDrawer();
			return;
		} else if (rowItems.get(position).getTitle().contains("User Creation")) {
			startActivity(new Intent(this, CreateUser.class));
			closeDrawer();
			return;

		} else if (rowItems.get(position).getTitle().contains("Send SMS")) {
			startActivity(new Intent(this, SMSMenu.class));
			closeDrawer();
			return;

		} else if (rowItems.get(position).getTitle()
				.contains("Verification Menu")) {
			startActivity(new Intent(this, VerifyAssignmentNotices.class));
			closeDrawer();
			return;
		} else if (rowItems.get(position).getTitle().contains("Qualified Staff")) {
			startActivity(new Intent(this, TeacherInfo.class));
			closeDrawer();
			return;
		} else if (rowItems.get(position).getTitle()
				.contains("Employee Attendance")) {
			startActivity(new Intent(this, EmplyeeAttendanceDashboard.class));
			closeDrawer();
			return;
		} else if (rowItems.get(position).getTitle().contains("Holidays")) {
			startActivity(new Intent(this, HolidayListView.class));
			closeDrawer();
			return;
		}

		else if (rowItems.get(position).getTitle().contains("Time Table")) {
			startActivity(new Intent(this, TimeTableViewPager.class));
			closeDrawer();
			return;

		} else if (rowItems.get(position).getTitle().contains("Certificate")) {
			// Opens certificates only when ConnectionDetector reports a connection; otherwise
			// shows a toast. Both paths close the drawer.
			if (new ConnectionDetector(this).isConnectingToInternet()) {
				startActivity(new Intent(this, CertificateMenu.class));

			} else {
				Toast.makeText(this, "Check Internet Connection",
						Toast.LENGTH_LONG).show();
			}
			closeDrawer();
			return;

		}

		else if (rowItems.get(position).getTitle().contains("Create Notice")) {
			startActivity(new Intent(this, NoticeOptionActivity.class));
			closeDrawer();
			return;
			

		} else if (rowItems.get(position).getTitle()
				.equalsIgnoreCase("Video Channel")) {
			// Matches the whole title ignoring case, not a substring. Loading the videos needs a
			// connection.
			if (new ConnectionDetector(this).isConnectingToInternet()) {
				new ModuleYoutube(this).loadVideos();

			} else {
				Toast.makeText(this, "Internet Connection Not Available",
						Toast.LENGTH_SHORT).show();

			}
			closeDrawer();

			return;

		}
		else if (rowItems.get(position).getTitle().contains("Verify Student Profile")) {
			startActivity(new Intent(this, ProfileList.class));
			closeDrawer();

			return;
		}
		
		
		else if (rowItems.get(position).getTitle().contains("Create Assignment")) {

			startActivity(new Intent(this, AssignmentOptionActivity.class));
			closeDrawer();
			return;
			
			
		}
		
		else if (rowItems.get(position).getTitle().contains("Utility")) {

			startActivity(new Intent(this, StudentCreation.class));
			closeDrawer();
			return;
			
			
		}
		

		else if (rowItems.get(position).getTitle().equals("Student Profile")) {
			// Requires a non-empty StudentIds value in the UserExtra preferences that is not the
			// text "NULL" in any case. Otherwise shows a toast.
			SharedPreferences sh = getSharedPreferences("UserExtra", MODE_PRIVATE);
			String StudentId = sh.getString("StudentIds", "");
			if (StudentId.length() == 0) {
				Toast.makeText(this, "Student Profile Not Available",
						Toast.LENGTH_LONG).show();
			} else {
				if (!StudentId.equalsIgnoreCase("NULL")) {
					startActivity(new Intent(this, StudentProfile.class));
				} else {
					Toast.makeText(this, "Student Profile Not Available",
							Toast.LENGTH_LONG).show();
				}
			}
			closeDrawer();
			return;

		} else if (rowItems.get(position).getTitle().equals("Assignment")) {
			// Same StudentIds check as Student Profile, but this branch does not return, so the
			// end-of-method fallback still runs.
			SharedPreferences sh = getSharedPreferences("UserExtra", MODE_PRIVATE);
			String StudentId = sh.getString("StudentIds", "");
			if (StudentId.length() == 0) {
				Toast.makeText(this, "Student Profile Not Available",
						Toast.LENGTH_LONG).show();
			} else {

				if (!StudentId.equalsIgnoreCase("NULL")) {
					startActivity(new Intent(this, Ass_Detail.class));
				} else {
					Toast.makeText(this, "Student Profile Not Available",
							Toast.LENGTH_LONG).show();
				}
			}
		} else if (rowItems.get(position).getTitle().equals("Gallary")
				|| rowItems.get(position).getTitle().equals("Gallery")) {
			// Both spellings of the title open the gallery.
			fragment = new Gallary();
		} else if (rowItems.get(position).getTitle()
				.equals("Principal Dashboard")
				|| rowItems.get(position).getTitle()
						.equals("Pricipal Dashboard")) {
			fragment = new PrincipalDashBoard();
		} else if (rowItems.get(position).getTitle()
				.equals("Student Dashboard")
				|| rowItems.get(position).getTitle()
						.equals("Pricipal Dashboard")) {
			fragment = new StudentDashBoad();
		}

		else {
			// Logout asks for confirmation, and logOut runs only on the positive button. The
			// method returns while the dialog is open, leaving the drawer as it is.
			if (rowItems.get(position).getTitle().equals("Logout")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(Common.getLangString("Logout"));
				builder.setMessage(Common
						.getLangString("Do You Want To Logout ?"));
				builder.setPositiveButton(Common.getLangString("Logout"),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								logOut();

							}
						});
				builder.setNegativeButton(Common.getLangString("Cancel"), null);
				builder.show();
				return;
			} else if (rowItems.get(position).getTitle()
					.equals("Attendance Module")) {
				fragment = new Attaendace1();
			} else if (fragment == null) {

				// Fallback for module rows with no fixed title. One entry opens a web or static
				// fragment according to its MenuType; several entries open SubMenu with the row's
				// whole list.
				ArrayList<AppMenuBean> subMenuList = menuMap.get(rowItems
						.get(position));
				if (subMenuList.size() == 1) {
					AppMenuBean bean = menuMap.get(rowItems.get(position)).get(
							0);
					String type = bean.MenuType;
					if (type.equals("Web URL")) {

						// Same institute 1472 "Bus Tracking" shortcut as in
						// updateDisplayForGridMenu: it opens an external viewer and returns.
						if (Common.getInstituteId(this) == 1472) {
							if (bean.MenuName.equalsIgnoreCase("Bus Tracking")) {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("http://gps.tracking.example/"));
								startActivity(intent);
								closeDrawer();
								return;
							}

						}

						fragment = new MenuWebView();
						((MenuWebView) fragment).setType(bean);
					} else if (type.equals("Static Page")) {
						fragment = new Aboutus();
						((Aboutus) fragment).setType(bean);
					}
				} else {

					fragment = new SubMenu();
					((SubMenu) fragment).setType(menuMap.get(rowItems
							.get(position)));
				}

			}

		}

		// Reached by branches that start an activity without returning, or that found no fragment.
		// The grid is shown only when checkNoticeFragment returns true for the current menu list.
		if (fragment == null) {
			if (objModule.checkNoticeFragment(appMenuList)) {
				fragment = new MenuGrid();
				((MenuGrid) fragment).setMenu(rowItems);
			}

		}

		// replace removes the current fragment in frame_container before adding the new one.
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction()
					.replace(R.id.frame_container, fragment).commit();

		} else {
			// Nothing was chosen, so the current fragment stays in place.
			Log.e("SpecialActivity", "Error in creating fragment");
		}

		closeDrawer();

	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Colors the action bar background rgb(17,124,121). It then looks up the platform
	 * "action_bar_title" view by name to set white text, and ignores any failure, such as that
	 * view not being found.
	 */
	void changeActionbar() {
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.rgb(17, 124, 121)));

		if (Build.VERSION.SDK_INT > 10) {
			try {
				TextView ab_title = (TextView) findViewById(getResources()
						.getIdentifier("action_bar_title", "id", "android"));

				ab_title.setTextColor(Color.rgb(255, 255, 255));
			} catch (Exception e) {
			}

		}

	}

	/**
	 * Only the "profile" callback has an effect: it opens StudentProfile.
	 */
	@Override
	public void onComplete(String nameOFProcCall) {
		if (nameOFProcCall.equals("profile"))
			startActivity(new Intent(this, StudentProfile.class));
	}

	/**
	 * For staff roles, a password equal to the user name (ignoring case) triggers a dialog that
	 * cannot be cancelled and leads to ChangePassword. Because onResume calls this method, the
	 * dialog returns on every resume until the two values differ.
	 */
	void checkPass() {
		String role = Common.getUserRole(this);
		if (role.equalsIgnoreCase("Admin") || role.equalsIgnoreCase("Teacher")
				|| role.equalsIgnoreCase("HOD")
				|| role.equalsIgnoreCase("Employee")
				|| role.equalsIgnoreCase("Principal")) {
			String Password = Common.getUserPassord(this);
			if (Password.equalsIgnoreCase(Common.getCorrectUserName(this))) {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Change Password");
				builder.setMessage("Username and Password should not be same.Please change your password .");
				builder.setPositiveButton("Change Password",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(new Intent(SpecialActivity.this,
										ChangePassword.class));

							}
						});
				builder.setCancelable(false);
				builder.show();
			}
		}

	}

	/**
	 * Runs on every return to the screen, after onCreate on a fresh start.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		checkPass();
		startService(new Intent(SpecialActivity.this, UserActivityService.class));
		// Clears any pending NoticeSpl message text.
		if (!NoticeSpl.msg.equals("")) {
			NoticeSpl.msg = "";

		}

		// Launch.menucnt works as a one-shot flag: row 0 is shown once, and the flag is then set
		// to 1 until other code resets it to 0.
		if (Launch.menucnt == 0 && !rowItems.isEmpty()) {

			updateDisplay(0);
			Launch.menucnt = 1;

		}

		Common.setURL(this);

 
	}

	/**
	 * Clears session data through objModule, closes this screen and opens Launch. The finish
	 * override also starts VersionService.
	 */
	public void logOut() {
		objModule.logout1();

		finish();
		startActivity(new Intent(this, Launch.class));

	}

	/**
	 * A stored VersionCode of 0 means no version has been recorded, so there is nothing to
	 * compare. For example, a stored value of 45 with 42 installed shows the dialog, while 42
	 * against 42 shows nothing. Any failure is ignored.
	 */
	void checkUpdate() {
		SharedPreferences sh = getSharedPreferences("MobileVersion", MODE_PRIVATE);
		int dbVersionCode = sh.getInt("VersionCode", 0);

		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);

			int versionCode = pi.versionCode;

			String versionName = pi.versionName;
			if (dbVersionCode == 0) {
				return;
			} else {
				if (versionCode < dbVersionCode) {

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Galaxy New Update");
					builder.setMessage("We have awesome update available for you .Update to  new version");
					builder.setPositiveButton("Upgrade",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											android.content.Intent.ACTION_VIEW,
											Uri.parse("https://play.google.com/store/apps/details?id=com.cmsbiyani&hl=en"));

									// Opens the app's store listing. Skip just dismisses the
									// dialog.
									startActivity(intent);

								}
							});
					builder.setNegativeButton("Skip", null);
					builder.show();

				}

			}

		} catch (Exception e) {
		}

	}

	/**
	 * First pass: sets the dashboard and attendance flags, and creates one RowItem per distinct
	 * ModuleName in first-seen order, taking the MenuId and MenuIcon of that module's first entry.
	 * Second pass: groups every entry under its module row. Example: entries A(X), B(Y), C(X)
	 * produce rows X and Y, with X mapped to [A, C] and Y to [B].
	 */
	void createMenuFromAppMenuList(ArrayList<AppMenuBean> list) {

		ArrayList<RowItem> rowItemList = new ArrayList<>();

		for (int i = 0; i < list.size(); i++) {
			try {
				// The catch around these checks lets an entry with a null name skip the flags
				// without stopping the loop.
				if (list.get(i).MenuName.contains("Attendance")) {
					IsAttendanceMenu = 1;
				}
				
				if (list.get(i).MenuName.contains("Principal Dashboard")) {
					
					IsPrincipalDashBoadModel = true;
				}
				
				if (list.get(i).MenuName.contains("Student Dashboard")) {
					IsStudentDashBoadModel = true;
				}
				
				
			} catch (Exception e) {
			}

			if (!available(list.get(i), rowItemList)) {
				RowItem item = new RowItem(list.get(i).ModuleName,
						R.drawable.icon_calender, list.get(i).MenuIcon);
				item.MenuId = list.get(i).MenuId;
				rowItemList.add(item);
			}

		}

		// group the menus under their module row
		for (int j = 0; j < rowItemList.size(); j++) {
			ArrayList<AppMenuBean> newList = new ArrayList<>();
			for (int k = 0; k < list.size(); k++) {

				if (list.get(k).ModuleName.equals(rowItemList.get(j)
						.getTitle())) {
					newList.add(list.get(k));

				}
			}
			menuMap.put(rowItemList.get(j), newList);

		}

	}

	/**
	 * Linear search for a row whose title equals the entry's ModuleName. Returns true on the first
	 * match and false for an empty list.
	 */
	boolean available(AppMenuBean bean, ArrayList<RowItem> list) {
		boolean flag = false;
		label: {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getTitle().equals(bean.ModuleName)) {
					flag = true;
					break label;
				}
			}

			flag = false;
		}
		return flag;
	}

	/**
	 * Builds the rows from menuMap's keys in insertion order rather than from the list it is
	 * given, so the rows match the objects used for menuMap lookups. Each entry is also printed to
	 * standard output.
	 */
	ArrayList<RowItem> getRowItem(ArrayList<AppMenuBean> list) {
		ArrayList<RowItem> rowItemList = new ArrayList<>();
		for (Map.Entry<RowItem, ArrayList<AppMenuBean>> entry : menuMap
				.entrySet()) {
			System.out.println(entry.getKey() + "/" + entry.getValue());
			rowItemList.add(entry.getKey());

		}
		return rowItemList;
	}

	/**
	 * Treats a back key release like a back press, then still passes the event on to the
	 * superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Every finish, including those from logOut and loginCall, starts VersionService right after
	 * the activity finishes.
	 */
	@Override
	public void finish() {
		super.finish();

		startService(new Intent(this, VersionService.class));

	}

	/**
	 * Takes a String, so this overload handles only String arguments; CharSequence calls still
	 * reach Activity.setTitle.
	 */
	public void setTitle(String title) {
		toolbar.setTitle(title);
	}

	public void setSubtitle(String title) {
		toolbar.setSubtitle(title);
	}
	
	/**
	 * Any failure, such as a missing action bar, is ignored.
	 */
	public void setNoticesTitle() {
		try {
			getSupportActionBar().setTitle("Notices");
		} catch (Exception e) {
		}
		
	}

	/**
	 * Acts only when statusCode is 123 and newVersionCode is 200. "Empty" shows a toast and still
	 * opens the video list, "Ok" opens it directly, and any other name does nothing.
	 */
	@Override
	public void onComplete(String nameOFProcCall, int statusCode,
			int newVersionCode) {
		if (statusCode == 123) {

			if (newVersionCode == 200) {
				if (nameOFProcCall.equals("Empty")) {
					Toast.makeText(this, "No Video Data Found",
							Toast.LENGTH_SHORT).show();

					Intent objIntent = new Intent(this,
							VideoListDemoActivity.class);

					startActivity(objIntent);

				} else if (nameOFProcCall.equals("Ok")) {

					startActivity(new Intent(this, VideoListDemoActivity.class));

				}

			}

		}

	}

	@Override
	public void loginCall() {
		ModuleLaunch1 objModuleLaunch1 = new ModuleLaunch1(this);

		// With a profile already selected, this activity is finished and started fresh so the menu
		// is rebuilt. Otherwise the user is sent to SelectProfile. Both paths use the same slide
		// animation.
		if (objModuleLaunch1.isSelectedProfile()) {
			this.finish();
			Intent intent = new Intent(this, SpecialActivity.class);

			startActivity(intent);
			overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

		} else {
			finish();
			Intent intent = new Intent(this, SelectProfile.class);

			startActivity(intent);
			overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
		}

	}

}
