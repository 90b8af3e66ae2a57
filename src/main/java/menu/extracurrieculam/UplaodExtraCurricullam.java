/*
 * Either uploads a new extra-curricular image with a title (mode 0) or shows an existing entry
 * read-only, with a delete option for users with edit rights. In upload mode, tapping the image
 * offers the camera or the gallery. onActivityResult resolves a file path, rescales the image and
 * saves a copy. Save checks the title and the file, then the Upload task posts them and stores the
 * JSON reply in shared preferences. The host must call setModule first, and in view mode also
 * setMode and setBean, before the view is created. The fragment casts its activity to
 * ExtraCuriculamActivity.
 */
package menu.extracurrieculam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bean.ExtraCuriiculamTimeTableBean;
import bean.SubmenumasterBean;

import bussinesslogic.ModuleExtracuriculamTimetable;

import com.lanvinix.ImageDetail;
import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import databases1.ItemDAOSubmenu;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import menu.photoutility.BitmapUtilities;

import netrequest.ConnectionDetector;
import netrequest.FileUploadClass1;

import org.json.JSONArray;

public class UplaodExtraCurricullam extends Fragment implements OnClickListener {
	EditText edTitle;
	ImageView im;
	Button btnSave;
	/**
	 * Copied from the text field in btnClick and read on the Upload background thread.
	 */
	String strTitle = "";

	/**
	 * Local path of the chosen image; null or "" means nothing is selected. It is reset to "" when
	 * the chooser opens and when loading fails.
	 */
	String path;

	int MenuId = 0;

	/**
	 * Set to 1 when any submenu name contains "Edit"; it only decides whether view mode shows the
	 * delete menu.
	 */
	int isEdit = 0;
	ArrayList<SubmenumasterBean> mList;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions doption = null;
	private AnimateFirstDisplayListener animateFirstListener;
	/**
	 * 0, the default, builds the upload form; any other value builds the read-only view.
	 */
	int mode;
	ExtraCuriiculamTimeTableBean bean;
	ModuleExtracuriculamTimetable module;

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		MenuId = Common.getMenuId(getActivity(), "Extra Curricular Timetable");
		mList = Common.getSubMenuListForUser(getActivity(), MenuId);

		for (SubmenumasterBean subMenu : mList)
			if (subMenu.SubMenuName.contains("Edit"))
				isEdit = 1;

		View v = inflater.inflate(R.layout.frag_extracurriculam, container,
				false);
		edTitle = (EditText) v.findViewById(R.id.edTitle);

		btnSave = (Button) v.findViewById(R.id.btnSave);
		im = (ImageView) v.findViewById(R.id.im);
		// The loading drawable stands in for empty, failed and pending loads. A corner radius of 0
		// leaves the image square, and the bitmap is cached in memory and on disc.
		doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading)
				.showStubImage(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0))
				.build();
		animateFirstListener = new AnimateFirstDisplayListener();

		if (mode == 0) {
			im.setOnClickListener(this);
			btnSave.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					btnClick();

				}
			});
		} else {
			// View mode needs a non-null bean: the title field is hidden and the activity name is
			// shown in txt1.
			btnSave.setVisibility(View.INVISIBLE);
			edTitle.setEnabled(false);
			edTitle.setVisibility(View.GONE);
			edTitle.setText(bean.ActivityName);
			TextView txt1 = (TextView) v.findViewById(R.id.txt1);
			txt1.setText(bean.ActivityName);
			if (isEdit == 1)
				setHasOptionsMenu(true);
			// A leading "~" in the stored URL is replaced with Common.url1, so "~/a.jpg" becomes
			// Common.url1 + "/a.jpg".
			imageLoader.displayImage(bean.Url.replace("~", Common.url1), im,
					doption, animateFirstListener);
		}
		return v;
	}

	private boolean canEdit() {
		new ItemDAOSubmenu(getActivity()).getAllSubMenuDefault();
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Runs only after setHasOptionsMenu(true), which happens only in view mode with edit
		// rights.
		inflater.inflate(R.menu.menu_delete, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.actionDelete) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("Do you want to delete records ?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The record is flagged for deletion and handed to the shared module.
					bean.DeleteStatus = true;
					module.editExtraCurricullamTimeTable(bean);
				}
			});
			
			builder.setNegativeButton("No", null);
			
			builder.show();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The checks run in order: a path is selected, then the title is not blank, then the file is
	 * not empty. File.length returns 0 for a missing file, so a stale path also fails the last
	 * check.
	 */
	void btnClick() {
		if (path == null || path.equalsIgnoreCase("")) {
			Toast.makeText(getActivity(), "Select File", Toast.LENGTH_LONG)
					.show();
			return;
		}
		strTitle = edTitle.getText().toString();
		File f = new File(path);

		if (strTitle.trim().equalsIgnoreCase("")) {
			Toast.makeText(getActivity(), "Enter title", Toast.LENGTH_LONG)
					.show();
			return;
		}

		if (f.length() > 0) {
			new Upload().execute();
		} else
			Toast.makeText(getActivity(), "Please Select File",
					Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Select");
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_list_item_1);
		// The order of the items sets the index: 0 is the camera, 1 is the gallery.
		adapter.add("From Camera");
		adapter.add("Browse From SD Card");
		builder.setSingleChoiceItems(adapter, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						// Clearing the preview and the path first means a cancelled or failed pick
						// leaves nothing selected.
						im.setImageResource(R.drawable.icon_cam);
						path = "";
						if (which == 1)
							fromSD();
						else
							fromCam();
					}
				});
		builder.show();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		((ExtraCuriculamActivity) getActivity()).viewFab();
		setHasOptionsMenu(false);
	}

	void fromSD() {
		ConnectionDetector cd = new ConnectionDetector(getActivity());
		// The gallery is only opened when ConnectionDetector reports a connection; otherwise a
		// toast is shown.
		if (cd.isConnectingToInternet()) {

			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, 2);

		} else {

			Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Request code 1. The camera writes to a fixed img.jpg in the root of external storage, and
	 * onActivityResult reads the same path, so each capture overwrites the last.
	 */
	private void fromCam() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
				.getExternalStorageDirectory()
				+ File.separator
				+ "img.jpg")));

		startActivityForResult(intent, 1);
	}

	class Upload extends AsyncTask<Void, Void, String> {
		FileUploadClass1 fileUpload = new FileUploadClass1();
		String uu;
		ProgressDialog pd;

		public Upload() {
			// The dialog is built in the constructor, so the task must be created while the
			// fragment is attached.
			pd = new ProgressDialog(getActivity());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pd.setMessage("Loading...");
			pd.show();
			pd.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog stops both the task and the upload in progress.
					cancel(true);
					fileUpload.cancleUpload();
				}
			});
		}

		@Override
		protected String doInBackground(Void... params) {
			String result = null;
			try {
				// If saveExtraCuricular throws, result stays "" instead of null.
				result = "";

				result = fileUpload.saveExtraCuricular(strTitle, path, Common.Entryurl2
						+ "UploadExtraActivity", Common
						.getInstituteId(getContext()),
						Common.getYearId(getActivity()), "etc", Common
								.getUserId(getActivity()));
			} catch (Exception e) {

			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			super.onPostExecute(result);
			try {

				// The parse only checks the reply. An empty or non-array reply throws, so the
				// preferences, toast, refresh and navigation are all skipped.
				JSONArray array = new JSONArray(result);
				getActivity()
						.getSharedPreferences("ExtraCurriculamTimeTable",
								Context.MODE_PRIVATE)
						.edit()
						.putString("ExtraCurriculamTimeTable", result).commit();

				Toast.makeText(getActivity(), "Record Saved",
						Toast.LENGTH_LONG).show();
				ExtraCuriculamActivity activity = (ExtraCuriculamActivity) getActivity();
				activity.refreshList();
				activity.onBackPressed();
			} catch (Exception ex) {
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {

			Uri selectedImageUri = null;
			// A cancelled capture or pick returns here, leaving path as "" from the chooser.
			if (resultCode != Activity.RESULT_OK)
				return;
			if (requestCode == 1) {
				path = "";
				File f = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "img.jpg");

				path = f.getAbsolutePath();

			}
			if (requestCode == 2) {
				path = "";
				selectedImageUri = data.getData();

				Log.d("TAG", "File Uri: " + selectedImageUri.toString());
				// getPath can return null, and new File(null) then throws. The catch below reports
				// this as "Unable to load image".
				path = getPath(getActivity(), selectedImageUri);
			}
			File imgFile = new File(path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// decodeFile returns null for data it cannot decode, so getWidth throws and falls into
			// the same catch.
			Bitmap mProfilePic = BitmapFactory.decodeFile(
					imgFile.getAbsolutePath(), options);
			int width = mProfilePic.getWidth();
			int heith = mProfilePic.getHeight();
			Log.e("Width height", width + "   " + heith);
			// scale to a width of 1250 keeping the aspect ratio
			int newWidth = 1250;
			// Example: a 2500x2000 image gives scaleh 0.5 and newHeight 1000. A 1000x800 image
			// gives 1.25 and 1250x1000, so it is scaled up.
			float scaleh = (float) newWidth / width;
			Log.e("Contatnt", "" + scaleh);
			int newHeight = (int) (scaleh * heith);
			Log.e("new width heith ", "1250   " + newHeight);

			Bitmap bmp = ThumbnailUtils.extractThumbnail(mProfilePic,
					newWidth, newHeight);

			// path is replaced by the saved copy, so the upload sends the rescaled image and not
			// the original.
			path = BitmapUtilities.saveToExtenal(bmp,
					getActivity()).getAbsolutePath();

			im.setImageBitmap(bmp);

		} catch (Exception e) {
			path = "";
			Toast.makeText(getActivity(), "Unable to load image",
					Toast.LENGTH_LONG).show();
		}

	}

	public static String getPath(Context context, Uri uri)
			throws URISyntaxException {
		// For content URIs the "_data" column is queried. A failed query or an empty cursor falls
		// through and returns null, and the cursor is closed either way.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;

			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null)
					cursor.close();
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			// Schemes other than content and file also return null.
			return uri.getPath();
		}

		return null;
	}

	public void setBean(ExtraCuriiculamTimeTableBean bean) {
		this.bean = bean;
	}

	public void setModule(ModuleExtracuriculamTimetable module) {
		this.module = module;
	}

	void zoomView() {
		// Opens ImageDetail with the same URL that onCreateView resolves from "~".
		startActivity(new Intent(getActivity(), ImageDetail.class).putExtra(
				"URL", bean.Url.replace("~", Common.url1)));
	}

	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap leaves the view unchanged and adds no click handler.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades the image in over 500 ms before setting it.
					FadeInBitmapDisplayer.animate(imageView, 500);
					imageView.setImageBitmap(loadedImage);
					// Zooming becomes possible only after the remote image has loaded.
					imageView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							zoomView();
						}
					});
					
				}
			}
		}
	}
}
