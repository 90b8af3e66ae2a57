/*
 * Shows the extra-curricular timetable as a list and hosts the UplaodExtraCurricullam fragment in
 * the R.id.lmin container, either as a blank upload form or as a read-only view of one entry.
 * onCreate calls parseData on the module, binds an adapter to the module's list, then calls
 * getExtraCurriculamTimeTable. Results that arrive through onComplete or refreshList are shown by
 * re-notifying the adapter. Opening either form hides the FAB, and the fragment's onDetach calls
 * viewFab to show it again.
 */
package menu.extracurrieculam;

import adapter.ExtraCuriculamListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import bean.ExtraCuriiculamTimeTableBean;
import bean.SubmenumasterBean;

import bussinesslogic.ModuleExtracuriculamTimetable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import zentato.DownloadUtility;

public class ExtraCuriculamActivity extends AppCompatActivity implements
		DownloadUtility, OnItemClickListener {

	FloatingActionButton fab;

	ListView listView;
	ModuleExtracuriculamTimetable moduleExtracuriculamTimetable;
	ExtraCuriculamListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extra_curiculam);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Both calls are needed for the home arrow, and onOptionsItemSelected turns a tap on it
		// into a back press.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callUploadFragment();
				
			}
		});

		listView = (ListView) findViewById(R.id.listView);
		moduleExtracuriculamTimetable = new ModuleExtracuriculamTimetable(
				ExtraCuriculamActivity.this);
		// parseData runs before the adapter is built, so the list starts with whatever parseData
		// puts into module.list.
		moduleExtracuriculamTimetable.parseData();
		adapter = new ExtraCuriculamListAdapter(ExtraCuriculamActivity.this, 1,
				moduleExtracuriculamTimetable.list);
		listView.setAdapter(adapter);
		moduleExtracuriculamTimetable.getExtraCurriculamTimeTable();

		// The menu is looked up by its exact title, so this string must match the stored menu
		// name.
		int MenuId = Common.getMenuId(ExtraCuriculamActivity.this,
				"Extra Curricular Timetable");
		ArrayList<SubmenumasterBean> mList = Common.getSubMenuListForUser(
				ExtraCuriculamActivity.this, MenuId);
		boolean isEdit = false;
		// The loop has no break: one submenu whose name contains "Edit" (case-sensitive) is enough
		// to grant edit rights.
		for (SubmenumasterBean subMenu : mList) {
			if (subMenu.SubMenuName.contains("Edit")) {
				isEdit = true;
			}
		}

		// the add button is only shown to users with edit rights
		fab.setVisibility(View.INVISIBLE);
		if (isEdit)
			fab.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(this);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			// A back press pops an open form fragment first, and only leaves the activity when the
			// back stack is empty.
			ExtraCuriculamActivity.this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onComplete(String result, int tag, int statusCode) {

		// Only a 200 status acts; other tags or statuses are ignored.
		if (tag == 1 && statusCode == 200) {
			adapter.notifyDataSetChanged();
		}

		if (tag == 2 && statusCode == 200) {
			adapter.notifyDataSetChanged();
			// After a tag 2 success the back press closes the fragment that is on top.
			onBackPressed();
		}
	}

	/**
	 * Opens the form in upload mode, since mode keeps its default of 0. The module is passed so
	 * the fragment works on the same data as this list.
	 */
	void callUploadFragment() {
		UplaodExtraCurricullam curricullam = new UplaodExtraCurricullam();
		curricullam.setModule(moduleExtracuriculamTimetable);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.lmin, curricullam);
		transaction.addToBackStack(null);
		transaction.commit();
		fab.setVisibility(View.INVISIBLE);
	}

	public void viewFab() {
		fab.setVisibility(View.VISIBLE);

	}

	/**
	 * Forwards results only to visible upload fragments, so an image picked from the camera or
	 * gallery reaches the form that asked for it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		List<Fragment> fragmentList = getSupportFragmentManager()
				.getFragments();
		for (Fragment frag : fragmentList) {
			if (frag.isVisible()) {
				if (frag instanceof UplaodExtraCurricullam) {
					frag.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	/**
	 * Parses again and redraws; the Upload task calls this after a successful save.
	 */
	public void refreshList() {
		moduleExtracuriculamTimetable.parseData();
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ExtraCuriiculamTimeTableBean bean = moduleExtracuriculamTimetable.list
				.get(position);
		view_Edit_UploadFragment(bean);
	}

	/**
	 * Mode 1 turns the fragment into a read-only view. setBean must be called before commit,
	 * because the fragment reads bean while building its view.
	 */
	void view_Edit_UploadFragment(ExtraCuriiculamTimeTableBean bean) {
		UplaodExtraCurricullam curricullam = new UplaodExtraCurricullam();
		curricullam.setMode(1);
		curricullam.setModule(moduleExtracuriculamTimetable);
		curricullam.setBean(bean);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.lmin, curricullam);
		transaction.addToBackStack(null);
		transaction.commit();
		
		fab.setVisibility(View.INVISIBLE);
	}

}
