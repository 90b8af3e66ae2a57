/*
 * Posts a fixed "Download Complete" notification whose tap opens the system downloads list, and
 * can also cancel it. The public notify builds the notification and passes it to the private
 * notify. On Android O and later, that method first registers the channel the builder names, then
 * posts under a fixed tag with the caller's number as the id. The same number also serves as the
 * pending-intent request code and as the badge count.
 */
package menu.assignment;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lanvinix.R;

public class NewMessageNotification {

    private static final String NOTIFICATION_TAG = "NewMessage";

    public static void notify(final Context context, final String exampleString, final int number) {
        final Resources res = context.getResources();

        final Bitmap picture = BitmapFactory.decodeResource(res, R.drawable.icinbox);

        final String title = "Download Complete";
        final String text = "Galaxy - Assignment Attachment";
        String Channel = "my_channel_01";
        // This channel id must match the one registered in the private notify; on Android O and
        // later, a notification without a registered channel is not shown.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, Channel);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent that has the same request code, so
        // each call gets a fresh intent. Auto-cancel removes the notification once it is tapped.
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
                .setSmallIcon(R.drawable.btlogo)
                .setContentTitle(title)
                .setContentText(text)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setNumber(number)
                .setContentIntent(PendingIntent.getActivity(
                        context,
                        number,
                        new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS),
                        PendingIntent.FLAG_CANCEL_CURRENT))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(text)
                        .setBigContentTitle(title)
                        .setSummaryText("Touch to view Download List"))

                .setAutoCancel(true);
        // Registers "my_channel_01" with the display name "BootChannle" and importance level 4
        // before posting.
        notify(context, builder.build(), number, Channel, "BootChannle", 4);

    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void notify(final Context context, final Notification notification, int nId, String channelIdMain, CharSequence name, int importanceMain) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = channelIdMain;
                int importance = importanceMain;
                NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
                // Creating a channel that already exists does not change its importance, so a new
                // level takes effect only once the channel is new to the device.
                nm.createNotificationChannel(mChannel);
            }
            // The tag and id together identify the notification, so posting again with the same
            // pair replaces the earlier one.
            nm.notify(NOTIFICATION_TAG, nId, notification);
        } else {
            nm.notify(nId, notification);
        }
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(final Context context) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            // Removes only the entry posted under this tag with id 0; entries posted with any
            // other number remain.
            nm.cancel(NOTIFICATION_TAG, 0);
        } else {
            nm.cancel(NOTIFICATION_TAG.hashCode());
        }
    }
}
