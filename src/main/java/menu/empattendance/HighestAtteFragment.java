package menu.empattendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import talnotra.Gson_Emp_Atte_log;

import com.google.gson.Gson;

import common.Common;
import common.DateAndOther;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

import org.json.JSONArray;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Employees ranked by the days they were present this month, most first, from the attendance log
 * of every employee (a day counts when its status is not "A").
 */
public class HighestAtteFragment extends Fragment implements DownloadUtility {

	ListView listView;
	ArrayList<String> rows = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		Calendar calendar = Calendar.getInstance();
		long fromDate = DateAndOther.getFirstDate(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
		String url = Common.url + "getEmpPresentyLog?InstituteId=" + Common.getInstituteId(getActivity())
				+ "&YearId=" + Common.getYearId(getActivity()) + "&fromdate=" + fromDate
				+ "&toDate=" + System.currentTimeMillis() + "&UserId=" + Common.getUserId(getActivity())
				+ "&DeptId=0&EmpMainId=0";
		new AsyncUtilities(getActivity(), false, url, "", 2, this).execute();
		return listView;
	}

	@Override
	public void onComplete(String result, int id, int code) {
		if (id != 2 || code != 200)
			return;
		try {
			Gson gson = new Gson();
			JSONArray array = new JSONArray(result);
			// Gson_Emp_Atte_log entries are equal by EmployeeMainId, so each employee is one key.
			final LinkedHashMap<Gson_Emp_Atte_log, Integer> days = new LinkedHashMap<Gson_Emp_Atte_log, Integer>();
			for (int i = 0; i < array.length(); i++) {
				Gson_Emp_Atte_log log = gson.fromJson(array.getJSONObject(i).toString(), Gson_Emp_Atte_log.class);
				if (log.EmployeeMainId == 0)
					continue;
				int present = log.Status != null && !log.Status.equalsIgnoreCase("A") ? 1 : 0;
				Integer before = days.get(log);
				days.put(log, before == null ? present : before + present);
			}
			ArrayList<Gson_Emp_Atte_log> employees = new ArrayList<Gson_Emp_Atte_log>(days.keySet());
			Collections.sort(employees, new Comparator<Gson_Emp_Atte_log>() {
				@Override
				public int compare(Gson_Emp_Atte_log a, Gson_Emp_Atte_log b) {
					return days.get(b) - days.get(a);
				}
			});
			rows.clear();
			for (Gson_Emp_Atte_log e : employees) {
				rows.add(e.EmployeeName + " (" + e.DesignationName + ")  " + days.get(e) + " " + Common.getLangString("days"));
			}
			((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
		} catch (Exception e) {
			Common.alert(getActivity(), e.toString());
		}
	}
}
