/*
 * Shows the signed-in alumnus's stored profile in an edit form and posts the edited form to the
 * server. onCreateView loads the profile model and init copies its fields into the widgets, wiring
 * the photo image and date-of-birth button. The host activity must be an UpdateAlumniProfile,
 * because taps on the image call its callPhoto; setImageBitmap and the public ServerPath field let
 * it show a chosen photo and supply that photo's server path. saveDetails reads the form only
 * after init has run, then validates it, builds a JSON body and sends it through AsyncUtilities.
 * The server reply comes back through onComplete.
 */
package menu.alumini.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import talnotra.AlumniServerModel;

import com.lanvinix.R;
import com.lanvinix.SpecialActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;
import common.DateAndOther;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import menu.alumini.UpdateAlumniProfile;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Implements DownloadUtility so that it can pass itself to AsyncUtilities in saveDetails and
 * receive the server reply in onComplete.
 */
public class AlumniPersonalInfo extends Fragment implements DownloadUtility {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public ImageView img;
     /**
      * Loaded in onCreateView. init reads every field from it, and saveDetails reads only AlumniID
      * from it, taking everything else from the widgets.
      */
     AlumniServerModel model;
    private AnimateFirstDisplayListener animateFirstListener;
    /**
     * Sent as PhotoPath exactly as held, so the body carries an empty string unless a value is
     * assigned before saveDetails runs.
     */
    public String ServerPath="";

    DisplayImageOptions doption=null;
    private String mParam1;
    private String mParam2;
    private ImageLoader imageLoader;
    EditText edPassingYear;
    EditText edBranchName;
    EditText edFirstName;
    EditText edLastName;
    EditText edMobile;
    EditText edAddress;
    EditText edEmail;
    EditText edFaceBookaddress;
    EditText edLinkedIn;
    EditText edOrganization;
    EditText edDesignation;
    EditText edCity;
    RadioButton rdMale,rdFemale;
    CheckBox chkTrainning;
    CheckBox chkPlacement;
    CheckBox chkGuestLecture;
    Spinner spEmpType;
    /**
     * Spinner positions map one-to-one onto these indexes. Index 0 is a placeholder, and
     * saveDetails sends "Select" itself if the user never changes it.
     */
    String[] arr = {"Select","Gov. Job", "Private Job", "Self Employee","Higher Education"};
    Button btnDate;
    View rootView;

    /**
     * Puts both strings into the argument bundle rather than fields, so the fragment manager can
     * restore them when it recreates the fragment; onCreate reads them back.
     */
    public static AlumniPersonalInfo newInstance(String param1, String param2) {
        AlumniPersonalInfo fragment = new AlumniPersonalInfo();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public AlumniPersonalInfo() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_alumni_personal_info, container, false);
         // Must be assigned before init, which dereferences model for every widget.
         model= Common.getAlumni( getActivity() );
        rootView=view;
        init(view);
        return view;
    }

    void init(View view)
    {
        edPassingYear=(EditText) view.findViewById(R.id.edPassingYear);
        edPassingYear.setText(model.PassingYear);
        edBranchName=(EditText) view.findViewById(R.id.edBranchName);
        edBranchName.setText(model.BranchName);
        edFirstName=(EditText) view.findViewById(R.id.edFirstName);
        edFirstName.setText(model.FirstName);
        edLastName=(EditText) view.findViewById(R.id.edLastName);
        edLastName.setText(model.LastName);
        edMobile=(EditText) view.findViewById(R.id.edMobile);
        edMobile.setText(model.MobileNo1);
        edAddress=(EditText) view.findViewById(R.id.edAddress);
        // A value equal to the text "null" in any letter case is shown as an empty field, just
        // like a Java null.
        edAddress.setText((model.CorrespondanceAddress!=null && !model.CorrespondanceAddress.equalsIgnoreCase("null"))?model.CorrespondanceAddress:"");
        edEmail=(EditText) view.findViewById(R.id.edEmail);
        edEmail.setText((model.EmailAddress!=null && !model.EmailAddress.equalsIgnoreCase("null"))?model.EmailAddress:"");
        edFaceBookaddress=(EditText) view.findViewById(R.id.edFaceBookaddress);
        edFaceBookaddress.setText((model.FacebookAddress!=null && !model.FacebookAddress.equalsIgnoreCase("null"))?model.FacebookAddress:"");

        edLinkedIn=(EditText) view.findViewById(R.id.edLinkedIn);
        edLinkedIn.setText((model.LinkedIn!=null && !model.LinkedIn.equalsIgnoreCase("null"))?model.LinkedIn:"");

        edOrganization=(EditText) view.findViewById(R.id.edOrganization);
        // Unlike the address and link fields above, these three check only for the empty string,
        // so a stored text "null" is displayed as written.
        edOrganization.setText((model.Organization!=null && !model.Organization.equalsIgnoreCase(""))?model.Organization:"");

        edDesignation=(EditText) view.findViewById(R.id.edDesignation);
        edDesignation.setText((model.DesignationName!=null && !model.DesignationName.equalsIgnoreCase(""))?model.DesignationName:"");

        edCity=(EditText) view.findViewById(R.id.edCity);
        edCity.setText((model.OrganizationCity!=null && !model.OrganizationCity.equalsIgnoreCase(""))?model.OrganizationCity:"");



        chkTrainning=(CheckBox) view.findViewById(R.id.chkTrainning);
         chkPlacement=(CheckBox) view.findViewById(R.id.chkPlacement);
         chkGuestLecture=(CheckBox) view.findViewById(R.id.chkGuestLecture);

        chkTrainning.setChecked(model.IsHelpInTraining);
        chkPlacement.setChecked(model.IsPlacement);
        chkGuestLecture.setChecked(model.IsGuestLecture);


         spEmpType = (Spinner) view.findViewById(R.id.spEmpType);
ArrayAdapter adapter =  new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, arr);
        spEmpType.setAdapter(adapter);

        // indexOf gives -1 for a value not in arr, and Math.max turns that into 0. For example,
        // "Private Job" selects position 2, while "Business" falls back to "Select".
        if(model.EmploymentType!=null)
            spEmpType.setSelection(Math.max(0, Arrays.asList(arr).indexOf(model.EmploymentType)));
        img = (ImageView) view.findViewById(R.id.img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((UpdateAlumniProfile)getActivity()).callPhoto();
            }
        });

         rdMale=(RadioButton) view.findViewById(R.id.rdMale);
         rdFemale=(RadioButton) view.findViewById(R.id.rdFemale);
         // Matching ignores case. If Gender is neither value, both buttons stay unchecked and
         // saveDetails sends an empty gender.
         rdMale.setChecked("Male".equalsIgnoreCase(model.Gender));
         rdFemale.setChecked("Female".equalsIgnoreCase(model.Gender));
         btnDate=(Button) view.findViewById(R.id.btnDate);
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the button's own view id so that the dialog can find this button again
                // and write the picked date into it.
                new AlumniPersonalInfo.DatePickerFragment(view.getId()).show(getActivity().getSupportFragmentManager(), "datePicker");
            }
        });
        // If DateOfBirth is missing or does not parse, the exception is swallowed and the button
        // keeps its layout text.
        try {
            btnDate.setText(Common.convertToddMMyyDate(Common.parseDate(model.DateOfBirth)));
        }
        catch (Exception ex){

        }
        img = (ImageView)view.findViewById(R.id.img);


        // Uses the professor drawable for an empty URI, a failed load and while loading. Images
        // are cached in memory and on disc, with corners rounded by 5 pixels.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.professor)
                .showImageOnFail(R.drawable.professor)
                .showStubImage(R.drawable.professor).cacheInMemory(true)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5)).build();

        animateFirstListener = new AnimateFirstDisplayListener();
        try {

            imageLoader = ImageLoader.getInstance();
        // Replaces the "~" prefix of the stored path with Common.url1 to form the full URL. Any
        // exception, including a null PhotoPath, skips the load and leaves the layout's image.
        imageLoader.displayImage(model.PhotoPath.replace("~",Common.url1), img, doption,
                animateFirstListener);

        }catch (Exception c){

        } }

    /**
     * The public no-argument constructor lets the system recreate this dialog. The id is kept in
     * the arguments bundle as well as the field, so onCreateDialog can restore res after
     * recreation.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        int res=0;
        public DatePickerFragment(){
        }
        @SuppressLint("ValidFragment")
        DatePickerFragment(int res){
            this.res=res;
            Bundle args=new Bundle();
            args.putInt("res",res);
            setArguments(args);
        }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads the id back from the arguments because, after recreation, only the no-argument
            // constructor has run and res is still 0.
            if(getArguments()!=null) res=getArguments().getInt("res");
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * DatePicker months are zero-based, hence month+1. Numbers are not padded, so 5 March 1990
         * becomes "5-3-1990". The button is looked up in the whole activity by the id given to the
         * constructor.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            ((Button)getActivity().findViewById(res)).setText(day+"-"+(month+1)+"-"+year);
        }
    }


    /**
     * Fades an image in only the first time its URI finishes loading in this listener. It
     * remembers each URI in a synchronized list.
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
                        // Runs a 50 millisecond fade-in on the newly loaded bitmap.
                        FadeInBitmapDisplayer.animate(imageView, 50);
                        displayedImages.add(imageUri);
                    }
                    // Replaces any earlier click listener on the view with one that opens the photo picker.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((UpdateAlumniProfile)getActivity()).callPhoto();
                        }
                    });
                } catch (Exception e) {

                }

            }
        }
    }

    /**
     * Requires init to have run, because img is assigned there.
     */
    public void setImageBitmap(Bitmap bitmap) {
        img.setImageBitmap(bitmap);
    }

    /**
     * Checks five required fields in order. The first empty one shows a toast and stops the save,
     * so nothing is sent; text made only of spaces counts as filled.
     */
    public  void saveDetails(){
        if(edPassingYear.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(getActivity(),"Enter Passing Year",Toast.LENGTH_LONG).show();
            return;
        }
        if(edBranchName.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(getActivity(),"Enter Branch/Course name",Toast.LENGTH_LONG).show();
            return;
        }
        if(edFirstName.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(getActivity(),"Enter first name",Toast.LENGTH_LONG).show();
            return;
        }
        if(edLastName.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(getActivity(),"Enter Last name",Toast.LENGTH_LONG).show();
            return;
        }
        if(edMobile.getText().toString().equalsIgnoreCase("")){
            Toast.makeText(getActivity(),"Enter Mobile Number",Toast.LENGTH_LONG).show();
            return;
        }

try{
    JSONObject object=new JSONObject();

    // Only the id comes from the loaded model; every other value is read from the current widget
    // state.
    object.put("AlumniID",model.AlumniID);
    object.put("PassingYear",edPassingYear.getText().toString());
    object.put("BranchName",edBranchName.getText().toString());
    object.put("FirstName",edFirstName.getText().toString());
    object.put("LastName",edLastName.getText().toString());
    object.put("Mobile",edMobile.getText().toString());
    object.put("InstituteId",Common.getInstituteId(getActivity()));
    String gender="";
    if(rdMale.isChecked()){
        gender="Male";
    }
    else if(rdFemale.isChecked()){
        gender="Female";
    }
    object.put("Gender",gender);
    object.put("CorrespondanceAddress",edAddress.getText().toString());
    object.put("EmailAddress",edEmail.getText().toString());
    object.put("FacebookAddress",edFaceBookaddress.getText().toString());
    object.put("LinkedIn",edLinkedIn.getText().toString());
    object.put("Organization",edOrganization.getText().toString());
    object.put("OrganizationCity",edCity.getText().toString());
    // The organization text is sent twice, under both Organization and OrganizationName.
    object.put("OrganizationName",edOrganization.getText().toString());
    object.put("DesignationName",edDesignation.getText().toString());
    try{
        // If no item is selected, the position is -1 and the array lookup throws; the catch then
        // omits EmploymentType from the body instead of aborting the save.
        object.put("EmploymentType",arr[spEmpType.getSelectedItemPosition()]);
    }
    catch (Exception ex){

    }

    object.put("IsHelpInTraining",chkTrainning.isChecked());
    object.put("IsPlacement",chkPlacement.isChecked());
    object.put("IsGuestLecture",chkGuestLecture.isChecked());
    try{
        // The button text is converted by DateAndOther.getMillisecond. If that throws, for example
        // on placeholder text, DateOfBirth is left out and the rest is still sent.
        object.put("DateOfBirth",DateAndOther.getMillisecond(btnDate.getText().toString()));
    }
    catch (Exception ex){

    }
    object.put("PhotoPath",ServerPath);

    String url= Common.url+"UpdateAlumniProfile";
    // Request code 1 and this fragment as the callback mean the reply arrives in onComplete with
    // the status code of the call.
    AsyncUtilities util=new AsyncUtilities(getActivity(),true,url,object.toString(),1,this);
    util.execute();
    Log.d("VK",object.toString());
}
catch (Exception ex){

}
    }

    @Override
    public void onComplete(String serverResponse, int rowCount, int statusCode) {
        // Any status other than 200, and any reply that is not a JSON object, ends silently with
        // no message to the user.
        if(statusCode==200){
            try{
                // parsing only checks that the response is valid JSON
                final JSONObject object=new JSONObject(serverResponse);
                // Removes every entry in the MonthMenuRefresh preferences. commit writes them
                // synchronously, so the cleared state is on disk before the dialog appears.
                getActivity().getSharedPreferences("MonthMenuRefresh", Context.MODE_PRIVATE).edit().clear().commit();
                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                builder.setTitle("Alumni Profile");
                // The dialog cannot be dismissed by back or outside taps, so leaving it always
                // goes through the Ok handler.
                builder.setCancelable(false);
                builder.setMessage("Profile updated successfully");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                        // SpecialActivity in the task, including this profile screen, instead of
                        // stacking a new copy on top.
                        startActivity(new Intent(getActivity(),SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                });
                builder.show();

            }
            catch (Exception ex){

            }         }
    }
}
