/*
 * Service that, when started, fetches the mobile version for the institute id stored in "IY" on a
 * background thread and saves VersionCode from the first array element in "MobileVersion". Any
 * failure, such as no network, an empty array or a missing key, is swallowed, and the earlier
 * saved value stays.
 */
package com.lanvinix;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import common.Common;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

public class VersionService extends Service {

	private int InstituteId;

	@Override
	public void onStart(Intent intent, int startId) {
		// Sets Common.url before the request URL is built from it.
		Common.setURL(this);
		final SharedPreferences prefs = getSharedPreferences("MobileVersion", MODE_PRIVATE);
		InstituteId = getSharedPreferences("IY", MODE_PRIVATE).getInt("InstituteId", 0);
		// The network call runs off the main thread, which onStart runs on.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					GetServerData getServerData = new GetServerData();
					String result = getServerData.downloadUrl(Common.url + "GetMobileVersion?InstituteId=" + InstituteId);
					JSONArray jsonArray = new JSONArray(result);
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("VersionCode", jsonObject.getInt("VersionCode"));
					editor.commit();

				} catch (Exception e) {
				}
			}
		}).start();
	}


	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
