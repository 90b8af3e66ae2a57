package services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import bussinesslogic.ModuleNotice;

import common.Common;

/**
 * Sends the notices that are still pending in the local notice table (made or deleted while
 * offline). ModuleNotice stops this service once the server has stored one, and broadcasts
 * RefreshCreatedNotice.
 */
public class NoticeServices extends Service {

	@Override
	public void onStart(Intent intent, int startId) {
		Common.setURL(this);
		new ModuleNotice(this).sentOfflineNotices();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
