/*
 * Lets the user edit the selected student's profile and photo, then sends the changes through
 * ModuleStudentProfile. onCreate binds and translates the views, then renderView fills the form
 * from the stored profile preferences. Save copies the form into the shared StudentProfileInfo and
 * hands it to updateStudentProfile; onComplete shows the result. The camera, gallery and file
 * pickers return through onActivityResult, which shrinks the image to a local file, stores its
 * path in path and offers to run Upload. When an upload succeeds and the user taps Ok, path
 * becomes the server path, and the next save sends that as photoPath.
 */
package menu.studentprofile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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

import org.json.JSONObject;

import zentato.DownloadUtility;

/**
 * Also implements DownloadUtility, whose onComplete callback reports the result of the profile
 * update.
 */
public class StudentProfileEditView extends AppCompatActivity implements View.OnClickListener,DownloadUtility {
    /**
     * One profile object reused across the screen: renderView fills it from preferences and Save
     * overwrites it from the form before sending it.
     */
    StudentProfileInfo info;
    ModuleStudentProfile moduleStudentProfile;
    EditText edCAddr,edPAddr,edContact,edEmail,edFather,edMother,edAdhar,edBloodG,edName,edBankName, edBankAcc,edBranchName,edIfscCode,edMicr;
    Button btnDob,btnSave;
    ImageView img,imgGall,imgCam;
    TextView txtName,txtPAdd,txtCAdd,txtCNUm,txtBName,txtBankNo,txtBranchNM
            ,txtIFSC,txtMICR,txtM,txtEmail,txtFName,txtAdhar,txtGen,txtBirthDate,txtBG,textViewbank;
    /**
     * The photo path to save as the profile photo: the stored path at first, then a local resized
     * file after picking, then the server path after a confirmed upload.
     */
    String path="";
    TextView textView14,textView15,txt;
    RadioGroup rdoGroupGen;
    RadioButton rdoMale,rdoFemale;

    DatePickerDialog datePickerDialog;
    Calendar calender=Calendar.getInstance();
    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener animateFirstListener;
    /**
     * Display options for the profile photo, built once in onCreate and used by both renderView
     * and loadPhoto.
     */
    DisplayImageOptions doption=null;
    /**
     * Filled from the upload response in Upload.onPostExecute and copied into path only when the
     * user confirms the success dialog.
     */
    String serverpath="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile_edit_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Common.hideatInItInputBoard(this);


        textView14=findViewById(R.id.textView14);
        txtM=findViewById(R.id.txtM);
        txtFName=findViewById(R.id.txtFName);
        txtBirthDate=findViewById(R.id.txtBirthDate);
        txtName=findViewById(R.id.txtName);
        txtBG=findViewById(R.id.txtBG);
        txtGen=findViewById(R.id.txtGen);
        textView15=findViewById(R.id.textView15);
        txtPAdd=findViewById(R.id.txtPAdd);
        txtCAdd=findViewById(R.id.txtCAdd);
        txtEmail=findViewById(R.id.txtEmail);
        txtCNUm=findViewById(R.id.txtCNUm);
        txtAdhar=findViewById(R.id.txtAdhar);
        textViewbank=findViewById(R.id.textViewbank);
        txtBankNo=findViewById(R.id.txtBankNo);
        txtBName=findViewById(R.id.txtBName);
        txtBranchNM=findViewById(R.id.txtBranchNM);
        txtIFSC=findViewById(R.id.txtIFSC);
        txtMICR=findViewById(R.id.txtMICR);
        txt=findViewById(R.id.txt);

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

        // For institute id 1758 two labels get fixed English text in place of their translated
        // text, so the bank section heading and the MICR label read differently.
        if(Common.getInstituteId(this)==1758){
            textViewbank.setText("Other Details");
            txtMICR.setText("Student UID");
        }

        txt.setText(Common.getLangString(txt.getText().toString()));


        edCAddr=findViewById(R.id.edCorrespondeceAd);
        edPAddr=findViewById(R.id.edPermanentAd);
        edContact=findViewById(R.id.edContact);
        edEmail=findViewById(R.id.edEmail);
        edFather=findViewById(R.id.edFather);
        edMother=findViewById(R.id.edMother);
        edBloodG=findViewById(R.id.edBloodGroup);
        edAdhar=findViewById(R.id.edAdharNo);
        edName=findViewById(R.id.edName);
        img=findViewById(R.id.img);
        imgGall=findViewById(R.id.gallary);
        imgCam=findViewById(R.id.camera);
        btnDob=findViewById(R.id.btnDob);
        btnSave=findViewById(R.id.btnsave);
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));


        edBankName=findViewById(R.id.edBankName);
        edBankAcc=findViewById(R.id.edBankAcc);
        edBranchName=findViewById(R.id.edBranchName);
        edIfscCode=findViewById(R.id.edIfscCode);
        edMicr=findViewById(R.id.edMicr);
        rdoGroupGen=findViewById(R.id.rdoGGender);
        rdoFemale=findViewById(R.id.rdoFemale);
        rdoMale=findViewById(R.id.rdoMale);


        btnSave.setOnClickListener(this);
        btnDob.setOnClickListener(this);
        imgGall.setOnClickListener(this);
        imgCam.setOnClickListener(this);

        info=new StudentProfileInfo();
        moduleStudentProfile=new ModuleStudentProfile(this);

        // The picker opens on today's date, not on the stored birth date. The month it gets is
        // zero-based, so +1 is added: a January pick with day 5 shows as "5/1/<year>". Save later
        // parses this button text back with Common.simpleDateToLong.
        datePickerDialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                btnDob.setText(day+"/"+(month+1)+"/"+year);
            }
        },calender.get(Calendar.YEAR),calender.get(Calendar.MONTH),calender.get(Calendar.DAY_OF_MONTH));
        // The loading image shows while the photo loads, the default photo shows on failure, and
        // the loaded image gets rounded corners of radius 5.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.icon_defailt_photo)
                .showStubImage(R.drawable.loading)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5))//for rounded corner
                .cacheOnDisc(true).build();
        animateFirstListener = new AnimateFirstDisplayListener();
        renderView();

        // Requests storage, camera and audio together whenever storage is not granted; renderView
        // runs the same check again just before.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    1947);
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
    }

    /**
     * Copies every stored profile field into info and then into the form. It must run after the
     * views and doption are set up in onCreate. Missing keys default to "".
     */
    private void renderView() {
        SharedPreferences sh=moduleStudentProfile.getUserProfilePreference();
        info.motherName=sh.getString("MotherName","");
        info.fatherName=sh.getString("FatherName","");
        info.studentName=sh.getString("StudentName","");
        info.birthDate=Common.parseDate(sh.getString("BirthDate",""));
        info.bloodGroup=sh.getString("BloodGroup","");
        info.permanentAddress=sh.getString("PermanentAddress","");
        info.correspondanceAddress=sh.getString("CorrespondanceAddress","");
        info.studentEmailAddress=sh.getString("StudentEmailAddress","");
        info.adharCardNo=sh.getString("AdharCardNo","");
        info.studentMainId= Common.getSelectedStudenMainId(this);

        info.firstName=sh.getString("FirstName","");
        info.middleName=sh.getString("MiddleName","");
        info.lastName=sh.getString("LastName","");
        info.gender=sh.getString("Gender","");
        info.bankAccNo=sh.getString("bankAccNo","");
        info.ifscCode=sh.getString("ifscCode","");
        info.branchName=sh.getString("branchName","");
        info.MIcrNo=sh.getString("MIcrNo","");
        info.bankName=sh.getString("BankName","");

        // Seeds path with the stored photo, so Save keeps the current photo when no new one was
        // picked.
        path=sh.getString("PhotoPath","");

        if(!info.gender.equals("")){
            if(info.gender.equalsIgnoreCase("male")){
                rdoMale.setChecked(true);
            }else if(info.gender.equalsIgnoreCase("female")){
                rdoFemale.setChecked(true);
            }
        }
        // An empty or non-numeric stored number throws NumberFormatException here. It is caught,
        // and studentMobileNo keeps the value it already had.
        try{
            info.studentMobileNo=Long.parseLong(sh.getString("StudentMobileNo",""));
        }catch(Exception e){
            e.printStackTrace();
        }
        info.photoPath=sh.getString("PhotoPath","");

        getSupportActionBar().setTitle(""+info.studentName);
        getSupportActionBar().setSubtitle(Common.getLangString("Update Student Profile"));
        // Fields stored as the literal text "null" are shown as empty boxes rather than the word
        // null.
        edName.setText(info.studentName.equals("null")?"":info.studentName);
        edFather.setText(info.fatherName.equals("null")?"":info.fatherName);

        edMother.setText(info.motherName.equals("null")?"":info.motherName);
        edAdhar.setText(info.adharCardNo.equals("null")?"":info.adharCardNo);
        edEmail.setText(info.studentEmailAddress.equals("null")?"":info.studentEmailAddress);
        edBloodG.setText(info.bloodGroup.equals("null")?"":info.bloodGroup);
        edPAddr.setText(info.permanentAddress.equals("null")?"":info.permanentAddress);
        edMicr.setText(info.MIcrNo.equals("null")?"":info.MIcrNo);
        edIfscCode.setText(info.ifscCode.equals("null")?"":info.ifscCode);
        edBankName.setText(info.bankName.equals("null")?"":info.bankName);
        edBranchName.setText(info.branchName.equals("null")?"":info.branchName);
        edBankAcc.setText(info.bankAccNo.equals("null")?"":info.bankAccNo);

        // A mobile number of 0 is shown as an empty box, so the field is blank when no number was
        // parsed.
        edContact.setText(String.valueOf(info.studentMobileNo).equals("0")?"":info.studentMobileNo+"");
        edCAddr.setText(info.correspondanceAddress.equals("null")?"":info.correspondanceAddress);

        // Turns the stored birth date, parsed above with Common.parseDate, back into display text
        // on the button.
        btnDob.setText(Common.convertToDate(info.birthDate));
        imageLoader = ImageLoader.getInstance();
        // Shows the stored photo through the shared loader; animateFirstListener fades it in the
        // first time this path is displayed.
        imageLoader.displayImage(info.photoPath,img,doption,animateFirstListener);



        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    1947);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles Save, the date button, the camera and the gallery icons. The keyboard is hidden
     * first on every click.
     */
    @Override
    public void onClick(View view) {
        Common.hideatInItInputBoard(this);
        if(btnSave.getId()==view.getId()){
            ConnectionDetector cd=new ConnectionDetector(this);
            // Save checks connectivity first, then the mandatory fields, and shows a toast for
            // whichever check fails. Nothing is sent unless both pass.
            if(cd.isConnectingToInternet()){
                if(validation()){
                    info.adharCardNo=edAdhar.getText().toString();
                    // Parses the date text that the picker or renderView wrote on the button.
                    info.birthDate=Common.simpleDateToLong(btnDob.getText().toString());
                    info.bloodGroup=edBloodG.getText().toString();
                    info.enterDate=Common.getCurrentTime(this);
                    info.studentName=edName.getText().toString();
                    info.correspondanceAddress=edCAddr.getText().toString();
                    info.permanentAddress=edPAddr.getText().toString();
                    info.fatherName=edFather.getText().toString();
                    info.motherName=edMother.getText().toString();
                    // validation has already made sure this field is not empty.
                    info.studentMobileNo=Long.parseLong(edContact.getText().toString());
                    info.studentEmailAddress=edEmail.getText().toString();
                    info.deleteStatus="0";
                    info.instituteId=Common.getInstituteId(this);
                    // Sends whatever path holds now: the stored photo, a local resized file if the
                    // upload was declined, or the server path after a confirmed upload.
                    info.photoPath=path;

                    // Gender is taken from the radio buttons. If male is checked it overrides
                    // female, and validation ensures one of them is checked.
                    String g="";
                    if (rdoFemale.isChecked()){
                        g="Female";
                    }
                    if(rdoMale.isChecked()){
                        g="Male";
                    }
                    info.gender=g;
                    info.bankAccNo=edBankAcc.getText().toString();
                    info.bankName=edBankName.getText().toString();
                    info.ifscCode=edIfscCode.getText().toString();
                    info.branchName=edBranchName.getText().toString();
                    info.MIcrNo=edMicr.getText().toString();

                    // Any exception from the update is only logged; the success dialog comes later
                    // through onComplete.
                    try{
                        moduleStudentProfile.updateStudentProfile(info);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    Toast.makeText(this,"Please enter mandatory fields",Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(this,"Please check internet connection ...",Toast.LENGTH_LONG).show();
            }
        }else if(btnDob.getId()==view.getId()){
            datePickerDialog.show();
        }else if(imgCam.getId()==view.getId()) {
            // The camera and gallery open only when storage permission is held; otherwise
            // Common.checkStudentPermission is called and nothing opens.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Common.checkStudentPermission(this);
            }else{
                callCapturePhoto();
            }
        }else if(imgGall.getId()==view.getId()){
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Common.checkStudentPermission(this);
            }else{
                openCustomGallary();
            }
        }
    }

    /**
     * Starts a gallery screen by a custom action string with request code 400. onActivityResult
     * reads the chosen file path from the "single_path" extra.
     */
    private void openCustomGallary() {
        Intent intent=new Intent("galaxy.gallary.single");
        startActivityForResult(intent,400);
    }

    /**
     * Mandatory fields are contact, father, mother, name, permanent address and a gender choice.
     * Email, blood group, Aadhaar, correspondence address and bank fields may stay empty.
     */
    private boolean validation() {
        boolean vid=false;
        if((!edContact.getText().toString().equals(""))
            && (!edFather.getText().toString().equals(""))
                && (!edMother.getText().toString().equals(""))
                && (!edName.getText().toString().equals(""))
                && (!edPAddr.getText().toString().equals(""))
                && (rdoFemale.isChecked()||rdoMale.isChecked())){
            vid=true;
        }
        return vid;
    }

    /**
     * Reacts only when noofbytes is 1 and msg is exactly "Success". It then shows a dialog whose
     * Ok closes this screen; any other result does nothing.
     */
    @Override
    public void onComplete(String msg, int noofbytes, int id) {
        if(noofbytes==1) {
            if (msg.equals("Success")) {
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                try{
                    // The title lookup is wrapped so a missing string resource leaves the dialog
                    // without a title instead of crashing.
                    alert.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
                }catch (Exception e){
                }
                alert.setMessage(Common.getLangString("Profile updated successfully and sent for verification"));
                alert.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                alert.show();
                Log.e("Success","Success");
            }
        }
    }

    /**
     * The camera writes its picture to img.jpg in the external storage root, and onActivityResult
     * for request code 1 reads that same file back.
     */
    void callCapturePhoto() {
        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() +
                File.separator + "img.jpg")));
        startActivityForResult(i, 1);
    }

    /**
     * Opens a system chooser for any openable file with request code 2. If no app can handle it, a
     * toast asks for a file manager instead of crashing.
     */
    void pickPhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, Common.getLangString("Select a File to Upload")), 2);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, Common.getLangString("Please install a File Manager"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each of the three result branches resizes the chosen picture, saves it through
     * BitmapUtilities, stores the saved path in path and asks whether to upload it. Cancelled or
     * failed results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 comes from callCapturePhoto, so the picture is read from the fixed
        // img.jpg file.
        if(requestCode==1 && resultCode==RESULT_OK){
            File file=new File(Environment.getExternalStorageDirectory()+File.separator+"img.jpg");
            path=file.getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bm1 = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // A file that cannot be decoded stops here with a toast, and path keeps the raw file
            // path set just above.
            if(bm1==null){
                Toast.makeText(this,Common.getLangString("Unable to read the selected image"),Toast.LENGTH_LONG).show();
                return;
            }

            int w=bm1.getWidth();
            int h=bm1.getHeight();
            Log.e("Width height",w+"   "+h);
            // Scales to a width of 1000 and keeps the aspect ratio. For a 4000x3000 photo con is
            // 0.25 and newH is 750. The height is truncated, so a 3000x1999 photo gives 666.
            float con= (float) 1000/w;
            Log.e("Contatnt",con+"");
            int newH=(int)(h*con);
            Log.e("new width heith ","1000   "+newH);

            Bitmap bm= ThumbnailUtils.extractThumbnail(bm1,1000,newH);
                // path now points at the resized copy, which is the file Upload sends.
                path=BitmapUtilities.saveToExtenal(bm,this).getAbsolutePath();

            AlertDialog.Builder alert=new AlertDialog.Builder(this);
            try{
                alert.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
            }catch(Exception e){

            }
            alert.setMessage(Common.getLangString("Do you want to upload an image ?"));
            alert.setPositiveButton(Common.getLangString("Ok"),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Upload reads path when it runs, so it sends the resized file saved above.
                    new Upload().execute();
                }
            });
            // Declining leaves path at the local resized file, and Save would then send that local
            // path.
            alert.setNegativeButton(Common.getLangString("No"),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            alert.show();
        }else if (requestCode == 2 && resultCode == RESULT_OK) {
            Uri selectedFile = data.getData();
            Log.d("TAG", "File Uri: " + selectedFile.toString());
            try {
                // If the lookup throws, for example when the query returns no cursor, the error is
                // swallowed and path keeps its previous value.
                path = getRealPathFromURI(this, selectedFile);
            }catch(Exception es){

            }
            File file=new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bm1 = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if(bm1==null){
                Toast.makeText(this,Common.getLangString("Unable to read the selected image"),Toast.LENGTH_LONG).show();
                return;
            }

            int w=bm1.getWidth();
            int h=bm1.getHeight();
            Log.e("Width height",w+"   "+h);
            float con= (float) 1000/w;
            Log.e("Contatnt",con+"");
            int newH=(int)(h*con);
            Log.e("new width heith ","1000   "+newH);

            Bitmap bm=ThumbnailUtils.extractThumbnail(bm1,1000,newH);
            path=BitmapUtilities.saveToExtenal(bm,this).getAbsolutePath();
            AlertDialog.Builder alert=new AlertDialog.Builder(this);
            try{
                alert.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
            }catch(Exception e){

            }
            alert.setMessage(Common.getLangString("Do you want to upload an image ?"));
            alert.setPositiveButton(Common.getLangString("Ok"),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new Upload().execute();
                }
            });
            alert.setNegativeButton(Common.getLangString("No"),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            alert.show();
        }

        // Request code 400 comes from openCustomGallary. This is a separate if rather than
        // else-if, which is harmless because request codes 1, 2 and 400 differ.
        if(requestCode==400 && resultCode==RESULT_OK){
            String PathHolder = data.getStringExtra("single_path");
            Log.e("Path",PathHolder);
            path=PathHolder;
            File file=new File(path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bm1 = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if(bm1==null){
                Toast.makeText(this,Common.getLangString("Unable to read the selected image"),Toast.LENGTH_LONG).show();
                return;
            }

            int w=bm1.getWidth();
            int h=bm1.getHeight();
            Log.e("Width height",w+"   "+h);
            // This branch scales to width 500 instead of 1000. A 2000x1500 picture gives con 0.25
            // and newH 375.
            float con= (float) 500/w;
            Log.e("Contatnt",con+"");
            int newH=(int)(h*con);
            Log.e("new width heith ","500   "+newH);

            Bitmap bm=ThumbnailUtils.extractThumbnail(bm1,500,newH);
            path=BitmapUtilities.saveToExtenal(bm,this).getAbsolutePath();
            AlertDialog.Builder alert=new AlertDialog.Builder(this);
            try{
                alert.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
            }catch(Exception e){

            }
            // Unlike the other branches, these dialog texts are not passed through
            // Common.getLangString.
            alert.setMessage("Do you want to upload a picture ?");
            alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    new Upload().execute();
                }
            });
            alert.setNegativeButton("No",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            alert.show();

        }

    }

    /**
     * Helper to retrieve the path of an image URI
     */
    public String getRealPathFromURI(Context context, Uri uri) {
        // Queries the media DATA column for the URI and returns the first row. A null cursor or an
        // empty result throws, and the finally block still closes any cursor that was opened.
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Shows whatever path holds now in the profile image; it is called after a confirmed upload,
     * when path is the server path.
     */
    private void loadPhoto() {
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(path, img,doption,animateFirstListener);
    }

    /**
     * Fades an image in only the first time its URI finishes loading on this screen. Later loads
     * of the same URI appear without animation.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        /**
         * Remembers every URI already faded in; the list is wrapped so concurrent access is
         * synchronized.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    /**
     * Uploads the file at path to the UploadImage endpoint under "profile_photos" for the current
     * institute, showing a cancellable progress dialog while it runs.
     */
    class Upload extends AsyncTask<Void, Void, String> {
        FileUploadClass1 u = new FileUploadClass1();
        String uploadUrl;

        /**
         * Created with the task, so each Upload instance owns its own dialog.
         */
        ProgressDialog pd = new ProgressDialog(StudentProfileEditView.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage(Common.getLangString("Loading")+"...");
            pd.show();
            // Cancelling the dialog cancels the task and also tells the uploader to stop the
            // transfer.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel(true);
                    u.cancleUpload();
                }
            });
        }

        @Override
        protected String doInBackground(Void... voids) {
            // This stays null if the upload throws. onPostExecute then fails to build a JSONObject
            // and tells the user the upload failed.
            String st = null;
            try {
                st = u
                        .checkinstream(
                                null,path,
                                Common.Entryurl2+"UploadImage",Common.getInstituteId(StudentProfileEditView.this),"profile_photos");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return st;
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            super.onPostExecute(s);
            // Cleared first so a failed parse cannot leave the server path of an earlier upload.
            serverpath="";
            try {
                JSONObject jo= new JSONObject(s);
                serverpath= jo.getString("serverpath");
                Log.e("ImagePath",serverpath);
                // An upload counts as successful only when the response is JSON whose "serverpath"
                // is longer than 10 characters. If the response is null or not JSON, the user is
                // told and path goes back to the stored photo; with a shorter path nothing is shown.
                if(serverpath.length()>10){
                    AlertDialog.Builder ad=new AlertDialog.Builder(StudentProfileEditView.this);
                    ad.setTitle(Common.getLangString(Common.getLangString("Profile Photo")));
                    ad.setMessage(Common.getLangString("Photo uploaded successfully"));
                    ad.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // path takes the server path only when the user taps Ok, and loadPhoto
                            // then shows it; dismissing the dialog any other way leaves path at
                            // the local file.
                            path=serverpath;
                            loadPhoto();
                        }
                    });
                    ad.show();
                    Log.e("Image Path :",serverpath);
                }
            }catch(Exception ess){
                ess.printStackTrace();
                // On failure path goes back to the photo stored before editing, so Save will not
                // send the local file.
                path=info.photoPath;
                Toast.makeText(StudentProfileEditView.this,Common.getLangString("Photo upload failed, please try again"),Toast.LENGTH_LONG).show();
            }
        }
    }
}
