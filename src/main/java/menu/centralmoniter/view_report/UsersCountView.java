/*
 * Shows how many active users each role has, grouped into one card per institute. ModuleActiveUser
 * supplies the map: onCreate first draws whatever getActiveUsers returns right away, then asks for
 * a reload when online. When onComplete gets "Success" for moduleId 1, it clears the layout and
 * map and redraws from a fresh getActiveUsers call. The refresh menu item starts the same reload.
 */
package menu.centralmoniter.view_report;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.ActiveUserBean;

import bussinesslogic.ModuleActiveUser;

import com.lanvinix.R;

import common.Common;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class UsersCountView extends AppCompatActivity implements DownloadUtility{

LayoutInflater inflater;
LinearLayout layout;

	/**
	 * Each key becomes one card, and its Vector gives that card's rows. Because it is a
	 * LinkedHashMap, cards appear in the map's iteration order.
	 */
	LinkedHashMap<Integer,Vector<ActiveUserBean>> list;
    ModuleActiveUser moduleActiveUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_users_count_view);
		layout=(LinearLayout)findViewById(R.id.linear);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Active Users"));
		toolbar.setSubtitle(Common.getLangString("Number of Active Users"));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		list=new LinkedHashMap<Integer, Vector<ActiveUserBean>>();

        moduleActiveUser = new ModuleActiveUser(this);
        // The current data is shown at once, so the screen is not empty while a reload is pending
        // or when offline.
        list.putAll(moduleActiveUser.getActiveUsers());
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            try {
                moduleActiveUser.loadActiveUsers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            Toast.makeText(UsersCountView.this,
                    Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG)
                    .show();
        }
        inflateView();
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menurefresh, menu);
		return super.onCreateOptionsMenu(menu);
	}


	// One card per institute, with a row per role and its active user count
	private void inflateView() {
		// Views are only appended, never removed here, so callers must clear layout first, as
		// onComplete does, or the cards would be duplicated.
		Iterator<Integer> iterator=list.keySet().iterator();
		while (iterator.hasNext())
		{
			Vector<ActiveUserBean> vObj=list.get(iterator.next());
			View inflateView=inflater.inflate(R.layout.item_institute_count,null);
			TextView inflateInstituteName=(TextView)inflateView.findViewById(R.id.instiName);
			LinearLayout linInner=(LinearLayout)inflateView.findViewById(R.id.linInner);
			int i=0;
			Iterator<ActiveUserBean> iter=vObj.iterator();
			while (iter.hasNext())
			{
				ActiveUserBean obj=iter.next();
				// The institute name comes from the first bean only. A key with an empty Vector
				// gives a card with no name and no rows.
				if(i==0)
				{
					inflateInstituteName.setText(obj.getInstituteName());
				}
				View inflatInner=inflater.inflate(R.layout.item_usercount_inner,null);
				TextView Rname=(TextView)inflatInner.findViewById(R.id.Rname);
				TextView RCount=(TextView)inflatInner.findViewById(R.id.RCount);
				Rname.setText(obj.getRoleName());
				RCount.setText(obj.getCount()+"");
				linInner.addView(inflatInner);
				i++;
			}
			layout.addView(inflateView);
		}
	}

	@Override
	public void onComplete(String result, int moduleId, int instituteId) {
		if(result.equals("Success") && moduleId==1){
			// The old views and data are dropped before list is replaced and inflateView redraws
			// everything.
			layout.removeAllViews();
			list.clear();
			list=moduleActiveUser.getActiveUsers();
			inflateView();
		}
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This branch does not return, so the home case also goes on to the refresh check and the
        // super call.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        if (item.getItemId() == R.id.action_refresh) {
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                try {
                    moduleActiveUser.loadActiveUsers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                Toast.makeText(UsersCountView.this,
                        Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG)
                        .show();
            }
        }
        return super.onOptionsItemSelected(item);
    }


}
