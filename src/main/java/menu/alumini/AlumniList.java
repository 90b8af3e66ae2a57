package menu.alumini;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.AlumniServerModel;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * "Verify Alumni Profile": the institute's alumni profiles that wait for verification. A tap opens
 * VerifyAlumniProfile on that profile, which comes back here with CLEAR_TOP once the profile is
 * approved or rejected, so the list is loaded again.
 */
public class AlumniList extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener {

	ArrayList<AlumniServerModel> list = new ArrayList<AlumniServerModel>();
	ArrayAdapter<AlumniServerModel> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toolbar_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Common.getLangString("Verify Alumni Profile"));

		// Each row shows the profile's toString, the alumni's full name.
		adapter = new ArrayAdapter<AlumniServerModel>(this, android.R.layout.simple_list_item_1, list);
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		load();
	}

	void load() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("InstituteId", Common.getInstituteId(this));
			new AsyncUtilities(this, true, Common.url + "GetAlumniListForVerification", jsonObject.toString(), 1, this).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the list from a JSON array of alumni profiles.
	 */
	void show(String result) {
		list.clear();
		list.addAll(Arrays.asList(new Gson().fromJson(result, AlumniServerModel[].class)));
		adapter.notifyDataSetChanged();
		if (list.size() == 0) {
			Toast.makeText(this, Common.getLangString("No Record Found"), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onComplete(String result, int taskId, int code) {
		if (code == 200 && taskId == 1) {
			show(result);
		} else {
			Toast.makeText(this, "Unable to perform operation", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// VerifyAlumniProfile reads its profile from this static field.
		VerifyAlumniProfile.model = list.get(position);
		startActivity(new Intent(this, VerifyAlumniProfile.class));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
