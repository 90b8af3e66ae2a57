/*
 * Builds one text row per entry of a label/key table, reading each value from the preferences held
 * in StudentProfile.pref, which must be set before this fragment creates its view.
 */
package menu.profile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.util.Linkify;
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
 * Third profile tab: the selected student's parents and contact details, read from
 * StudentProfile.pref like PersonalInfo. Phone numbers and mail addresses are links.
 */
public class Contact extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.profile_rows, container, false);
		LinearLayout rows = (LinearLayout) v.findViewById(R.id.linRows);
		SharedPreferences pref = StudentProfile.pref;
		// Each pair is the label, passed through Common.getLangString, and the preference key read
		// for it; adding a pair adds a row.
		String[][] fields = { { "Father Name", "FatherName" }, { "Mother Name", "MotherName" },
				{ "Mobile No", "StudentMobileNo" }, { "Email", "StudentEmailAddress" }, { "City", "CityName" },
				{ "Address", "CorrespondanceAddress" } };
		for (String[] f : fields) {
			TextView tv = new TextView(getActivity());
			tv.setPadding(0, 8, 0, 8);
			// A missing key shows "-", and replace turns any "null" inside a stored value into
			// "-".
			tv.setText(Common.getLangString(f[0]) + " : " + pref.getString(f[1], "-").replace("null", "-"));
			// Linkify scans the text already set, so it must follow setText; a row with no number
			// or address stays plain.
			Linkify.addLinks(tv, Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
			rows.addView(tv);
		}
		return v;
	}
}
