package common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import bean.MenuBean;
import bean.SubMenuDetailsBean;
import bean.SubmenumasterBean;
import bean.UserBean;
import bean.UserBean1;

import bussinesslogic.ModuleMainActivity;

import com.google.gson.Gson;
import com.lanvinix.R;

import databases.ItemDAOUserMaster1;

import databases1.ItemDAOLanguage;
import databases1.ItemDAOSubmenuDetail;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import talnotra.AlumniServerModel;

/**
 * Shared helpers: the web service addresses, the logged-in user, institute and selected student
 * read from the preferences that the login screens write, the language strings, and date and
 * intent helpers.
 *
 * The web service base address is a setting: the Java system property "server.url" (default
 * "http://127.0.0.1:8099/"). Every service address below is built from it when this class loads
 * and again on each setURL/updateURL: url, Entryurl, Entryurl2 and baseUrl are the base with a
 * trailing "/", to which callers append an endpoint ("GetInstitutePremises?..."); url1, url2 and
 * servicedir are the base without it, which replaces the "~" of a server path ("~/Photos/a.jpg").
 *
 * Preferences read here, under the names the login screens write them: "conString"
 * (conString, InstituteId, InstituteName, InstituteLogo, IsBackground, Background1, Background2,
 * insti_detail, and InstituteDetail, the JSON saved by saveInstituteDetails), "IY" (InstituteId,
 * YearId, InstituteName), "UserExtra" (EmployeeId, UserType), "students" (students, a JSON array
 * of StudentMainId and StudentName..., SelectedStudentMainId), "appSetting" (appSetting, the
 * institute's settings sent at login) and "LanguagePref". Kept by this class: "UserDetail",
 * "Alumni", "Years", "SubMenu", "StreamStdBatch", "VirtualLogin", "AlbumSetting".
 *
 * Institute settings read: insti_detail's InstituteAddress, Location ("latitude,longitude"),
 * IsOpenMap, IsAllowKey and LanguageVersion ("0", "1" or "0,1"); the institute detail's isSchool;
 * appSetting's IsPrincipalVerification, IsAssignmentReporting, IsBioMetricAttendance,
 * IsGroupFunctionality and WeeklyOffDay (1 Monday .. 7 Sunday). A missing setting is off.
 */
public class Common {

	public static final String SERVER_URL_PROPERTY = "server.url";
	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8099/";

	public static String url;
	public static String url1;
	public static String url2;
	public static String Entryurl;
	public static String Entryurl2;
	public static String servicedir;
	public static String baseUrl;

	static {
		readServerUrl();
	}

	/**
	 * Translations of the chosen language, keyed by the English text.
	 */
	public static LinkedHashMap<String, String> stringResourceMapList = new LinkedHashMap<String, String>();
	public static long languageId;
	public static String languageName = "";

	/**
	 * When true, menus with sub menus list the user's sub menus from the server instead of their
	 * fixed entries.
	 */
	public static boolean enableSubmenu = false;

	private static void readServerUrl() {
		String base = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
		while (base.endsWith("/"))
			base = base.substring(0, base.length() - 1);
		url1 = base;
		url2 = base;
		servicedir = base;
		url = base + "/";
		Entryurl = url;
		Entryurl2 = url;
		baseUrl = url;
	}

	public static void setURL(Context context) {
		readServerUrl();
	}

	public static void updateURL(Context context) {
		readServerUrl();
	}

	// ---------------------------------------------------------------- language

	public static String getLangString(String text) {
		String value = stringResourceMapList.get(text);
		return value != null ? value : text;
	}

	public static void setLanguageId(long id) {
		languageId = id;
	}

	public static void setLanguageName(String name) {
		languageName = name;
	}

	/**
	 * Forgets the chosen language and deletes the downloaded languages and translations.
	 */
	public static void clearAllLaunguageData(Context context) {
		new ItemDAOLanguage(context).deleteAll();
		context.getSharedPreferences("LanguagePref", Context.MODE_PRIVATE).edit().clear().commit();
		stringResourceMapList.clear();
		languageId = 0;
		languageName = "";
	}

	// ---------------------------------------------------------------- institute

	public static SharedPreferences getInstitutePrefernce(Context context) {
		return context.getSharedPreferences("IY", Context.MODE_PRIVATE);
	}

	public static SharedPreferences getConPreference(Context context) {
		return context.getSharedPreferences("conString", Context.MODE_PRIVATE);
	}

	/**
	 * The institute entered by its code (saved by saveInstituteDetails).
	 */
	public static int getInstituteId(Context context) {
		return getConPreference(context).getInt("InstituteId", 0);
	}

	public static int getYearId(Context context) {
		return getInstitutePrefernce(context).getInt("YearId", 0);
	}

	public static String getConString(Context context) {
		return getConPreference(context).getString("conString", "");
	}

	/**
	 * Saves the institute details sent by the server (the answer of GetInstitutePremises, and the
	 * "instituteDetail" of the login answer, both of one shape): the whole JSON, its connection
	 * string, and from its insti_detail object the name, logo, launch backgrounds and the object
	 * itself.
	 */
	public static void saveInstituteDetails(String detailJson, Context context, int instituteId) throws JSONException {
		JSONObject detail = new JSONObject(detailJson);
		JSONObject insti = detail.getJSONObject("insti_detail");
		SharedPreferences.Editor editor = getConPreference(context).edit();
		editor.putInt("InstituteId", instituteId);
		editor.putString("InstituteDetail", detailJson);
		editor.putString("insti_detail", insti.toString());
		editor.putString("InstituteName", insti.optString("InstituteName"));
		editor.putString("InstituteLogo", insti.optString("InstituteLogo"));
		editor.putBoolean("IsBackground", insti.optBoolean("IsBackground"));
		editor.putString("Background1", insti.optString("Background1"));
		editor.putString("Background2", insti.optString("Background2"));
		editor.putString("conString", detail.optString("conString"));
		editor.commit();
	}

	static JSONObject getInstituteDetail(Context context) {
		try {
			return new JSONObject(getConPreference(context).getString("InstituteDetail", "{}"));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	static JSONObject getInstiDetail(Context context) {
		try {
			return new JSONObject(getConPreference(context).getString("insti_detail", "{}"));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public static boolean isScholl(Context context) {
		return getInstituteDetail(context).optBoolean("isSchool");
	}

	public static String getInstituteAdrees(Context context) {
		return getInstiDetail(context).optString("InstituteAddress");
	}

	/**
	 * "latitude,longitude" of the institute.
	 */
	public static String getLocation(Context context) {
		return getInstiDetail(context).optString("Location");
	}

	public static boolean isOpenMap(Context context) {
		return getInstiDetail(context).optBoolean("IsOpenMap");
	}

	/**
	 * True when new users may sign up themselves from the login screen.
	 */
	public static boolean isAllowKey(Context context) {
		return getInstiDetail(context).optBoolean("IsAllowKey");
	}

	/**
	 * The language versions the institute offers, e.g. "0" (English only), "1" or "0,1".
	 */
	public static String getLanguageVersionList(Context context) {
		return getInstiDetail(context).optString("LanguageVersion", "0");
	}

	public static int getLanguageVersion(Context context) {
		return Integer.parseInt(getLanguageVersionList(context).split(",")[0].trim());
	}

	/**
	 * Sets the fixed institute of the single-institute app build.
	 */
	public static void setJazzInstituteId(Context context) {
		getConPreference(context).edit().putInt("InstituteId", 1472).commit();
	}

	static JSONObject getAppSetting(Context context) {
		try {
			return new JSONObject(context.getSharedPreferences("appSetting", Context.MODE_PRIVATE).getString("appSetting", "{}"));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public static boolean IsPrincipalVerification(Context context) {
		return getAppSetting(context).optBoolean("IsPrincipalVerification");
	}

	public static boolean isAssignmentReporting(Context context) {
		return getAppSetting(context).optBoolean("IsAssignmentReporting");
	}

	public static boolean isBioMetricAttendance(Context context) {
		return getAppSetting(context).optBoolean("IsBioMetricAttendance");
	}

	public static boolean IshavingGroupFunctionlity(Context context) {
		return getAppSetting(context).optBoolean("IsGroupFunctionality");
	}

	/**
	 * The weekly holiday, 1 for Monday to 7 for Sunday, or -1 when there is none.
	 */
	public static int weaklyOffDayIndex(Context context) {
		return getAppSetting(context).optInt("WeeklyOffDay", -1);
	}

	public static void saveYears(Context context, JSONArray years) {
		context.getSharedPreferences("Years", Context.MODE_PRIVATE).edit().putString("Years", years.toString()).commit();
	}

	/**
	 * The display name of the current year, from the years saved at login.
	 */
	public static String getYearName(Context context) {
		try {
			JSONArray years = new JSONArray(context.getSharedPreferences("Years", Context.MODE_PRIVATE).getString("Years", "[]"));
			int yearId = getYearId(context);
			for (int i = 0; i < years.length(); i++) {
				if (years.getJSONObject(i).getInt("YearId") == yearId)
					return years.getJSONObject(i).getString("DisplayYear");
			}
		} catch (JSONException e) {
		}
		return "";
	}

	public static void saveStreamStdBatch(Context context, String streamStdBatchJson) {
		context.getSharedPreferences("StreamStdBatch", Context.MODE_PRIVATE).edit().putString("StreamStdBatch", streamStdBatchJson).commit();
	}

	/**
	 * Batch names of a stream and standard, each once, in saved order. An empty division takes
	 * every division.
	 */
	public static ArrayList<String> getDistinctBatch(Context context, int streamId, int standardId, String division) throws JSONException {
		ArrayList<String> batches = new ArrayList<String>();
		JSONArray array = new JSONArray(context.getSharedPreferences("StreamStdBatch", Context.MODE_PRIVATE).getString("StreamStdBatch", "[]"));
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			if (obj.getInt("StreamId") != streamId || obj.getInt("StandardId") != standardId)
				continue;
			if (division.length() > 0 && !division.equalsIgnoreCase(obj.getString("Division")))
				continue;
			String batch = obj.getString("Batch");
			if (batch.length() > 0 && !batches.contains(batch))
				batches.add(batch);
		}
		return batches;
	}

	// ---------------------------------------------------------------- user

	public static long getUserId(Context context) {
		return new ItemDAOUserMaster1(context).getUserID();
	}

	/**
	 * "full name~user name" of the logged-in user.
	 */
	public static String getUserName(Context context) {
		return new ItemDAOUserMaster1(context).getName();
	}

	/**
	 * The id the user logged in with ("Guest" for a guest), "" when nobody is logged in.
	 */
	public static String getUserLoginId(Context context) {
		UserBean1 user = new ItemDAOUserMaster1(context).getUserRecord();
		return user == null ? "" : user.UserName;
	}

	/**
	 * The password of the logged-in user (stored URL-encoded as it was sent), "" when nobody is
	 * logged in.
	 */
	public static String getUserPassord(Context context) {
		UserBean1 user = new ItemDAOUserMaster1(context).getUserRecord();
		if (user == null)
			return "";
		try {
			return URLDecoder.decode(user.pass, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return user.pass;
		}
	}

	public static void saveUserDetails(Context context, JSONObject userDetail) {
		context.getSharedPreferences("UserDetail", Context.MODE_PRIVATE).edit().putString("UserDetail", userDetail.toString()).commit();
	}

	/**
	 * The user name as the server spells it.
	 */
	public static String getCorrectUserName(Context context) {
		try {
			return new JSONObject(context.getSharedPreferences("UserDetail", Context.MODE_PRIVATE).getString("UserDetail", "{}")).optString("UserName");
		} catch (JSONException e) {
			return "";
		}
	}

	public static String getUserRole(Context context) {
		return context.getSharedPreferences("UserExtra", Context.MODE_PRIVATE).getString("UserType", "");
	}

	/**
	 * The employee id of a staff user, 0 for others.
	 */
	public static long getEmpId(Context context) {
		return Long.parseLong(context.getSharedPreferences("UserExtra", Context.MODE_PRIVATE).getString("EmployeeId", "0"));
	}

	/**
	 * A new token for one request, so that the server can tell a repeated request from a new one.
	 */
	public static String getToken(Context context) {
		return UUID.randomUUID().toString();
	}

	public static void saveAlumni(Context context, JSONObject alumni) {
		context.getSharedPreferences("Alumni", Context.MODE_PRIVATE).edit().putString("Alumni", alumni.toString()).commit();
	}

	/**
	 * The user's alumni record; with none saved, an empty one whose AlumniID is 0.
	 */
	public static AlumniServerModel getAlumni(Context context) {
		String json = context.getSharedPreferences("Alumni", Context.MODE_PRIVATE).getString("Alumni", "{}");
		return new Gson().fromJson(json, AlumniServerModel.class);
	}

	// ---------------------------------------------------------------- students

	static JSONArray getStudents(Context context) throws JSONException {
		return new JSONArray(context.getSharedPreferences("students", Context.MODE_PRIVATE).getString("students", "[]"));
	}

	public static long getSelectedStudenMainId(Context context) {
		return context.getSharedPreferences("students", Context.MODE_PRIVATE).getLong("SelectedStudentMainId", 0);
	}

	/**
	 * The student whose data is shown: the student user, or the child a parent selected; 0 for
	 * staff.
	 */
	public static long getStudenMainId(Context context) {
		return getSelectedStudenMainId(context);
	}

	public static String getSelectedStudentName(Context context) {
		return getStudentNameFromMainId(context, getSelectedStudenMainId(context));
	}

	public static String getStudentNameFromMainId(Context context, long studentMainId) {
		try {
			JSONArray students = getStudents(context);
			for (int i = 0; i < students.length(); i++) {
				if (students.getJSONObject(i).getLong("StudentMainId") == studentMainId)
					return students.getJSONObject(i).getString("StudentName");
			}
		} catch (JSONException e) {
		}
		return "";
	}

	// ---------------------------------------------------------------- virtual login

	static SharedPreferences getVirtualLogin(Context context) {
		return context.getSharedPreferences("VirtualLogin", Context.MODE_PRIVATE);
	}

	/**
	 * Starts acting as another user; userJson is that user as the server sent it (a UserBean).
	 */
	public static void setVirtualLogin(Context context, String userJson, int instituteId) {
		getVirtualLogin(context).edit().putString("User", userJson).putInt("InstituteId", instituteId).commit();
	}

	/**
	 * Ends the virtual login of the user userId. False when that user is not virtually logged in.
	 */
	public static boolean setVirtualLogout(Context context, int userId, int employeeId, int instituteId) {
		if (!isVLogged(context) || getVLoggedUserId(context) != userId)
			return false;
		return getVirtualLogin(context).edit().clear().commit();
	}

	public static boolean isVLogged(Context context) {
		return getVirtualLogin(context).contains("User");
	}

	static UserBean getVLoggedUser(Context context) {
		UserBean user = new Gson().fromJson(getVirtualLogin(context).getString("User", "{}"), UserBean.class);
		return user;
	}

	public static int getVLoggedUserId(Context context) {
		return getVLoggedUser(context).getRid();
	}

	public static int getVLoggedEmpId(Context context) {
		return getVLoggedUser(context).getEmployeeId();
	}

	public static String getVLoggedUserName(Context context) {
		return getVLoggedUser(context).getName();
	}

	public static int getVLoggedInstituteId(Context context) {
		return getVirtualLogin(context).getInt("InstituteId", 0);
	}

	// ---------------------------------------------------------------- sub menus

	public static void saveSubmenuList(JSONArray subMenus, Context context) {
		context.getSharedPreferences("SubMenu", Context.MODE_PRIVATE).edit().putString("SubMenu", subMenus.toString()).commit();
	}

	public static String getSavedSubMenuList(Context context) {
		return context.getSharedPreferences("SubMenu", Context.MODE_PRIVATE).getString("SubMenu", "[]");
	}

	/**
	 * The id of the menu named menuName (ignoring case), 0 when the user has no sub menu of it.
	 */
	public static int getMenuId(Context context, String menuName) {
		try {
			JSONArray array = new JSONArray(getSavedSubMenuList(context));
			for (int i = 0; i < array.length(); i++) {
				if (array.getJSONObject(i).getString("MenuName").equalsIgnoreCase(menuName))
					return array.getJSONObject(i).getInt("MenuId");
			}
		} catch (JSONException e) {
		}
		return 0;
	}

	/**
	 * The sub menus of a menu that this user may use. A sub menu marked IsSpecificUser is given
	 * only to the users that the saved sub menu details list for it, by user id, or by role in a
	 * row without a user id.
	 */
	public static ArrayList<SubmenumasterBean> getSubMenuListForUser(Context context, int menuId) {
		ArrayList<SubmenumasterBean> list = new ArrayList<SubmenumasterBean>();
		ArrayList<SubMenuDetailsBean> details = new ItemDAOSubmenuDetail(context).getAll();
		long userId = getUserId(context);
		String role = getUserRole(context);
		try {
			JSONArray array = new JSONArray(getSavedSubMenuList(context));
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				if (obj.getInt("MenuId") != menuId)
					continue;
				SubmenumasterBean bean = new SubmenumasterBean();
				bean.MenuId = menuId;
				bean.SubMenuId = obj.getInt("SubMenuId");
				bean.InstituteId = obj.getInt("InstituteId");
				bean.SequenceNo = obj.optInt("SequenceNo");
				bean.MenuName = obj.getString("MenuName");
				bean.SubMenuName = obj.getString("SubMenuName");
				bean.IsSpecificUser = obj.getString("IsSpecificUser");
				if (bean.IsSpecificUser.equalsIgnoreCase("true") && !isGiven(details, bean.SubMenuId, userId, role))
					continue;
				list.add(bean);
			}
		} catch (JSONException e) {
		}
		return list;
	}

	static boolean isGiven(ArrayList<SubMenuDetailsBean> details, int subMenuId, long userId, String role) {
		for (SubMenuDetailsBean detail : details) {
			if (detail.SubMenuId == subMenuId && (detail.UserId == userId
					|| detail.UserId == 0 && role.equalsIgnoreCase(detail.RoleName)))
				return true;
		}
		return false;
	}

	public static ArrayList<MenuBean> subMenuToMenuBean(ArrayList<SubmenumasterBean> subMenus) {
		ArrayList<MenuBean> list = new ArrayList<MenuBean>();
		for (SubmenumasterBean subMenu : subMenus)
			list.add(new MenuBean(R.drawable.icon_fees, subMenu.SubMenuName));
		return list;
	}

	// ---------------------------------------------------------------- log out

	/**
	 * Deletes the logged-in user's local data.
	 */
	public static void logOut(Context context) {
		new ModuleMainActivity(context).logOut();
		getVirtualLogin(context).edit().clear().commit();
		context.getSharedPreferences("SubMenu", Context.MODE_PRIVATE).edit().clear().commit();
		context.getSharedPreferences("Years", Context.MODE_PRIVATE).edit().clear().commit();
		context.getSharedPreferences("StreamStdBatch", Context.MODE_PRIVATE).edit().clear().commit();
	}

	/**
	 * Logs out and forgets the institute, so that another institute code can be entered.
	 */
	public void InstitutelogOut(Context context) {
		logOut(context);
		getConPreference(context).edit().clear().commit();
		getInstitutePrefernce(context).edit().clear().commit();
		context.getSharedPreferences("appSetting", Context.MODE_PRIVATE).edit().clear().commit();
	}

	// ---------------------------------------------------------------- other settings

	public static void saveAlbumSetting(Context context, String path) {
		context.getSharedPreferences("AlbumSetting", Context.MODE_PRIVATE).edit().putString("path", path).commit();
	}

	public static String getAlbumSettingPath(Context context) {
		return context.getSharedPreferences("AlbumSetting", Context.MODE_PRIVATE).getString("path", "");
	}

	// ---------------------------------------------------------------- dates

	static final Pattern SERVER_DATE = Pattern.compile("(?:/Date\\()?(-?\\d+)(?:[+-]\\d{4})?(?:\\)/)?");

	/**
	 * Milliseconds of a server date, "/Date(1500000000000)/" or "/Date(1500000000000+0530)/", or
	 * of stored milliseconds ("1500000000000"); 0 for any other text.
	 */
	public static long parseDate(String date) {
		Matcher m = SERVER_DATE.matcher(date.trim());
		if (m.matches())
			return Long.parseLong(m.group(1));
		return 0;
	}

	public static long getCurrentTime(Context context) {
		return System.currentTimeMillis();
	}

	static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern).format(new java.util.Date(millis));
	}

	/**
	 * Milliseconds of a date in the pattern; 0 for any other text (a button's label while no date
	 * is picked), as parseDate does.
	 */
	static long parse(String pattern, String date) {
		try {
			return new SimpleDateFormat(pattern).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * "dd/MM/yyyy", which simpleDateToLong reads back.
	 */
	public static String convertToDate(long millis) {
		return format("dd/MM/yyyy", millis);
	}

	public static long simpleDateToLong(String date) {
		return parse("dd/MM/yyyy", date);
	}

	/**
	 * "dd-MMM-yy", e.g. "05-Mar-24", which ddMMMYYDateToLong reads back.
	 */
	public static String convertToddMMMyyDate(long millis) {
		return format("dd-MMM-yy", millis);
	}

	public static long ddMMMYYDateToLong(String date) {
		return parse("dd-MMM-yy", date);
	}

	/**
	 * "dd-MM-yy", which ddMMYYDateToLong reads back.
	 */
	public static String convertToddMMyyDate(long millis) {
		return format("dd-MM-yy", millis);
	}

	public static long ddMMYYDateToLong(String date) {
		return parse("dd-MM-yy", date);
	}

	public static String convertToDateWithDDMMYY(long millis) {
		return format("dd/MM/yy", millis);
	}

	public static String getDateTime(long millis) {
		return format("dd-MM-yyyy hh:mm a", millis);
	}

	// ---------------------------------------------------------------- values

	public static boolean getBooleanValue(String value) {
		return value.equalsIgnoreCase("true") || value.equals("1");
	}

	/**
	 * The text encoded for a URL query.
	 */
	public static String getString(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	public static String getAbsoluteLikes(long likes) {
		return String.valueOf(Math.abs(likes));
	}

	/**
	 * "audio", "video", "image", "text" or "application" from the file's extension; "" when
	 * unknown.
	 */
	public static String getFileType(String path) {
		String mime = getMimeType(path);
		return mime == null ? "" : mime.split("/")[0];
	}

	public static String getMimeType(String path) {
		String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}

	// ---------------------------------------------------------------- UI

	public static void alert(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
	}

	public static void hideSoftKeyBord(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Keeps the keyboard closed when the screen opens.
	 */
	public static void hideatInItInputBoard(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	static void requestMissing(Activity activity, String[] permissions) {
		ArrayList<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
				missing.add(permission);
		}
		if (missing.size() > 0)
			ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1947);
	}

	/**
	 * Asks for the storage, camera and phone state permissions not yet granted.
	 */
	public static void checkPermission(Activity activity) {
		requestMissing(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE});
	}

	/**
	 * Asks for the storage and camera permissions that a student's photo needs.
	 */
	public static void checkStudentPermission(Activity activity) {
		requestMissing(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA});
	}

	/**
	 * Opens a downloaded file in an app that shows its type.
	 */
	public static void openFile(String path, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), getMimeType(path));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Opens the calendar app with a new event at fromDate.
	 */
	public static void setRemindar(long fromDate, String eventName, String guestName, String venue, String details, Context context) {
		Intent intent = new Intent(Intent.ACTION_INSERT)
				.setData(CalendarContract.Events.CONTENT_URI)
				.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, fromDate)
				.putExtra(CalendarContract.Events.TITLE, eventName)
				.putExtra(CalendarContract.Events.DESCRIPTION, guestName + "\n" + details)
				.putExtra(CalendarContract.Events.EVENT_LOCATION, venue);
		context.startActivity(intent);
	}

	/**
	 * Opens a map at location ("latitude,longitude") labelled with title.
	 */
	public static void openMapWithGeo(Context context, String title, String location) {
		Uri uri = Uri.parse("geo:" + location + "?q=" + location + "(" + Uri.encode(title) + ")");
		context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	public void call(String number, Context context) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	public void email(Context context, String address) {
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
	}

	public void openWebsite(Context context, String address) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
	}

	/**
	 * Shares a text through the apps that can send it.
	 */
	public void send(String subject, String text, Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, subject));
	}
}
