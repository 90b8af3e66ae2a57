package services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import talnotra.UserActivityDetails;

import bussinesslogic.ModuleUser;

import com.google.gson.Gson;

import common.Common;

import databases1.ItemDAOUserDetails;

import java.util.ArrayList;
import java.util.List;

import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends the local "seen" records (which notice or assignment this user opened, and when) that the
 * server does not have yet, those with no server ActivityId (below 1). The server's reply, the
 * stored records with their ActivityId, replaces the local rows. Then the service stops itself.
 */
public class UserActivityService extends Service {

	@Override
	public void onStart(Intent intent, int startId) {
		final Context context = this;
		Common.setURL(context);
		final List<UserActivityDetails> pending = new ArrayList<UserActivityDetails>();
		for (UserActivityDetails details : new ModuleUser(context).getLocalUserActivity()) {
			if (details.ActivityId < 1) {
				pending.add(details);
			}
		}
		if (pending.size() == 0) {
			stopSelf();
			return;
		}
		// Network calls must stay off the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Gson gson = new Gson();
					JSONObject jObj = new JSONObject();
					jObj.put("InstituteId", Common.getInstituteId(context));
					jObj.put("YearId", Common.getYearId(context));
					jObj.put("UserActivityDetails", new JSONArray(gson.toJson(pending)));
					String result = new HttpURLConnectionExample().performPostCallJson(Common.url + "SaveUserActivityDetails", jObj.toString());

					ItemDAOUserDetails dao = new ItemDAOUserDetails(context);
					for (UserActivityDetails d : gson.fromJson(result, UserActivityDetails[].class)) {
						dao.saveSeenStatusLocally(d.ActivityId, d.SeenTime, d.UserId, d.Type, d.DynamicId,
								d.IsSeen, d.DeleteStatus, d.EnteredTime, d.StudentMainId, d.EmployeeMainId);
					}
				} catch (Exception e) {
					Log.e("UserActivityService", e.toString());
				}
				stopSelf();
			}
		}).start();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
