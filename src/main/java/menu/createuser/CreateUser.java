package menu.createuser;

import adapter.NoticeCheckboxAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AttendaceStudentBean;

import bussinesslogic.ModuleUser;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import zentato.DownloadUtility;

/**
 * "User Creation": a new login (name, user name, password) for the students ticked in the
 * institute's student list, such as a parent for their children. The logged-in user's own login
 * authorises the request.
 */
public class CreateUser extends AppCompatActivity implements View.OnClickListener, DownloadUtility {

	EditText edName, edUserName, edPassword;
	ArrayList<AttendaceStudentBean> list = new ArrayList<AttendaceStudentBean>();
	NoticeCheckboxAdapter adapter;
	ModuleUser moduleUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_user);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle(Common.getLangString("User Creation"));

		edName = (EditText) findViewById(R.id.edName);
		edUserName = (EditText) findViewById(R.id.edUserName);
		edPassword = (EditText) findViewById(R.id.edPassword);
		edName.setHint(Common.getLangString("Name"));
		edUserName.setHint(Common.getLangString("User Name"));
		edPassword.setHint(Common.getLangString("Password"));
		Button btnCreate = (Button) findViewById(R.id.btnCreate);
		btnCreate.setText(Common.getLangString("Create User"));
		btnCreate.setOnClickListener(this);

		adapter = new NoticeCheckboxAdapter(this, list);
		((ListView) findViewById(R.id.listView)).setAdapter(adapter);
		moduleUser = new ModuleUser(this);
		moduleUser.loadStudents();
	}

	@Override
	public void onClick(View v) {
		// Ticked rows have Attendance 1; their ids are sent comma-separated, e.g. "12,15".
		String ids = "";
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).Attendance == 1)
				ids += (ids.equals("") ? "" : ",") + list.get(i).StudentMainId;
		}
		if (edName.getText().toString().trim().equals("") || edUserName.getText().toString().trim().equals("")
				|| edPassword.getText().toString().equals("")) {
			Toast.makeText(this, Common.getLangString("Please enter all fields"), Toast.LENGTH_LONG).show();
		} else if (ids.equals("")) {
			Toast.makeText(this, Common.getLangString("Please select student"), Toast.LENGTH_LONG).show();
		} else {
			try {
				moduleUser.createNewUser(Common.getUserLoginId(this), Common.getUserPassord(this),
						edUserName.getText().toString().trim(), edPassword.getText().toString(), ids,
						edName.getText().toString().trim());
			} catch (Exception e) {
				Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onComplete(String result, int requestId, int resultCode) {
		if (requestId == 1 && result.equals("Success")) {
			// The module ticks every student; the new user's students are ticked by hand.
			list.clear();
			for (AttendaceStudentBean bean : moduleUser.list) {
				bean.Attendance = 0;
				list.add(bean);
			}
			adapter.notifyDataSetChanged();
		} else if (requestId == 2 && result.equals("Success")) {
			Toast.makeText(this, Common.getLangString("User Created Successfully"), Toast.LENGTH_LONG).show();
			finish();
		} else {
			Toast.makeText(this, Common.getLangString(result), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
