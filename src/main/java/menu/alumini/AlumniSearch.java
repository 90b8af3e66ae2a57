/*
 * Sends the six search fields and the institute id to the GetAlumniListForFriend service, then
 * opens AlumniList1 with the raw reply. The activity is both the click listener for the search
 * button and the callback for the request.
 */
package menu.alumini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AlumniSearch extends AppCompatActivity implements View.OnClickListener, DownloadUtility
{
	EditText alumniName,streamName,passingYear,currentAccount,address,companyName;
	Button btnSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alumni_search);
		Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		alumniName=(EditText)findViewById(R.id.et_alumni_name);
		streamName=(EditText)findViewById(R.id.et_stream_name);
		passingYear=(EditText)findViewById(R.id.et_passing_year);
		currentAccount=(EditText)findViewById(R.id.et_current_account);
		companyName=(EditText)findViewById(R.id.et_company_name);
		address=(EditText)findViewById(R.id.et_address);
		btnSearch= (Button) findViewById(R.id.btnSearch);

		btnSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{

		// No field is validated, so empty fields are sent as empty strings.
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("FirstName",alumniName.getText().toString());
			jsonObject.put("BranchName",streamName.getText().toString());
			jsonObject.put("PassingYear",passingYear.getText().toString());
			jsonObject.put("EmploymentType",currentAccount.getText().toString());
			jsonObject.put("Organization",companyName.getText().toString());
			jsonObject.put("CorrespondanceAddress",address.getText().toString());
			jsonObject.put("InstituteId", Common.getInstituteId(this));


		}catch(Exception e)
		{
			// A put failure is only logged; the request below still goes out with whatever keys
			// were added.
			e.printStackTrace();
		}
		String url=Common.url+"GetAlumniListForFriend";
		AsyncUtilities asyncUtilities = new AsyncUtilities(this, true, url,jsonObject.toString(),1,this);
		asyncUtilities.execute();
	}

	@Override
	public void onComplete(String result, int taskId, int code)
	{
		// Non-200 replies and other task ids are ignored without any message.
		if(code==200)
		{
			if(taskId==1)
			{

				// The raw reply is stored in the static AlumniList1.str before that activity
				// starts; the intent carries no extras.
				AlumniList1.str = result;
				Intent intent=new Intent(AlumniSearch.this,AlumniList1.class);
				startActivity(intent);

			}
		}
	}
}
