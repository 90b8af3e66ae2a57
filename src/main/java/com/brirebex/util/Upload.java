package com.brirebex.util;

public class Upload {
	
	/**
	 * Null gives "ytdl"; otherwise "ytdl" plus the id's word characters, capped at 30, e.g.
	 * "PLab-cd" gives "ytdlabcd".
	 */
	public static String generateKeywordFromPlaylistId(String playlistId) {

		if (playlistId == null) {
			playlistId = "";
		}

		String finalTag = "ytdl";

		// drop a leading "PL" prefix
		if (playlistId.indexOf("PL") == 0) {
			playlistId = playlistId.substring(2);
		}

		// removing all non-word chars
		playlistId = playlistId.replaceAll("\\W", "");

		finalTag += playlistId;

		// restricting keyword length to 30
		if (finalTag.length() > 30) {
			finalTag = finalTag.substring(0, 30);
		}

		return finalTag;
	}
}
