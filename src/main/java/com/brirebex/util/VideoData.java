package com.brirebex.util;

/**
 * One video of the institute's video channel: its YouTube id and the description it was posted
 * with.
 */
public class VideoData {

	public String videoid;
	public String title;

	public VideoData(String videoid, String title) {
		this.videoid = videoid;
		this.title = title;
	}

	/**
	 * The description, as a list row shows it.
	 */
	@Override
	public String toString() {
		return title;
	}
}
