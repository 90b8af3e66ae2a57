/*
 * Shows one folder at a time in a list, starting at the external storage root; tapping a folder
 * lists it, and tapping a file ends the activity with its absolute path. The entries list and the
 * adapter are filled side by side, so list row i is always entries.get(i). Subclasses can hide
 * files through showsFiles and can call returnPath themselves, as FolderPicker does with the
 * current directory.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lets the user walk the storage folders and pick a file. The chosen file's path is returned
 * with RESULT_OK in the "file_path" extra.
 */
public class FilePicker extends Activity implements AdapterView.OnItemClickListener {

	static final String EXTRA_FILE_PATH = "file_path";

	protected File directory;
	protected LinearLayout layout;
	ListView listView;
	/**
	 * onItemClick maps a tapped row straight to this list, so each row added to the adapter needs
	 * its File added here in the same order.
	 */
	ArrayList<File> entries = new ArrayList<File>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// A height of 0 with weight 1 lets the list take only the leftover space, so views a
		// subclass adds below it stay on screen.
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
		showDirectory(Environment.getExternalStorageDirectory());
	}

	/**
	 * Whether files are listed beside the folders.
	 */
	protected boolean showsFiles() {
		return true;
	}

	protected void showDirectory(File dir) {
		directory = dir;
		setTitle(dir.getAbsolutePath());
		entries.clear();
		adapter.clear();
		// The ".." row holds the parent folder; at the root getParentFile is null and no such row
		// is added.
		if (dir.getParentFile() != null) {
			entries.add(dir.getParentFile());
			adapter.add("..");
		}
		File[] files = dir.listFiles();
		// listFiles gives null for a folder it can't read; the empty array then leaves only the
		// ".." row.
		if (files == null)
			files = new File[0];
		Arrays.sort(files);
		for (File f : files) {
			if (f.isDirectory() && !f.isHidden()) {
				entries.add(f);
				adapter.add(f.getName() + "/");
			}
		}
		// Folders are listed first and files after them, each group in the order Arrays.sort
		// gives.
		if (showsFiles()) {
			for (File f : files) {
				if (f.isFile() && !f.isHidden()) {
					entries.add(f);
					adapter.add(f.getName());
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File f = entries.get(position);
		// The ".." row holds a directory too, so going up takes this same branch.
		if (f.isDirectory())
			showDirectory(f);
		else
			returnPath(f);
	}

	protected void returnPath(File f) {
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_FILE_PATH, f.getAbsolutePath()));
		finish();
	}
}
