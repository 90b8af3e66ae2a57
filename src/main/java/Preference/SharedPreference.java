/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, to store and read int and string
 * values by key. Every call reopens the file through the stored Context. Writes use apply, which
 * updates the in-memory values at once and persists them asynchronously.
 */
package Preference;

import android.content.Context;
import android.content.SharedPreferences;


public class SharedPreference {
    public final String PREFS_NAME = "appname_prefs";
    Context context;


    public SharedPreference(Context con) {
        this.context = con;
    }

    public void setInt(String key, int val) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    public int getInt(String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key returns 0, which looks the same as a stored 0.
        return (prefs.getInt(key, 0));
    }

    public void setStr(String key, String str) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, str);
        editor.apply();
    }

    public String getStr(String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key returns the empty string rather than null.
        return (prefs.getString(key, ""));
    }

}
