/*
 * Runs a form for registering an institute. On each button tap, onClick copies nine text fields
 * into the string fields, sets isSchool from the first radio button, and marks every blank
 * required field with an error. Only when none are blank and a connection is available does it
 * pass the values and the email to ModuleCreateInstitute and call storeInstitute. The module is
 * built with this activity as its DownloadTask, and onComplete shows a dialog that closes the
 * screen on Ok or leaves the form open for another try.
 */
package com.lanvinix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleCreateInstitute;

import common.DownloadTask;

import netrequest.ConnectionDetector;

public class CreateInstitute extends  AppCompatActivity implements View.OnClickListener,DownloadTask{
    EditText edname,edtrust,edcity,eddistrict,edstate,edemail,edwebsite,edpricipal,edno,edlandline;
    ModuleCreateInstitute objModuleCreateInstitute;
    /**
     * Snapshot of the form taken at the start of each onClick; isSchool is the string "1" or "0",
     * starting at "0".
     */
    String name,trust,city,district,state,website,pricipal,no,landline,isSchool="0";
    RadioGroup rg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.createinstitute);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);

        getSupportActionBar().setTitle("Create Institute");
        edname=(EditText)findViewById(R.id.edinstitute);
        edtrust=(EditText)findViewById(R.id.edtrust);
        edcity=(EditText)findViewById(R.id.edcity);
        eddistrict=(EditText)findViewById(R.id.eddistrict);
        edstate=(EditText)findViewById(R.id.edstate);
        edwebsite=(EditText)findViewById(R.id.edwebsite);
        edpricipal=(EditText)findViewById(R.id.edpricipal);
        edno=(EditText)findViewById(R.id.ednumber);
        edlandline=(EditText)findViewById(R.id.edlandline);
        edemail=(EditText)findViewById(R.id.edemail);
        // One module instance is built here and reused for every submit tap.
        objModuleCreateInstitute=new ModuleCreateInstitute(this);


        findViewById(R.id.button1).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        name=edname.getText().toString();
        trust=edtrust.getText().toString();
        city=edcity.getText().toString();
        district=eddistrict.getText().toString();
        state=edstate.getText().toString();
        website=edwebsite.getText().toString();
        pricipal=edpricipal.getText().toString();
        no=edno.getText().toString();
        landline=edlandline.getText().toString();
        // "1" when radio0 is checked, otherwise "0", including when no button in the group is
        // checked.
        if(((RadioButton) findViewById(R.id.radio0)).isChecked()){
            isSchool="1";
        }else{
            isSchool="0";
        }
        // Set by any failed check; every check still runs, so all blank fields get their error at
        // once rather than only the first.
        boolean f=false;
        // Blank means empty after trimming, so a field of only spaces counts as missing.
        if(name.trim().equals("")){
            edname.setError("Institute Name Required");
            f=true;
        }
        if(trust.trim().equals("")){
            edtrust.setError("Trust Name Required");
            f=true;
        }
        if(city.trim().equals("")){
            edcity.setError("City Name Required");
            f=true;
        }
        if(district.trim().equals("")){
            eddistrict.setError("District Name Required");
            f=true;
        }
        if(state.trim().equals("")){
            edstate.setError("State Name Required");
            f=true;
        }
        if(website.trim().equals("")){
            edwebsite.setError("Website Name Required");
            f=true;
        }
        if(pricipal.trim().equals("")){
            edpricipal.setError("Pricipal Name Required");
            f=true;
        }
        if(no.trim().equals("")){
            edno.setError("Mobile No. Required");
            f=true;
        }
        if(landline.trim().equals("")){
            edlandline.setError("Landline No. Required");
            f=true;
        }
        // The email field is not among the checks and may be empty when the request is sent.
        if(!f){
            ConnectionDetector objConnectionDetector = new ConnectionDetector(CreateInstitute.this);
            if (objConnectionDetector.isConnectingToInternet()) {
                // Values go in positionally in this order, with isSchool last.
                objModuleCreateInstitute.setData(name,trust,city,district,state,website,pricipal,no,landline,isSchool);
                // Email is set as a field after setData, so it must be assigned before
                // storeInstitute reads it.
                objModuleCreateInstitute.email=edemail.getText().toString();
                objModuleCreateInstitute.storeInstitute();
            }else{
                // Offline taps leave the module's data unset and show only this toast.
                Toast.makeText(this, "Check Internet Connection", Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == android.R.id.home) {

            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result) {

        // result is not read, so the same dialog appears whatever the reply holds, including null.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("");
        builder.setTitle("");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                CreateInstitute.this.finish();
            }
        });
        // The empty handler only dismisses the dialog, leaving the filled form open for another
        // submit.
        builder.setNegativeButton("Try Again",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }
}
