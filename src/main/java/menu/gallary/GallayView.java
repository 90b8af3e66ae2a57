package menu.gallary;

import adapter.GallaryAdapter;
import adapter.GallaryPagerAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import bussinesslogic.ModuleGallary;

import com.lanvinix.R;

import common.Common;

/**
 * Photos of one album (the "Id" and "Name" extras from Gallary) as a grid. The photos are read from
 * the local database, where ModuleGallary stored them when they were downloaded. A tapped photo
 * opens a pager over the album at that photo; Back returns to the grid.
 */
public class GallayView extends AppCompatActivity implements AdapterView.OnItemClickListener {

	ModuleGallary objModuleGallary;
	ViewPager pager;
	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallay_view);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		Bundle b = getIntent().getExtras();
		getSupportActionBar().setTitle(b.getString("Name"));
		getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName", ""));

		objModuleGallary = new ModuleGallary(this);
		objModuleGallary.initializePhotoList(b.getInt("Id"));

		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new GallaryAdapter(this, R.layout.gridview_item, objModuleGallary.photolist));
		gridView.setOnItemClickListener(this);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new GallaryPagerAdapter(getSupportFragmentManager(), objModuleGallary.photolist));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		pager.setCurrentItem(position, false);
		pager.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		if (pager.getVisibility() == View.VISIBLE) {
			pager.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		} else {
			super.onBackPressed();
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
