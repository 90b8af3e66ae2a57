/*
 * Listens for Wi-Fi state, connectivity and boot broadcasts, and when the active network is
 * connected it schedules VocabService to start ten seconds later, unless that service already
 * appears among the running services. The context from each broadcast is kept in a field so the
 * delayed Runnable and isMyServiceRunning can use it.
 */
package com.lanvinix;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

public class ConnectionRecierver extends BroadcastReceiver {

    Context context;

    public void onReceive(Context context, final Intent intent) {
        this.context = context;
        try {
            // Other actions are ignored; a null action throws here and the outer catch swallows it
            // silently.
            if (!(intent.getAction().equals("android.net.wifi.STATE_CHANGE") ||
                    intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")
                    || intent.getAction().equals("android.intent.action.BOOT_COMPLETED")))
                return;

            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null)
                return;
            if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected()) {
                try {
                    // The Handler binds to the looper of the thread running onReceive, so the
                    // Runnable runs on that same thread.
                    final Handler h = new Handler();
                    Runnable rn = new Runnable() {
                        public void run() {
                            try {
                                ConnectionRecierver.this.context.startService(new Intent(ConnectionRecierver.this.context, VocabService.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // Whether the service runs is checked now, not when the Runnable fires 10000
                    // ms (10 s) later.
                    if (!this.isMyServiceRunning(VocabService.class))
                        h.postDelayed(rn, 10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
        }
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name against every running service the ActivityManager
        // returns.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
