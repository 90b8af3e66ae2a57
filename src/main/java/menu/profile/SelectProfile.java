/*
 * Lets the user pick one student from the JSON array stored under "students" in the "students"
 * preferences. ModuleStudentProfile.storeString turns that JSON into display strings for a
 * ListView. A tap stores the chosen position and that entry's StudentMainId in the same
 * preferences. It then clears the local assignment and notice records and restarts
 * SpecialActivity. The tapped list position is used directly as an index into the stored JSON
 * array, so storeString must produce rows in the array's order.
 */
package menu.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleStudentProfile;

import com.lanvinix.R;
import com.lanvinix.SpecialActivity;

import common.Common;

import databases.ItemDAOAssignment;
import databases.ItemDAONotice;

import java.util.ArrayList;

import org.json.JSONArray;

import zentato.DownloadUtility;

public class SelectProfile extends  AppCompatActivity implements View.OnClickListener,AdapterView.OnItemClickListener,DownloadUtility
{
	ArrayList<String> lst = new ArrayList<String>();
	public static String StudentIds;
	private int InstituteId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentprofileselect);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle(Common.getLangString("Select Student"));
		getSupportActionBar().setSubtitle(Common.getLangString("Select to View Detail"));

		setAdapter(getSharedPreferences("students", MODE_PRIVATE).getString("students", "[]"));

		InstituteId = getSharedPreferences("IY", MODE_PRIVATE).getInt("InstituteId", 0);

	}

	@Override
	public void onClick(View v)
	{
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	void setAdapter(String json)
	{

		obj = new ModuleStudentProfile(this);
		lst = obj.storeString(json);

		final ListView grid = (ListView) findViewById(R.id.listView1);
		grid.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, lst));
		grid.setOnItemClickListener(this);

		// With no students, the activity finishes, shows a toast and opens SpecialActivity with
		// FLAG_ACTIVITY_CLEAR_TOP instead of showing an empty list.
		if (lst.size() == 0)
		{
			finish();
			Toast.makeText(this, Common.getLangString("Student Profile Not Available"), Toast.LENGTH_LONG).show();
			Intent i = new Intent(this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}

	/**
	 * Assigned in setAdapter; it holds the module that converts the students JSON into list rows.
	 */
	ModuleStudentProfile obj;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			SharedPreferences pref = getSharedPreferences("students", MODE_PRIVATE);
			SharedPreferences.Editor ed = pref.edit();
			// If position is beyond the JSON array, getJSONObject throws before commit. The outer
			// catch then swallows it, so nothing is saved and the activity stays open.
			ed.putInt("SelectedStudentIndex", position);
			ed.putLong("SelectedStudentMainId", new JSONArray(pref.getString("students", "[]")).getJSONObject(position).getLong("StudentMainId"));
			ed.commit();
			// Failures while clearing the assignment and notice records are ignored, so the
			// selection still proceeds to navigation.
			try{
				ItemDAOAssignment uq= new ItemDAOAssignment(this);
				uq.deleteRecord();
				ItemDAONotice iq = new ItemDAONotice(this);
				iq.deleteRecord();
			}
			catch(Exception e){
			}
			finish();
			// IsFromLaunchScreen is set to true so SpecialActivity receives it as an extra on this
			// restart.
			startActivity(new Intent(this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("IsFromLaunchScreen", true));
		} catch (Exception e)
		{
		}
	}

	@Override
	public void onComplete(String ServerResponse, int CallingIdentifier, int CurrentIdentifier)
	{
	}

}
