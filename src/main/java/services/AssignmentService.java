package services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import bussinesslogic.OModuleAssignment;

import common.Common;

/**
 * Sends the assignments that are still pending in the local assignment table. OModuleAssignment
 * posts them one by one on its own thread, which carries on after this service has stopped, and
 * broadcasts RefreshCreatedAssignment for each one stored.
 */
public class AssignmentService extends Service {

	@Override
	public void onStart(Intent intent, int startId) {
		Common.setURL(this);
		new OModuleAssignment(this).startBackgroundCall();
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
