package com.lanvinix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Shows a pushed message (notice, assignment, attendance, ...) as a notification that opens the
 * given PendingIntent. number is the notification's id, so a later message with the same number
 * replaces it.
 */
public class NewMessageNotification {
	private static final String NOTIFICATION_TAG = "NewMessage";
	private static final String CHANNEL_ID = "my_channel_01";

	public static void notify(final Context context, final String title, final String text, final int number, PendingIntent pendingIntent) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
		builder.setDefaults(Notification.DEFAULT_ALL)
				.setSmallIcon(R.drawable.btlogo)
				.setContentTitle(title)
				.setContentText(text)
				.setPriority(NotificationCompat.PRIORITY_DEFAULT)
				.setContentIntent(pendingIntent)
				.setStyle(new NotificationCompat.BigTextStyle()
						.bigText(text)
						.setBigContentTitle(title))
				.setAutoCancel(true);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "BootChannle", NotificationManager.IMPORTANCE_HIGH));
		}
		manager.notify(NOTIFICATION_TAG, number, builder.build());
	}
}
