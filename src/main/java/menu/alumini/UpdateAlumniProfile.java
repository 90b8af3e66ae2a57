/*
 * Hosts the AlumniPersonalInfo fragment, whose saveDetails the save button calls, and handles
 * picking, shrinking and uploading a photo. callPhoto opens the gallery. getPath turns the picked
 * image into a file path, and CompressImage downsizes the file when it is large. After the user
 * confirms in a dialog, the Upload task sends the file. On success the image and the server path
 * are placed on the fragment.
 */
package menu.alumini;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import java.io.File;
import java.net.URISyntaxException;

import menu.alumini.fragment.AlumniPersonalInfo;
import menu.photoutility.BitmapUtilities;

import netrequest.FileUploadClass1;

import org.json.JSONObject;

public class UpdateAlumniProfile extends AppCompatActivity
{
    AlumniPersonalInfo info;
    Button btnSave;
	LinearLayout linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_alumni_profile);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        linear = (LinearLayout) findViewById(R.id.linear);
        info = new AlumniPersonalInfo();
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                info.saveDetails();
            }
        });

        // Places the fragment in the linear container; info stays referenced so the save button
        // and the upload result can reach it.
        getSupportFragmentManager().beginTransaction().replace(linear.getId(), info).commit();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}


	public void callPhoto()
	{

		Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(in, 100);
	}
	String path;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any request code is accepted and only RESULT_OK is checked, so a cancelled pick does
		// nothing.
		if (resultCode == RESULT_OK) {
			try {
				// A null path or any failure here is logged and reported to the user.
				path = getPath(this, data.getData());
				path = CompressImage(path);
				perform(path);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "Could not load the selected image", Toast.LENGTH_SHORT).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public static String getPath(Context context, Uri uri) throws URISyntaxException {
		// A content URI is resolved through the _data column and a file URI gives its path
		// directly. Any other scheme, or a failed query, yields null.
		if ("content".equalsIgnoreCase(uri.getScheme())) {

			String[] projection = { "_data" };
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {

			} finally {
				// Closing in finally releases the cursor on every path, including the early
				// return.
				if (cursor != null) {
					cursor.close();
				}
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}
	String serverpath="";
	class Upload extends AsyncTask<Void, Void, String> {
		FileUploadClass1 uploader = new FileUploadClass1();
		ProgressDialog pd;
		String path;
		String uploadUrl;
		boolean isRecAudioFile=false;
		public Upload(String path,boolean isRecAudioFile)
		{
			pd= new ProgressDialog(UpdateAlumniProfile.this);
			this.path = path;
			this.isRecAudioFile = isRecAudioFile;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.setMessage(Common.getLangString("Loading") + "...");
			pd.show();
			// Cancelling the progress dialog cancels both this task and the uploader's transfer.
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					Upload.this.cancel(true);
					uploader.cancleUpload();
				}
			});
		}

		@Override
		protected String doInBackground(Void... params)
		{
			String result = null;
			try {
				// Uploads the file at path to Common.Entryurl2 plus UploadFile, passing the
				// institute id and "alumni" as the last argument. Any exception leaves result
				// null.
				result = uploader.checkinstream(null, path,
						Common.Entryurl2+"UploadFile",
						Common.getInstituteId(UpdateAlumniProfile.this),"alumni");
			} catch (Exception e) {

			}
			return result;
		}

		@Override
		protected void onPostExecute(String result)
		{
			pd.dismiss();
			super.onPostExecute(result);
			// Reset first, so a failed reply leaves serverpath empty instead of holding an earlier
			// value. A reply that is not JSON or lacks serverpath is only logged.
			serverpath="";
			try {
				JSONObject jsonObject = new JSONObject(result);
				serverpath = jsonObject.getString("serverpath");
				// Each ~ in the returned path is replaced by Common.servicedir.
				serverpath = serverpath.replace("~", Common.servicedir);
				// Only a path longer than 15 characters counts as a successful upload. The local
				// file is then decoded and shown on the fragment, and the server path is stored
				// there.
				if(serverpath.length()>15)
				{
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					Bitmap bitmap = BitmapFactory.decodeFile(path, options);

					info.img.setImageResource(android.R.drawable.screen_background_light_transparent);
					info.setImageBitmap(bitmap);
					info.ServerPath=serverpath;
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}
	private void perform(final String path) {

		this.path = path;
		try
		{
			this.path = path.split("\\")[path.split("\\").length-1];
		}catch(Exception e){}
		// The upload starts only after the user confirms with Ok; Cancel just closes the dialog.
		AlertDialog.Builder alb = new AlertDialog.Builder(this);
		alb.setTitle(Common.getLangString("Upload File?"));
		alb.setMessage(path);
		alb.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				new Upload(path,false).execute();
			}
		});


		alb.setNegativeButton(Common.getLangString("Cancel"), null);
		alb.show();
	}

	private String CompressImage(String path)
	{
		File file = new File(path);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int maximum = 1500;
		// Size in whole kilobytes by integer division. Example: 600,000 bytes gives 585, which is
		// above 550 and triggers scaling.
		int fl = Integer.parseInt(String.valueOf(file.length() / 1024));
		// Images above 550 KB are scaled down to a width of 1500 px
		if (fl > 550) {
			int origWidth = bitmap.getWidth();
			final int destWidth = maximum;
			float dd = 1500f;
			// The height keeps the aspect ratio at the 1500 px width. Example: a 3000x2000 image
			// becomes 1500x1000, and a 1000x800 image is scaled up to 1500x1200.
			int destHeight = (int)(bitmap.getHeight()*(dd/origWidth) );

			bitmap = ThumbnailUtils.extractThumbnail(bitmap, destWidth, destHeight);
			// Writes the scaled copy through BitmapUtilities.saveToExtenal and returns that copy's
			// path in place of the original.
			File ret = BitmapUtilities.saveToExtenal(bitmap, this);


			int fl2 = Integer.parseInt(String.valueOf(ret.length() / 1024));

			return ret.getAbsolutePath();
		} else {
			// Files of 550 KB or less are used as they are, without rewriting.
			return file.getAbsolutePath();
		}
	}

}
