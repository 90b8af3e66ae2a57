/*
 * Shows a student's profile to an administrator, who can edit it and then approve or reject it.
 * onCreate binds the views, translates their labels, loads the profile (looked up by the id passed
 * in the intent) into the shared `info` object, and calls renderView to fill the fields. Every
 * click first copies the edited values back into `info` when the required fields are filled. The
 * Approve and Reject dialogs then pass `info` to ModuleStudentProfile.sendVerficationResult with
 * status 1 or -1. A separate photo flow takes an image from the camera, a picker or a custom
 * gallery, saves thumbnails, uploads it with the Upload task and puts the returned server path
 * into `path`. onComplete, the DownloadUtility callback, turns a "Success" result into a dialog or
 * a jump back to ProfileList.
 */
package menu.verifystydentprofile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.StudentProfileInfo;

import bussinesslogic.ModuleStudentProfile;

import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import menu.photoutility.BitmapUtilities;

import netrequest.ConnectionDetector;
import netrequest.FileUploadClass1;

import org.json.JSONException;
import org.json.JSONObject;

import zentato.DownloadUtility;

/**
 * One object serves as the click listener for the date, Approve and Reject buttons and also as the
 * DownloadUtility callback target, so all of them read and write the same fields.
 */
public class StudentProfileEditViewAdmin extends AppCompatActivity implements View.OnClickListener, DownloadUtility {

    /**
     * Editable profile fields. renderView fills them from `info` and onClick copies them back; the
     * bank group is shown under other labels for one institute.
     */
    EditText edCAddr, edPAddr, edContact, edEmail, edFather, edMother, edBloodG, edAdhar, edName,
            edBankName, edBankAcc, edBranchName, edIfscCode,edMicr;
    Button btnApprove, btnDecline;
    Button btnDob;
    DatePickerDialog datePickerDialog;
    RadioGroup rdoGroupGen;
    RadioButton rdoMale, rdoFemale;
    /**
     * Static labels, each re-set through Common.getLangString using its layout text as the key.
     */
    TextView textView14, txtM, txtFName, txtBirthDate, txtName, txtBG, txtGen, textView15,
            txtPAdd, txtCAdd, txtEmail, txtCNUm, txtAdhar, textViewbank, txtBankNo, txtBName, txtBranchNM, txtIFSC, txtMICR;
    /**
     * Image path shared by the photo flow. It starts as the stored photo path, becomes a local
     * file path after a pick or capture, and becomes the server path after a confirmed upload.
     * onClick copies it into info.photoPath.
     */
    String path = "";
    /**
     * Captured when the activity is created and used only as the date picker's initial date.
     */
    Calendar calender = Calendar.getInstance();
    ModuleStudentProfile moduleStudentProfile;
    /**
     * The profile being reviewed. renderView reads it, onClick overwrites its fields, and both
     * dialogs send it, so whatever the last valid click copied is what the server receives.
     */
    StudentProfileInfo info;
    /**
     * Holds the text typed into the reject dialog; it is set just before the reject result is
     * sent.
     */
    String rejReason = "";
    TextView txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the translation, institute check and renderView below, since
        // each of them dereferences these fields.
        setContentView(R.layout.activity_student_profile_edit_admin_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Hides the soft keyboard when the screen opens, so the first EditText does not pop it up.
        Common.hideatInItInputBoard(this);

        edCAddr = (EditText) findViewById(R.id.edCorrespondeceAd);
        edPAddr = (EditText) findViewById(R.id.edPermanentAd);
        edContact = (EditText) findViewById(R.id.edContact);
        edEmail = (EditText) findViewById(R.id.edEmail);
        edFather = (EditText) findViewById(R.id.edFather);
        edMother = (EditText) findViewById(R.id.edMother);
        edBloodG = (EditText) findViewById(R.id.edBloodGroup);
        edAdhar = (EditText) findViewById(R.id.edAdharNo);
        edName = (EditText) findViewById(R.id.edName);
        btnDob = (Button) findViewById(R.id.btnDob);
        rdoGroupGen = (RadioGroup) findViewById(R.id.rdoGGender);
        rdoFemale = (RadioButton) findViewById(R.id.rdoFemale);
        rdoMale = (RadioButton) findViewById(R.id.rdoMale);
        btnApprove = (Button) findViewById(R.id.btnApprove);
        btnDecline = (Button) findViewById(R.id.btnReject);
        btnApprove.setOnClickListener(this);
        btnDecline.setOnClickListener(this);

        textView14 = (TextView) findViewById(R.id.textView14);
        txtM = (TextView) findViewById(R.id.txtM);
        txtFName = (TextView) findViewById(R.id.txtFName);
        txtBirthDate = (TextView) findViewById(R.id.txtBirthDate);
        txtName = (TextView) findViewById(R.id.txtName);
        txtBG = (TextView) findViewById(R.id.txtBG);
        txtGen = (TextView) findViewById(R.id.txtGen);
        textView15 = (TextView) findViewById(R.id.textView15);
        txtPAdd = (TextView) findViewById(R.id.txtPAdd);
        txtCAdd = (TextView) findViewById(R.id.txtCAdd);
        txtEmail = (TextView) findViewById(R.id.txtEmail);
        txtCNUm = (TextView) findViewById(R.id.txtCNUm);
        txtAdhar = (TextView) findViewById(R.id.txtAdhar);
        textViewbank = (TextView) findViewById(R.id.textViewbank);
        txtBankNo = (TextView) findViewById(R.id.txtBankNo);
        txtBName = (TextView) findViewById(R.id.txtBName);
        txtBranchNM = (TextView) findViewById(R.id.txtBranchNM);
        txtIFSC = (TextView) findViewById(R.id.txtIFSC);
        txtMICR = (TextView) findViewById(R.id.txtMICR);

        // Each label's layout text serves as the lookup key for its translated form, so changing a
        // layout string changes the key as well.
        textView14.setText(Common.getLangString(textView14.getText().toString()));
        txtM.setText(Common.getLangString(txtM.getText().toString()));
        txtFName.setText(Common.getLangString(txtFName.getText().toString()));
        txtBirthDate.setText(Common.getLangString(txtBirthDate.getText().toString()));
        txtName.setText(Common.getLangString(txtName.getText().toString()));
        txtBG.setText(Common.getLangString(txtBG.getText().toString()));
        txtGen.setText(Common.getLangString(txtGen.getText().toString()));
        textView15.setText(Common.getLangString(textView15.getText().toString()));
        txtPAdd.setText(Common.getLangString(txtPAdd.getText().toString()));
        txtCAdd.setText(Common.getLangString(txtCAdd.getText().toString()));
        txtEmail.setText(Common.getLangString(txtEmail.getText().toString()));
        txtCNUm.setText(Common.getLangString(txtCNUm.getText().toString()));
        txtAdhar.setText(Common.getLangString(txtAdhar.getText().toString()));
        textViewbank.setText(Common.getLangString(textViewbank.getText().toString()));
        txtBankNo.setText(Common.getLangString(txtBankNo.getText().toString()));
        txtBName.setText(Common.getLangString(txtBName.getText().toString()));
        txtBranchNM.setText(Common.getLangString(txtBranchNM.getText().toString()));
        txtIFSC.setText(Common.getLangString(txtIFSC.getText().toString()));
        txtMICR.setText(Common.getLangString(txtMICR.getText().toString()));

        // For institute id 1758 two labels are overwritten with fixed English text after
        // translation, so those two are not translated for that institute.
        if(Common.getInstituteId(this)==1758){
            textViewbank.setText("Other Details");
            txtMICR.setText("Student UID");
        }

        edBankName = (EditText) findViewById(R.id.edBankName);
        edBankAcc = (EditText) findViewById(R.id.edBankAcc);
        edBranchName = (EditText) findViewById(R.id.edBranchName);
        edIfscCode = (EditText) findViewById(R.id.edIfscCode);
        edMicr = (EditText) findViewById(R.id.edMicr);

        btnDob.setOnClickListener(this);

        // A missing extra gives id 0. renderView reads the returned profile's string fields
        // without null checks, so the lookup has to yield a profile whose fields are filled.
        long studentDetailId = getIntent().getLongExtra("verifyStudentDetailId", 0);
        moduleStudentProfile = new ModuleStudentProfile(this);
        info = moduleStudentProfile.getStudentProfileById(studentDetailId);

        //////////////Date picker Dialog/////////////////////
        datePickerDialog = new DatePickerDialog(StudentProfileEditViewAdmin.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                // The month is zero-based, hence the +1: picking 5 March 2010 gives month 2 and
                // the text "5/3/2010". onClick later turns this text back into a long with
                // Common.simpleDateToLong.
                btnDob.setText(day + "/" + (month + 1) + "/" + year);

            }
        }, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));



        // Image display settings: a loading stub while loading or for an empty URI, a default
        // photo on failure, memory and disk caching, and corners rounded with radius 5.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.icon_defailt_photo)
                .showStubImage(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .cacheOnDisc(true)
                .build();
        // Fades an image in only the first time its URI is displayed.
        animateFirstListener = new AnimateFirstDisplayListener();

        // Must run after `info` is loaded and the views are bound.
        renderView();

        btnApprove.setText(Common.getLangString(btnApprove.getText().toString()));
        btnDecline.setText(Common.getLangString(btnDecline.getText().toString()));

    }

    /**
     * Copies `info` into the widgets and resets `path` to the stored photo path.
     */
    private void renderView() {

        // An empty gender leaves both radio buttons unchecked, so validation fails until one is
        // chosen. A value other than male or female (any case) has the same effect.
        if(!info.gender.equals("")){
            if(info.gender.equalsIgnoreCase("male")){
                rdoMale.setChecked(true);
            }else if(info.gender.equalsIgnoreCase("female")){
                rdoFemale.setChecked(true);
            }
        }

        getSupportActionBar().setTitle("" + info.studentName);
        getSupportActionBar().setSubtitle("Update Student Profile ");
        // A literal "null" string in a field is shown as an empty box; after the next valid click
        // it is sent back as "".
        edName.setText(info.studentName.equals("null") ? "" : info.studentName);
        edFather.setText(info.fatherName.equals("null") ? "" : info.fatherName);
        edMother.setText(info.motherName.equals("null") ? "" : info.motherName);
        edAdhar.setText(info.adharCardNo.equals("null") ? "" : info.adharCardNo);
        edEmail.setText(info.studentEmailAddress.equals("null") ? "" : info.studentEmailAddress);
        edBloodG.setText(info.bloodGroup.equals("null") ? "" : info.bloodGroup);
        edPAddr.setText(info.permanentAddress.equals("null") ? "" : info.permanentAddress);

        edMicr.setText(info.MIcrNo.equals("null") ? "" : info.MIcrNo);
        edIfscCode.setText(info.ifscCode.equals("null") ? "" : info.ifscCode);
        edBankName.setText(info.bankName.equals("null") ? "" : info.bankName);
        edBranchName.setText(info.branchName.equals("null") ? "" : info.branchName);
        edBankAcc.setText(info.bankAccNo.equals("null") ? "" : info.bankAccNo);

        // A stored mobile number of 0 is shown as empty, which fails validation until a number is
        // typed.
        edContact.setText(String.valueOf(info.studentMobileNo).equals("0") ? "" : "" + info.studentMobileNo);
        edCAddr.setText(info.correspondanceAddress.equals("null") ? "" : info.correspondanceAddress);
        // The stored long birth date is formatted for display, and onClick parses the button text
        // back.
        btnDob.setText(Common.convertToDate(info.birthDate));
        path = info.photoPath;
        imageLoader = ImageLoader.getInstance();


    }

    /**
     * The toolbar's Up arrow acts like Back; the event is still passed on to the superclass
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Handles the date, Approve and Reject buttons. Every click needs a connection, even the date
     * button. Every click with valid fields also copies the fields into `info`.
     */
    @Override
    public void onClick(View view) {
        Common.hideatInItInputBoard(this);
        ConnectionDetector cd = new ConnectionDetector(this);
        // With no connection the click does nothing beyond the toast, including opening the date
        // picker.
        if (!cd.isConnectingToInternet()) {
            Toast.makeText(StudentProfileEditViewAdmin.this, "Please check internet connection", Toast.LENGTH_LONG).show();
            return;
        }

        // The field copy happens for any button, not only Approve, so opening the date picker also
        // refreshes `info`.
        if(validation()){
            info.adharCardNo = edAdhar.getText().toString();
            // Parses the button text, which is either the formatted stored date or the d/M/yyyy
            // text set by the picker.
            info.birthDate =  Common.simpleDateToLong(btnDob.getText().toString());
            info.bloodGroup = edBloodG.getText().toString();
            info.enterDate = Common.getCurrentTime(this);
            info.studentName = edName.getText().toString();
            info.correspondanceAddress = edCAddr.getText().toString();
            info.permanentAddress = edPAddr.getText().toString();
            info.fatherName = edFather.getText().toString();
            info.motherName = edMother.getText().toString();
            // validation only checks that the contact field is not empty, so this parse requires
            // the field to hold only digits that fit in a long.
            info.studentMobileNo = Long.parseLong(edContact.getText().toString());
            info.studentEmailAddress = edEmail.getText().toString();
            // Each submission marks the record as not deleted and stamps it with the current time
            // and the current institute.
            info.deleteStatus = "0";
            info.instituteId = Common.getInstituteId(this);
            info.photoPath = path;
            String activeGender = "";
            // The checks run in sequence, so Male wins if both were somehow checked. With neither
            // checked, validation has already failed and this code is not reached.
            if (rdoFemale.isChecked()) {
                activeGender = "Female";
            }

            if (rdoMale.isChecked()) {
                activeGender = "Male";
            }
            info.gender = activeGender;

            info.bankAccNo = edBankAcc.getText().toString();
            info.bankName = edBankName.getText().toString();
            info.ifscCode = edIfscCode.getText().toString();
            info.branchName = edBranchName.getText().toString();
            info.MIcrNo = edMicr.getText().toString();
        }else{
            // Only Approve stops here. The date button still opens its picker, and Reject still
            // opens its dialog and sends `info` without the unsaved edits.
            Toast.makeText(this, "Please enter mandatory fields", Toast.LENGTH_LONG).show();
            if(view.getId()==btnApprove.getId()){
                return;
            }
        }


        if(btnDob.getId()==view.getId()){
            datePickerDialog.show();
        }

        if(view.getId()==btnApprove.getId()){
            // Approval sends status 1 with an empty reason after a Yes confirmation. No does
            // nothing and leaves `info` already updated.
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(Common.getLangString("Confirm"));
            dialog.setMessage(Common.getLangString("Are you sure?"));
            dialog.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        // A JSONException from building the request is only printed, so the user
                        // gets no feedback in that case.
                        moduleStudentProfile.sendVerficationResult(info,1,"");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            dialog.show();
        }


        if(view.getId()==btnDecline.getId()){
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(Common.getLangString("Reject Reason"));
            // The reason is typed into an EditText that is created here and placed inside the
            // dialog.
            final EditText input = new EditText(StudentProfileEditViewAdmin.this);
            dialog.setMessage(Common.getLangString("Specify rejection reason"));
            dialog.setView(input);
            dialog.setPositiveButton(Common.getLangString("Send Result"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    rejReason = input.getText().toString();
                    try {
                        // Rejection sends status -1 with the typed reason, which may be empty.
                        moduleStudentProfile.sendVerficationResult(info,-1,rejReason);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
            dialog.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Starts the custom gallery by intent action. Its result arrives in onActivityResult with
     * request code 400 and the file path in the "single_path" extra.
     */
    private void openCustomGallary() {
        Intent i = new Intent("galaxy.gallary.single");
        startActivityForResult(i, 400);
    }

    /**
     * Requires contact, father, mother, name and permanent address to be non-empty, plus one
     * gender to be chosen. Whitespace counts as filled, and email, address for correspondence,
     * bank fields and blood group are optional.
     */
    private boolean validation(){

        if(edContact.getText().toString().equals("")||edFather.getText().toString().equals("")||edMother.getText().toString().equals("")
                ||edName.getText().toString().equals("")  ||
                edPAddr.getText().toString().equals("") ||  (!rdoFemale.isChecked() && !rdoMale.isChecked())){
            return false;
        }else
            return  true;
    }


    /**
     * Only a result of exactly "Success" counts: status 1 shows a dialog whose Ok button closes
     * this screen, and status 3 returns to ProfileList. Any other status or text shows a failure
     * toast.
     */
    @Override
    public void onComplete(String result, int status, int requestCode) {
        if (status == 1 && result.equals("Success")) {

            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            // getString throws if the resource is missing; the empty catch leaves the dialog
            // untitled instead.
            try {
                builder2.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
            } catch (Exception ex) {

            }
            builder2.setMessage("Profile updated successfully and sent for verification");
            builder2.setNeutralButton(" Ok ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder2.show();

            Log.e("Success", "Success");
        } else if (result.equals("Success") && status ==3) {
            Toast.makeText(StudentProfileEditViewAdmin.this,Common.getLangString("Result sent successfully"), Toast.LENGTH_LONG).show();
            // CLEAR_TOP reuses an existing ProfileList in the back stack and removes the screens
            // above it, this one included.
            Intent main = new Intent(StudentProfileEditViewAdmin.this,ProfileList.class);
            main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(main);

        } else {
            Toast.makeText(StudentProfileEditViewAdmin.this, Common.getLangString("Server communication failed"),
                    Toast.LENGTH_LONG).show();
        }
    }


    void callCapturePhoto() {

        // The camera writes the full image to img.jpg in the root of external storage, and
        // onActivityResult with request code 1 reads that same fixed file.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + File.separator + "img.jpg")));
        // start the image capture Intent
        startActivityForResult(takePictureIntent, 1);

    }

    /**
     * Request code for the file picker; the camera uses 1 and the custom gallery uses 400, so each
     * result can be routed.
     */
    private static final int SELECT_FILE = 2;

    void pickPhoto() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            // Any MIME type can be picked. A non-image file is caught later when decoding returns
            // null.
            photoPickerIntent.setType("*/*");
            photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            // If no app can handle the request, the ActivityNotFoundException is turned into a
            // toast.
            startActivityForResult(Intent.createChooser(photoPickerIntent, "Select a File to Upload"), SELECT_FILE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Routes results by request code: 1 for the camera, SELECT_FILE for the picker, 400 for the
     * custom gallery. A cancelled result leaves `path` unchanged. Each successful branch decodes
     * the image, saves two thumbnails and asks before uploading.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Uses the same fixed file the camera intent was told to write to.
                File imgFile = new File(Environment.getExternalStorageDirectory() + File.separator + "img.jpg");
                path = imgFile.getAbsolutePath();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                // An unreadable file stops here, but `path` already points at it, so a later valid
                // click still copies it into info.photoPath.
                if (bitmap == null) {
                    Toast.makeText(this, Common.getLangString("Unable to read the selected image"), Toast.LENGTH_LONG).show();
                    return;
                }
                // extractThumbnail center-crops and scales to exactly 384x500, and then to 81x112
                // for the small copy. Both are saved before the user decides whether to upload.
                Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, 384, 500);
                BitmapUtilities.saveToExtenal(bitmap1, this);
                BitmapUtilities.saveToExtenal(ThumbnailUtils.extractThumbnail(bitmap, 81, 112), this);

                AlertDialog.Builder builder2 = new AlertDialog.Builder(StudentProfileEditViewAdmin.this);
                try {
                    builder2.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
                } catch (Exception ex) {

                }
                builder2.setMessage("Do you want to upload a picture ?");
                builder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The upload reads `path` when it runs, so it sends whichever file was
                        // chosen last.
                        new Upload().execute();
                    }
                });
                builder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder2.show();

            }

        } else if (requestCode == SELECT_FILE) {

            if (resultCode == RESULT_OK) {

                // Assumes a non-null result Intent with a data URI, as RESULT_OK from the picker
                // supplies.
                Uri selectedFileUri = data.getData();
                Log.d("TAG", "File Uri: " + selectedFileUri.toString());
                try {
                    // A failed lookup, for example a URI without a DATA column, is ignored and
                    // leaves `path` at its previous value, so the next decode may read the earlier
                    // image.
                    path = getRealPathFromURI(this, selectedFileUri);
                } catch (Exception qq) {

                }

                File imgFile = new File(path);
                BitmapFactory.Options options;
                options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                if (bitmap == null) {
                    Toast.makeText(this, Common.getLangString("Unable to read the selected image"), Toast.LENGTH_LONG).show();
                    return;
                }
                Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, 384, 500);
                BitmapUtilities.saveToExtenal(bitmap1, this);
                BitmapUtilities.saveToExtenal(ThumbnailUtils.extractThumbnail(bitmap, 81, 112), this);
                AlertDialog.Builder builder = new AlertDialog.Builder(StudentProfileEditViewAdmin.this);
                // This branch uses a fixed title, while the other two use the app name resource.
                builder.setTitle("Galaxy");
                builder.setMessage("Do you want to upload picture  ? ");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new Upload().execute();
                    }

                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();


            }
        }

        // A separate if rather than an else branch, but the three request codes differ, so only
        // one branch runs.
        if (requestCode == 400 && resultCode == RESULT_OK) {
            // The custom gallery returns the chosen file's absolute path directly, so no content
            // lookup is needed.
            path = data.getStringExtra("single_path");

            Log.e("Path", path);

            File imgFile = new File(path);
            BitmapFactory.Options options;
            options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
            if (bitmap == null) {
                Toast.makeText(this, Common.getLangString("Unable to read the selected image"), Toast.LENGTH_LONG).show();
                return;
            }
            Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, 384, 500);
            BitmapUtilities.saveToExtenal(bitmap1, this);
            BitmapUtilities.saveToExtenal(ThumbnailUtils.extractThumbnail(bitmap, 81, 112), this);
            AlertDialog.Builder builder = new AlertDialog.Builder(StudentProfileEditViewAdmin.this);
            try {
                builder.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
            } catch (Exception ex) {

            }
            builder.setMessage("Do you want to upload a picture ?");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new Upload().execute();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();
        }

    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of the first row. A
     * null cursor or a missing column throws, and the cursor is always closed in finally.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // The return value of moveToFirst is not checked, so an empty result makes getString
            // throw.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Set by Upload from the server's JSON reply. It becomes `path` only when the user presses Ok
     * on the success dialog.
     */
    String serverpath = "";

    /**
     * Uploads the file at `path` off the main thread while a progress dialog is shown. The reply
     * is expected as JSON with a "serverpath" key.
     */
    class Upload extends AsyncTask<Void, Void, String> {
        FileUploadClass1 fileUploader = new FileUploadClass1();
        String uu;

        /**
         * Created with the task, so each upload gets its own dialog bound to this activity.
         */
        ProgressDialog pd = new ProgressDialog(StudentProfileEditViewAdmin.this);

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd.setMessage("Loading...");
            pd.show();
            // Cancelling the dialog, for example with Back, cancels both the AsyncTask and the
            // uploader. AsyncTask then calls onCancelled instead of onPostExecute, so no success
            // dialog follows.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {

                    Upload.this.cancel(true);
                    fileUploader.cancleUpload();
                }
            });


        }

        @Override
        protected String doInBackground(Void... param1) {

            // `path` is read on the background thread when the task starts working, not when the
            // user confirmed.
            String imagePath = path;
            String result = null;
            try {
                // Sends the file to the UploadImage endpoint with the institute id and the
                // profile_photos folder. Any exception leaves the result null.
                result = fileUploader.checkinstream(null, imagePath, Common.Entryurl2 + "UploadImage", Common.getInstituteId(StudentProfileEditViewAdmin.this),"profile_photos");
            } catch (Exception ex) {
            }
            return result;

        }

        /**
         * A null or non-JSON reply, or one without "serverpath", throws inside the try and is
         * silently ignored.
         */
        @Override
        protected void onPostExecute(String aVoid) {
            pd.dismiss();
            super.onPostExecute(aVoid);

            serverpath = "";
            try {
                JSONObject imagePath = new JSONObject(aVoid);
                serverpath = imagePath.getString("serverpath");
                Log.e("ImagePath", serverpath);
                // Only a server path longer than 10 characters counts as success. A shorter one,
                // such as "" or "error", gives no message at all.
                if (serverpath.length() > 10) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(StudentProfileEditViewAdmin.this);
                    builder2.setTitle("Album Photo");
                    builder2.setMessage(" Photo uploaded successfully");
                    builder2.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // From here on `path` holds the server path, so the next valid click
                            // stores it in info.photoPath instead of the local file.
                            path = serverpath;
                            loadPhoto();
                        }
                    });
                    builder2.show();
                    Log.e("Image Path :", serverpath);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Built in onCreate. Both it and the listener are held for the image loader's display calls.
     */
    private DisplayImageOptions doption = null;
    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener animateFirstListener;

    /**
     * Tracks URIs already shown so the fade-in runs only once per URI for the life of this
     * listener.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Wrapped with Collections.synchronizedList, so each contains and add call is
         * synchronized. The check and the add are still two separate steps.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap means nothing was loaded, so no fade runs and the URI is not recorded.
            if (loadedImage != null) {

                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // Fades the view in over 500 ms. A second display of the same URI appears
                    // without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);

                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Called after a confirmed upload. It only refreshes the imageLoader field from
     * ImageLoader.getInstance, the same step renderView ends with.
     */
    private void loadPhoto() {
        imageLoader = ImageLoader.getInstance();
    }

}
