/*
 * Lets the user choose between all folders and one chosen folder as the album path, and saves the
 * choice through Common. An empty saved path means all. Otherwise the saved path is shown and the
 * selective button is checked. Choosing selective opens FolderPicker with request code 26. A
 * picked folder must be confirmed in a dialog before it becomes path. Save writes path, or an
 * empty string, and closes.
 */
package menu.createalbum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;
import common.FolderPicker;

import java.io.File;

public class AlbumSettingActivty extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	RadioGroup	gp;
	RadioButton	radioAll,radioSelective;
	String		path;
	TextView		textLable;
	Button		btnSave;
	String		browsePath;
	private Toolbar toolbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_setting_activty);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(Common.getLangString("Album Path"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		gp				=	(RadioGroup)	findViewById(R.id.gp);
		radioAll		=	(RadioButton)	findViewById(R.id.radioAll);
		radioSelective	=	(RadioButton)	findViewById(R.id.radioSelective);
		textLable		=	(TextView)		findViewById(R.id.textLable);
		btnSave			=	(Button)		findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);
		path			=	Common.getAlbumSettingPath(this);
		// An empty saved path restores the all option; any other value restores selective and
		// shows the path.
		if(path.equalsIgnoreCase("")){
			radioAll.setChecked(true);
		}else{
			radioSelective.setChecked(true);
			textLable.setText(path);
		}
		// The listener is attached after the saved state is restored, so the setChecked calls
		// above do not open the folder picker.
		gp.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if(checkedId==radioAll.getId()){
			textLable.setVisibility(View.INVISIBLE);
		}else{
			textLable.setVisibility(View.VISIBLE);
			Intent intent = new Intent(AlbumSettingActivty.this, FolderPicker.class);
			// Every switch to selective opens the picker again, and the chosen folder comes back
			// through onActivityResult.
			startActivityForResult(intent,26);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home){
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
	 @Override
	  public void onClick(View view) {
				// Save is the only view wired to this handler, so no view id is checked.
				if(radioAll.isChecked())
				{
					Common.saveAlbumSetting(AlbumSettingActivty.this,"");
				}
				else
				{
					// A path of one character or less, such as "/", is saved as empty, which is
					// the same as all.
					if(path!=null&&path.length()>1){
						Common.saveAlbumSetting(AlbumSettingActivty.this,path);
					}
					else
					{
						Common.saveAlbumSetting(AlbumSettingActivty.this,"");
					}
				}
				finish();
	  }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled picks are ignored, and path keeps its earlier value.
		if (requestCode == 26 && resultCode == RESULT_OK) {
			if (data.hasExtra("file_path")) {

				// The picked path is made absolute; only Set Path copies it into path and the
				// label, while Cancel leaves both unchanged.
				browsePath = new File(data.getStringExtra("file_path")).getAbsolutePath();
				Common.alert(this,browsePath);
				AlertDialog.Builder builder = new AlertDialog.Builder(AlbumSettingActivty.this);
				builder.setTitle("Default path for Browsing photo");
				builder.setMessage(""+browsePath);

				builder.setPositiveButton("Set Path", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						path	=	browsePath;
						textLable.setText(path);
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				AlertDialog alert11 = builder.create();

				alert11.show();


			}
		}
	}
}
