/*
 * Filter screen for sending SMS. The user picks a stream, standard and division from chained
 * spinners and a mode from three radio buttons. btnDone either opens CreateMessage for everyone
 * (Flag 0) or for one class with a ClassInfo JSON (Flag 1), or opens CreateselectstudentActivity
 * with a sort choice (Flag 2). Stream, standard and division lists come from
 * ModuleAttendanceStdSelection. When the local stream table is empty or refresh is chosen,
 * loadMaster is requested, and onComplete, the DownloadTask callback, restarts the activity so the
 * spinners are rebuilt.
 */
package menu.sendmassage;

import adapter.EventAssignAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.EventAssignDetailBean;
import bean.StandardBean;
import bean.StreamBean;
import bean.StreamStandardDivsionbean;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.util.ArrayList;
import java.util.List;

import netrequest.ConnectionDetector;

import org.json.JSONObject;

public class MessageAssignDetail extends AppCompatActivity implements
		CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener,
		View.OnClickListener, DownloadTask {

	RadioButton radiodiplayall, radiostudent, radioStandard;
	Button btnDone;
	Spinner spstream, spdiv, spstandard;
	LinearLayout linearLayout, linearSort;
	TextView txtStd, txtDiv, txtStream;
	List<EventAssignDetailBean> strList;
	EventAssignAdapter eventAssignAdapter;
	List<StreamBean> streamList;
	ArrayList<StandardBean> standardList;
	ArrayList<StreamStandardDivsionbean> list;
	private ModuleAttendanceStdSelection objModule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_assign_detail);

		Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
		setSupportActionBar(toolbar);

		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(Common.getLangString("Send SMS"));
		getSupportActionBar().setTitle(Common.getLangString("Filter"));

		txtStd = (TextView) findViewById(R.id.txtStandard);
		txtStream = (TextView) findViewById(R.id.txtStream);
		txtDiv = (TextView) findViewById(R.id.txtDiv);
		radiodiplayall = (RadioButton) findViewById(R.id.radiodiplayall);
		radiostudent = (RadioButton) findViewById(R.id.radiostudent);
		radioStandard = (RadioButton) findViewById(R.id.radioEmpl);
		btnDone = (Button) findViewById(R.id.btnDone);

		spstream = (Spinner) findViewById(R.id.spstream);
		spstandard = (Spinner) findViewById(R.id.spstandard);

		spdiv = (Spinner) findViewById(R.id.spdiv);
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		linearSort = (LinearLayout) findViewById(R.id.linearSort);

		radiodiplayall.setOnCheckedChangeListener(this);
		radiostudent.setOnCheckedChangeListener(this);
		radioStandard.setOnCheckedChangeListener(this);

		// Created before the stream check and spinner setup below, both of which read from it.
		objModule = new ModuleAttendanceStdSelection(this);

		radiodiplayall.setText(Common.getLangString(radiodiplayall.getText()
				.toString()));
		radiostudent.setText(Common.getLangString(radiostudent.getText()
				.toString()));
		radioStandard.setText(Common.getLangString(radioStandard.getText()
				.toString()));
		txtStd.setText(Common.getLangString(txtStd.getText().toString()));
		txtStream.setText(Common.getLangString(txtStream.getText().toString()));
		txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
		btnDone.setText(Common.getLangString(btnDone.getText().toString()));

		btnDone.setOnClickListener(this);

		strList = new ArrayList<EventAssignDetailBean>();

		eventAssignAdapter = new EventAssignAdapter(this,
				1, strList);

		ItemDAOStream dao = new ItemDAOStream(this);
		int InsId = Common.getInstitutePrefernce(this).getInt(
				"InstituteId", 0);

		// Masters are requested only when no streams are stored locally for this institute.
		// Offline, only a toast is shown and the spinners stay empty.
		if (dao.getStreamList(InsId).size() == 0) {
			ConnectionDetector cd = new ConnectionDetector(this);
			if (cd.isConnectingToInternet()) {

				objModule.loadMaster(0);

			} else {
				Toast.makeText(
						this,
						Common.getLangString("Please check internet connection"),
						Toast.LENGTH_LONG).show();
			}
		}

		streamList = new ArrayList<StreamBean>();
		// streamList indexes line up with spinner positions, which onItemSelected and onClick rely
		// on.
		streamList.addAll(objModule.getStreamList(InsId));

		ArrayAdapter<StreamBean> strAdapter = new ArrayAdapter<StreamBean>(this,
				android.R.layout.simple_spinner_dropdown_item, streamList);
		spstream.setAdapter(strAdapter);
		spstream.setOnItemSelectedListener(this);

		// Checking this through the listener set above runs onCheckedChanged, which hides the
		// filter and sort panels for the default "all" mode.
		radiodiplayall.setChecked(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menurefresh, menu);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
		} else if (R.id.action_refresh == item.getItemId()) {
			ConnectionDetector cd = new ConnectionDetector(this);

			if (cd.isConnectingToInternet()) {
				objModule.loadMaster(0);
			} else {
				Toast.makeText(
						this,
						Common.getLangString("Please check internet connection"),
						Toast.LENGTH_LONG).show();
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads all three buttons regardless of which one fired. "All" hides both panels, the
		// class mode shows only the filters, and the student mode shows filters and sort.
		// INVISIBLE keeps the layout space.
		if (radiodiplayall.isChecked()) {
			linearLayout.setVisibility(View.INVISIBLE);
			linearSort.setVisibility(View.INVISIBLE);
		} else if (radioStandard.isChecked()) {
			linearLayout.setVisibility(View.VISIBLE);
			linearSort.setVisibility(View.INVISIBLE);
		} else if (radiostudent.isChecked()) {
			linearLayout.setVisibility(View.VISIBLE);
			linearSort.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// First step of the chain: a stream choice rebuilds the standard spinner, and a standard
		// choice rebuilds the division spinner in onStdItemSelected.
		standardList = objModule.getStandards(streamList.get(position).StreamId);

		ArrayAdapter<StandardBean> stdAdapter = new ArrayAdapter<StandardBean>(
				this, android.R.layout.simple_spinner_dropdown_item, standardList);
		spstandard.setAdapter(stdAdapter);
		spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				onStdItemSelected(parent, view, position, id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	public void onStdItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		try {

			// The logging and division lookup sit inside the try, so any failure leaves the
			// division spinner with its previous adapter.
			Log.d("Stream Size", "" + objModule.li.size());
			Log.d("Std Size", "" + objModule.liStd.size());

			// The stream is read from the current spinner position, not passed in, so divisions
			// always match the stream shown.
			list = objModule.getDivisions(streamList.get(
					spstream.getSelectedItemPosition()).StreamId,
					standardList.get(position).StandardId);
			ArrayAdapter<StreamStandardDivsionbean> divAdapter = new ArrayAdapter<StreamStandardDivsionbean>(
					this, android.R.layout.simple_spinner_dropdown_item, list);
			spdiv.setAdapter(divAdapter);
		} catch (Exception ex) {
			ex.toString();
		}
	}

	@Override
	public void onClick(View v) {
		// Each value keeps its default when its spinner has no selection or no data, because the
		// lookup throws and is caught. For example, a stream with no standards sends StandardId 0
		// and Div "".
		int StreamId = 0, StandardId = 0;
		String Div = "";
		try {
			StreamId = streamList.get(spstream.getSelectedItemPosition()).StreamId;
		} catch (Exception ex) {
		}
		try {
			StandardId = standardList.get(
					spstandard.getSelectedItemPosition()).StandardId;
		} catch (Exception ex) {
		}
		try {
			Div = list.get(spdiv.getSelectedItemPosition()).Div;
		} catch (Exception ex) {
		}

		RadioButton rdo1 = (RadioButton) findViewById(R.id.radioSortByName);
		RadioButton rdo2 = (RadioButton) findViewById(R.id.radioSortRollno);
		RadioButton rdo3 = (RadioButton) findViewById(R.id.radioSortByRegistration);

		// The sort labels are translated here on each click rather than in onCreate.
		rdo1.setText(Common.getLangString(rdo1.getText().toString()));
		rdo2.setText(Common.getLangString(rdo2.getText().toString()));
		rdo3.setText(Common.getLangString(rdo3.getText().toString()));
		// Registration number is the fallback when neither other sort option is checked; roll
		// number is tested before name.
		String sort = "registrationno";
		if (rdo2.isChecked()) {
			sort = "rollno";
		} else if (rdo1.isChecked()) {
			sort = "name";
		}
		if (radiodiplayall.isChecked()) {
			startActivity(new Intent(
					MessageAssignDetail.this,
					CreateMessage.class).putExtra(
					"StreamId", StreamId).putExtra("StandardId", StandardId)
					.putExtra("Div", Div).putExtra("Flag", 0)
			);

		} else {
			if (radiostudent.isChecked()) {

				startActivity(new Intent(
						MessageAssignDetail.this,
						CreateselectstudentActivity.class).putExtra(
						"StreamId", StreamId).putExtra("StandardId", StandardId)
						.putExtra("Div", Div).putExtra("Flag", 2)
						.putExtra("sortBy", sort));
			} else {

				String classInfo;

				// For example, stream 3, standard 5 and division "A" give
				// {"StreamId":3,"StandardId":5,"Div":"A"}. If building it fails, "{}" is sent.
				try {
					JSONObject json = new JSONObject();
					json.put("StreamId", StreamId);
					json.put("StandardId", StandardId);
					json.put("Div", Div);

					classInfo = json.toString();
				} catch (Exception ex) {
					ex.printStackTrace();
					classInfo = "{}";
				}

				startActivity(new Intent(
						MessageAssignDetail.this,
						CreateMessage.class).putExtra(
						"StreamId", StreamId).putExtra("StandardId", StandardId)
						.putExtra("Div", Div).putExtra("Flag", 1)
						.putExtra("ClassInfo", classInfo));
			}
		}

	}

	@Override
	public void onComplete(String url) {
		// Finishing and relaunching makes onCreate read the freshly stored masters again.
		try {
			finish();
			startActivity(new Intent(MessageAssignDetail.this,
					MessageAssignDetail.class));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
