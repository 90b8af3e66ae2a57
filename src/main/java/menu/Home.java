/*
 * Shows the institute's notices in a pull-to-refresh list and opens a detail screen for a tapped
 * notice. The list is always filled from the local notice store through updateList, on each resume
 * and after each server fetch. Task runs the fetch: it reads the connection string, device id and
 * institute id on the UI thread, calls GetAllNotices in the background and hands a usable reply to
 * ModuleNotice.parse. A short reply containing "logout" instead asks the hosting activity to log
 * out once the fetch ends.
 */
package menu;

import adapter.NoticeAdapter1;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bean.NoticeBean1;

import bussinesslogic.DeviceUuidFactory;
import bussinesslogic.ModuleBitmap;
import bussinesslogic.ModuleNotice;

import com.lanvinix.R;
import com.lanvinix.SpecialActivity;

import common.Common;

import databases.ItemDAONotice;
import databases.ItemDAOUserMaster1;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import menu.notice.NoticesDetails;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

public class Home extends Fragment implements AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	ListView lv;
	ArrayList<NoticeBean1> list = new ArrayList<NoticeBean1>();
	NoticeAdapter1 adapter;
	/**
	 * Set in onItemClick to the tapped entry of list; being static, it outlives this fragment
	 * instance.
	 */
	public static NoticeBean1 noticebean;
	TextView txtName, txtDate, txtNotice;
	SwipeRefreshLayout swipeLayout;
	Button btnnotice;
	ScrollView sc;
	int count;
    ModuleNotice objmodule;
	 /**
	  * Re-read from Common in every Task.onPreExecute before being URL-encoded, so repeated
	  * refreshes never encode an already encoded value.
	  */
	 String conString="";
	Bundle savedInstanceState;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.savedInstanceState = savedInstanceState;
		View v = inflater.inflate(R.layout.home, container, false);
		objmodule=new ModuleNotice(getActivity());
		// The adapter must exist before initializeUI, which attaches it to the ListView.
		adapter = new NoticeAdapter1(getActivity(), 1, list);
		initializeUI(v, savedInstanceState);
		return v;
	}

	private void initializeUI(View v, Bundle savedInstanceState) {
		Typeface mainFont = Typeface.createFromAsset(getActivity().getAssets(),
				"NotoSans-Regular.ttf");

		txtName = (TextView) v.findViewById(R.id.textView1);
		txtDate = (TextView) v.findViewById(R.id.textView2);
		txtDate.setTypeface(mainFont);
		txtName.setTypeface(mainFont);
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.professor, null);
		ImageView imgLogo = (ImageView) v.findViewById(R.id.imageView1);
		imgLogo.setImageBitmap((new ModuleBitmap().getRoundedBitmap(mBitmap)));
		
		lv = (ListView) v.findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		swipeLayout = (SwipeRefreshLayout) v
				.findViewById(R.id.swipeRefreshLayout_listView);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// The server fetch is skipped when the fragment is being recreated or there is no
		// connection; onResume still shows the locally stored notices.
		if (savedInstanceState == null
				&& new ConnectionDetector(getActivity())
						.isConnectingToInternet()) {
			new Task().execute();
		}

	}
	@Override
	public void onResume() {
		super.onResume();
		updateList();
	}
	
	/**
	 * Loads stored notices for the saved InstituteId, or 0 if none is saved; any exception is
	 * swallowed and the list keeps its current contents.
	 */
	private void updateList() {
		 try {
			 ItemDAONotice objdb=new ItemDAONotice(getActivity());
			 adapter.updateList(objdb.getNoticeList(Common.getInstitutePrefernce(getActivity()).getInt("InstituteId", 0)));
		} catch (Exception e) {
		}
	}

	class Task extends AsyncTask<Void, Void, String> {
		ProgressDialog pd = new ProgressDialog(getActivity());
		int instituteid;
		private boolean logout = false;
		private String deviceid;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Read on the UI thread so doInBackground only has to encode it.
			conString=Common.getConString(getActivity());
			swipeLayout.post(new Runnable() {

				@Override
				public void run() {

					swipeLayout.setRefreshing(true);

				}
			});

			// Device id and institute id are captured here into fields so the background thread
			// does not need to read them.
			deviceid = new DeviceUuidFactory(getActivity()).getDeviceUuid()
					.toString();
			instituteid = Common.getInstitutePrefernce(getActivity()).getInt(
					"InstituteId", 0);
		}

		@Override
		protected String doInBackground(Void... params) {
			
			String result = null;
			try {
				// Sets Common.url, which the query below is built from.
				Common.setURL(getActivity());
				// Encoding keeps the connection string intact as one query parameter, for example
				// '=' becomes %3D and a space becomes '+'.
				conString=URLEncoder.encode(conString,"UTF-8");
				ItemDAOUserMaster1 objdb = new ItemDAOUserMaster1(getActivity());
				String query = Common.url
						+ "GetAllNotices?userid=" + objdb.getUserID()
						+ "&DeviceId=" + deviceid
						+ "&connectionString=" + conString
						+ "&InstituteId=" + instituteid;

				// Only the endpoint is logged, not the parameters.
				Log.d("query", Common.url + "GetAllNotices");
				result = new GetServerData().downloadUrl(query);

				// A reply containing "logout" counts as a logout only if under 20 characters: a
				// 15-character one sets the flag, while a 25-character one is parsed. Any other
				// reply of 10 characters or fewer is ignored.
				if (result != null) {
					// a short reply containing "logout" means the session is no longer valid
					if (result.contains("logout") && result.length() < 20)
						logout = true;
					else if (result.length() > 10)
					    objmodule.parse(result);
				}
			

			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The raw reply, or null if the download failed or threw.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Appending "" lets a null result log as "null".
				Log.d("CMS", result + "");
				swipeLayout.post(new Runnable() {
					@Override
					public void run() {
						swipeLayout.setRefreshing(false);
					}
				});
			} catch (Exception e) {
			}
			super.onPostExecute(result);
			// Runs after every fetch, including failed ones, so the list always reflects the local
			// store.
			updateList();
			// The cast sits in a try, so a host that is not a SpecialActivity, or a fragment no
			// longer attached, simply skips the logout.
			if (logout) {
				try {
					((SpecialActivity) getActivity()).logOut();
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The whole list goes to NoticesDetails through its static field, and the tapped position
		// goes as the "cuurentPage" extra.
		noticebean = list.get(position);
		NoticesDetails.list = list;
		startActivity(new Intent(getActivity(), NoticesDetails.class).putExtra("cuurentPage", position));
		
	}

	@Override
	public void onRefresh() {
		// Each pull starts a new Task; nothing prevents two fetches from running at once.
		new Task().execute();

	}

	

}
