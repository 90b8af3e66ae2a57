/*
 * Lets the user pick an institute and academic year, driven by string signals that
 * ModuleSelectInstitude delivers to onComplete. onCreate loads the institute list, picking an
 * institute asks the module for its years, and the continue button asks it to load the user's menu
 * for the chosen institute. When "Menu Loaded" arrives, the chosen ids and names are saved to the
 * "IY" preferences and SpecialActivity replaces this screen.
 */
package com.lanvinix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleSelectInstitude;

import common.Common;
import common.DownloadTask;

public class LoginSelectInstitude extends AppCompatActivity implements View.OnClickListener, DownloadTask, AdapterView.OnItemSelectedListener {

	Button continueButton;
	Spinner spInstitude, spAcadamyYear;
	ModuleSelectInstitude objModule;
	String conString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectinstitude);

		spInstitude = (Spinner) findViewById(R.id.spleavetype);
		spAcadamyYear = (Spinner) findViewById(R.id.spinner2);

		spInstitude = (Spinner) findViewById(R.id.spleavetype);
		spAcadamyYear = (Spinner) findViewById(R.id.spinner2);
		continueButton = (Button) findViewById(R.id.button1);
		continueButton.setOnClickListener(this);

		objModule = new ModuleSelectInstitude(this);
		objModule.getUserId();
		objModule.fillSpinnerDefault(spInstitude, spAcadamyYear);
		objModule.loadInstitude();
		spInstitude.setOnItemSelectedListener(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		toolbar.setTitle("Select Institute");
		getSupportActionBar().setTitle("Select Institute");

	}

	@Override
	public void onClick(View v) {
		objModule.loadUserModule(spInstitude.getSelectedItemPosition());

	}

	@Override
	public void onComplete(String result) {

		// The exact-match signals are tested before the contains check, so the order of these
		// branches decides which one handles a given result.
		if (result.equals("fill institute")) {
			objModule.filInstituteList(spInstitude);
		} else if (result.equals("Fill Year")) {
			objModule.filYearDropDown(spAcadamyYear, spInstitude.getSelectedItemPosition());

		} else if (result.contains("YearIndex")) {
			// The year position follows the comma: "YearIndex,2" selects the third year, while
			// "YearIndex,-1" leaves the current selection unchanged.
			int index = Integer.parseInt(result.split(",")[1]);
			if (index != -1) {
				spAcadamyYear.setSelection(index);
			}
		} else if (result.equals("Menu Loaded")) {
			SharedPreferences.Editor editor = getSharedPreferences("IY", MODE_PRIVATE).edit();
			// Both lists are indexed by the spinners' selected positions, so each list's order
			// must match the order the module used to fill its spinner.
			editor.putInt("InstituteId", objModule.instituteDetaiList.get(spInstitude.getSelectedItemPosition()).InstituteId);
			editor.putString("InstituteName", objModule.instituteDetaiList.get(spInstitude.getSelectedItemPosition()).InstituteName);
			editor.putInt("YearId", objModule.instituteYearDropDown.get(spAcadamyYear.getSelectedItemPosition()).YearId);
			editor.putString("DisplayYear", objModule.instituteYearDropDown.get(spAcadamyYear.getSelectedItemPosition()).DisplayYear);
			// commit writes synchronously, so SpecialActivity finds these values as soon as it
			// starts.
			editor.commit();
			Intent intent = new Intent(LoginSelectInstitude.this, SpecialActivity.class);
			// Finishing removes this screen from the back stack, so pressing back from
			// SpecialActivity does not return here.
			finish();
			overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
			startActivity(intent);
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		objModule.addItemtoSpYear(position);

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onBackPressed() {
		// Common's logout runs before the default back handling, so leaving this screen by back
		// also logs out.
		new Common().logOut(this);
		super.onBackPressed();

	}
}
