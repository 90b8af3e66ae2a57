package common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Lets the user walk the storage folders and choose one with "Set Path". The folder's path is
 * returned with RESULT_OK in the "file_path" extra.
 */
public class FolderPicker extends FilePicker {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button button = new Button(this);
		button.setText(Common.getLangString("Set Path"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnPath(directory);
			}
		});
		layout.addView(button);
	}

	@Override
	protected boolean showsFiles() {
		return false;
	}
}
