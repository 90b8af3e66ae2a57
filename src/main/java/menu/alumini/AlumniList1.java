package menu.alumini;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import common.Common;

/**
 * The result of AlumniSearch: the alumni list that the search returned, handed over in str before
 * this screen starts. A tap shows the profile read-only (VerifyAlumniProfile without its approve
 * and reject bar).
 */
public class AlumniList1 extends AlumniList {

	public static String str;

	@Override
	void load() {
		getSupportActionBar().setTitle(Common.getLangString("Find Alumni"));
		show(str);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VerifyAlumniProfile.model = list.get(position);
		startActivity(new Intent(this, VerifyAlumniProfile.class).putExtra("IsHide", true));
	}
}
