package menu.group;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import bussinesslogic.ModuleGroup;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import menu.group.fragments.Frag_GroupCreate;
import menu.group.fragments.Frag_GroupList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import talnotra.GsonGroupData;

/**
 * Groups of students and employees (for notices). Shows the group list, a group's members, and the
 * form for a new group, each a fragment; ModuleGroup's replies arrive here and go to the fragment
 * that asked. Request codes: 1 group saved, 2 groups loaded, 3 members added or removed.
 */
public class GroupActivity extends AppCompatActivity implements zentato.DownloadUtility {

	ModuleGroup moduleGroup;
	Frag_GroupList listFrag;
	Frag_GroupCreate createFrag;
	/**
	 * Group whose members are shown, or 0 on the list; reopened after its members change.
	 */
	int detailGroupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Common.getLangString("Groups"));
		Common.setURL(this);
		moduleGroup = new ModuleGroup(this);
		updateListFrag();
	}

	/**
	 * The stored groups ("GroupSh", written by ModuleGroup), one entry per GroupId in the order the
	 * server sent them.
	 */
	public HashMap<Integer, List<GsonGroupData>> getHashMap() {
		HashMap<Integer, List<GsonGroupData>> map = new LinkedHashMap<Integer, List<GsonGroupData>>();
		try {
			JSONArray array = new JSONArray(getSharedPreferences("GroupSh", MODE_PRIVATE).getString("GroupSh", "[]"));
			Gson gson = new Gson();
			for (int i = 0; i < array.length(); i++) {
				GsonGroupData data = gson.fromJson(array.getString(i), GsonGroupData.class);
				if (!map.containsKey(data.getGroupId()))
					map.put(data.getGroupId(), new ArrayList<GsonGroupData>());
				map.get(data.getGroupId()).add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Shows the group list afresh (it loads the groups from the server), dropping any screen above it.
	 */
	public void updateListFrag() {
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		detailGroupId = 0;
		listFrag = new Frag_GroupList();
		listFrag.setModuleGroup(moduleGroup);
		listFrag.setIsGroupDetailMode(false);
		getSupportFragmentManager().beginTransaction().replace(R.id.frameGroup, listFrag).commit();
	}

	public void showGroupDetails(List<GsonGroupData> groupData) {
		detailGroupId = groupData.get(0).getGroupId();
		Frag_GroupList detailFrag = new Frag_GroupList();
		detailFrag.setModuleGroup(moduleGroup);
		detailFrag.setIsGroupDetailMode(true);
		detailFrag.setGsonGroupDatas(groupData);
		getSupportFragmentManager().beginTransaction().replace(R.id.frameGroup, detailFrag)
				.addToBackStack(null).commit();
		getSupportActionBar().setSubtitle(groupData.get(0).getGroupName());
	}

	/**
	 * Removes one member from its group: sent like an added member, with its GroupDetailId and
	 * DeleteStatus true.
	 */
	public void removeItem(GsonGroupData data) {
		try {
			JSONObject member = new JSONObject();
			member.put("GroupDetailId", data.getGroupDetailId());
			member.put("GroupId", data.getGroupId());
			if (data.getStudentMainId() != null)
				member.put("StudentMainId", data.getStudentMainId());
			else
				member.put("EmployeeMainId", data.getEmployeeMainId());
			member.put("MemberType", data.getStudentMainId() != null ? "Student" : "Employee");
			member.put("DeleteStatus", true);
			data.isRemoved = true;
			moduleGroup.addNewMember(new JSONArray().put(member));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(String response, int requestCode, int resultCode) {
		if (requestCode == 1 && createFrag != null) {
			createFrag.onComplete(response, requestCode, resultCode);
		} else if (requestCode == 2) {
			listFrag.onComplete(response, requestCode, resultCode);
			// After a member change the group's members are shown again from the new data.
			List<GsonGroupData> group = getHashMap().get(detailGroupId);
			if (detailGroupId != 0 && group != null && getSupportFragmentManager().getBackStackEntryCount() == 0)
				showGroupDetails(group);
		} else if (requestCode == 3) {
			Toast.makeText(this, Common.getLangString("Record saved successfully"), Toast.LENGTH_LONG).show();
			// Back on the list, which reloads the groups (request 2).
			getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, Common.getLangString("Create Group")).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else if (item.getItemId() == 1) {
			createFrag = new Frag_GroupCreate();
			createFrag.setModuleGroup(moduleGroup);
			createFrag.setMode(1);
			getSupportFragmentManager().beginTransaction().replace(R.id.frameGroup, createFrag)
					.addToBackStack(null).commit();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			detailGroupId = 0;
			getSupportActionBar().setSubtitle("");
		}
	}
}
