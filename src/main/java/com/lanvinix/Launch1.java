/*
 * Shows an institute's launch login screen and sends the user on from it. onCreate builds the
 * whole screen in one pass. It sets the backend address through Common and picks a background:
 * cached downloaded images first, then a bundled image chosen by the stored institute id. It wires
 * the login, guest, change-institute and web buttons, relabels them through Common.getLangString,
 * and may show a language chooser. Login and guest requests go through objModuleLaunch1, whose
 * DeviceId and InstituteId are filled during onCreate. The callbacks loginCall and onComplete then
 * open the next screen, or apply a language and restart this activity with IsLanguageSelectionOff
 * set.
 */
package com.lanvinix;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.DeviceUuidFactory;
import bussinesslogic.ModuleLanguage;
import bussinesslogic.ModuleLaunch;
import bussinesslogic.ModuleLaunch1;
import bussinesslogic.ModuleLogin;

import com.google.android.gms.common.api.GoogleApiClient;

import common.Common;
import common.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import menu.alumini.AluminiRegistration;
import menu.profile.SelectProfile;
import menu.stud_creation.StudentCreationJazz;
import menu.webviewutility.WebActivity1;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import zentato.DownloadUtility;
import zentato.LoginCallBack;

public class Launch1 extends AppCompatActivity implements View.OnClickListener,
        DownloadTask, LoginCallBack,DownloadUtility {

    public static final String EXTRA_MESSAGE = "message";
    /**
     * Position codes that onComplete compares against to tell which language request finished:
     * 1002 selects English and 1001 selects the Marathi-named language.
     */
    public static final int EnglishRequest = 1002;
    public static final int MarathiRequest = 1001;
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    /**
     * Static so the value read from ModuleLogin in onCreate is still available to SkipLogin and
     * onClick, which pass it as the third argument of performLogin.
     */
    public static String regid;
    public static String deviceid;
    static final String TAG = "GCMDemo";
    Context context;
    EditText edUserId, edpass;
    Button loginButton;
    private GoogleApiClient mGoogleApiClient;
    ModuleLanguage moduleLanguage;
    String SENDER_ID = "YOUR_GCM_SENDER_ID";

    TextView textView2;
    ProgressDialog pd;
    SharedPreferences prefs;
    /**
     * Carries the login and guest requests; its DeviceId and InstituteId fields are assigned later
     * in onCreate, so it must be constructed before those assignments run.
     */
    ModuleLaunch1 objModuleLaunch1;
    AtomicInteger msgId = new AtomicInteger();
    Button changeInstituteButton, guestButton;
    Button button4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch12);


        // Runs first so that the Common setup it performs happens before any later Common call in
        // onCreate reads it.
        Common.setURL(this);
        regid = new ModuleLogin(this).getGCMID();
        guestButton = (Button) findViewById(R.id.button2);
        changeInstituteButton = (Button) findViewById(R.id.button3);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Common common = new Common();
                common.openWebsite(Launch1.this, "https://school-app.example/privacy-policy.php");
            }
        });
        try {
            // Wraps the existing label in an HTML underline so it reads as a link; a failure here
            // is swallowed and the plain label stays.
            textView2.setText(Html.fromHtml("<p><u>" + textView2.getText().toString() + "</u></p>"));
        } catch ( Exception e ){

        }
        moduleLanguage = new ModuleLanguage(Launch1.this);
        button4 = (Button) findViewById(R.id.button4);

        // For builds whose app name contains this text, Common.setJazzInstituteId runs before the
        // id is read, so the 1472 check below sees the id it stores.
        if (getString(R.string.app_name).contains("Northside Public")) {
            Common.setJazzInstituteId(this);

            if (Common.getInstituteId(this) == 1472) {
                guestButton.setText("SKIP LOGIN");
                changeInstituteButton.setText("REGISTER");
                // These labels are replaced again by the getLangString calls further down, which
                // run later in onCreate.
                changeInstituteButton.setVisibility(View.INVISIBLE);
            }
        }

        SharedPreferences sharedPreferences = getSharedPreferences("conString", MODE_PRIVATE);


        // Fetch the configured background images if none are cached yet
        if (!isLaunchImageDownloaded() && sharedPreferences.getBoolean("IsBackground", false)) {

            String conString = "";
            String conString2 = "";

            // Both keys default to the empty string, so a missing value is passed to getBitmap as
            // "" rather than null.
            conString = sharedPreferences.getString("Background1", "");
            conString2 = sharedPreferences.getString("Background2", "");

            ModuleLaunch moduleLaunch = new ModuleLaunch(this);
            moduleLaunch.getBitmap(conString, conString2);
        }

        // Institute-specific launch backgrounds
        try {
            if (sharedPreferences.getInt("InstituteId", 0) == 1300) {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.seyanschool1);

                RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
                android.graphics.drawable.BitmapDrawable ob = new android.graphics.drawable.BitmapDrawable(bm);

                // setBackground exists from API 16 (JELLY_BEAN); older devices fall back to the
                // deprecated setBackgroundDrawable, which has the same effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackground(ob);
                } else {
                    layout.setBackgroundDrawable(ob);
                }

            } else if (sharedPreferences.getInt("InstituteId", 0) == 1383) {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.logopunjabbg);

                RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
                android.graphics.drawable.BitmapDrawable ob = new android.graphics.drawable.BitmapDrawable(bm);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackground(ob);
                } else {
                    layout.setBackgroundDrawable(ob);
                }
            } else if (sharedPreferences.getInt("InstituteId", 0) == 7195) {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.smitkiran);

                RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
                BitmapDrawable ob = new BitmapDrawable(bm);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackground(ob);
                } else {
                    layout.setBackgroundDrawable(ob);
                }
            } else if (sharedPreferences.getInt("InstituteId", 0) == 7187) {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.kids2);

                RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
                BitmapDrawable ob = new BitmapDrawable(bm);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackground(ob);
                } else {
                    layout.setBackgroundDrawable(ob);
                }
            } else if (sharedPreferences.getInt("InstituteId", 0) == 1758) {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.img_back_daulat);

                RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
                BitmapDrawable ob = new BitmapDrawable(bm);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackground(ob);
                } else {
                    layout.setBackgroundDrawable(ob);
                }
            } else if (sharedPreferences.getInt("InstituteId", 0) == 1554) {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.dems1);

                RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
                BitmapDrawable ob = new BitmapDrawable(bm);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackground(ob);
                } else {
                    layout.setBackgroundDrawable(ob);
                }
            } else if (sharedPreferences.getInt("InstituteId", 0) == 2126) {
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.rushi1);

                RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
                BitmapDrawable ob = new BitmapDrawable(bm);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackground(ob);
                } else {
                    layout.setBackgroundDrawable(ob);
                }

            }
        } catch (Exception e) {
        }

        SharedPreferences conPreference = Common.getConPreference(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Falls back to "Galaxy" when no institute name has been stored; the title is set on both
        // the toolbar and the support action bar.
        String appTitle = conPreference.getString("InstituteName", "Galaxy");
        toolbar.setTitle(appTitle);
        getSupportActionBar().setTitle(appTitle);
        hideSoftKeyBord();
        try {
            edUserId = (EditText) findViewById(R.id.editText1);
            edpass = (EditText) findViewById(R.id.editText2);
            loginButton = (Button) findViewById(R.id.button1);
            loginButton.setOnClickListener(this);

            objModuleLaunch1 = new ModuleLaunch1(Launch1.this);
        } catch (Exception e) {
            // Shows the exception text in a dialog instead of crashing the activity.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(Launch1.this);
            alertDialog.setMessage(e.toString());
            alertDialog.show();
        }

        try {
            // Assigned before the extras are read in the same try block, so a missing extras
            // bundle throws only after DeviceId is set.
            objModuleLaunch1.DeviceId =
                    new DeviceUuidFactory(Launch1.this)
                            .getDeviceUuid().toString();

            // getExtras() may return null when the activity is started without extras; the
            // resulting exception is caught and the label stays unchanged.
            boolean isSchool = getIntent().getExtras().getBoolean("isSchool");
            if (isSchool) {
                TextView textView3 = (TextView) findViewById(R.id.textView3);
                textView3.setText(textView3.getText().toString().replace("College", "School"));
            }
        } catch (Exception e) {

        }

        if (Common.getInstituteId(Launch1.this) == 2135) {
            ((Button) findViewById(R.id.button2)).setText("Alumni Registartion");
        }

        // Chooses the guest button's action in a fixed order: institute 2135 opens alumni
        // registration, 1472 goes through SkipLogin, an allowed key opens student creation, and
        // anything else logs in as guest for the current institute id.
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Common.getInstituteId(Launch1.this) == 2135) {
                    Intent intent = new Intent(Launch1.this, AluminiRegistration.class);
                    startActivity(intent);
                } else if (Common.getInstituteId(Launch1.this) == 1472) {
                    SkipLogin();
                } else if (Common.isAllowKey(Launch1.this)) {
                    Intent intent = new Intent(Launch1.this, StudentCreationJazz.class);
                    startActivity(intent);
                } else {
                    objModuleLaunch1.loginGuest(Common.getInstituteId(Launch1.this));
                }

            }
        });

        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The same app-name check as in onCreate re-stores the institute id. For institute
                // 1472 this button opens student creation and returns before any logout or file
                // deletion.
                if (Launch1.this.getString(R.string.app_name).contains("Northside Public")) {
                    Common.setJazzInstituteId(Launch1.this);

                    if (Common.getInstituteId(Launch1.this) == 1472) {
                        Intent intent = new Intent(Launch1.this, StudentCreationJazz.class);
                        startActivity(intent);
                        return;
                    }
                }

                // Drop cached launch images before switching institute
                try {
                    // Deletes the same two files that isLaunchImageDownloaded reads, so the next
                    // institute does not show this institute's cached background.
                    ContextWrapper cw = new ContextWrapper(Launch1.this);
                    File directory = cw.getDir("LaunchImg", Context.MODE_PRIVATE);
                    File myImageFile1 = new File(directory, "launch1.jpg");
                    File myImageFile2 = new File(directory, "launch2.jpg");

                    myImageFile1.delete();
                    myImageFile2.delete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Logs out of the institute, finishes this screen and opens the institute-code
                // screen in its place, so Back does not return here.
                new Common().InstitutelogOut(Launch1.this);
                finish();
                startActivity(new Intent(Launch1.this, LoginWithInstituteCoce.class));


            }
        });
        // Stored as the text of the int preference; with nothing saved this becomes "0".
        objModuleLaunch1.InstituteId = sharedPreferences.getInt("InstituteId",
                0) + "";

        Common.hideatInItInputBoard(Launch1.this);

        // Every visible label goes through Common.getLangString, so the text shown depends on the
        // language map Common holds at this point.
        loginButton.setText(Common.getLangString("Login"));
        guestButton.setText(Common.getLangString("Guest"));
        changeInstituteButton.setText(Common.getLangString("Change Institute"));


        button4.setText(Common.getLangString(button4.getText().toString()));

        button4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(Launch1.this, WebActivity1.class));
            }
        });
        edpass.setHint(Common.getLangString("Password"));
        edUserId.setHint(Common.getLangString("User Name"));

        TextView tv = (TextView) findViewById(R.id.textView3);
        // Except for builds whose app name contains the checked text, this overwrites textView3,
        // including any College-to-School replacement made above.
        if (!getString(R.string.app_name).contains("Hillview"))
            tv.setText("("
                    + Common.getLangString("Student Information System") + ")");

        try {
            // A comma in the language version list means more than one language is offered. Only
            // the exact list "0,1" (case ignored) shows the chooser.
            if (Common.getLanguageVersionList(Launch1.this).contains(",")) {
                try {
                    // True only when this activity was restarted by a language selection; this
                    // stops the chooser from appearing again after the restart.
                    IsLanguageSelectionOff = getIntent().getExtras()
                            .getBoolean("IsLanguageSelectionOff");
                } catch (Exception e) {
                }

                if (Common.getLanguageVersionList(Launch1.this).equalsIgnoreCase("0,1")) {
                    androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(
                            Launch1.this);

                    String[] strArray = {"English", "मराठी"};
                    // Item 0 starts checked, which matches the default selectionLang of 0, so
                    // pressing Ok without touching the list picks English.
                    alertDialog.setSingleChoiceItems(strArray, 0,
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    selectionLang = which;
                                }
                            });
                    alertDialog.setTitle("Choose Language ");
                    alertDialog.setPositiveButton("Ok",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // English is applied directly from the languages already
                                    // loaded; the Marathi option first requests language data with
                                    // code 1001, and onComplete has a branch for that position.
                                    if (selectionLang == 0)
                                        setEnglish();

                                    if (selectionLang == 1) {

                                        try {
                                            moduleLanguage
                                                    .callForLanguageDataRequest(
                                                            MarathiRequest);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                            });


                    // Not cancelable, so the chooser can only be dismissed with Ok and a language
                    // is always chosen.
                    alertDialog.setCancelable(false);
                    if (!(IsLanguageSelectionOff)) {

                        alertDialog.show();
                    }
                }
            } else if (Common.getLanguageVersion(Launch1.this) == 1) {
                // In single-language mode the stored languages are loaded first, and a network
                // fetch is made only when that list is empty.
                moduleLanguage.getAllLanguages();
                if (moduleLanguage.languages.size() == 0)
                    moduleLanguage.callForLanguageData();

            } else
            {
                // With no language version set, all language data is cleared. For institute 1603
                // the string map is emptied and then given exactly two relabelings, so
                // getLangString turns "Stream" into "Course" and "Standard" into "Batch".
                Common.clearAllLaunguageData(this);
                if ( Common.getInstituteId( this ) == 1603 ){
                    Common.stringResourceMapList.clear();
                    Common.stringResourceMapList.put("Stream","Course" );
                    Common.stringResourceMapList.put("Standard","Batch" );
                    
                }
            }
        } catch (Exception exception) {
        }

        if (getString(R.string.app_name).equalsIgnoreCase("Riverside Institute")) {
            try {
                findViewById(R.id.textView4).setVisibility(View.GONE);
            } catch (Exception exception) {

            }
        }

        TextView textView = (TextView) findViewById(R.id.textView4);

        // These relabels run after the generic getLangString labels, so "Sign Up" and the
        // institute 2135 label take precedence over "Guest".
        if ( Common.isAllowKey(Launch1.this)){
            guestButton.setText(Common.getLangString("Sign Up"));
        }

        if (Common.getInstituteId(Launch1.this) == 2135) {
            ((Button) findViewById(R.id.button2)).setText("Alumni Registartion");
        }

    }

    /**
     * Reports whether both cached launch images decode to usable bitmaps. If either file is
     * missing or unreadable it returns false. When both decode and either has more than 5 bytes
     * per row, it sets the second image as the background of R.id.main and returns true.
     */
    private boolean isLaunchImageDownloaded() {

        Bitmap b1 = null, b2 = null;

        try {
            ContextWrapper cw = new ContextWrapper(this);
            File directory = cw.getDir("LaunchImg", Context.MODE_PRIVATE);
            File myImageFile1 = new File(directory, "launch1.jpg");
            File myImageFile2 = new File(directory, "launch2.jpg");

            // Both streams are opened in one try-with-resources block, so both are closed even if
            // decoding fails. A missing launch2.jpg throws FileNotFoundException before anything
            // is decoded.
            try (FileInputStream in1 = new FileInputStream(myImageFile1);
                 FileInputStream in2 = new FileInputStream(myImageFile2)) {
                b1 = BitmapFactory.decodeStream(in1);
                b2 = BitmapFactory.decodeStream(in2);
            }

            if (b1 != null && b2 != null) {
                // getRowBytes is bytes per pixel row. A 1-pixel-wide ARGB_8888 image has 4, which
                // fails this test, while anything 2 pixels or wider passes.
                if (b1.getRowBytes() > 5 || b2.getRowBytes() > 5) {
                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.main);
                    // Only the second image is used as the background, although the first image
                    // must also decode for this branch to be reached.
                    BitmapDrawable ob = new BitmapDrawable(b2);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        layout.setBackground(ob);
                    } else {
                        layout.setBackgroundDrawable(ob);
                    }

                    return true;

                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own and defers entirely to the superclass.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The skip item opens SpecialActivity, and the event is still passed to the superclass
        // afterwards.
        if (item.getItemId() == R.id.skip) {
            startActivity(new Intent(this, SpecialActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only for institute 1472: logs in with an empty user name and password, passing the stored
     * regid.
     */
    void SkipLogin() {

        if (Common.getInstituteId(Launch1.this) == 1472)
            objModuleLaunch1.performLogin("", "", regid);
    }

    @Override
    public void onClick(View view) {

        // Closing the keyboard first keeps the toast and field errors from being hidden behind it.
        hideSoftKeyBord();
        if (new ConnectionDetector(Launch1.this).isConnectingToInternet()) {
            if (edUserId.getText().toString().equals("")
                    || edpass.getText().toString().equals("")) {
                Toast.makeText(
                        Launch1.this,
                        Common.getLangString("Please Fill Login Id and Password"),
                        Toast.LENGTH_LONG).show();

                if (edUserId.getText().toString().equals("")) {

                    edUserId.setError(Common.getLangString("User Id Required"));

                }

                if (edpass.getText().toString().equals("")) {
                    edpass.setError(Common.getLangString("Password Required"));

                }

            } else {

                objModuleLaunch1.performLogin(edUserId.getText().toString(), edpass.getText().toString(), regid);
            }
        } else {
            Toast.makeText(Launch1.this,
                    Common.getLangString("Please check internet connection"),
                    Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        hideSoftKeyBord();

    }

    /**
     * Closing the keyboard needs a window token from a focused view, so with nothing focused there
     * is nothing to close and it returns at once.
     */
    void hideSoftKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void loginCall() {
        ModuleLaunch1 moduleLaunch1 = new ModuleLaunch1(Launch1.this);

        if (moduleLaunch1.isSelectedProfile()) {
            finish();
            Intent loginIntent = new Intent(Launch1.this, SpecialActivity.class);
            loginIntent.putExtra("IsFromLaunchScreen", true);

            startActivity(loginIntent);
            overridePendingTransition(R.anim.pull_in_right,
                    R.anim.push_out_left);
        } else {
            finish();
            Intent loginIntent = new Intent(Launch1.this, SelectProfile.class);
            startActivity(loginIntent);
            overridePendingTransition(R.anim.pull_in_right,
                    R.anim.push_out_left);

        }

    }

    @Override
    public void onComplete(String message, int position, int urlMethodNumber) {
        if (position == 1) {
            if (message.equals("Success")) {

                // Sets the IsFirstSync flag to true before the language is applied, whether or not
                // a matching language is found.
                SharedPreferences firstSharedPreferences = getSharedPreferences("IsFirstSync", MODE_PRIVATE);
                SharedPreferences.Editor firstEditor = firstSharedPreferences.edit();
                firstEditor.putBoolean("IsFirstSync", true);
                firstEditor.commit();


                try {
                    // On a name match it stores the language id and name in Common, saves the id
                    // under LanguagePref, and rebuilds the resource map. It then restarts this
                    // activity with IsLanguageSelectionOff so the chooser stays closed. With no
                    // match nothing is restarted.
                    for (int i = 0; i < moduleLanguage.languages.size(); i++) {
                        if (moduleLanguage.languages.get(i)
                                .getLanguageName().equalsIgnoreCase("मराठी")) {
                            Common.setLanguageId(moduleLanguage.languages
                                    .get(i).getLanguageId());
                            Common.setLanguageName(moduleLanguage.languages
                                    .get(i).getLanguageName());

                            SharedPreferences prefs = getSharedPreferences(
                                    "LanguagePref", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("LanguagePref", moduleLanguage.languages
                                    .get(i).getLanguageId());
                            editor.commit();
                            moduleLanguage.setLangResourceMap();
                            finish();
                            startActivity(new Intent(Launch1.this,
                                    getClass()).putExtra("IsLanguageSelectionOff",
                                    true));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }


        if (position == MarathiRequest) {
            if (message.equals("Success")) {

                SharedPreferences firstSharedPreferences = getSharedPreferences("IsFirstSync", MODE_PRIVATE);
                SharedPreferences.Editor firstEditor = firstSharedPreferences.edit();
                firstEditor.putBoolean("IsFirstSync", true);
                firstEditor.commit();


                try {
                    for (int i = 0; i < moduleLanguage.languages.size(); i++) {
                        if (moduleLanguage.languages.get(i)
                                .getLanguageName().equalsIgnoreCase("मराठी")) {
                            Common.setLanguageId(moduleLanguage.languages
                                    .get(i).getLanguageId());
                            Common.setLanguageName(moduleLanguage.languages
                                    .get(i).getLanguageName());

                            SharedPreferences prefs = getSharedPreferences(
                                    "LanguagePref", MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("LanguagePref", moduleLanguage.languages
                                    .get(i).getLanguageId());
                            editor.commit();
                            moduleLanguage.setLangResourceMap();
                            finish();
                            startActivity(new Intent(Launch1.this,
                                    getClass()).putExtra("IsLanguageSelectionOff",
                                    true));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        if (position == EnglishRequest) {
            if (message.equals("Success")) {
                setEnglish();
            }
        }

    }

    /**
     * Applies English the same way onComplete applies Marathi: sets IsFirstSync, finds the
     * language named "English" (case ignored), and stores its id in Common and LanguagePref. It
     * then rebuilds the resource map and restarts this activity without the chooser. If no English
     * entry is loaded, only the flag is written.
     */
    void setEnglish() {

        SharedPreferences firstSharedPreferences = getSharedPreferences("IsFirstSync", MODE_PRIVATE);
        SharedPreferences.Editor firstEditor = firstSharedPreferences.edit();
        firstEditor.putBoolean("IsFirstSync", true);
        firstEditor.commit();


        try {
            for (int i = 0; i < moduleLanguage.languages.size(); i++) {
                if (moduleLanguage.languages.get(i)
                        .getLanguageName().equalsIgnoreCase("English")) {
                    Common.setLanguageId(moduleLanguage.languages
                            .get(i).getLanguageId());
                    Common.setLanguageName(moduleLanguage.languages
                            .get(i).getLanguageName());

                    SharedPreferences prefs = getSharedPreferences(
                            "LanguagePref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putLong("LanguagePref", moduleLanguage.languages
                            .get(i).getLanguageId());
                    editor.commit();
                    moduleLanguage.setLangResourceMap();
                    finish();
                    startActivity(new Intent(Launch1.this,
                            getClass()).putExtra("IsLanguageSelectionOff", true));
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Defaults to false so a fresh launch may show the chooser; it is set from the intent extra in
     * onCreate.
     */
    boolean IsLanguageSelectionOff = false;

    @Override
    public void onComplete(String mag) {


    }

    /**
     * Index of the item last tapped in the language chooser: 0 for English, 1 for the
     * Marathi-named option. The Ok handler reads it.
     */
    int selectionLang = 0;
}
