package com.biyani.youtubeapidemo;

import android.content.Context;

import com.brirebex.util.VideoData;

import common.Common;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The institute's video channel. SaveVideo with mode 0 lists the videos (mode 1, sent by
 * AddYoutubeVideo and PlayActivity, adds one); each reply is the whole list, an array of
 * {videoid, title}, kept under "Youtube" in the "Youtube" preferences.
 */
public class ModuleYoutube implements DownloadUtility {

	Context context;
	/**
	 * The stored videos by YouTube id, in the order the server sent them.
	 */
	public LinkedHashMap<String, VideoData> vMap = new LinkedHashMap<String, VideoData>();

	public ModuleYoutube(Context context) {
		this.context = context;
	}

	/**
	 * Downloads the list. The context, a DownloadUtility, then gets onComplete("Ok" or "Empty",
	 * 123, 200).
	 */
	public void loadVideos() {
		try {
			Common.setURL(context);
			JSONObject js = new JSONObject();
			js.put("InstituteId", Common.getInstituteId(context));
			js.put("YearId", Common.getYearId(context));
			js.put("mode", 0);
			js.put("UserId", Common.getUserId(context));
			new AsyncUtilities(context, true, Common.url + "SaveVideo", js.toString(), 1, this).execute();
		} catch (Exception ex) {
			Common.alert(context, ex.toString());
		}
	}

	/**
	 * Fills vMap from the stored list.
	 */
	public void geYoutubeVideos() {
		vMap.clear();
		try {
			JSONArray array = new JSONArray(context.getSharedPreferences("Youtube", Context.MODE_PRIVATE).getString("Youtube", "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				vMap.put(o.getString("videoid"), new VideoData(o.getString("videoid"), o.getString("title")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(String response, int requestCode, int statusCode) {
		if (requestCode == 1 && statusCode == 200) {
			context.getSharedPreferences("Youtube", Context.MODE_PRIVATE).edit().putString("Youtube", response).commit();
			geYoutubeVideos();
			((DownloadUtility) context).onComplete(vMap.isEmpty() ? "Empty" : "Ok", 123, 200);
		} else {
			Common.alert(context, "Server Communication failed");
		}
	}
}
