/*
 * Runs a change-password screen: it collects a user name, the old password, a new password and a
 * confirmation, checks them, and passes them to ModuleLogin, which is built with this activity as
 * its DownloadTask. onClick checks in a fixed order: the new password's trimmed length, then
 * spaces in it, then that all four fields are filled, then that new and confirmation match, then
 * that a connection is available. onComplete reads the reply text. On success it saves the new
 * password locally, clears the form, logs out and sends the user to Launch on a fresh task.
 */
package com.lanvinix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleLogin;
import bussinesslogic.ModuleMainActivity;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOUserMaster1;

import netrequest.ConnectionDetector;

public class ChangePassword extends  AppCompatActivity implements View.OnClickListener,DownloadTask
{

	/**
	 * Label views; they are translated and given a typeface in initUI, which needs edOld, edNew
	 * and edConfirm to be found first in onCreate.
	 */
	TextView t1,t2,t3,textView4;

	EditText edusername,edOld,edNew,edConfirm;
	Button btn;
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.changepass);

		edusername=(EditText) findViewById(R.id.editText1);
		edOld= (EditText) findViewById(R.id.editText2);
		edNew     = (EditText) findViewById(R.id.editText3);
		edConfirm= (EditText) findViewById(R.id.editText4);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_drawer);

		initUI();

		getSupportActionBar().setTitle(Common.getLangString("Change Password"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		findViewById(R.id.button1).setOnClickListener(this);

	}
	void changeActionbar(){

		if(Build.VERSION.SDK_INT>10) {
			try {
				TextView yourTextView = (TextView) findViewById(getResources().getIdentifier("action_bar_title", "id", "android"));
				yourTextView.setTextColor(Color.rgb(255, 255, 255));
			}catch(Exception e){e.printStackTrace();}
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		if (item.getItemId() == android.R.id.home) {

			this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	private void initUI(){
		
		Typeface typeface=Typeface.createFromAsset(getAssets(),"Roboto-Light.ttf");
		t1= (TextView) findViewById(R.id.textView1);
		t2= (TextView) findViewById(R.id.textView2);
		t3= (TextView) findViewById(R.id.textView3);
		textView4=(TextView) findViewById(R.id.textView4);
		btn = (Button) findViewById(R.id.button1);
		
		 
		t1.setTypeface(typeface);
		t2.setTypeface(typeface);
		t3.setTypeface(typeface);
		btn.setTypeface(typeface);
		edOld.setTypeface(typeface);
		edNew.setTypeface(typeface);
		edConfirm.setTypeface(typeface);
		
		t1.setText(Common.getLangString("User Name"));
		t2.setText(Common.getLangString("Old Password"));
		t3.setText(Common.getLangString("New Password"));
		textView4.setText(Common.getLangString("Confirm Password"));

		edOld.setHint(Common.getLangString("Old Password"));
		edNew.setHint(Common.getLangString("New Password"));
		edConfirm.setHint(Common.getLangString("Confirm Password"));

		edusername.setHint(Common.getLangString("User Name"));

		

		btn.setText(Common.getLangString("CHANGE PASSWORD"));
		btn.setOnClickListener(this);
		
	}

	
	@SuppressWarnings("deprecation")
	public void onClick(View v)
	{
		// Checked on trimmed text before anything else, so an empty new password shows this
		// message rather than the all-fields one; for example "  abc  " trims to length 3 and is
		// rejected here.
		if(edNew.getText().toString().trim().length()<6)
		{
			Toast.makeText(ChangePassword.this,Common.getLangString("Minimum 6 character required for new password"),Toast.LENGTH_SHORT).show();
			return;
		}
				
		// Runs only after the length check passes, so the keyboard stays up on that error.
		hideSoftKeyBord();
		ModuleLogin objModuleLogin = new ModuleLogin(ChangePassword.this);
		
			// Tested on the untrimmed text, so "abc def" passes the length check (7) and is
			// stopped here.
			if(edNew.getText().toString().contains(" "))
			{
				Toast.makeText(ChangePassword.this,Common.getLangString("space not allowed in password"),Toast.LENGTH_LONG).show();
				return;
			}
	
		// Compared with "" without trimming, so a user name of only spaces gets past this check.
		if(!edusername.getText().toString().equals("") && !edOld.getText().toString().equals("") && !edNew.getText().toString().equals("") && !edConfirm.getText().toString().equals(""))
		{
			// Exact, case-sensitive comparison of the new password and its confirmation.
			if(!edNew.getText().toString().equals(edConfirm.getText().toString()))
			{
				
				Toast.makeText(ChangePassword.this,Common.getLangString("Password Re-password not matches ..Try again"),Toast.LENGTH_LONG).show();			
			}
			else
			{		

				ItemDAOUserMaster1 objItemDAOUserMaster1;
				objItemDAOUserMaster1=new ItemDAOUserMaster1(ChangePassword.this);
				ConnectionDetector	objConnectionDetector=new ConnectionDetector(ChangePassword.this);
				// The module's fields are set and changePassword is called only when online, so an
				// offline tap leaves the module untouched.
				if(objConnectionDetector.isConnectingToInternet()){
					objModuleLogin.UserName=edusername.getText().toString();
					objModuleLogin.Password=edOld.getText().toString();
					objModuleLogin.NewPassword=edNew.getText().toString();
					objModuleLogin.changePassword();
				}else{
					Toast.makeText(ChangePassword.this,Common.getLangString("Please check internet connection"),Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{
			Toast.makeText(ChangePassword.this, Common.getLangString("Please enter all fields"), Toast.LENGTH_LONG).show();		
		}
	}

	public void onComplete(String result) {
		if (result != null) {
			// Looks for the quoted token anywhere in the reply, and it is tested before "Unmatch
			// Password"; any reply with neither token, and a null reply, give the generic failure
			// toast.
			if (result.contains("\"Updated\"")) {
				Toast.makeText(ChangePassword.this, "Password Changed", Toast.LENGTH_LONG).show();
				// Reads edNew before the fields are cleared below; that order matters, because
				// after setText("") the new password is gone.
				new ItemDAOUserMaster1(ChangePassword.this).updatePass(edNew.getText().toString(),0L);
				edusername.setText("");
				edOld.setText("");
				edNew.setText("");
				edConfirm.setText("");
				// Any exception from logout1 is swallowed so the confirmation dialog still
				// appears.
				try {
					new ModuleMainActivity(ChangePassword.this).logout1();
				}catch(Exception e){}
				AlertDialog.Builder builder=new AlertDialog.Builder(ChangePassword.this);
				builder.setMessage("Password Changed");
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent1=new Intent(ChangePassword.this,Launch.class);
						// CLEAR_TASK with NEW_TASK empties the back stack, so Back from Launch
						// cannot return to this screen.
						intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent1);
					}
				});
				// With cancelable off, Back and outside taps do not close the dialog, so OK is the
				// way out.
				builder.setCancelable(false);
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						Intent intent1=new Intent(ChangePassword.this,Launch.class);
						intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK| Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent1);
					}
				});

				builder.show();
			}else if(result.contains("\"Unmatch Password\"")){
				Toast.makeText(ChangePassword.this, "Invalid User or Password", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(ChangePassword.this, "Unable to Process Request", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(ChangePassword.this, "Unable to Process Request", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Does nothing when no view has focus, because hiding the keyboard needs a focused view's
	 * window token.
	 */
	void hideSoftKeyBord()
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = this.getCurrentFocus();
		if(view==null)
		{
			return;
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	
}
