/*
 * Fills a column of text rows from StudentProfile.pref: first the admission reference number, read
 * as an int, then one row per label/key pair, read as strings. StudentProfile.pref must be set
 * before the view is created.
 */
package menu.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvinix.R;

import common.Common;

import menu.StudentProfile;

/**
 * Second profile tab: the selected student's registration and admission details, read from
 * StudentProfile.pref like PersonalInfo.
 */
public class Official extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.profile_rows, container, false);
		LinearLayout rows = (LinearLayout) v.findViewById(R.id.linRows);
		SharedPreferences pref = StudentProfile.pref;
		String[][] fields = { { "General Reg No", "GeneralRegNo" }, { "Admission Type", "AdmissionType" },
				{ "Caste", "CasteName" }, { "Sub Caste", "SubCasteName" }, { "Aadhar Card No", "AdharCardNo" },
				{ "Scholarship", "IsGetScholarship" }, { "Handicap", "IsHandicap" } };
		// AdmissionRefNo is stored as an int, so it is read outside the string loop; a missing
		// value shows 0 rather than "-", and this row gets no padding.
		TextView tv = new TextView(getActivity());
		tv.setText(Common.getLangString("Admission Ref No") + " : " + pref.getInt("AdmissionRefNo", 0));
		rows.addView(tv);
		for (String[] f : fields) {
			// The variable is reused, but each pass creates and adds a new view, so earlier rows
			// stay in the layout.
			tv = new TextView(getActivity());
			tv.setPadding(0, 8, 0, 8);
			// A missing value and the text "null" both show as "-", as in PersonalInfo.
			tv.setText(Common.getLangString(f[0]) + " : " + pref.getString(f[1], "-").replace("null", "-"));
			rows.addView(tv);
		}
		return v;
	}
}
