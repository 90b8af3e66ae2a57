/*
 * Collects alumni registration details, checks that none of the five fields is empty, and posts
 * them with the institute id to the RegisterAlumini service. The reply comes back to onComplete,
 * which shows the server's message in a dialog whose only button closes the screen.
 */
package menu.alumini;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AluminiRegistration extends AppCompatActivity implements DownloadUtility
{

	EditText edPassingYear;
	EditText edBranchName;
	EditText edFirstName;
	EditText edLastName;
	EditText edMobile;
	Button btnRegister;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alumini_registration);
		edPassingYear = (EditText) findViewById(R.id.edPassingYear);
		edBranchName = (EditText) findViewById(R.id.edBranchName);
		edFirstName = (EditText) findViewById(R.id.edFirstName);
		edLastName = (EditText) findViewById(R.id.edLastName);
		edMobile = (EditText) findViewById(R.id.edMobile);
		btnRegister = (Button) findViewById(R.id.btnRegister);


		btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				click();
			}
		});
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(Common.getLangString("Alumni Registration"));
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item leaves through onBackPressed; the super call still runs after it.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	void click()
	{
		// Fields are checked from top to bottom, and the first empty one stops the method with its
		// own toast, so a tap shows at most one message. Only an empty string fails this check;
		// whitespace passes.
		if(edPassingYear.getText().toString().equalsIgnoreCase(""))
		{
			Toast.makeText(this, "Enter Passing Year", Toast.LENGTH_LONG).show();return;
		}
		if(edBranchName.getText().toString().equalsIgnoreCase(""))
		{
			Toast.makeText(this, "Enter Branch/Course name", Toast.LENGTH_LONG).show();
			return;
		}
		if(edFirstName.getText().toString().equalsIgnoreCase(""))
		{
			Toast.makeText(this, "Enter first name", Toast.LENGTH_LONG).show();
			return;
		}
		if(edLastName.getText().toString().equalsIgnoreCase(""))
		{
			Toast.makeText(this, "Enter Last name", Toast.LENGTH_LONG).show();
			return;
		}
		if(edMobile.getText().toString().equalsIgnoreCase(""))
		{
			Toast.makeText(this, "Enter Mobile Number", Toast.LENGTH_LONG).show();
			return;
		}

		// Field text is sent as entered, and the passing year goes as a string. Any failure while
		// building or starting the request is swallowed, so the tap then does nothing visible.
		try {
			JSONObject lp = new JSONObject();
			lp.put("PassingYear",edPassingYear.getText().toString());
			lp.put("BranchName",edBranchName.getText().toString());
			lp.put("FirstName",edFirstName.getText().toString());
			lp.put("LastName",edLastName.getText().toString());
			lp.put("Mobile",edMobile.getText().toString());
			lp.put("InstituteId", Common.getInstituteId(this));
			String url = Common.url + "RegisterAlumini";
			AsyncUtilities asyncUtilities = new AsyncUtilities(this, true,
					url,lp.toString(), 1, this);
			asyncUtilities.execute();
		} catch (Exception e) {

		}

	}
	@Override
	public void onComplete(String result, int taskId, int code) {
		// Non-200 responses show nothing to the user; bodies that cannot be parsed show a toast.
		if(code==200)
		{
			try{
			// taskId is not checked, so every 200 reply is read as the registration answer. A
			// reply without ServerResponse also counts as unreadable.
			JSONObject jsonObject=new JSONObject(result);
			 String ServerResponse=jsonObject.getString("ServerResponse");
				AlertDialog.Builder builder=new AlertDialog.Builder(this);
				builder.setTitle(ServerResponse);
				builder.setMessage("Alumni Registartion Complete.Your Username is 'Your Mobile Number' and Password is 'Your Mobile Number'");
				builder.setPositiveButton("Login", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
					finish();
					}
				});
				// The dialog is not cancelable, so back or an outside tap cannot dismiss it. Login
				// is the only way out, and it finishes this activity.
				builder.setCancelable(false);
				builder.show();

			}catch(Exception e)
			{
				Toast.makeText(this, "Could not read the server response. Please try again.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
