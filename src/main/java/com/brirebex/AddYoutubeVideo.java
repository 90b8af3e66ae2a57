/*
 * Lets an admin post a link shared into the app (the intent's EXTRA_TEXT extra) to the server's
 * SaveVideo endpoint with a typed description. onCreate closes the screen with a toast unless the
 * link contains "youtu", the Video Channel menu count is non-zero and the role contains "dmin".
 * onClick derives the video id and calls addAsync, and onComplete then caches the reply under the
 * "Youtube" preference and opens the video list.
 */
package com.brirebex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.biyani.youtubeapidemo.VideoListDemoActivity;
import com.lanvinix.R;

import common.Common;

import databases.ItemDAOMobMenu;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AddYoutubeVideo extends AppCompatActivity implements View.OnClickListener,DownloadUtility{


    /**
     * Shows the shared link; onClick reads the link back from this view, not from the intent.
     */
    TextView txtYoutubeURL;
    Button btnSubmit;
    EditText text;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_youtube_video);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtYoutubeURL     =(TextView)findViewById(R.id.txtYoutubeURL);
        text    =(EditText)findViewById(R.id.text);
        btnSubmit    =(Button) findViewById(R.id.btnSubmit);
        Intent intent=getIntent();
        Bundle b=intent.getExtras();
        String youtubeURL=b.getString(Intent.EXTRA_TEXT);
        txtYoutubeURL.setText(youtubeURL);
        // A zero result for "Video Channel" is treated as the feature being unavailable.
        int i=new ItemDAOMobMenu(this).getMenuList("Video Channel");
       // Matches both youtube.com and youtu.be links; finish only schedules closing, so the checks
       // below still run.
       if(!youtubeURL.contains("youtu")){
           Toast.makeText(this,"This operation is not avaliable",Toast.LENGTH_LONG).show();
           finish();
       }
        if(i==0){
            Toast.makeText(this,"This operation is not avaliable",Toast.LENGTH_LONG).show();
            finish();
        }
        String userRole=Common.getUserRole(this);
        // Substring test, so both "Admin" and "admin" pass; only then is the submit button wired.
        if(userRole.contains("dmin")){
            txtYoutubeURL.setText(youtubeURL);
            btnSubmit.setOnClickListener(this);
        }else{
            Toast.makeText(this,"This operation is not avaliable",Toast.LENGTH_LONG).show();
            finish();
        }

        Common.setURL(this);
    }

    @Override
    public void onClick(View view) {



        String str=text.getText().toString().trim();
        if(str.equalsIgnoreCase("")){
            Toast.makeText(this,"Please Enter Description",Toast.LENGTH_LONG).show();
            return;
        }

        // The video id is the last path segment of the shared URL
        String youtubeURL=txtYoutubeURL.getText().toString();
        String videoId  =youtubeURL.split("/")[txtYoutubeURL.getText().toString().split("/").length-1];

        addAsync(str,videoId);


    }

    /**
     * Sends institute, year, user, mode 1, video id and title through AsyncUtilities with request
     * code 1, which onComplete matches; an exception is shown through Common.alert.
     */
    void addAsync(String title,String videoId){
        try{
            JSONObject js=new JSONObject();
            js.put("InstituteId", Common.getInstituteId(AddYoutubeVideo.this));
            js.put("YearId"     ,Common.getYearId(AddYoutubeVideo.this));
            js.put("mode"       ,1);

            js.put("UserId",Common.getUserId(this));
            js.put("videoid",videoId);
            js.put("title",title);
            new AsyncUtilities(this, true, Common.url + "SaveVideo", js.toString(), 1, this).execute();
        }catch (Exception ex){
            Common.alert(this,ex.toString());
        }
    }

    @Override
    public void onComplete(String jsonresult, int m, int statusCode) {
        if (statusCode == 200 && m == 1) {

            // commit writes synchronously, so the reply is stored before this screen closes.
            getSharedPreferences("Youtube",MODE_PRIVATE).edit().putString("Youtube",jsonresult).commit();
            finish();
            startActivity(new Intent(this, VideoListDemoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
    }
