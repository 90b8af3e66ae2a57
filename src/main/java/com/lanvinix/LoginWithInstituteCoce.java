/*
 * Entry screen where a numeric institute code is looked up on the server before the institute's
 * launch screen opens. loginClick validates the code and runs LoadTask, which refreshes the entry
 * URL and requests the institute's premises data. When no launch images are cached in the private
 * "LaunchImg" directory, it also downloads and stores both background images. A 200 response saves
 * the institute details and opens Launch1; any other response retries until three requests have
 * been made for one button press. isAccepted decides whether the button logs in or shows the terms
 * dialog, and the create-institute button clears the cached images first.
 */
package com.lanvinix;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import bussinesslogic.ModuleLaunch;

import cc.cloudist.acplibrary.ACProgressFlower;

import common.Common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import menu.institutecreation.InstituteCreation;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWithInstituteCoce extends AppCompatActivity implements View.OnClickListener {
    EditText ed;
    Button doneButton, button2;
    int InstituteId;
    /**
     * Starting value only; doInBackground reassigns it from Common.Entryurl after
     * Common.updateURL, so requests use the refreshed address.
     */
    public String url = Common.Entryurl;
    /**
     * Counts requests for one button press: onClick resets it, and every loginClick, including
     * retries from onPostExecute, adds one.
     */
    int loginCnt = 0;
    /**
     * Starts true, so the button goes straight to loginClick; only the terms dialog's Ok button
     * changes it, setting it to the checkbox state.
     */
    boolean isAccepted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginwithinstituecode);


        // Language data is cleared before the labels below are fetched through
        // Common.getLangString.
        Common.clearAllLaunguageData(this);

        ed = (EditText) findViewById(R.id.editText1);
        doneButton = (Button) findViewById(R.id.button1);
        doneButton.setOnClickListener(this);

        button2 = (Button) findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deleting the cached images makes isLaunchImageDownloaded report false on the
                // next lookup, so the new institute's backgrounds are fetched.
                clearData();

                startActivity(new Intent(LoginWithInstituteCoce.this, InstituteCreation.class));
            }
        });
        ed.setHint(Common.getLangString("Enter Institute Code"));
        doneButton.setText(Common.getLangString("DONE"));
        button2.setText(Common.getLangString("CREATE INSTITUTE"));
        TextView tvSIS=(TextView)findViewById(R.id.textView3);
        // Builds whose app name contains "Sample Academy" keep the layout's own text for this
        // label.
        if(!getString(R.string.app_name).contains("Sample Academy")) {
            tvSIS.setText(Common.getLangString("Student Information System"));
        }

        // Builds named "Sample Vidyalaya" fill in a fixed code and start the lookup at once,
        // without waiting for a button press.
        if (getString(R.string.app_name).contains("Sample Vidyalaya")) {
            ed.setText("1756");
            loginClick();
        }

        TextView textView2 = (TextView) findViewById(R.id.textView2);

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Common().openWebsite(LoginWithInstituteCoce.this,
                        "https://vendor.example/privacy-policy.php");
            }
        });
        // Wrapping the label in HTML underline tags makes it look like a link; if that fails, the
        // plain text stays.
        try {
            textView2.setText(Html.fromHtml("<p><u>" + textView2.getText().toString() + "</u></p>"));
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    private void clearData() {
        try {
            ContextWrapper cw = new ContextWrapper(this);

            File directory = cw.getDir("LaunchImg", Context.MODE_PRIVATE);

            File mypath = new File(directory, "launch1.jpg");
            File mypath2 = new File(directory, "launch2.jpg");

            try {
                // File.delete returns false rather than throwing when the file is missing, so a
                // first run with no cached images passes through here.
                mypath.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mypath2.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Resetting here gives each press a fresh budget of three requests.
        loginCnt = 0;
        if (isAccepted)
            loginClick();
        else {
            termsAndCondition();
        }
    }

    void loginClick() {
        try {
            loginCnt++;
            hideSoftKeyBord();

            // Empty or non-digit input gets the message before the code is parsed.
            if (!ed.getText().toString().matches("\\d+")) {
                ed.setError("Please Enter Code");
                return;
            }
            // The digit check still lets through values too large for an int: "99999999999" throws
            // NumberFormatException here and gets the same error as non-digit input.
            InstituteId = Integer.parseInt(ed.getText().toString());
            ConnectionDetector cd = new ConnectionDetector(this);
            if (cd.isConnectingToInternet()) {
                LoadTask task = new LoadTask();
                // The request runs off the UI thread, and the task reads InstituteId when it
                // builds the URL.
                task.execute();

            } else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (NumberFormatException e) {
            ed.setError("Please Enter Code");
        } catch (Exception e) {
        }

    }

    class LoadTask extends AsyncTask<Void, Void, String> {
        ProgressDialog pd = new ProgressDialog(LoginWithInstituteCoce.this);
        Bitmap launchImage1 = null, launchImage2 = null;
        int responseCode;
        private ACProgressFlower dialog;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd.setMessage("Loading...");
            dialog = new ACProgressFlower.Builder(LoginWithInstituteCoce.this)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            // Touching outside cancels the dialog, and the cancel listener cancels the task, so
            // AsyncTask calls onCancelled instead of onPostExecute and no navigation or retry
            // happens.
            dialog.setCanceledOnTouchOutside(true);


            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                public void onCancel(DialogInterface dialog) {
                    LoadTask.this.cancel(true);

                }
            });
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                public void onCancel(DialogInterface dialog) {
                    LoadTask.this.cancel(true);

                }
            });


        }

        @Override
        protected String doInBackground(Void... params) {

            String result = null;
            GetServerData server;
            try {
                // The entry URL is refreshed on every attempt, so a retry also picks up an updated
                // address.
                Common.updateURL(LoginWithInstituteCoce.this);
                url = Common.Entryurl;
                String downloadUrl = url + "GetInstitutePremises?InstituteId=" + InstituteId;
                Log.d("RRR 1", downloadUrl);
                server = new GetServerData();
                result = server.downloadUrl(downloadUrl);
                // If downloadUrl throws, this line is skipped and responseCode stays 0, which
                // onPostExecute treats as a failure and retries.
                responseCode = server.responseCode;
                try {
                    // Image failures are caught separately, so they never change the result or
                    // response code used for navigation.
                    downloadAndShowInstiImage(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            return result;
        }

        private void downloadAndShowInstiImage(String result) throws JSONException {
            // The top-level parse sits outside the inner try, so unparseable JSON throws up to
            // doInBackground, where it is caught and logged.
            JSONObject jobj = new JSONObject(result);
            try {
                // When both cached images are valid, this check also sets the background and no
                // download happens; otherwise images are fetched only if insti_detail.IsBackground
                // is true.
                if (!isLaunchImageDownloaded()) {
                    jobj = jobj.getJSONObject("insti_detail");
                    boolean b = jobj.getBoolean("IsBackground");
                    if (b) {
                        String url1 = jobj.getString("Background1");
                        String url2 = jobj.getString("Background2");
                        ModuleLaunch objModule = new ModuleLaunch(getApplicationContext());
                        objModule.getBitmap(url1, url2);


                        GetServerData server = new GetServerData();
                        try {
                            // If the first download throws, the second is not attempted, and the
                            // saves below see null for both images.
                            launchImage1 = server.getBitmap(url1);
                            launchImage2 = server.getBitmap(url2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // saveToInternalStorage skips a null bitmap, so a failed download leaves
                        // no file and the next lookup downloads again.
                        saveToInternalStorage(launchImage1, "launch1.jpg");
                        saveToInternalStorage(launchImage2, "launch2.jpg");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The loading dialog is dismissed before any branch runs, so each retry shows its own
            // new dialog.
            dialog.dismiss();
            super.onPostExecute(result);
            if (responseCode == 200) {
                // A 200 response with a null body is reported as a connection failure and is not
                // retried.
                if (result == null)
                    Toast.makeText(LoginWithInstituteCoce.this, "Server Connection Failed", Toast.LENGTH_LONG).show();
                else {
                    try {
                        JSONObject jobj = new JSONObject(result);

                        // Details are saved before isSchool is read, so if that key is missing the
                        // details are already stored, the exception is swallowed and the screen
                        // stays open.
                        Common.saveInstituteDetails(result, LoginWithInstituteCoce.this, InstituteId);
                        Intent intent = new Intent(LoginWithInstituteCoce.this, Launch1.class);
                        intent.putExtra("InstituteId", InstituteId);
                        intent.putExtra("isSchool", jobj.getBoolean("isSchool"));
                        // Finishing removes this screen from the back stack before Launch1 starts
                        // with the institute id and isSchool flag as extras.
                        finish();
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }

            } else {
                // Worked example: a press sets loginCnt to 0 and the first call makes it 1;
                // failures retry at 1 and 2, and after the third failure 3 < 3 is false, so the
                // toast shows.
                if (loginCnt < 3)
                    loginClick();
                else {
                    Toast.makeText(LoginWithInstituteCoce.this, "Oops Unable to connect server", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    private String saveToInternalStorage(Bitmap bitmapImage, String fileName) {
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir("LaunchImg", Context.MODE_PRIVATE);
        File mypath = new File(directory, fileName);

        // With no bitmap nothing is written, and the directory path is returned all the same.
        if (bitmapImage == null) {
            return directory.getAbsolutePath();
        }

        FileOutputStream fos = null;
        try {
            // The bitmap is written to this stream as PNG, which is lossless, so the quality
            // argument 100 does not change the output.
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to
            // the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The return value is the directory path, not the file path, whether or not the write
        // succeeded.
        return directory.getAbsolutePath();
    }

    private boolean isLaunchImageDownloaded() {
        boolean isImgDwnd = false;
        ContextWrapper cw = new ContextWrapper(this);

        File directory = cw.getDir("LaunchImg", Context.MODE_PRIVATE);

        File mypath = new File(directory, "launch1.jpg");
        File mypath2 = new File(directory, "launch2.jpg");

        //Load Bitmap From File
        Bitmap b1 = null, b2 = null;
        try {
            // If either file is missing, the FileInputStream constructor throws
            // FileNotFoundException and the method returns false without touching the layout.
            try (FileInputStream in1 = new FileInputStream(mypath);
                 FileInputStream in2 = new FileInputStream(mypath2)) {
                b1 = BitmapFactory.decodeStream(in1);
                b2 = BitmapFactory.decodeStream(in2);
            }

            // Treated as not downloaded when either bitmap is missing or at most 5 bytes per row.
            if (b1 == null || b2 == null || b1.getRowBytes() <= 5 || b2.getRowBytes() <= 5) {
                return false;
            }
            final Bitmap bg = b1;
            // This is reached from doInBackground on a worker thread, so the background change is
            // posted to the UI thread; only the first image is used here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout lay = (RelativeLayout) findViewById(R.id.main);

                    BitmapDrawable ob = new BitmapDrawable(bg);

                    // setBackground exists from Jelly Bean on; older releases use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        lay.setBackground(ob);
                    } else {
                        lay.setBackgroundDrawable(ob);
                    }
                }
            });
            // Set only after the UI update is posted, so a true result means a background was
            // scheduled.
            isImgDwnd = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isImgDwnd;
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

    void termsAndCondition() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        builder.setTitle("Terms");
        View alertDialogsView = inflater.inflate(R.layout.tems_and_condition, null, false);
        final CheckBox checkbox = (CheckBox) alertDialogsView.findViewById(R.id.checkbox);
        builder.setView(alertDialogsView);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The checkbox state becomes the new gate; leaving it unchecked means the next
                // button press shows this dialog again.
                isAccepted = checkbox.isChecked();

            }
        });
        builder.setNegativeButton("About Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(LoginWithInstituteCoce.this, ContactToBiyani.class));

            }
        });
        // The dialog is shown only while the terms are not accepted; otherwise the builder is
        // discarded.
        if (!isAccepted) {
            builder.show();
        }
    }
}
