package menu.empattendance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvinix.R;

import common.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The home tab of the employee attendance dashboard: for one day (today unless picked), how many
 * employees are present (a status other than "A") and absent ("A"), overall and per department.
 * The reply also carries the departments and employees ("deptList", "empList"), which it caches as
 * "EmpAtt" for the status and log screens. The request answers through the dashboard (flag 1).
 */
public class FragEmpAttSummary extends Fragment implements DownloadUtility {

	Calendar calendar = Calendar.getInstance();
	Button btnDate;
	TextView txtTotal, txtPresent, txtAbsent;
	ListView listDept;
	ArrayList<String> deptNames = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_emp_att_summary, container, false);
		btnDate = (Button) view.findViewById(R.id.btnDate);
		txtTotal = (TextView) view.findViewById(R.id.txtTotal);
		txtPresent = (TextView) view.findViewById(R.id.txtPresent);
		txtAbsent = (TextView) view.findViewById(R.id.txtAbsent);
		listDept = (ListView) view.findViewById(R.id.listDept);

		btnDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker picker, int year, int month, int day) {
						calendar.set(year, month, day);
						load();
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		txtPresent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStatus(false, "All");
			}
		});
		txtAbsent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openStatus(true, "All");
			}
		});
		listDept.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				AttendanceStatusGroupOfDept.passDate = btnDate.getText().toString();
				startActivity(new Intent(getActivity(), AttendanceStatusGroupOfDept.class).putExtra("Department", deptNames.get(position)));
			}
		});
		load();
		return view;
	}

	void openStatus(boolean absent, String department) {
		AttendanceStatus.passDate = btnDate.getText().toString();
		startActivity(new Intent(getActivity(), AttendanceStatus.class).putExtra("IsAbsent", absent).putExtra("Department", department));
	}

	void load() {
		btnDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()));
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		String url = Common.url + "getEmpAttendanceSummary?InstituteId=" + Common.getInstituteId(getActivity())
				+ "&YearId=" + Common.getYearId(getActivity()) + "&fromdate=" + day.getTimeInMillis()
				+ "&UserId=" + Common.getUserId(getActivity());
		new AsyncUtilities(getActivity(), false, url, "", 1, (DownloadUtility) getActivity()).execute();
	}

	@Override
	public void onComplete(String result, int flag, int code) {
		try {
			JSONObject reply = new JSONObject(result);
			getActivity().getSharedPreferences("EmpAtt", Context.MODE_PRIVATE).edit().putString("EmpAtt", result).commit();

			HashMap<Integer, String> status = new HashMap<Integer, String>();
			JSONArray presenty = reply.getJSONArray("presenty");
			for (int i = 0; i < presenty.length(); i++) {
				status.put(presenty.getJSONObject(i).getInt("EmployeeMainId"), presenty.getJSONObject(i).getString("Status"));
			}
			// Per department: present, absent, total.
			LinkedHashMap<String, int[]> counts = new LinkedHashMap<String, int[]>();
			JSONArray depts = reply.getJSONArray("deptList");
			for (int i = 0; i < depts.length(); i++) {
				counts.put(depts.getJSONObject(i).getString("DepartmentName"), new int[3]);
			}
			int[] all = new int[3];
			JSONArray emps = reply.getJSONArray("empList");
			for (int i = 0; i < emps.length(); i++) {
				JSONObject emp = emps.getJSONObject(i);
				String s = status.get(emp.getInt("EmployeeMainId"));
				int[] c = counts.get(emp.optString("DepartmentName"));
				if (c == null) {
					c = new int[3];
					counts.put(emp.optString("DepartmentName"), c);
				}
				int slot = s == null ? -1 : s.equalsIgnoreCase("A") ? 1 : 0;
				if (slot >= 0) {
					c[slot]++;
					all[slot]++;
				}
				c[2]++;
				all[2]++;
			}
			txtTotal.setText(Common.getLangString("Total") + " : " + all[2]);
			txtPresent.setText(Common.getLangString("Present") + " : " + all[0]);
			txtAbsent.setText(Common.getLangString("Absent") + " : " + all[1]);
			deptNames.clear();
			ArrayList<String> rows = new ArrayList<String>();
			for (String dept : counts.keySet()) {
				int[] c = counts.get(dept);
				deptNames.add(dept);
				rows.add(dept + "\n" + Common.getLangString("Present") + " " + c[0] + "   " + Common.getLangString("Absent") + " " + c[1] + "   " + Common.getLangString("Total") + " " + c[2]);
			}
			listDept.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		} catch (Exception e) {
			Common.alert(getActivity(), e.toString());
		}
	}
}
