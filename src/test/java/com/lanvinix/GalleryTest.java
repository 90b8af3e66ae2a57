/*
 * Drives the app through Robolectric for the gallery, album creation and photo upload, the video
 * channel, a video link shared into the app, and a voice note sent with a notice. Each test logs
 * in through the AppDriver helpers and moves between screens with choose, tap and waitForNext.
 * Each then checks what a screen shows, the toast shown last, the extras a screen was started
 * with, or what the server holds afterwards. The private helpers share and holdAndRelease build
 * the system events a phone would send, and the tests share no fields.
 */
package com.lanvinix;

import static com.lanvinix.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.biyani.youtubeapidemo.VideoListDemoActivity;
import com.brirebex.AddYoutubeVideo;
import com.brirebex.PlayActivity;

import common.imageutilty.CustomPhotoGalleryActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import menu.createalbum.AlbumActivity;
import menu.createalbum.AlbumAssignDetail;
import menu.createalbum.AlbumCreateActivity;
import menu.gallary.GallayView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Gallery, albums and the video channel. */
public class GalleryTest extends AppTest {

	@Test
	public void aStudentOpensAnAlbumAndAPhotoFullScreen() {
		Activity gallery = choose(logInFromStart(SEED_CODE, "student", "student123"), "Gallery");
		// Waiting for the album title first keeps choose from looking at the list before the
		// albums have loaded.
		waitForText(gallery, "Annual Day 2025");
		Activity album = choose(gallery, "Annual Day 2025");
		assertTrue(album instanceof GallayView);
		GridView grid = album.findViewById(R.id.gridView1);
		// The result of waitUntil is ignored here, so the assertion on the next line is what fails
		// if the album never reaches two photos.
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, PATIENCE_MS);
		assertEquals(2, grid.getAdapter().getCount());

		// Position 1 with id 1 is the album's second photo, which opens the pager on it.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		ViewPager pager = album.findViewById(R.id.pager);
		waitForText(album, "Prize distribution");
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertTrue(visibleText(album).contains("Prize distribution"));

		// The pager can hold neighbouring pages as children, so child 0 is only the fallback; the
		// loop picks the page whose text has the caption, so the tap lands on the photo actually
		// shown.
		View photo = pager.getChildAt(0).findViewById(R.id.imageView1);
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (visibleTextOf(pager.getChildAt(i)).contains("Prize distribution"))
				photo = pager.getChildAt(i).findViewById(R.id.imageView1);
		}
		photo.performClick();
		Activity full = waitForNext(album);
		assertTrue(full instanceof ImageDetail);
		// The full-screen screen gets the photo through its URL extra, which must name the second
		// photo's file.
		assertTrue(full.getIntent().getStringExtra("URL").endsWith("2_prizes.jpg"));
	}

	@Test
	public void aShownPhotoStillShowsWhenTheAlbumIsRebuilt() {
		Activity gallery = choose(logInFromStart(SEED_CODE, "student", "student123"), "Gallery");
		waitForText(gallery, "Annual Day 2025");
		Activity album = choose(gallery, "Annual Day 2025");
		// A second instance of the album screen is built from the same intent under a controller,
		// because only a controller can recreate it.
		ActivityController<GallayView> shown = Robolectric.buildActivity(GallayView.class, album.getIntent()).setup();
		GridView grid = shown.get().findViewById(R.id.gridView1);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		waitForText(shown.get(), "Prize distribution");
		// a rotation: the system destroys the screen and builds its photo pages again
		shown.recreate();
		// After recreate, shown.get() returns the new instance, so the grid is looked up again
		// rather than reusing the destroyed screen's grid.
		GridView rebuilt = shown.get().findViewById(R.id.gridView1);
		rebuilt.performItemClick(rebuilt.getChildAt(1), 1, 1);
		assertTrue(waitUntil(() -> visibleText(shown.get()).contains("Prize distribution"), PATIENCE_MS));
	}

	@Test
	public void aTeacherCreatesAnAlbumForAllAndUploadsTwoPhotos() throws Exception {
		Activity albums = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Album");
		assertTrue(albums instanceof AlbumActivity);
		// The album list loads before its button is used.
		waitWhileLoading(albums);
		tap(albums, R.id.fab);
		Activity assign = loaded(waitForNext(albums));
		assertTrue(assign instanceof AlbumAssignDetail);
		// Done is tapped without changing any choice on the assignment screen.
		tap(assign, R.id.btnDone);
		Activity create = waitForNext(assign);
		assertTrue(create instanceof AlbumCreateActivity);
		tap(create, R.id.btnSave);
		// The empty-name check runs at once on Save, so the toast is read without waiting; the
		// save that follows goes to the server, so it is waited for.
		assertEquals("Please enter album name", latestToast());
		type(create, R.id.edAlbumName, "Sports Day");
		tap(create, R.id.btnSave);
		waitUntil(() -> "Album Created".equals(latestToast()), PATIENCE_MS);

		Activity list = waitForNext(create);
		assertTrue(list instanceof AlbumActivity);
		// Choosing the new album in the list opens the create screen again, now for that album.
		Activity album = choose(list, "Sports Day");
		assertTrue(album instanceof AlbumCreateActivity);
		tap(album, R.id.btnAddPhotos);
		// Add Photos starts the picker for a result; the shadow hands back that intent so the test
		// can answer it and check that it targets the custom gallery screen.
		Intent picker = shadowOf(album).getNextStartedActivityForResult().intent;
		assertEquals(CustomPhotoGalleryActivity.class.getName(), picker.getComponent().getClassName());
		// The phone's picture picker answers with two pictures.
		File dir = Files.createTempDirectory("photos").toFile();
		File a = new File(dir, "race.jpg"), b = new File(dir, "relay.jpg");
		Files.write(a.toPath(), new byte[]{1, 2, 3});
		Files.write(b.toPath(), new byte[]{4, 5, 6});
		// The picker answers with one string extra, "data": each path followed by '|', so these
		// two give "<dir>/race.jpg|<dir>/relay.jpg|".
		shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", a.getPath() + "|" + b.getPath() + "|"));
		GridView photos = album.findViewById(R.id.gridPhotos);
		waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 2, PATIENCE_MS);
		assertEquals(2, photos.getAdapter().getCount());

		// The server is asked directly for the institute's albums, and the reply is the assertion
		// message so that a failure shows what was held.
		String held = CommunicationTest.post("GetAlbumsWithAssignDetail", "{\"InstituteId\":5001}");
		assertTrue(held, held.contains("\"AlbumName\":\"Sports Day\"") && held.contains("race.jpg") && held.contains("relay.jpg"));
	}

	@Test
	public void aFailedPhotoUploadIsReportedAsFailed() {
		logInFromStart(SEED_CODE, "admin", "admin123");
		// The album list is started directly after the admin logs in rather than reached through a
		// menu.
		Activity albums = start(AlbumActivity.class, null);
		waitForText(albums, "Annual Day 2025");
		Activity album = choose(albums, "Annual Day 2025");
		tap(album, R.id.btnAddPhotos);
		Intent picker = shadowOf(album).getNextStartedActivityForResult().intent;
		// The picked photo is gone before it can be read.
		shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", "/no/such/photo.jpg|"));
		waitWhileLoading(album);
		// Once loading ends, the unreadable path must surface as this toast.
		assertEquals("Upload failed", latestToast());
	}

	@Test
	public void theVideoChannelListsAndPlaysTheInstitutesVideos() {
		Activity videos = choose(logInFromStart(SEED_CODE, "student", "student123"), "Video Channel");
		assertTrue(videos instanceof VideoListDemoActivity);
		Activity play = choose(videos, "Welcome to Green Valley School");
		assertTrue(play instanceof PlayActivity);
		// The play screen receives the video through its youtubeId extra, which must equal the
		// seeded video's id.
		assertEquals("dQw4w9WgXcQ", play.getIntent().getStringExtra("youtubeId"));
	}

	/** A link shared from YouTube to the app: the phone finds the app's share screen and starts it. */
	private static Activity share(String link) {
		// A plain-text send with the link as EXTRA_TEXT, the intent another app sends when
		// sharing.
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(send, 0);
		// Exactly one activity may accept the share, and it must be AddYoutubeVideo, so the app's
		// intent filter is tested along with the screen.
		assertEquals(1, found.size());
		assertEquals(AddYoutubeVideo.class.getName(), found.get(0).activityInfo.name);
		// The same intent is made explicit, so the started screen still carries the link extra.
		return start(AddYoutubeVideo.class, send.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
	}

	@Test
	public void anAdministratorAddsASharedVideoWithADescription() {
		logInFromStart(SEED_CODE, "admin", "admin123");
		Activity add = share("https://youtu.be/abc123XYZ");
		tap(add, R.id.btnSubmit);
		// Submitting with no description stops at this toast.
		assertEquals("Please Enter Description", latestToast());
		type(add, R.id.text, "Science fair highlights");
		tap(add, R.id.btnSubmit);
		Activity list = waitForNext(add);
		assertTrue(list instanceof VideoListDemoActivity);
		// After the submit, the video list opens and shows the new entry's description.
		assertTrue(visibleText(list).contains("Science fair highlights"));
	}

	/** Holds the record button, as a finger does, then lets it go. */
	private static void holdAndRelease(View button) {
		// The down and up events are one second apart in event time, both at (0, 0), as a press
		// held and then released.
		button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 1000, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void aTeacherRecordsAVoiceNoteAndSendsItWithANotice() throws Exception {
		// The permissions are granted before any screen opens.
		NoticeTest.allowPermissions();
		Activity options = choose(logInFromStart(SEED_CODE, "teacher", "teacher123"), "Create Notice");
		// The options screen lists Create Notice too; choosing it opens the filter screen.
		Activity filter = choose(options, "Create Notice");
		waitWhileLoading(filter);
		tap(filter, R.id.button4);
		Activity create = waitForNext(filter);
		assertTrue(create instanceof menu.createnotice.CreateNotice);

		holdAndRelease(create.findViewById(R.id.imgAudio));
		// The recorder singleton names the file it records into, and the screen must show that
		// path.
		String recording = audio_video.AudioRecorderUtility.getInstance(create).getReoFilePath();
		assertTrue(visibleText(create).contains(recording));
		// The phone's microphone would have filled the file; the host's recorder writes nothing.
		File clip = new File(recording);
		// The parent folder is created first, because the write fails if the folder is missing.
		clip.getParentFile().mkdirs();
		Files.write(clip.toPath(), "....ftypM4A voice note".getBytes());
		// The dialog shown after recording is answered yes, and the remove icon then becomes
		// visible once the clip is attached.
		NoticeTest.answer(android.content.DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> create.findViewById(R.id.imgRemove).getVisibility() == View.VISIBLE, PATIENCE_MS));

		NoticeTest.fillNotice(create, "Choir practice", "Listen to the song before Friday.");
		NoticeTest.answer(android.content.DialogInterface.BUTTON_POSITIVE);
		assertTrue(waitUntil(() -> "Notice Created Successfully".equals(latestToast()), PATIENCE_MS));
		// The server's notices for this user are searched for the topic, and its attachment must
		// point under /Uploads/, showing the clip was uploaded.
		org.json.JSONArray held = new org.json.JSONArray(NoticeTest.server("GetAllNotices?userid=12&InstituteId=5001"));
		String attachment = "";
		for (int i = 0; i < held.length(); i++)
			if (held.getJSONObject(i).getString("Topic").equals("Choir practice"))
				attachment = held.getJSONObject(i).getString("Attachment");
		assertTrue(attachment, attachment.contains("/Uploads/"));
	}
}
