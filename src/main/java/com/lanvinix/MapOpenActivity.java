package com.lanvinix;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MapOpenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_open);
        // Runs from onCreate, so Maps opens every time this activity is created.
        openMap();
    }

    /**
     * Only gmmIntentUri is launched, as turn-by-turn navigation by place name. The activity is
     * pinned to the Maps package, so nothing opens if Maps is absent.
     */
    void openMap() {


        Uri.parse("geo:16.694549,74.224205?q=" + Uri.encode("Sample Cafe, 1 Example Road, Sample City 000000"));
        Uri gmmIntentUri = Uri.parse("google.navigation:q=SAMPLE INTERNATIONAL SCHOOL");
        Uri.parse("google.navigation:19.838330,74.489664?q=SAMPLE INTERNATIONAL SCHOOL");

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        try {
            startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            // Maps is not installed; nothing to open.
        }
    }
}
