package com.evvedor;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import common.Common;

import java.net.URLEncoder;

import netrequest.GetServerData;

/**
 * Registers this phone's push token with the web service for the logged-in user, so the server can
 * push notices and the like to it. The token is kept under "gcmid" in the "GCMID" preferences, and
 * "ROK" there is "YES" once the server has it (logging out sets it back to "NO").
 */
public class FcmUtility {

	public void callProcedure(final Context context) {
		FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
			@Override
			public void onSuccess(final String token) {
				final SharedPreferences pref = context.getSharedPreferences("GCMID", Context.MODE_PRIVATE);
				if (token.equals(pref.getString("gcmid", "")) && pref.getString("ROK", "NO").equals("YES")) {
					return;
				}
				pref.edit().putString("gcmid", token).putString("ROK", "NO").commit();
				// Before a login there is no user to register the token for.
				if (Common.getUserId(context) <= 0) {
					return;
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Common.setURL(context);
							GetServerData server = new GetServerData();
							server.downloadUrl(Common.url + "UpdateGcmId?InstituteId=" + Common.getInstituteId(context)
									+ "&UserId=" + Common.getUserId(context) + "&GcmId=" + URLEncoder.encode(token, "UTF-8"));
							if (server.responseCode == 200) {
								pref.edit().putString("ROK", "YES").commit();
							}
						} catch (Exception e) {
							Log.e("FcmUtility", e.toString());
						}
					}
				}).start();
			}
		});
	}
}
