/*
 * Shows one alumni profile read-only from the static model field and lets the user approve or
 * reject it. onCreate builds the toolbar and then calls init, which copies each model field into
 * the layout, loads the photo and wires the two buttons. Only after init can the IsHide extra hide
 * the button bar, because init forces it visible. Approve and reject each confirm through a
 * dialog, write VerifiedRemarks into the model, and send the same JSON shape to the VerifyProfile
 * endpoint with request code 1. onComplete then reacts to the returned status, and on 200 it
 * closes this screen and returns to AlumniList.
 */
package menu.alumini;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.AlumniServerModel;

import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class VerifyAlumniProfile extends AppCompatActivity implements
        DownloadUtility {

    /**
     * The caller must set this before the activity starts. init reads it without a null check, so
     * a null model throws before any view is filled. Because the field is static, it keeps holding
     * the last profile until something replaces it.
     */
    public static AlumniServerModel model;
    TextView edFirstName, edLastName, edMobile, edAddress,edEmail,edFaceBookaddress,edLinkedIn,spEmpType,edOrganization,edDesignation,edPassingYear,edBranchName;
    RadioButton rdMale, rdFemale;
    Button btnDate,btnApprove,btnReject;
    CheckBox chkTrainning, chkPlacement, chkGuestLecture;
    TextView edCity;
    ImageView img;
    LinearLayout linearBootom;

    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener animateFirstListener;
    /**
     * Built in init and used by the single photo request there.
     */
    DisplayImageOptions doption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_alumni_profile);

        Toolbar ab = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(ab);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle("Verify Alumni Profile");

        init();

        try {

            // This check runs after init because init sets the bar visible. If the intent has no
            // extras, getExtras returns null, the call throws, the catch swallows it, and the
            // Approve/Reject bar stays visible. INVISIBLE still reserves the bar's space in the
            // layout.
            if (getIntent().getExtras().getBoolean("IsHide")) {
                linearBootom.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like Back, and the item is still passed to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up each view and fills it from model. The fields are display-only: the checkboxes and
     * radio buttons are disabled so the user cannot change them.
     */
    void init() {



        edPassingYear = (TextView) findViewById(R.id.edPassingYear);
        edPassingYear.setText(model.PassingYear);

        edBranchName = (TextView) findViewById(R.id.edBranchName);
        edBranchName.setText(model.BranchName);

        edFirstName = (TextView) findViewById(R.id.edFirstName);
        edFirstName.setText(model.FirstName);

        edLastName = (TextView) findViewById(R.id.edLastName);
        edLastName.setText(model.LastName);

        edMobile = (TextView) findViewById(R.id.edMobile);
        edMobile.setText(model.MobileNo1);

        edAddress = (TextView) findViewById(R.id.edAddress);
        // Null, or the literal text "null" in any letter case such as "NULL", shows as an empty
        // field. Email, Facebook and LinkedIn below follow the same rule.
        edAddress
                .setText(model.CorrespondanceAddress != null
                        && !model.CorrespondanceAddress.equalsIgnoreCase("null") ? model.CorrespondanceAddress
                        : "");

        edEmail = (TextView) findViewById(R.id.edEmail);
        edEmail.setText(model.EmailAddress != null
                && !model.EmailAddress.equalsIgnoreCase("null") ? model.EmailAddress
                : "");

        edFaceBookaddress = (TextView) findViewById(R.id.edFaceBookaddress);
        edFaceBookaddress
                .setText(model.FacebookAddress != null
                        && !model.FacebookAddress
                        .equalsIgnoreCase("null") ? model.FacebookAddress
                        : "");

        edLinkedIn = (TextView) findViewById(R.id.edLinkedIn);
        edLinkedIn.setText(model.LinkedIn != null
                && !model.LinkedIn.equalsIgnoreCase("null") ? model.LinkedIn
                : "");

        spEmpType = (TextView) findViewById(R.id.spEmpType);
        // These four fields instead treat null or an empty string as missing, so both show as
        // empty.
        spEmpType.setText(model.EmploymentType != null
                && !model.EmploymentType
                .equalsIgnoreCase("") ? model.EmploymentType
                : "");

        edOrganization = (TextView) findViewById(R.id.edOrganization);
        edOrganization.setText(model.Organization != null
                && !model.Organization.equalsIgnoreCase("") ? model.Organization
                : "");

        edDesignation = (TextView) findViewById(R.id.edDesignation);
        edDesignation.setText(model.DesignationName != null
                && !model.DesignationName
                .equalsIgnoreCase("") ? model.DesignationName
                : "");

        edCity = (TextView) findViewById(R.id.edCity);
        edCity.setText(model.OrganizationCity != null
                && !model.OrganizationCity.equalsIgnoreCase("") ? model.OrganizationCity
                : "");

        chkTrainning = (CheckBox) findViewById(R.id.chkTrainning);
        chkPlacement = (CheckBox) findViewById(R.id.chkPlacement);
        chkGuestLecture = (CheckBox) findViewById(R.id.chkGuestLecture);

        chkTrainning.setChecked(model.IsHelpInTraining);
        chkPlacement.setChecked(model.IsPlacement);
        chkGuestLecture.setChecked(model.IsGuestLecture);

        chkTrainning.setEnabled(false);
        chkPlacement.setEnabled(false);
        chkGuestLecture.setEnabled(false);

        rdMale = (RadioButton) findViewById(R.id.rdMale);
        rdFemale = (RadioButton) findViewById(R.id.rdFemale);
        btnDate = (Button) findViewById(R.id.btnDate);

        rdMale.setEnabled(false);
        rdFemale.setEnabled(false);

        // Gender is matched case-insensitively, so "MALE" checks rdMale. Any value other than male
        // or female leaves both buttons unchecked.
        if (model.Gender != null && model.Gender.equalsIgnoreCase("Male")) {
            rdMale.setChecked(true);
        }

        if (model.Gender != null && model.Gender.equalsIgnoreCase("Female")) {
            rdFemale.setChecked(true);
        }

        // The stored date goes through Common.parseDate and then Common.convertToddMMyyDate. If
        // either throws, the button keeps the text the layout gave it.
        if (model.DateOfBirth != null) {
            try {
                btnDate.setText(Common.convertToddMMyyDate(Common
                        .parseDate(model.DateOfBirth)));
            } catch (Exception e) {

            }
        }

        img = (ImageView) findViewById(R.id.img);

        // The professor drawable appears while loading, for an empty URI and on failure. Loaded
        // bitmaps are cached in memory and on disk and drawn with 5-pixel rounded corners.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.professor)
                .showImageOnFail(R.drawable.professor)
                .showStubImage(R.drawable.professor).cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();

        animateFirstListener = new AnimateFirstDisplayListener();
        try {
            imageLoader = ImageLoader.getInstance();
            String PhotoPath=VerifyAlumniProfile.model.PhotoPath;
            // Every "~" is replaced by Common.url1, so "~/Photos/a.jpg" becomes Common.url1 +
            // "/Photos/a.jpg". A null PhotoPath throws here, the catch skips the load, and the
            // stub image stays.
            PhotoPath=PhotoPath.replace("~",Common.url1);
            imageLoader.displayImage(PhotoPath, img, doption,
                    animateFirstListener);

        } catch (Exception e) {

        }


        linearBootom = (LinearLayout) findViewById(R.id.linearBootom);
        // The bar is visible by default, and onCreate may hide it afterwards based on the IsHide
        // extra.
        linearBootom.setVisibility(View.VISIBLE);

        btnReject = (Button) findViewById(R.id.btnReject);
        btnApprove = (Button) findViewById(R.id.btnApprove);

        // Neither button acts at once. Each opens a Yes/No dialog, only Yes calls reject or
        // approve, and No just dismisses the dialog.
        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        VerifyAlumniProfile.this);
                builder.setTitle("Reject Alumni Profile");
                builder.setMessage("Do you want to reject this profile ?");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                reject();

                            }
                        });
                builder.setNegativeButton("No", null);
                builder.show();

            }
        });
        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        VerifyAlumniProfile.this);
                builder.setTitle("Approve Alumni Profile");
                builder.setMessage("Do you want to approve this profile ?");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                approve();

                            }
                        });
                builder.setNegativeButton("No", null);
                builder.show();
            }
        });
    }

    /**
     * Sets the model's remark to "Approved" before sending, so the in-memory model holds the new
     * remark even if the request later fails. The body carries AlumniID, VerifiedRemarks and the
     * institute id from Common, and the result arrives in onComplete under request code 1. If
     * building the request throws, the catch swallows it and nothing is sent.
     */
    void approve() {
        model.VerifiedRemarks = "Approved";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AlumniID", model.AlumniID);
            jsonObject.put("VerifiedRemarks", model.VerifiedRemarks);
            jsonObject.put("InstituteId", Common.getInstituteId(this));

            String postBody = jsonObject.toString();

            String url = Common.url + "VerifyProfile";

            new AsyncUtilities(this, true, url, postBody, 1, this)
                    .execute();

        } catch (Exception e) {

        }

    }

    /**
     * Sends the same request as approve but with the remark "Reject". Both share request code 1,
     * so onComplete handles them alike and shows the same message.
     */
    void reject() {
        model.VerifiedRemarks = "Reject";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AlumniID", model.AlumniID);
            jsonObject.put("VerifiedRemarks", model.VerifiedRemarks);
            jsonObject.put("InstituteId", Common.getInstituteId(this));

            String postBody = jsonObject.toString();

            String url = Common.url + "VerifyProfile";

            new AsyncUtilities(this, true, url, postBody, 1, this)
                    .execute();

        } catch (Exception e) {

        }
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        if (statusCode == 200) {
            if (requestCode == 1) {
                Toast.makeText(this, "Record Updated", Toast.LENGTH_LONG).show();
                finish();

                startActivity(new Intent(this,AlumniList.class).addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        } else {
            Toast.makeText(this, "Unable to perform oeration",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fades a photo in over 50 ms the first time its URI finishes loading through this listener,
     * and later loads of the same URI appear without animation. The list belongs to each listener,
     * and init creates a new listener every time it runs.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                try {
                    ImageView imageView = (ImageView) view;
                    boolean firstDisplay = !displayedImages.contains(imageUri);
                    if (firstDisplay) {
                        FadeInBitmapDisplayer.animate(imageView, 50);
                        displayedImages.add(imageUri);
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                } catch (Exception e) {

                }
            }
        }
    }
}
