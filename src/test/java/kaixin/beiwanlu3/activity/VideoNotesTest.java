/*
 * Exercises the video notes flow end to end under Robolectric: the list screen, recording in
 * AddNewVideo, saving under a typed title, and playback in VideoPlayer. Recording and playback run
 * against Robolectric's shadow MediaRecorder, Camera and MediaPlayer. Private fields of
 * AddNewVideo are read by reflection. Each test starts on a fresh main screen with external
 * storage marked mounted, and a test that needs another storage state overrides it afterwards.
 */
package kaixin.beiwanlu3.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoNotesTest {
	/**
	 * The main screen built before each test; the list and recorder screens are reached from it.
	 */
	UIActivity main;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		main = Screens.mainScreen();
	}

	ShowVideoList videoList() {
		// The video button on the main screen must lead to ShowVideoList.
		main.findViewById(R.id.videoNote).performClick();
		return Screens.follow(main, ShowVideoList.class);
	}

	AddNewVideo recorder() {
		ShowVideoList list = videoList();
		// Reaches the recorder the way a user does, through the list's add button, so the started
		// intents match the real navigation.
		list.findViewById(R.id.btnAddNewVideo_video).performClick();
		return Screens.follow(list, AddNewVideo.class);
	}

	static AddNewVideo record(AddNewVideo recorder) {
		// Start and then Stop; Stop is expected to leave a title dialog open for save to fill in.
		recorder.findViewById(R.id.btnStart).performClick();
		recorder.findViewById(R.id.btnStop).performClick();
		return recorder;
	}

	/** Types the title into the dialog that Stop opened and presses OK. */
	ShowVideoList save(AddNewVideo recorder, String title, String toast) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(dialog).getView()).setText(title);
		// OK plus idle runs the save handler. The toast text shows which naming path was taken.
		Screens.press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowToast.showedToast(toast));
		// Saving must start ShowVideoList. The new list queries the database again, so it includes
		// the note just saved.
		return Screens.follow(recorder, ShowVideoList.class);
	}

	/** The title that row {@code position} of the list shows. */
	static String row(ShowVideoList list, int position) {
		ListView rows = list.findViewById(R.id.listview_video);
		// Builds the row view through the adapter and reads the noteName text that SimpleAdapter
		// bound.
		View view = rows.getAdapter().getView(position, null, rows);
		return ((TextView) view.findViewById(R.id.noteName)).getText().toString();
	}

	@Test
	public void recordingWritesIntoMyvideoAndSavesUnderTheTitle() {
		AddNewVideo recorder = recorder();
		Button start = recorder.findViewById(R.id.btnStart);
		Button stop = recorder.findViewById(R.id.btnStop);
		// Stop is expected to be disabled until a recording runs, and Start to be disabled while
		// one runs.
		assertFalse(stop.isEnabled());
		start.performClick();
		assertTrue(stop.isEnabled());
		assertFalse(start.isEnabled());
		// recorder is private to AddNewVideo, so it is read by reflection; its shadow reports the
		// recorder state and the output path.
		ShadowMediaRecorder mediaRecorder = shadowOf((MediaRecorder) ReflectionHelpers.getField(recorder, "recorder"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, mediaRecorder.getState());
		File file = new File(mediaRecorder.getOutputPath());
		// The file must sit directly in the myvideo folder on external storage. Its file name is
		// not checked.
		assertEquals(new File(Environment.getExternalStorageDirectory(), "myvideo"), file.getParentFile());

		stop.performClick();
		// The title is typed with spaces around it, and the saved row must show it trimmed.
		ShowVideoList list = save(recorder, " 会议 ", "保存成功");
		// Saving must also finish the recorder.
		assertTrue(recorder.isFinishing());

		ListView rows = list.findViewById(R.id.listview_video);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("会议", row(list, 0));
		// The note's content must be the recorded file's path, which ShowVideoList later hands to
		// VideoPlayer.
		assertEquals(file.getPath(), list.notes.get(0).get("content"));
	}

	@Test
	public void emptyTitleIsNamedByTheTimeAndCancelSavesNothing() {
		AddNewVideo recorder = record(recorder());
		// Cancel on the title dialog must save nothing, keep the recorder open and start no
		// screen.
		Screens.press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(recorder.isFinishing());
		assertNull(shadowOf(recorder).getNextStartedActivity());

		// Taken before the second recording, so that it bounds the generated name from below.
		long before = System.currentTimeMillis();
		record(recorder);
		// A title made only of spaces is expected to fall back to a generated name and show the
		// defaultName toast.
		ShowVideoList list = save(recorder, "  ", main.getString(R.string.defaultName));
		// One note only, which shows that the cancelled recording left no row.
		assertEquals(1, list.notes.size());
		// The fallback name must parse as a long in milliseconds. A value between before and now
		// shows that it is the save time.
		long name = Long.parseLong(row(list, 0));
		assertTrue(name >= before && name <= System.currentTimeMillis());
	}

	@Test
	public void withoutStorageTheRecorderOpensAndAFailedStartShows() {
		// Storage is switched to removed after the main screen exists but before the recorder
		// opens.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		AddNewVideo recorder = recorder();
		// The recorder must still open and only warn.
		assertTrue(ShadowToast.showedToast("SDCard不存在或损坏！"));
		recorder.findViewById(R.id.btnStart).performClick();
		// Start must fail with the exception_video toast and leave the buttons as they were: Start
		// enabled, Stop disabled.
		assertTrue(ShadowToast.showedToast(recorder.getString(R.string.exception_video)));
		assertTrue(recorder.findViewById(R.id.btnStart).isEnabled());
		assertFalse(recorder.findViewById(R.id.btnStop).isEnabled());
	}

	static Camera camera(AddNewVideo recorder) {
		// Reads AddNewVideo's private camera field.
		return ReflectionHelpers.getField(recorder, "camera");
	}

	@Test
	public void leavingTheRecorder() {
		AddNewVideo recorder = recorder();
		recorder.findViewById(R.id.btnStart).performClick();
		// btnRe during a recording must free the camera, return to the list and finish the
		// recorder.
		recorder.findViewById(R.id.btnRe).performClick();
		assertTrue(shadowOf(camera(recorder)).isReleased());
		Screens.follow(recorder, ShowVideoList.class);
		assertTrue(recorder.isFinishing());

		recorder = recorder();
		// btnReMain must lead to the main screen instead.
		recorder.findViewById(R.id.btnReMain).performClick();
		Screens.follow(recorder, UIActivity.class);

		// Built directly so that this controller can later drive pause, stop and destroy.
		ActivityController<AddNewVideo> screen = Robolectric.buildActivity(AddNewVideo.class).setup();
		recorder = screen.get();
		recorder.findViewById(R.id.btnStart).performClick();
		// Back during a recording must act like btnRe: back to the list, the recorder finishing
		// and the camera freed.
		recorder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		recorder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Screens.follow(recorder, ShowVideoList.class);
		assertTrue(recorder.isFinishing());
		assertTrue(shadowOf(camera(recorder)).isReleased());
		screen.pause().stop().destroy();

		// A screen destroyed while recording (rotation) stops the recording and frees the camera.
		screen = Robolectric.buildActivity(AddNewVideo.class).setup();
		screen.get().findViewById(R.id.btnStart).performClick();
		MediaRecorder mediaRecorder = ReflectionHelpers.getField(screen.get(), "recorder");
		Camera camera = camera(screen.get());
		screen.pause().stop().destroy();
		// Destroying the screen in the middle of a recording must leave the MediaRecorder
		// released, not just stopped.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(mediaRecorder).getState());
		assertTrue(shadowOf(camera).isReleased());
	}

	/** Tells the player that its surface is there, and returns the new MediaPlayer, playing {@code path}. */
	static MediaPlayer surfaceCreated(SurfaceView surface, VideoPlayer player, String path) {
		// The callback list is copied, so callbacks that change the holder's list during the loop
		// cannot break the iteration.
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
			callback.surfaceCreated(surface.getHolder());
		}
		// The player is expected to create its MediaPlayer in surfaceCreated, give it this path
		// and start playing.
		assertEquals(DataSource.toDataSource(path), shadowOf(player.mediaPlayer).getDataSource());
		assertTrue(player.mediaPlayer.isPlaying());
		return player.mediaPlayer;
	}

	@Test
	public void eachRowPlaysItsOwnFile() throws Exception {
		// Two videos are saved, each through a fresh list and recorder, so the second list shows
		// both in insertion order.
		save(record(recorder()), "一", "保存成功");
		ShowVideoList list = save(record(recorder()), "二", "保存成功");
		assertEquals("一", row(list, 0));
		assertEquals("二", row(list, 1));
		String path = list.notes.get(1).get("content");
		// Each recording must get its own file.
		assertNotEquals(path, list.notes.get(0).get("content"));
		// Declares the second file as 3000 ms long with no preparation delay, so the shadow player
		// can prepare it; 3000 ms later shows as 00:00:03.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));

		ListView rows = list.findViewById(R.id.listview_video);
		// Clicking row 1 must open the player with that row's path, not the path of row 0.
		rows.performItemClick(null, 1, 1);
		VideoPlayer player = Screens.follow(list, VideoPlayer.class);
		TextView state = player.findViewById(R.id.state);
		// Before the surface exists, the state text must read prepare.
		assertEquals(player.getString(R.string.prepare), state.getText().toString());
		// Calls that the player's state forbids report an error, as on a device.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
		SurfaceView surface = player.findViewById(R.id.myvideoView);
		// Only now does the player get a MediaPlayer, playing the clicked file.
		MediaPlayer mediaPlayer = surfaceCreated(surface, player, path);
		assertEquals(player.getString(R.string.playing_video), state.getText().toString());
		Screens.idle();
		// Play acts as a toggle: pressed while playing it pauses, and the next press resumes.
		player.findViewById(R.id.play).performClick();
		assertFalse(mediaPlayer.isPlaying());
		player.findViewById(R.id.play).performClick();
		assertTrue(mediaPlayer.isPlaying());

		// The timer ticks each second: elapsed time and the total time show.
		TextView all = player.findViewById(R.id.all_time);
		// The timer runs on real time, so this waits up to 50 × 100 ms = 5 s, running posted work
		// each round, and stops once the total time appears.
		for (int i = 0; i < 50 && all.getText().length() == 0; i++) {
			Thread.sleep(100);
			Screens.idle();
		}
		// 3000 ms formats as hours, minutes and seconds: 00:00:03.
		assertEquals("00:00:03", all.getText().toString());
		String elapsed = ((TextView) player.findViewById(R.id.current_time)).getText().toString();
		// Elapsed time may be 1 to 3 s, depending on how many ticks have run; the actual text is
		// the failure message if it does not match.
		assertTrue(elapsed, elapsed.matches("00:00:0[1-3]"));

		// Pause must stop playback and set the pause_video state text.
		player.findViewById(R.id.pause).performClick();
		assertFalse(mediaPlayer.isPlaying());
		assertEquals(player.getString(R.string.pause_video), state.getText().toString());
		player.findViewById(R.id.play).performClick();
		assertTrue(mediaPlayer.isPlaying());

		// Advances the main looper's clock by 4 s, past the 3 s length, so playback completes: the
		// bar is full and the state text reads over_video.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		ProgressBar bar = player.findViewById(R.id.myProgress);
		assertEquals(bar.getMax(), bar.getProgress());
		assertEquals(player.getString(R.string.over_video), state.getText().toString());

		// Stop is pressed twice; the stopped state must still show stop_video and a zero bar
		// afterwards.
		player.findViewById(R.id.stop).performClick();
		player.findViewById(R.id.stop).performClick();
		Screens.idle();
		assertEquals(player.getString(R.string.stop_video), state.getText().toString());
		assertEquals(0, bar.getProgress());
		assertFalse(player.running); // the elapsed-time counter waits while stopped
		// A stopped MediaPlayer has to be prepared again before start, so playing again here
		// checks that the player does this.
		player.findViewById(R.id.play).performClick();
		assertTrue(mediaPlayer.isPlaying());

		// The screen goes off and on: the new surface gets a new player that plays the file.
		for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surface).getFakeSurfaceHolder().getCallbacks())) {
			// Destroying the surface is expected to let go of the old player; creating it again
			// must give a new one on the same path.
			callback.surfaceDestroyed(surface.getHolder());
		}
		surfaceCreated(surface, player, path);
		// Return must go back to the list and finish the player.
		player.findViewById(R.id.myreturn).performClick();
		Screens.follow(player, ShowVideoList.class);
		assertTrue(player.isFinishing());
	}
}
