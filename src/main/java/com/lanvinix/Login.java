/*
 * Login screen that checks a login id and password are filled in and that the device is online,
 * with helpers for a push-registration id cached in shared preferences. onCreate wires the button
 * to onClick, which hides the keyboard first, then stops with a toast on empty fields or when
 * there is no connection. getRegistrationId reads the stored id through getGCMPreferences and
 * discards it when the app version recorded with it differs from getAppVersion. Back navigation
 * opens Launch1 unless type is "Old".
 */
package com.lanvinix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bussinesslogic.ModuleLogin;
import bussinesslogic.ModuleLogin1;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.atomic.AtomicInteger;

import netrequest.ConnectionDetector;

public class Login extends AppCompatActivity implements View.OnClickListener {
	Button loginButton;
	EditText edId, edPass;

	TextView mDisplay;
	Context context;

	/**
	 * Request code passed to the Play services error dialog, so a result coming back from that
	 * dialog can be told apart from other activity results.
	 */
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	static final String TAG = "GCMDemo";
	public static final String EXTRA_MESSAGE = "message";
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	/**
	 * Static, so the values are shared by every Login instance and can be read from other classes
	 * without a reference to the activity.
	 */
	public static String regid, deviceid;
	SharedPreferences prefs;
	private GoogleApiClient mGoogleApiClient;
	AtomicInteger msgId = new AtomicInteger();
	String type = "New";
	ProgressDialog pd;
	ModuleLogin objmodule;
	ModuleLogin1 objModuleLogin1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		pd = new ProgressDialog(this);

		objModuleLogin1 = new ModuleLogin1(this);

		getSupportActionBar().setTitle("CMS");
		loginButton = (Button) findViewById(R.id.button1);
		loginButton.setOnClickListener(this);
		edId = (EditText) findViewById(R.id.editText1);
		edPass = (EditText) findViewById(R.id.editText2);

	}

	@Override
	public void onClick(View v) {
		hideSoftKeyBord();

		Log.d("iddddd", "" + regid);
		// Either field being empty stops here with a toast before any connectivity check;
		// whitespace-only input is not empty and passes.
		if (edId.getText().toString().equals("") || edPass.getText().toString().equals("")) {
			Toast.makeText(this, "Please Fill LoginId and Password", Toast.LENGTH_LONG).show();
			return;
		}
		ConnectionDetector cd = new ConnectionDetector(this);
		if (!cd.isConnectingToInternet()) {
			Toast.makeText(this, "Internet Connection is not available", Toast.LENGTH_LONG).show();
			return;
		}
		type.equals("New");
	}

	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.i("REGi_TAG", "Registration not found.");
			return "";
		}
		// A missing stored version reads as Integer.MIN_VALUE, so an id saved without a version is
		// discarded unless the current versionCode happens to equal that value.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i("App version", "App version changed.");
			return "";
		}
		return registrationId;
	}

	private SharedPreferences getGCMPreferences(Context context) {
		// Preferences live in the private file named after SpecialActivity's simple class name, so
		// any code opening that name reads the same registration values.
		return getSharedPreferences(SpecialActivity.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

			// The checked exception is rethrown unchecked, so callers get either a real
			// versionCode or a crash, never a placeholder version.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		// Both failure branches return false: a user-recoverable error shows the Play services
		// resolution dialog, while any other error closes this activity.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Launch1 is started after the default back handling has already begun finishing this
		// activity.
		if (!type.equals("Old")) {
			startActivity(new Intent(this, Launch1.class));
		}
	}

	void hideSoftKeyBord() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		// With no focused view there is no window token to pass, so the keyboard is left as it is.
		if (view == null) {
			return;
		}

		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

}
