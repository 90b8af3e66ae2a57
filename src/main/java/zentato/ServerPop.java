/*
 * Builds a notification with a "Server" title in the user's language and the whole message as
 * expandable text, then posts it through the system NotificationManager under a fixed tag and the
 * caller's id.
 */
package zentato;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanvinix.R;

import common.Common;

/**
 * Shows a message pushed by the server (its configuration text) as a notification; a later one with
 * the same id replaces it.
 */
public class ServerPop {
	private static final String NOTIFICATION_TAG = "ServerPop";
	private static final String CHANNEL_ID = "my_channel_01";

	public static void notify(Context context, String message, int id) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
		builder.setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.btlogo)
				.setContentTitle(Common.getLangString("Server"))
				.setContentText(message)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setAutoCancel(true);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// From Android 8.0 on, a notification shows only on a channel, so the high-importance
		// channel is created before posting; creating it again on later calls keeps the existing
		// one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "BootChannle", NotificationManager.IMPORTANCE_HIGH));
		}
		manager.notify(NOTIFICATION_TAG, id, builder.build());
	}
}
