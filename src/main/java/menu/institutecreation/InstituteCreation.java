/*
 * Registers an institute in two network steps. The button runs validate, which checks six fields
 * and, if they pass, has saveRequest post them to Entryurl+"initInstitute" as request type 1.
 * onComplete then takes the returned Id and opens an OTP popup. Submitting the OTP posts Id and
 * OTP to "confirmInstitute" as request type 2. A confirmation containing "OK" clears submitId,
 * closes the popup and shows a welcome dialog whose button finishes the activity. submitId is
 * shared state: while it is non-zero, dismissing the popup reopens it.
 */
package menu.institutecreation;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class InstituteCreation extends AppCompatActivity implements DownloadUtility {

    Button button;
    EditText edPName,edNumber,edInstitute,edCity,edDistrict,edState;
    PopupWindow popUp;
    LinearLayout layout;
    int SetCnt=0;
    /**
     * Holds the Id of the pending registration. Non-zero keeps the OTP popup coming back; it is
     * reset to 0 before the final dismiss so that dismiss does not reopen it.
     */
    int submitId=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute_creation);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Create Your Institute");
        button=findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validate();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call builds a new PopupWindow and replaces the popUp reference, so later dismiss calls
     * act on the newest window.
     */
    void popup(int Id){
        submitId=Id;
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View  view = inflater.inflate(R.layout.instituteotplayout, null);
        EditText edOtp=view.findViewById(R.id.edOtp);
        Button submit=view.findViewById(R.id.btnSubmitOtp);
            layout=new LinearLayout(this);
        TextView otpText = (TextView) view.findViewById(R.id.otpText);
        popUp = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        popUp.setOutsideTouchable(false);
        // Made focusable after construction so the OTP EditText can take keyboard input; touches
        // outside do not close the popup.
        popUp.setFocusable(true);
        popUp.update();
        popUp.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Shows only the first two and last two characters, e.g. "1234567890" becomes
        // "12......90". The validation in validate guarantees at least 10 trimmed characters, so
        // the indexes exist.
        otpText.setText("OTP is sent on your number "+
                edNumber.getText().toString().charAt(0)+""+
                edNumber.getText().toString().charAt(1)+"......"+
                edNumber.getText().toString().charAt(edNumber.getText().toString().length()-2)+""+
                edNumber.getText().toString().charAt(edNumber.getText().toString().length()-1));

        edOtp.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        });

        // Reopen the OTP popup until the institute is confirmed
        popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal (back press included) reopens a fresh popup for the same Id until
                // confirmation sets submitId to 0.
                if(submitId!=0)
                    popup(submitId);
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fewer than four characters is rejected ("123" shows the toast, "1234" is sent);
                // there is no upper limit or digit check.
                if(edOtp.getText().toString().length()<4){
                    Toast.makeText(InstituteCreation.this,"Enter Valid OTP", Toast.LENGTH_LONG).show();
                }else
                    matchOtp(Id,edOtp.getText().toString());
            }
        });

    }



    /**
     * The fields are looked up here, which must happen before popup reads edNumber. The checks run
     * in a fixed order (name, number, number length, institute, city, state, district), and the
     * first failure shows a toast and stops.
     */
    void validate(){
        edPName= (EditText) findViewById(R.id.edPName);
        edNumber= (EditText) findViewById(R.id.edNumber);
        edInstitute= (EditText) findViewById(R.id.edInstitute);
        edCity= (EditText) findViewById(R.id.edCity);
        edDistrict= (EditText) findViewById(R.id.edDistrict);
        edState= (EditText) findViewById(R.id.edState);

        if(edPName.getText().toString().trim().equalsIgnoreCase("")){
            Toast.makeText(this,"Please Enter your name", Toast.LENGTH_LONG).show();
            return;
        }
        if(edNumber.getText().toString().trim().equalsIgnoreCase("")){
            Toast.makeText(this,"Please Enter your number", Toast.LENGTH_LONG).show();
            return;
        }
        // Length is counted after trimming and any characters count, so " 123456789 " fails and
        // "abcdefghij" passes.
        if(edNumber.getText().toString().trim().length()<10){
            Toast.makeText(this,"Please Enter valid number", Toast.LENGTH_LONG).show();
            return;
        }
        if(edInstitute.getText().toString().trim().equalsIgnoreCase("")){
            Toast.makeText(this,"Please Enter your institute name", Toast.LENGTH_LONG).show();
            return;
        }
        if(edCity.getText().toString().trim().equalsIgnoreCase("")){
            Toast.makeText(this,"Please Enter your city", Toast.LENGTH_LONG).show();
            return;
        }
        if(edState.getText().toString().trim().equalsIgnoreCase("")){
            Toast.makeText(this,"Please Enter your state", Toast.LENGTH_LONG).show();
            return;
        }
        if(edDistrict.getText().toString().trim().equalsIgnoreCase("")){
            Toast.makeText(this,"Please Enter your district", Toast.LENGTH_LONG).show();
            return;
        }
        saveRequest();
    }


    void saveRequest(){
        try {
            JSONObject jObj=new JSONObject();
            jObj.put("PName",edPName.getText().toString().trim());
            jObj.put("Mob",edNumber.getText().toString().trim());
            jObj.put("InstituteName",edInstitute.getText().toString().trim());
            jObj.put("City",edCity.getText().toString().trim());
            jObj.put("Dist",edDistrict.getText().toString().trim());
            jObj.put("State",edState.getText().toString().trim());
            jObj.put("DeviceInfo","");
            // Name and number are left filled because the OTP popup later masks the number from
            // edNumber; the other fields are cleared after being copied into the JSON.
            edInstitute.setText("");
            edCity.setText("");
            edDistrict.setText("");
            edState.setText("");
            // The activity itself receives the reply in onComplete with request type 1.
            new AsyncUtilities(this,true,Common.Entryurl+"initInstitute",jObj.toString(),1,this).execute();
        }catch (Exception e){}
    }
    void matchOtp(int id,String otp){
        try {
            JSONObject jObj=new JSONObject();
            jObj.put("Id",id);
            jObj.put("OTP",otp);
            jObj.put("DeviceInfo","");
            new AsyncUtilities(this,true,Common.Entryurl+"confirmInstitute",jObj.toString(),2,this).execute();
        }catch (Exception e){}
    }

    @Override
    public void onComplete(String result, int requestType, int statusCode) {
        // Only status 200 is acted on; any other status or an unparsable body leaves the form
        // without a popup.
        if(requestType==1 && statusCode==200){
            try {
                JSONObject jObj=new JSONObject(result);
                popup(jObj.getInt("Id"));
            }catch (Exception e){}
        }
        if(requestType==2 && statusCode==200){
            try {
                JSONObject jObj=new JSONObject(result);
                int id=jObj.getInt("Id");
                String conf=jObj.getString("IsConfirm");
                // A substring test, so any IsConfirm value containing "OK" counts as confirmed.
                if(conf.contains("OK")){
                    // Must be cleared before dismiss, or the dismiss listener would open the popup
                    // again.
                    submitId=0;
                    popUp.dismiss();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(InstituteCreation.this);
                    alertDialog.setTitle("Sample Software Co");
                    // Not cancelable, so only the Ok button closes the dialog, and it finishes the
                    // activity.
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Welcome........\n" +
                            "Your temporary Institute Code is " +
                            id+
                            ".Use it for further communication .Our representative will call you shortly.\n" +
                            "Thank you.\n" +
                            "For any assistance call us at 0000 00000000\n" +
                            "Email :info@company.example");
                    alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    alertDialog.show();


                }else
                    Toast.makeText(this,"OTP not matched", Toast.LENGTH_LONG).show();
            }catch (Exception e){}
        }

    }
    /**
     * Focuses the given field and then toggles the soft keyboard with SHOW_IMPLICIT through the
     * InputMethodManager.
     */
    private void showKeyboard(EditText ettext, Context context){
        ettext.requestFocus();
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
