/*
 * Service that refreshes vocabulary at most once per week of the year. It stops at once when the
 * saved week matches the current one and the local table has rows; otherwise ModuleVocab loads
 * vocabulary, and the DownloadTask callback onComplete stops the service.
 */
package com.lanvinix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import common.DownloadTask;

import databases1.ItemDAOVocab;

import java.util.Calendar;

import menu.vocab.ModuleVocab;

public class VocabService extends Service implements DownloadTask {

    ModuleVocab moduleVocab;

    Context context;

    @Override
    public void onStart(Intent intent, int startId) {
        context = this;
        try {
            Calendar calendar = Calendar.getInstance();
            int week = calendar.get(Calendar.WEEK_OF_YEAR);
            long maxId = new ItemDAOVocab(context).getMaxId();
            SharedPreferences pref = context.getSharedPreferences("Vocab", Context.MODE_PRIVATE);
            // The default of 0 never equals WEEK_OF_YEAR, which starts at 1, so a first run always
            // loads; a max id of 0 means an empty table, which also forces a load.
            if (pref.getInt("weekOfYear", 0) == week && maxId != 0) {
                stopSelf();
            } else {
                moduleVocab = new ModuleVocab(context);
                moduleVocab.loadVocab();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while checking or starting the load stops the service rather than
            // leaving it running.
            stopSelf();
        }
    }

    @Override
    public void onComplete(String result) {
        stopSelf();
    }


    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
}
