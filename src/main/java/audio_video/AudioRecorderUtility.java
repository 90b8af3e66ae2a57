/*
 * Records microphone audio to timestamped files in a subfolder of the public Music directory and
 * plays audio files back, all through one shared instance. startRecording and stopRecording wrap a
 * MediaRecorder, and the static path field lets getReoFilePath report the latest recording.
 * Playback positions are read and set in whole seconds.
 */
package audio_video;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AudioRecorderUtility {
	MediaRecorder mRecorder;
	static AudioRecorderUtility audioRecorderUtility;
	String fileName;
	static String fileName_static;
	MediaPlayer mPlayer;

	Context context;

	private AudioRecorderUtility(Context context) {
		this.context = context;
		this.fileName = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_MUSIC).getAbsolutePath()
				+ "/Eduscoop";

		File file = new File(fileName);
		file.mkdir();
	}

	/**
	 * The first caller's Context is kept for the life of the instance; contexts passed later are
	 * ignored.
	 */
	public static AudioRecorderUtility getInstance(Context context) {
		if (audioRecorderUtility == null)
			audioRecorderUtility = new AudioRecorderUtility(context);
		return audioRecorderUtility;
	}

	public void startRecording() {
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// One timestamp feeds both the recorder output and the stored path, so both name the same
		// file.
		long currentTimeMillis = System.currentTimeMillis();
		mRecorder.setOutputFile(fileName + "/Rec"
				+ currentTimeMillis + ".mp3");
		fileName_static = fileName + "/Rec" + currentTimeMillis
				+ ".mp3";
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		try {
			mRecorder.prepare();
		} catch (IOException e) {
			Log.e("Err", " " + e.toString());
			mRecorder.release();
			mRecorder = null;
			return;
		}
		mRecorder.start();
	}

	public String getReoFilePath() {
		return fileName_static;
	}

	/**
	 * Both getters truncate milliseconds to seconds, for example 65400 ms gives 65; with no player
	 * the duration is 0 and the position is 1.
	 */
	public int getMaxDuration() {
		if (mPlayer == null)
			return 0;
		return mPlayer.getDuration() / 1000;
	}

	public int getCurrentPos() {
		if (mPlayer == null)
			return 1;
		return mPlayer.getCurrentPosition() / 1000;
	}

	public void stopRecording() {
		if (mRecorder != null) {
			mRecorder.stop();
			mRecorder.release();
			mRecorder = null;
		}
	}

	/**
	 * Any current player is released first, so only one plays at a time; a failed prepare releases
	 * the new player and leaves mPlayer null.
	 */
	public void startPlaying(String path) {
		stopPlaying();
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			Log.e("Err", "prepare() failed");
			stopPlaying();
		}
	}

	public void stopPlaying() {
		if (mPlayer == null)
			return;
		mPlayer.release();
		mPlayer = null;
	}

	/**
	 * The position is in seconds, so 12 seeks to 12000 ms.
	 */
	public void setMPlayer(int pos) {
		if (mPlayer == null)
			return;
		mPlayer.seekTo(pos * 1000);
	}

	public void pausePlayer() {
		if (mPlayer == null)
			return;
		mPlayer.pause();
	}

	public void resumePlayer() {
		if (mPlayer == null)
			return;
		mPlayer.start();
	}
}
