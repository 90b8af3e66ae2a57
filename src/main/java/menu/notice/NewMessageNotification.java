/*
 * Posts and cancels a fixed "Download Complete" notification whose tap opens the system download
 * list. The public notify builds it with NotificationCompat. It uses number as the badge count,
 * the PendingIntent request code and the notification id, then hands the result to the private
 * overload. On Android O and later that overload first creates the notification channel, then
 * posts under the NewMessage tag. cancel removes the tagged notification with id 0.
 */
package menu.notice;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanvinix.R;

public class NewMessageNotification {
    private static final String NOTIFICATION_TAG = "NewMessage";

    public static void notify(final Context context, final String exampleString, final int number) {
        BitmapFactory.decodeResource(context.getResources(), R.drawable.icinbox);

        final String title = "Download Complete";
        final String text = "Galaxy - Notice Attachment";

        final String CHANNEL_ID = "my_channel_01";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        // DEFAULT_ALL turns on default sound, vibration and lights. FLAG_CANCEL_CURRENT cancels
        // any earlier PendingIntent with the same request code and intent and creates a new one.
        // setAutoCancel removes the notification when it is tapped.
        builder.setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.btlogo)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setNumber(number)
                .setContentIntent(
                        PendingIntent.getActivity(
                                context,
                                number,
                                new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS),
                                PendingIntent.FLAG_CANCEL_CURRENT))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(text)// Text For full view
                        .setBigContentTitle(title)// Text For full view
                        .setSummaryText("Touch to view Download List"))// text for less view
                // Dismiss Notification
                .setAutoCancel(true);

        // The channel is "my_channel_01", named "BootChannle", with importance 4, the value of
        // NotificationManager.IMPORTANCE_HIGH.
        notify(context, builder.build(), number, CHANNEL_ID, "BootChannle", 4);
    }

    private static void notify(final Context context, final Notification notification, int number, final String CHANNEL_ID,
                               final CharSequence name, final int importance) {
        //Define Notification Manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From API 5 the tagged notify is used; the else branch posts by plain id.
        if (Build.VERSION.SDK_INT >= 5) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                //Configure Notification Channel
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                // Creating a channel that already exists does not fail, so this runs on every
                // post. Once the channel exists, later calls do not change its importance.
                notificationManager.createNotificationChannel(mChannel);
            }
            // Tag and id together identify the notification. Posting again with the same number
            // replaces the earlier one instead of adding a second.
            notificationManager.notify(NOTIFICATION_TAG, number, notification);

        } else {
            notificationManager.notify(number, notification);
        }
    }

    public static void cancel(final Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= 5) {
            // Only the notification posted with tag NewMessage and number 0 is removed; ones
            // posted with other numbers stay.
            notificationManager.cancel(NOTIFICATION_TAG, 0);

        } else {
            // In this branch the untagged id comes from the tag's hashCode.
            notificationManager.cancel(NOTIFICATION_TAG.hashCode());
        }
    }
}
