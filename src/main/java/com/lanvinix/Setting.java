/*
 * Settings screen that builds a list of option rows, some shown only under conditions read from
 * login state, shared preferences and the SDK level, and dispatches row clicks by matching each
 * row's name text. The user-guide row checks a local download record by URL and either opens the
 * saved file or enqueues a DownloadManager request. A receiver registered in onCreate then marks
 * that record successful with its local file name. The language row fills a picker from
 * ModuleLanguage and may fetch languages from the server. Server replies for the language fetch
 * and the sharing log both come back through onComplete, told apart by request id.
 */
package com.lanvinix;

import adapter.SettingAdapter;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.DownloadBean;
import bean.SettingBean;

import talnotra.GsonLangMaster;

import bussinesslogic.ModuleLanguage;

import common.Common;

import databases1.ItemDAODownload;

import java.io.File;
import java.util.ArrayList;

import menu.notice.NewMessageNotification;
import menu.profile.SelectProfile;

import netrequest.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class Setting extends AppCompatActivity implements OnItemClickListener, DownloadUtility {

	Button btnChangePass, btnChangeInstituteAndYear, btnShareApp,
			btnChangeLanuguage, btnSpreadWord, btnContacttoBiyani;

	/**
	 * Rows in display order; onItemClick reads them by click position, so this list must stay the
	 * adapter's backing data.
	 */
	ArrayList<SettingBean> list = new ArrayList<SettingBean>();
	/**
	 * Backs the language picker dialog; it is built on each Change Language click and refreshed in
	 * onComplete after a server reload.
	 */
	ArrayAdapter<GsonLangMaster> adapter;

	ModuleLanguage moduleLanguage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting1);
		intitui();

		// Must be assigned before registerReciever, because the receiver's onReceive queries dm.
		dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		registerReciever();

		// Only click handlers and onComplete use moduleLanguage, so creating it after the list is
		// built is enough.
		moduleLanguage = new ModuleLanguage(this);
	}

	void intitui() {

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setTitle("Setting");
		// Replaces the literal toolbar title with the translated string looked up through
		// Common.getLangString.
		getSupportActionBar().setTitle(Common.getLangString("Setting"));
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);


		ListView listView = (ListView) findViewById(R.id.listView1);

		// Row names double as keys that onItemClick compares case-insensitively, so a renamed row
		// needs the matching change there.
		list.add(new SettingBean(R.drawable.ic_shareapp, "Refer The School"));
		list.add(new SettingBean(R.drawable.ic_shareapp, "Share This App"));
		list.add(new SettingBean(R.drawable.ic_spreadword, "Spread the word"));
		list.add(new SettingBean(R.drawable.ic_contactus, "Contact Us"));
		// Accounts whose login id starts with "Guest" get no Change Password row.
		if (!Common.getUserLoginId(this).startsWith("Guest")) {
			list.add(new SettingBean(R.drawable.ic_changepass, "Change Password"));
		}

		try {
			String strLangVersionList = Common
					.getLanguageVersionList(Setting.this);
			// Change Language appears only when the stored version list contains a comma, e.g.
			// "1,2" shows it and "1" does not.
			if (strLangVersionList.contains(",")) {
				list.add(new SettingBean(R.drawable.multi_lang,
						"Change Language"));
			}
			if (Build.VERSION.SDK_INT >= 14) {
				list.add(new SettingBean(R.drawable.ic_changepass,
						"Notification Sound"));
			}
			SharedPreferences pref = getSharedPreferences("students",
					MODE_PRIVATE);
			// With no stored students the default "[]" gives length 0, so Change Student needs at
			// least two entries; a malformed value throws and skips this row, but the User guide
			// check below still runs.
			JSONArray jsonArray = new JSONArray(pref.getString("students", "[]"));
			if (jsonArray.length() > 1) {
				list.add(new SettingBean(R.drawable.personicon,
						"Change Student"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		SharedPreferences pref = getSharedPreferences("Guide", MODE_PRIVATE);
		strTeacherFilePath = pref.getString("TeacherFile", "");
		strStudentFilePath = pref.getString("StudentFile", "");
		// Both guide URLs must be longer than five characters, so the empty defaults keep the User
		// guide row hidden until both are saved.
		if(strStudentFilePath.length()>5
				&&strTeacherFilePath.length()>5) {
			list.add(new SettingBean(R.drawable.ic_changepass, "User guide"));
		}

		SettingAdapter settingAdapter = new SettingAdapter(Setting.this, 1,
				list);
		listView.setAdapter(settingAdapter);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {

		// Finishes this screen before opening profile selection; there is no return, but none of
		// the names below match, so nothing else runs.
		if (list.get(position).nm.equalsIgnoreCase("Change Student")) {
			finish();
			startActivity(new Intent(this, SelectProfile.class));
		}

		if (list.get(position).nm.equalsIgnoreCase("User guide")) {

			// A nonzero employee id selects the teacher guide, otherwise the student guide.
			if(Common.getEmpId(this)!=0) {
				checkPathAndDownload(strTeacherFilePath);
			}
			else {
				checkPathAndDownload(strStudentFilePath);
			}


			return;
		} else if (list.get(position).nm.equalsIgnoreCase("Change Password")) {
			startActivity(new Intent(this, ChangePassword.class));

		} else if (list.get(position).nm.equalsIgnoreCase("Refer The School")) {
			// The sharing log is sent before the message is built, so it is posted even when the
			// institute details below fail to parse.
			processActionLog();
			try {
				SharedPreferences prefs = this.getSharedPreferences("conString", MODE_PRIVATE);
				String instiDetail = prefs.getString("insti_detail", "");

				// With no saved details the empty default makes JSONObject throw, and the catch
				// means no share sheet opens.
				JSONObject object = new JSONObject(instiDetail);
				String instiName = object.getString("InstituteName");
				String instiAdd = object.getString("InstituteAddress");
				int instiId = object.getInt("InstituteId");
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				String appName = getString(R.string.app_name);
				// The reference code is "BT-" followed by the user id, e.g. user id 42 gives
				// "BT-42".
				String sharingMessage = "Refer " + instiName + "\n\n We are Glad to refer you " + instiName + instiAdd + " for your children admission and future growth.\n\n To view institute details you may download app and view the facilities provided in the Institute.\n\n Download Link :https://play.google.com/store/apps/details?id=com.lanvinix &hl=en\n\n Enter Institute Code :" + instiId + "\n\n Choose Guest  option to see Institute details\n\n Use Reference code “BT-" + Common.getUserId(getApplicationContext()) + "” for Special concession";
				shareIntent.putExtra(Intent.EXTRA_TEXT, sharingMessage);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Galaxy");
				startActivity(shareIntent);
			} catch (JSONException e) {
				e.printStackTrace();
			}


		} else if (list.get(position).nm.equalsIgnoreCase("Share This App")) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			String appName = getString(R.string.app_name);
			String sharingMessage = "\nPlease  download '" + appName
					+ "' for ... \n\n " + " "
					+ "https://play.google.com/store/apps/details?id=com.lanvinix &hl=en";
			shareIntent.putExtra(Intent.EXTRA_TEXT, sharingMessage);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Galaxy");
			startActivity(shareIntent);

		} else if (list.get(position).nm.equalsIgnoreCase("Spread the word")) {

			viewMarket();

		} else if (list.get(position).nm.equalsIgnoreCase("Contact Us")) {
			startActivity(new Intent(this, ContactToBiyani.class));
		} else if (list.get(position).nm.equalsIgnoreCase("Change Language")) {

			// The adapter wraps moduleLanguage.languages, so the dialog lists whatever that list
			// holds once getAllLanguages has run.
			adapter = new ArrayAdapter<GsonLangMaster>(this,
					android.R.layout.simple_list_item_1
					,
					moduleLanguage.languages);
			moduleLanguage.getAllLanguages();
			callAlertOption();

			try {
				if (new ConnectionDetector(this).isConnectingToInternet()) {
					// Fetches only when nothing is loaded locally; the reply's requestId 1 branch
					// in onComplete reloads the list and reopens the picker.
					if (moduleLanguage.languages.size() == 0)
						moduleLanguage.callForLanguageData();
				} else {
					Toast.makeText(this, "Please check internet connection",
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}


	/**
	 * Posts UserId and InstituteId as JSON with request id 100 and this activity as the callback,
	 * so the reply lands in onComplete's second branch; if a put fails, a toast shows and the
	 * request still goes out with the fields already set.
	 */
	public void processActionLog() {
		String strURL = Common.url + "SaveAppSharingLogData";
		JSONObject objAction = new JSONObject();
		try {
			objAction.put("UserId", Common.getUserId(getApplicationContext()));
			objAction.put("InstituteId", Common.getInstituteId(getApplicationContext()));
		} catch (Exception e) {
			Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
		}

		AsyncUtilities asyncFeedBack = new AsyncUtilities(this, true, strURL,
				objAction.toString(), 100, this);
		asyncFeedBack.execute();
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// After going back, the call still falls through to super, which also sees the home
			// item.
			onBackPressed();
			break;

		}
		return super.onOptionsItemSelected(item);
	}

	void changeActionbar() {
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.rgb(17, 124, 121)));
		if (android.os.Build.VERSION.SDK_INT > 10) {
			try {
				int titleId = getResources()
						.getIdentifier("action_bar_title", "id", "android");
				TextView abTitle = (TextView) findViewById(titleId);
				abTitle.setTextColor(Color.rgb(255, 255, 255));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	void viewMarket() {

		final String appPackageName = getPackageName();

		try {
			// The store app's scheme is tried first; when no app handles it,
			// ActivityNotFoundException falls back to the web page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.lanvinix &hl=en")));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.lanvinix &hl=en")));
		}

	}

	private DownloadManager dm;
	/**
	 * Id of the latest enqueued download; it is stored in the download record so the receiver can
	 * match the completion broadcast.
	 */
	private long enqueue;

	/**
	 * Guide URLs read from the "Guide" preferences in intitui; onItemClick picks one by employee
	 * id.
	 */
	String strStudentFilePath, strTeacherFilePath;

	/**
	 * A record with status "success" means the file is already on the device, so it opens at once;
	 * any other state, including no record, asks before downloading.
	 */
	void checkPathAndDownload(final String url1) {
		final ItemDAODownload dao = new ItemDAODownload(this);
		DownloadBean downloadBean1 = dao.getRecordForUrl(url1);

		boolean isOpen = false;
		if (downloadBean1 != null && downloadBean1.getStatus().equals("success")) {
			isOpen = true;
		}

		if (isOpen) {
			Common.openFile(downloadBean1.getSavedPath(), this);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Download user guide pdf file ?");
			builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					downLoadDoc1(url1, "User_Mannual", "");
				}
			});
			builder.setNegativeButton("No", null);
			builder.setTitle(getString(R.string.app_name));
			builder.show();
		}

	}

	/**
	 * Names the file after the URL's last path segment, e.g. ".../docs/manual.pdf" saves
	 * "manual.pdf" in the public Downloads folder with the title "User_Mannual-manual.pdf". It
	 * repeats the status check because it is public and may be called directly.
	 */
	public void downLoadDoc1(String url, String title, String folderName) {
		final ItemDAODownload dao = new ItemDAODownload(this);
		DownloadBean downloadBean1 = dao.getRecordForUrl(url);

		boolean isOpen = false;
		if (downloadBean1 != null && downloadBean1.getStatus().equals("success")) {
			isOpen = true;
		}

		if (isOpen) {
			Common.openFile(downloadBean1.getSavedPath(), this);
		} else {
			DownloadManager.Request request = new DownloadManager.Request(
					Uri.parse(url));
			request.setTitle(title + "-"
					+ url.split("/")[url.split("/").length - 1]);
			request.setDescription("Notice-"
					+ url.split("/")[url.split("/").length - 1]);
			File path1 = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			// Creates the Downloads folder if it does not exist, before the request points there.
			path1.mkdirs();
			request.setDestinationUri(Uri.fromFile(new File(path1, url
					.split("/")[url.split("/").length - 1])));

			enqueue = dm.enqueue(request);

			DownloadBean downloadBean = new DownloadBean();
			downloadBean.setDownloadId(enqueue);
			downloadBean.setStatus("inrequest");
			downloadBean.setUrl(url);
			downloadBean.setSavedPath("");
			// The record starts as "inrequest" with an empty path; only the receiver's success
			// branch fills in the path, keyed by download id.
			dao.insertRecord(downloadBean);

			Common.alert(this,
					Common.getLangString("Download in progress, check status in notification drawer"));
		}
	}

	BroadcastReceiver receiver;
	long downloadId;

	/**
	 * Listens for every download-complete broadcast and updates the record only when the queried
	 * status is successful, so a failed download stays "inrequest" and the next click offers the
	 * download again. A broadcast without the id extra gives 0.
	 */
	public void registerReciever() {

		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
					long downloadId = intent.getLongExtra(
							DownloadManager.EXTRA_DOWNLOAD_ID, 0);
					Setting.this.downloadId = downloadId;

					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(downloadId);
					Cursor c = dm.query(query);
					// An empty cursor skips the update, and the cursor is closed either way.
					if (c.moveToFirst()) {
						int columnIndex = c
								.getColumnIndex(DownloadManager.COLUMN_STATUS);

						if (DownloadManager.STATUS_SUCCESSFUL == c
								.getInt(columnIndex)) {

							String downloadedPackageUriString = c
									.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));

							String loc = c
									.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

							Toast.makeText(getApplicationContext(), Common.getLangString("DownLoad Complete"),
									Toast.LENGTH_LONG).show();

							// The download id, cast to int, also serves as the notification id.
							NewMessageNotification.notify(
									getApplicationContext(), Common.getLangString("Download Complete"),
									(int) downloadId);

							ItemDAODownload dao = new ItemDAODownload(Setting.this);
							DownloadBean downloadBean = new DownloadBean();
							downloadBean.setDownloadId(downloadId);
							downloadBean.setStatus("success");
							downloadBean.setSavedPath(downloadedPackageUriString);
							dao.updateRecord(downloadBean);

						}
					}
					c.close();
				}
			}
		};
		registerReceiver(receiver,
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}


	/**
	 * Tapping a language stores its id and name in Common and in "LanguagePref", which
	 * UILApplication reads at startup, then rebuilds the string map and restarts SpecialActivity
	 * with CLEAR_TOP. Reload fetches the language list again when online.
	 */
	private void callAlertOption() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(Common.getLangString("Select Language"));

		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.cancel();

				// which indexes the same list that backs the dialog's adapter.
				GsonLangMaster langMaster = moduleLanguage.languages.get(which);
				Common.setLanguageId(langMaster.getLanguageId());
				Common.setLanguageName(langMaster.getLanguageName());


				SharedPreferences pref = getSharedPreferences("LanguagePref", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				edit.putLong("LanguagePref", langMaster.getLanguageId());
				// commit writes synchronously, so the choice is saved before the next activity
				// starts.
				edit.commit();

				moduleLanguage.setLangResourceMap();
				startActivity(new Intent(Setting.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		builder.setPositiveButton("Reload",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						try {
							if (new ConnectionDetector(Setting.this)
									.isConnectingToInternet()) {
								moduleLanguage.callForLanguageData();
							} else {
								Toast.makeText(Setting.this,
										"Please check internet connection",
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
		builder.show();
	}

	@Override
	public void onComplete(String result, int requestId,
						   int status) {

		// A successful language fetch marks first sync done, reloads the languages, refreshes the
		// adapter and reopens the picker.
		if (requestId == 1 && result.equals("Success")) {
			SharedPreferences pref = getSharedPreferences("IsFirstSync", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("IsFirstSync", true);
			editor.commit();

			moduleLanguage.getAllLanguages();
			adapter.notifyDataSetChanged();
			callAlertOption();
		}else if(status == 200 && requestId == 100){
			try {
				// The reply is parsed only to check that it is valid JSON; the toast shows only
				// when parsing succeeds.
				JSONObject jsonObject = new JSONObject(result);
				Toast.makeText(getApplicationContext(),"data saved successfully",Toast.LENGTH_SHORT).show();

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

}
