/*
 * Hosts a single menu page chosen from the static bean: a static page in Aboutus or a web address
 * in MenuWebView, placed into rel1 under a toolbar titled with the menu name. The activity closes
 * immediately when no bean was set.
 */
package menu;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AppMenuBean;

import com.lanvinix.R;

public class MenuDetailActivity extends AppCompatActivity{
	/**
	 * Must be set before this activity starts. When the system starts it again after the app's
	 * process ended, this is null and the activity closes.
	 */
	public static AppMenuBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(bean==null){
			finish();
			return;
		}
		setContentView(R.layout.commonlayout1);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(bean.MenuName);
		getSupportActionBar().setTitle(bean.MenuName);
		// Menu types other than "Static Page" and "Web URL" leave rel1 empty, showing only the
		// toolbar.
		if(bean.MenuType.equals("Static Page")){
			Aboutus objAboutus=new Aboutus();
			objAboutus.setType(bean);
			getSupportFragmentManager().beginTransaction().replace(R.id.rel1,objAboutus).commit();
		}
		if(bean.MenuType.equals("Web URL")){
			MenuWebView fragment1=new MenuWebView();
			fragment1.setType(bean);
			fragment1.setType(bean);
			getSupportFragmentManager().beginTransaction().replace(R.id.rel1,fragment1).commit();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's back arrow behaves like the system back button.
		if(item.getItemId()==android.R.id.home){
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
