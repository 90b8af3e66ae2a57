/*
 * Builds a three-row menu and routes a tap by the row's label text. The first label starts
 * BookSearchActivity. Any other label starts StudentBookIssueLog with a boolean extra that is true
 * only for the third label. The labels added in onCreate and the strings tested in onItemClick
 * must match exactly, or a row leads to the wrong screen.
 */
package menu.library;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.MenuBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

/**
 * OPAC menu: book search, and the selected student's issued books (all, or only those not yet
 * returned). A row opens its screen by its name.
 */
public class LibraryMenu extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/**
	 * Backs both the adapter and onItemClick, so a ListView position indexes straight into it; it
	 * is filled once in onCreate.
	 */
	ArrayList<MenuBean> list = new ArrayList<MenuBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toolbar_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle(Common.getLangString("OPAC"));

		list.add(new MenuBean(R.drawable.icon_fees, "Book Search"));
		list.add(new MenuBean(R.drawable.icon_fees, "Book Issue Log"));
		list.add(new MenuBean(R.drawable.icon_fees, "Not Returned Books"));
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new MenuAdapter(this, 1, list));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Example: position 2 gives "Not Returned Books", so the extra is true; position 1 gives
		// "Book Issue Log" and the extra is false.
		String name = list.get(position).MenuName;
		if (name.equals("Book Search")) {
			startActivity(new Intent(this, BookSearchActivity.class));
		} else {
			// StudentBookIssueLog reads NotReturnedBook to keep only books not yet returned.
			startActivity(new Intent(this, StudentBookIssueLog.class)
					.putExtra("NotReturnedBook", name.equals("Not Returned Books")));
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
