/*
 * Lists the videos that ModuleYoutube last stored, without downloading them: geYoutubeVideos fills
 * vMap from the preferences, its values become the rows, shown by VideoData.toString, and a tap
 * sends that row's YouTube id to PlayActivity.
 */
package com.biyani.youtubeapidemo;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brirebex.PlayActivity;
import com.brirebex.util.VideoData;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

/**
 * The video channel: the videos ModuleYoutube stored, by description. A tapped one plays in
 * PlayActivity.
 */
public class VideoListDemoActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	/**
	 * Kept in the same order as the adapter rows, so a click position indexes it directly.
	 */
	ArrayList<VideoData> videos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toolbar_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Common.getLangString("Video Channel"));

		// Reads only what loadVideos stored before; when nothing is stored, the default "[]" gives
		// an empty list.
		ModuleYoutube moduleYoutube = new ModuleYoutube(this);
		moduleYoutube.geYoutubeVideos();
		// Copies vMap's values in insertion order, which is the order the server sent them.
		videos = new ArrayList<VideoData>(moduleYoutube.vMap.values());
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new ArrayAdapter<VideoData>(this, android.R.layout.simple_list_item_1, videos));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ACTION_VIEW plays the video without offering to add it again.
		startActivity(new Intent(this, PlayActivity.class).setAction(Intent.ACTION_VIEW)
				.putExtra("youtubeId", videos.get(position).videoid));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow, enabled in onCreate, acts like the back key.
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		return super.onOptionsItemSelected(item);
	}
}
