package menu.createalbum;

import adapter.AlbumPhotoAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AlbumAssignDetailBean;
import bean.AlbumDetailBean;
import bean.AlbumMasterBean;
import bean.GsonAlbumAssignDetails;

import bussinesslogic.ModuleAlbum;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;
import common.imageutilty.CustomPhotoGalleryActivity;

import java.util.ArrayList;
import java.util.List;

import menu.custgallary.CustomGallery;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncMultiPhotoUpload;
import zentato.DownloadUtility;

/**
 * Creates an album for the audience chosen in AlbumAssignDetail ("assignFlag": 1 all, 2 employees,
 * 3 the class rows in "str"), or, with "action" 2 and "albumId", shows an album: its photos, more
 * photos added from the gallery, a photo deleted by a long press, and the name changed once
 * "isEditTextActive" is turned on by the Edit button.
 */
public class AlbumCreateActivity extends AppCompatActivity implements View.OnClickListener, DownloadUtility {

	EditText edAlbumName;
	Button btnSave, btnAddPhotos;
	GridView gridPhotos;
	ModuleAlbum moduleAlbum;
	AlbumMasterBean album;
	List<AlbumDetailBean> photos = new ArrayList<AlbumDetailBean>();
	long albumId;
	int action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_create);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Common.getLangString("Create Album"));

		moduleAlbum = new ModuleAlbum(this);
		edAlbumName = (EditText) findViewById(R.id.edAlbumName);
		edAlbumName.setHint(Common.getLangString("Album Name"));
		btnSave = (Button) findViewById(R.id.btnSave);
		btnSave.setText(Common.getLangString("Save"));
		btnSave.setOnClickListener(this);
		btnAddPhotos = (Button) findViewById(R.id.btnAddPhotos);
		btnAddPhotos.setText(Common.getLangString("Add Photos"));
		btnAddPhotos.setOnClickListener(this);
		gridPhotos = (GridView) findViewById(R.id.gridPhotos);

		action = getIntent().getIntExtra("action", 1);
		if (action == 2) {
			albumId = getIntent().getLongExtra("albumId", 0);
			album = moduleAlbum.getAlbumbyId(albumId);
			getSupportActionBar().setTitle(album.albumName);
			edAlbumName.setText(album.albumName);
			setNameEditable(getIntent().getBooleanExtra("isEditTextActive", false));
			showPhotos();
			gridPhotos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
					AlertDialog.Builder builder = new AlertDialog.Builder(AlbumCreateActivity.this);
					builder.setMessage(Common.getLangString("Do you want to delete ?"));
					builder.setPositiveButton(Common.getLangString("Delete"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							List<Integer> ids = new ArrayList<Integer>();
							ids.add((int) photos.get(position).photoId);
							moduleAlbum.deletePhotos(ids);
						}
					});
					builder.setNegativeButton(Common.getLangString("Cancel"), null);
					builder.show();
					return true;
				}
			});
		} else {
			// Photos are added once the album exists, from the album list.
			btnAddPhotos.setVisibility(View.GONE);
		}
	}

	void setNameEditable(boolean editable) {
		edAlbumName.setEnabled(editable);
		btnSave.setText(Common.getLangString(editable ? "Save" : "Edit"));
	}

	void showPhotos() {
		photos.clear();
		photos.addAll(moduleAlbum.getPhotosByAlbumId(albumId));
		gridPhotos.setAdapter(new AlbumPhotoAdapter(this, R.layout.item_photoinflater, photos));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnAddPhotos) {
			startActivityForResult(new Intent(this, CustomPhotoGalleryActivity.class), 1);
		} else if (action == 2 && !edAlbumName.isEnabled()) {
			setNameEditable(true);
		} else if (edAlbumName.getText().toString().trim().equals("")) {
			Toast.makeText(this, Common.getLangString("Please enter album name"), Toast.LENGTH_LONG).show();
		} else {
			try {
				if (action == 2) {
					album.albumName = edAlbumName.getText().toString().trim();
					album.changedBy = Common.getUserName(this);
					album.changedDate = System.currentTimeMillis();
					moduleAlbum.updateAlbum(album);
				} else {
					createAlbum();
				}
			} catch (Exception e) {
				Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
			}
		}
	}

	void createAlbum() throws Exception {
		int assignFlag = getIntent().getIntExtra("assignFlag", 1);
		AlbumMasterBean bean = new AlbumMasterBean();
		bean.albumName = edAlbumName.getText().toString().trim();
		bean.yearId = Common.getYearId(this);
		bean.instituteId = Common.getInstituteId(this);
		bean.deleteStatus = "false";
		bean.enteredBy = bean.changedBy = Common.getUserName(this);
		bean.enteredDate = bean.changedDate = System.currentTimeMillis();
		bean.displayToInstitute = "" + (assignFlag == 1);
		bean.displayToEmployee = "" + (assignFlag == 2);
		bean.displayToStudent = "" + (assignFlag == 3);
		bean.isSendNotification = true;

		JSONArray assign = new JSONArray();
		String str = getIntent().getStringExtra("str");
		if (assignFlag == 3 && str != null) {
			List<AlbumAssignDetailBean> rows = new Gson().fromJson(str, GsonAlbumAssignDetails.class).list;
			for (AlbumAssignDetailBean row : rows) {
				JSONObject o = new JSONObject();
				o.put("StreamId", row.streamId);
				o.put("StdId", row.stdId);
				o.put("Div", row.div);
				o.put("StudentId", row.studentId);
				o.put("ParentId", row.parentId);
				o.put("EmployeeId", row.employeeId);
				o.put("DeleteStatus", "false");
				assign.put(o);
			}
		}
		moduleAlbum.createAlbum(bean, assign);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The picker returns the paths joined by "|", with a trailing "|".
			List<CustomGallery> list = new ArrayList<CustomGallery>();
			for (String path : data.getStringExtra("data").split("\\|")) {
				if (!path.equals(""))
					list.add(new CustomGallery(path));
			}
			new AsyncMultiPhotoUpload(this, albumId, Common.getAlbumSettingPath(this), list).execute();
		}
	}

	@Override
	public void onComplete(String result, int code, int status) {
		if (!result.equals("Success")) {
			Toast.makeText(this, Common.getLangString(result), Toast.LENGTH_LONG).show();
		} else if (code == 1) {
			Toast.makeText(this, Common.getLangString("Album Created"), Toast.LENGTH_LONG).show();
			startActivity(new Intent(this, AlbumActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		} else if (code == 3) {
			Toast.makeText(this, Common.getLangString("Album Updated"), Toast.LENGTH_LONG).show();
			getSupportActionBar().setTitle(album.albumName);
			setNameEditable(false);
		} else {
			// 2: the chosen photos are uploaded; 5: photos deleted.
			showPhotos();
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
