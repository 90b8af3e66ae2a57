/*
 * Sign-in screen that collects a user name, a password and three numeric ids, then starts
 * ContainerActivity with the ids as extras. The click handler first requires both name and
 * password to be non-empty through checKvalidation, then parses the ids. Only when all three parse
 * does it launch the next screen and finish this one.
 */
package com.learning.modelapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

public class LogInActivity extends AppCompatActivity {

    Button Login;
    EditText User_name, User_password, et_InstitutionID, et_AcademicID, et_studentMainID;
    Toolbar toolbar;
    CardView cardView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        User_name = findViewById(R.id.et_name);
        User_password = findViewById(R.id.et_password);
        Login = findViewById(R.id.btn_login);
        cardView = findViewById(R.id.cv);
        et_InstitutionID = findViewById(R.id.et_institutionID);
        et_AcademicID = findViewById(R.id.et_academedicID);
        et_studentMainID = findViewById(R.id.et_studentMainID);
        toolbar = findViewById(R.id.toolbar_fragment);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The title is also copied into the toolbar's own TextView, tv_show_toolbar_text, and
            // up navigation is turned off.
            TextView toolbarText = toolbar.findViewById(R.id.tv_show_toolbar_text);
            toolbar.setTitle("LogIn");
            toolbarText.setText(toolbar.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checKvalidation()) {
                    Bundle bundle = new Bundle();
                    try {
                        // Integer.parseInt rejects empty, non-numeric or out-of-range text such as
                        // "12a" or "". A rejected value shows a toast and returns before any
                        // activity starts.
                        bundle.putInt("InstituteID", Integer.parseInt(et_InstitutionID.getText().toString()));
                        bundle.putInt("AcademicID", Integer.parseInt(et_AcademicID.getText().toString()));
                        bundle.putInt("StudentMainId", Integer.parseInt(et_studentMainID.getText().toString()));
                    } catch (NumberFormatException e) {
                        Toast.makeText(getApplicationContext(), "Please enter valid numeric IDs", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The extras use the keys InstituteID, AcademicID and StudentMainId. finish
                    // removes this activity, so Back from ContainerActivity does not come back to
                    // this screen.
                    Intent in = new Intent(LogInActivity.this, ContainerActivity.class);
                    in.putExtras(bundle);
                    startActivity(in);
                    finish();
                }
            }
        });
    }

    private boolean checKvalidation() {
        // Only emptiness is checked, without trimming, so a single space passes. If either field
        // is empty, the toast is shown and the method returns false.
        if (!User_name.getText().toString().isEmpty() && !User_password.getText().toString().isEmpty()) {
            return true;
        } else {
            Toast.makeText(getApplicationContext(), "Please enter username or password", Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
