/*
 * Displays the signed-in student's profile header from the user profile preferences supplied by
 * ModuleStudentProfile. Below it sits a three-page ViewPager fed by TabProfileAdapter. The three
 * buttons and the pager stay in sync: a button click selects a page, and every page change, by
 * click or swipe, reaches onPageSelected, which recolours the buttons through chaneTab. For
 * institute 1603 it also shows a student level. The cached JSON in the "StudentLevel" preferences
 * is shown at once, and a network request whose onComplete refreshes both the cache and the view.
 * The edit menu item opens StudentProfileEditView.
 */
package menu;

import adapter.TabProfileAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import bussinesslogic.ModuleStudentProfile;

import com.lanvinix.ImageDetail;
import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import menu.studentprofile.StudentProfileEditView;

import netrequest.ConnectionDetector;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class StudentProfile extends AppCompatActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,DownloadUtility {
	private ViewPager pager;
	private TabProfileAdapter adapter;
	TextView nameText, tclass, tsem, tdivbatch, tstream,txtLevel;
	Button tabButton1, tabButton2, tabButton3;
	DisplayImageOptions doption = null;
	ImageView profileImage;
	LinearLayout linearLevel;
	private AnimateFirstDisplayListener animateFirstListener;
	ModuleStudentProfile objModuleStudentProfile = null;
	/**
	 * Static and reassigned on every onCreate, so every instance reads the preferences of the most
	 * recent one.
	 */
	public static SharedPreferences pref;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentprofile);
		nameText = (TextView) findViewById(R.id.txtname);
		tclass = (TextView) findViewById(R.id.txtclass);
		tsem = (TextView) findViewById(R.id.txtsem);
		tdivbatch = (TextView) findViewById(R.id.txtdivnbatch);
		tstream = (TextView) findViewById(R.id.txtstream);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		getSupportActionBar().setTitle(Common.getLangString("Student Profile"));
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new TabProfileAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		/** Set up the ViewPager, attaching the adapter and setting up a listener
		 *  for when the user swipes between sections.*/
		pager.setOnPageChangeListener(this);
		/*
		 * Tab opening button
		 */
		tabButton1 = (Button) findViewById(R.id.button1);
		tabButton2 = (Button) findViewById(R.id.button2);
		tabButton3 = (Button) findViewById(R.id.button3);

		tabButton1.setOnClickListener(this);
		tabButton2.setOnClickListener(this);
		tabButton3.setOnClickListener(this);
		// Each button's layout text is used as the key for its translated label.
		tabButton1.setText(Common.getLangString(tabButton1.getText().toString()));
		tabButton2.setText(Common.getLangString(tabButton2.getText().toString()));
		tabButton3.setText(Common.getLangString(tabButton3.getText().toString()));
		
		objModuleStudentProfile = new ModuleStudentProfile(this);
		pref=objModuleStudentProfile.getUserProfilePreference();

		String sem = pref.getString("SemesterName", "");
		String div = pref.getString("DivisionName", "");
		String bat = pref.getString("BatchName", "");
		// A stored literal text "null" is shown as "-". For example, SemesterName "null" gives
		// "Semester :-".
		if (sem.equals("null"))
			sem = "-";
		if (div.equals("null"))
			div = "-";
		if (bat.equals("null"))
			bat = "-";
		nameText.setText(pref.getString("StudentName", ""));
		tstream.setText(Common.getLangString("Stream") + " : "
				+ pref.getString("StreamName", ""));
		tclass.setText(Common.getLangString("Standard") + " :"
				+ pref.getString("StandardName", ""));
		tsem.setText(Common.getLangString("Semester") + " :" + sem);
		tdivbatch.setText(Common.getLangString("Division") + " :" + div + "  "
				+ Common.getLangString("Batch") + " :" + bat);
		// For institute 1806, this overwrites the line just set with a version that omits the
		// batch.
		if(Common.getInstituteId(this)==1806)
		tdivbatch.setText(Common.getLangString("Division") + " :" + div);
		// The profile icon stands in for an empty URI, a failed load and the loading stub. Images
		// are cached in memory and on disc and drawn with rounded corners of radius 50.
		doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.iconprofile)
				.showImageOnFail(R.drawable.iconprofile)
				.showStubImage(R.drawable.iconprofile).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(50)).build();

		animateFirstListener = new AnimateFirstDisplayListener();
		try {
			profileImage = (ImageView) findViewById(R.id.imageView1);
			// A leading "~" in PhotoPath is replaced by Common.url1. For example, "~/photos/a.jpg"
			// becomes Common.url1 + "/photos/a.jpg".
			ImageLoader.getInstance().displayImage(
					pref.getString("PhotoPath", "").replace("~", Common.url1),
					profileImage, doption, animateFirstListener);

		} catch (Exception e) {

		}
		// Only institute 1603 shows a level. The level views are looked up only in this branch.
		if(Common.getInstituteId(this)==1603){
			String url=Common.url+"getStudentLevel?StudentMainId="+Common.getStudenMainId(this)+"&InstituteId="+Common.getInstituteId(this)+"&YearId="+Common.getYearId(this)+"&UserId="+Common.getUserId(this);
			ConnectionDetector cd=new ConnectionDetector(this);
			if(cd.isConnectingToInternet()){
				// Request id 1 is the id that onComplete checks for. Without a connection, only
				// the cached value below is shown.
				new AsyncUtilities(this, false, url, "", 1, this).execute();
			}
			linearLevel=(LinearLayout)findViewById(R.id.linearLevel);
			txtLevel=(TextView)findViewById(R.id.txtLevel);
			SharedPreferences preferences = getSharedPreferences("StudentLevel", MODE_PRIVATE);
			try {
				// With nothing cached, the default "{}" has no "Remark". getString then throws,
				// the exception is caught, and the level row is not made visible.
				String str=preferences.getString("StudentLevel","{}");
				JSONObject object=new JSONObject(str);
				String level=object.getString("Remark");
				txtLevel.setText( level);
				linearLevel.setVisibility(View.VISIBLE);
			}catch (Exception e){
			}
		}
	}

	/**
	 * Hides the image view when loading fails. A successful load fades the image in only the first
	 * time its URI is displayed and shows a toast on later loads. In both cases, tapping the image
	 * opens ImageDetail.
	 */
	private class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Remembers the URIs that have already been faded in, so a repeat load of the same URI
		 * skips the 50 ms animation.
		 */
		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
			view.setVisibility(View.GONE);
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
									  final Bitmap loadedImage) {
			if (loadedImage != null) {
				try {
					ImageView imageView = (ImageView) view;
					boolean firstDisplay = !displayedImages.contains(imageUri);
					if (firstDisplay) {
						FadeInBitmapDisplayer.animate(imageView, 50);
						displayedImages.add(imageUri);
					} else {
						Toast.makeText(StudentProfile.this, "Complete :empty",
								Toast.LENGTH_LONG).show();
					}

					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(
									StudentProfile.this,ImageDetail.class);
							// The bitmap is handed to ImageDetail through a static field rather
							// than through the Intent.
							ImageDetail.bitmap = loadedImage;
							startActivity(intent);
						}
					});
				} catch (Exception e) {
				}

			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_edit, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onPageSelected(int selectedPageIndex) {
		chaneTab(selectedPageIndex);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * Highlights the button for page 0, 1 or 2 with bdown and greys the other two. Any other
	 * position leaves the buttons unchanged.
	 */
	void chaneTab(int position) {
		if (position == 0) {
			tabButton1.setBackgroundResource(R.drawable.bdown);
			tabButton2.setBackgroundResource(R.drawable.gray);
			tabButton3.setBackgroundResource(R.drawable.gray);
		} else if (position == 1) {
			tabButton2.setBackgroundResource(R.drawable.bdown);
			tabButton1.setBackgroundResource(R.drawable.gray);
			tabButton3.setBackgroundResource(R.drawable.gray);
		} else if (position == 2) {
			tabButton3.setBackgroundResource(R.drawable.bdown);
			tabButton1.setBackgroundResource(R.drawable.gray);
			tabButton2.setBackgroundResource(R.drawable.gray);
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by view id, and each one maps to the page with the same position
		// that chaneTab highlights.
		if (tabButton1.getId() == v.getId()) {

			pager.setCurrentItem(0);

		} else if (tabButton2.getId() == v.getId()) {
			pager.setCurrentItem(1);

		} else if (tabButton3.getId() == v.getId()) {

			pager.setCurrentItem(2);

		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// After handling home or edit, control still falls through to the superclass call below.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else if (item.getItemId() == R.id.action_edit) {
			startActivity(new Intent(this, StudentProfileEditView.class));
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onComplete(String result, int id, int status) {
		// Only the level request (id 1) with status 200 is handled. Any other result, or a JSON
		// error, leaves the view unchanged.
		if(id == 1 && status == 200){
			try {
				JSONObject object=new JSONObject(result);
				String level=object.getString("Remark");
				SharedPreferences preferences = getSharedPreferences("StudentLevel", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// The whole response is saved so the next onCreate can show the level before, or
				// without, a network reply.
				editor.putString("StudentLevel",object.toString());
				editor.commit();
				txtLevel.setText( level);
				linearLevel.setVisibility(View.VISIBLE);
			} catch (Exception e) {
			}
		}
	}
}
