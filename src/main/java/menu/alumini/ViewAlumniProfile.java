/*
 * Shows the current alumni profile read-only and offers an edit action that opens
 * UpdateAlumniProfile. The model comes from Common.getAlumni in both onCreate and onRestart. Each
 * time, init copies its fields into the same layout the verify screen uses and starts the photo
 * load. Because the model is fetched again on restart, whatever getAlumni returns after editing is
 * what the user sees on return.
 */
package menu.alumini;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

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

public class ViewAlumniProfile extends AppCompatActivity {

    /**
     * An instance field, unlike the verify screen's static one, and it is replaced on every create
     * and restart.
     */
    AlumniServerModel model;
    TextView edFirstName, edLastName, edMobile, edAddress,edEmail,edFaceBookaddress,edLinkedIn,spEmpType,edOrganization,edDesignation,edPassingYear,edBranchName;
    RadioButton rdMale, rdFemale;
    Button btnDate;
    CheckBox chkTrainning, chkPlacement, chkGuestLecture;
    TextView edCity;
    ImageView img;


    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener animateFirstListener;
    DisplayImageOptions doption = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_view_alumni_profile);

        Toolbar ab = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(ab);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must be set before init, which reads every field of the model without a null check.
        model = Common.getAlumni(this);

        init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // init runs in full again: it re-finds the views, rebuilds the image options and creates a
        // fresh listener, so the photo can fade in once more after a restart.
        model = Common.getAlumni(this);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        /*
         * Inflate the menu; this adds items to the action bar if it is present.
		 */
        getMenuInflater().inflate( R.menu.menu_edit, menu );
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts as Back, and the item still reaches super.
            onBackPressed();

        }
		// This screen stays on the back stack. Its fields are filled in onCreate and again in
		// onRestart, so they are refreshed when the user returns from the edit screen.
		if (item.getItemId() == R.id.action_edit) {
            startActivity(new Intent(this,UpdateAlumniProfile.class));
		}
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills each control from model as display-only, with the checkboxes and radio buttons
     * disabled.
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
        // Null, or the literal "null" in any case, shows as empty. Email, Facebook and LinkedIn
        // follow the same rule.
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
        // Here null or an empty string counts as missing, and the same applies to organization,
        // designation and city.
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

        // Matched case-insensitively, so "female" checks rdFemale. Any other value leaves both
        // unchecked.
        if (model.Gender != null && model.Gender.equalsIgnoreCase("Male")) {
            rdMale.setChecked(true);
        }

        if (model.Gender != null && model.Gender.equalsIgnoreCase("Female")) {
            rdFemale.setChecked(true);
        }

        // Parsed and reformatted through Common. If either step fails, the button text is left as
        // it was.
        if (model.DateOfBirth != null) {
            try {
                btnDate.setText(Common.convertToddMMyyDate(Common
                        .parseDate(model.DateOfBirth)));
            } catch (Exception e) {

            }
        }

        img = (ImageView) findViewById(R.id.img);

        // The professor drawable covers loading, an empty URI and failure. Results are cached in
        // memory and on disk and drawn with 5-pixel rounded corners.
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
            String PhotoPath=model.PhotoPath;
            // Each "~" becomes Common.url1, so "~/img/p.jpg" turns into Common.url1 +
            // "/img/p.jpg". A null PhotoPath throws, the catch skips loading, and the placeholder
            // stays.
            PhotoPath=PhotoPath.replace("~",Common.url1);
            imageLoader.displayImage(PhotoPath, img, doption,
                    animateFirstListener);

        } catch (Exception e) {

        }
    }


    /**
     * Runs a 50 ms fade the first time a URI finishes loading through this listener instance, and
     * later loads of that URI show at once.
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
