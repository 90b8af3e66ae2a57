package menu.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import menu.createnotice.CreateselectstudentActivity;
import menu.createnotice.SelectEmployeeActivity;

import netrequest.ConnectionDetector;

/**
 * Picks new members for a group: students of a stream, standard and division, or employees, in
 * the selection screens of notices. Returns to Frag_GroupList "WhichTypeData" (1 students,
 * 2 employees) and "GroupMemData", the chosen ids separated by commas.
 */
public class DialougeStudEmp extends AppCompatActivity implements DownloadTask, AdapterView.OnItemSelectedListener {

	Spinner spstream, spstandard, spdiv;
	RadioButton radiostudent, radioemployee;
	LinearLayout linearLayout;
	ModuleAttendanceStdSelection objModule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialougestandard);
		Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		getSupportActionBar().setTitle(Common.getLangString("Add Members"));
		// Frag_GroupList reads the result's extras even when nothing was chosen.
		setResult(RESULT_CANCELED, new Intent());

		findViewById(R.id.radiodiplayall).setVisibility(View.GONE);
		radiostudent = (RadioButton) findViewById(R.id.radiostudent);
		radioemployee = (RadioButton) findViewById(R.id.radioclass);
		radiostudent.setText(Common.getLangString("Student"));
		radioemployee.setText(Common.getLangString("Employee"));
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		// The class choice is needed for students only.
		radiostudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				linearLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});
		radiostudent.setChecked(true);

		spstream = (Spinner) findViewById(R.id.spstream);
		spstandard = (Spinner) findViewById(R.id.spstandard);
		spdiv = (Spinner) findViewById(R.id.spdiv);
		objModule = new ModuleAttendanceStdSelection(this);
		int instituteId = Common.getInstituteId(this);
		// The streams, standards and divisions come from the local tables; load them when empty.
		if (objModule.getStreamList(instituteId).size() == 0) {
			if (new ConnectionDetector(this).isConnectingToInternet())
				objModule.loadMaster(0);
			else
				Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
		}
		onComplete("");
		spstream.setOnItemSelectedListener(this);
		spstandard.setOnItemSelectedListener(this);

		findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectMembers();
			}
		});
	}

	/**
	 * Fills the stream spinner from the local table, also once loadMaster has stored the masters.
	 */
	@Override
	public void onComplete(String result) {
		spstream.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
				objModule.getStreams(Common.getInstituteId(this))));
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		int streamId = objModule.li.get(spstream.getSelectedItemPosition()).StreamId;
		if (parent == spstream) {
			spstandard.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
					objModule.getStandardFromStream(streamId)));
		} else {
			spdiv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
					objModule.getDivdFromStreamStandard(streamId, objModule.liStd.get(position).StandardId)));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	void selectMembers() {
		if (radioemployee.isChecked()) {
			startActivityForResult(new Intent(this, SelectEmployeeActivity.class).putExtra("isGroupReuest", true), 2);
			return;
		}
		if (spstream.getSelectedItemPosition() < 0 || spstandard.getSelectedItemPosition() < 0) {
			Toast.makeText(this, Common.getLangString("Please select standard"), Toast.LENGTH_SHORT).show();
			return;
		}
		String div = "";
		if (spdiv.getSelectedItemPosition() >= 0)
			div = objModule.liDiv.get(spdiv.getSelectedItemPosition()).Div;
		startActivityForResult(new Intent(this, CreateselectstudentActivity.class).putExtra("isGroupReuest", true)
				.putExtra("StreamId", objModule.li.get(spstream.getSelectedItemPosition()).StreamId)
				.putExtra("StandardId", objModule.liStd.get(spstandard.getSelectedItemPosition()).StandardId)
				.putExtra("Div", div).putExtra("Flag", 2), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == 1) {
			// The student screen already puts WhichTypeData 1 and GroupMemData.
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("WhichTypeData", 2)
					.putExtra("GroupMemData", data.getStringExtra("EmployeeIds")));
		}
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		return super.onOptionsItemSelected(item);
	}
}
