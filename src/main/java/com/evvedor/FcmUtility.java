package com.evvedor;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import bussinesslogic.ModuleLogin;

/**
 * Keeps this phone's push token where the app reads it: ModuleLogin.storeGCMID (read back by
 * ModuleLogin.getGCMID, which Launch1 passes to the login) and "gcmid" in the "GCMID"
 * preferences (which MenuGrid passes to the login it repeats on refresh). The login call
 * (ModuleLaunch1.performLogin) sends it to the server with the user's name and password.
 */
public class FcmUtility {

	public void callProcedure(final Context context) {
		FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new OnSuccessListener<String>() {
			@Override
			public void onSuccess(final String token) {
				if (context instanceof Activity) {
					new ModuleLogin((Activity) context).storeGCMID(token);
				}
				context.getSharedPreferences("GCMID", Context.MODE_PRIVATE).edit().putString("gcmid", token).commit();
			}
		});
	}
}
