package menu;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AppMenuBean;

import com.lanvinix.R;

import common.Common;

/**
 * Holds the fee dues web page of the selected student (opened from the drawer for institute 1554),
 * shown in a MenuWebView as menu.gridmenu.BlankActivity does for the grid.
 */
public class FragmentHolder extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);

		Common.setURL(this);
		String weblink = Common.baseUrl + "webpages/feedues.aspx?InstituteId="
				+ Common.getInstituteId(this) + "&StudentMainId="
				+ Common.getStudenMainId(this) + "&YearId="
				+ Common.getYearId(this);
		MenuWebView fragment = new MenuWebView();
		fragment.setType(new AppMenuBean(0, 0, Common.getInstituteId(this), "",
				Common.getLangString("Fee Dues"), "Web URL", weblink, "", "", ""));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Rel, fragment).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
