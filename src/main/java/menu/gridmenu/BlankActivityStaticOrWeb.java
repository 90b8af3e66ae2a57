/*
 * Shows a web page, a static page or a submenu. The choice depends on the two static fields, which
 * the caller must set before starting this activity. When both are set, bean takes precedence.
 * Nothing here resets either field, so a value carries over to later launches.
 */
package menu.gridmenu;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import bean.AppMenuBean;

import com.lanvinix.R;

import java.util.ArrayList;

import menu.Aboutus;
import menu.MenuWebView;
import menu.SubMenu;

public class BlankActivityStaticOrWeb extends AppCompatActivity {

	public static AppMenuBean bean = null;
	public static ArrayList<AppMenuBean> list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);

		if(bean!=null){
			Fragment fragment = null;
			// A "Web URL" type gets a MenuWebView and a "Static Page" type gets an Aboutus
			// fragment, each configured from the bean.
			if (bean.MenuType.equals("Web URL")) {
				fragment = new MenuWebView();
				((MenuWebView) fragment).setType(bean);
			} else if (bean.MenuType.equals("Static Page")) {
				fragment = new Aboutus();
				((Aboutus) fragment).setType(bean);
			}
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.Rel, fragment).commit();
		}else{
			// When both fields are null, no fragment is placed and the screen stays blank.
			if(list!=null){
				SubMenu subMenu =new SubMenu();
				subMenu.setType(list);
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.Rel, subMenu).commit();
			}

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toolbar's back icon acts like the system back button.
		if (item.getItemId() == android.R.id.home) {
			BlankActivityStaticOrWeb.this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
