/*
 * Lets the user choose the app language from a dialog. onCreate loads the stored languages, shows
 * the dialog at once, and requests language data from the network only when online and the list is
 * empty. Results arrive through onComplete. A "Success" on port 1 sets the IsFirstSync flag,
 * reloads the list, refreshes the adapter and reopens the dialog if needed. Choosing a language
 * sets its id and name in Common, rebuilds the resource map and starts SpecialActivity with
 * CLEAR_TOP.
 */
package com.lanvinix;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import talnotra.GsonLangMaster;

import bussinesslogic.ModuleLanguage;

import common.Common;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import zentato.DownloadUtility;

public class LanguageSync extends AppCompatActivity implements DownloadUtility{

    ArrayAdapter<GsonLangMaster> adapter;
    ModuleLanguage moduleLanguage;
    AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_sync);
        moduleLanguage = new ModuleLanguage(this);
        // The adapter wraps the list object that moduleLanguage.languages holds at this moment.
        // Later loads appear in the dialog only if they change that same list.
        adapter = new ArrayAdapter<>(this
                ,android.R.layout.simple_list_item_1
                ,moduleLanguage.languages);
        moduleLanguage.getAllLanguages();
        // The dialog is shown before any network request, so it may start empty until onComplete
        // refreshes it.
        callAlertOption();
        try {
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                // The network is used here only when no languages are stored. Otherwise a refresh
                // happens only through the Reload button.
                if (moduleLanguage.languages.size() == 0) {
                    moduleLanguage.callForLanguageData();
                }
            } else {
                Toast.makeText(LanguageSync.this, "Please check internet connection", Toast.LENGTH_LONG).show();
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

private void callAlertOption()
{
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Select Language");
    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
            // which indexes the same list the adapter shows, so the chosen row and the language
            // match.
            GsonLangMaster langMaster = moduleLanguage.languages.get(which);
            Common.setLanguageId(langMaster.getLanguageId());
            Common.setLanguageName(langMaster.getLanguageName());
            moduleLanguage.setLangResourceMap();
            startActivity(new Intent(LanguageSync.this, SpecialActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    });
    // The dialog closes after this button is pressed, so a successful reload in onComplete opens a
    // new one.
    builder.setPositiveButton("Reload", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                if (new ConnectionDetector(LanguageSync.this).isConnectingToInternet()) {
                    moduleLanguage.callForLanguageData();
                } else {
                    Toast.makeText(LanguageSync.this, "Please check internet connection", Toast.LENGTH_LONG).show();
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
    });

    alertDialog = builder.show();
}
/**
 * Returns false until onComplete stores true after a successful sync.
 */
private boolean isFirstSync(){
    return getSharedPreferences("IsFirstSync",Context.MODE_PRIVATE)
            .getBoolean("IsFirstSync",false);
}
@Override
public void onComplete(String result, int port, int intReferenceNo) {
    // Only port 1 with exactly "Success" counts. It sets the IsFirstSync flag, reloads the list
    // and opens a new dialog when none is showing.
    if(port==1)
    {
        if(result.equals("Success"))
        {
            SharedPreferences.Editor editor = getSharedPreferences("IsFirstSync"
                    ,Context.MODE_PRIVATE).edit();
            editor.putBoolean("IsFirstSync",true);
            // commit writes the flag synchronously before the list is reloaded.
            editor.commit();
            moduleLanguage.getAllLanguages();
            adapter.notifyDataSetChanged();
            // Checking isShowing prevents stacking a second dialog over one that is still open.
            if (alertDialog == null || !alertDialog.isShowing()) {
                callAlertOption();
            }
        }
    }
}

}
