/*
 * Drives the app from its launcher to the main screen under Robolectric and checks what the main
 * screen's buttons, menu and Back key do. Robolectric records start requests but does not run the
 * next screen, so each test launches afresh through Screens.mainScreen and follows every started
 * activity by hand. The sound checks rely on ShadowSoundPool, where a sample counts as loaded only
 * after notifyResourceLoaded is called for it.
 */
package kaixin.beiwanlu3.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import kaixin.beiwanlu3.dao.SqliteDBConnect;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void launcherOpensTheMainScreen() {
		UIActivity main = Screens.mainScreen();
		for (int id : new int[] { R.id.txtNote, R.id.voiceNote, R.id.videoNote, R.id.gengduo }) {
			ImageButton button = main.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertNotNull(button.getDrawable());
		}
		// The banner slot must be a RelativeLayout, the type that gdtong.Constants.showBannerAD
		// accepts.
		assertTrue(main.findViewById(R.id.btnshowBannerButton) instanceof RelativeLayout);

		// The welcome sound was asked for before any sample had loaded; it plays once its own has.
		ShadowSoundPool sounds = shadowOf(UIActivity.player.soundPool);
		// A different sample loads first, and that alone must not play welcome.
		sounds.notifyResourceLoaded(R.raw.button, true);
		assertFalse(sounds.wasResourcePlayed(R.raw.welcome));
		sounds.notifyResourceLoaded(R.raw.welcome, true);
		assertTrue(sounds.wasResourcePlayed(R.raw.welcome));
	}

	@Test
	public void moreButtonPlaysTheClickSound() {
		UIActivity main = Screens.mainScreen();
		ShadowSoundPool sounds = shadowOf(UIActivity.player.soundPool);
		// The click sample is marked loaded before the click, so the play request is not held
		// back.
		sounds.notifyResourceLoaded(R.raw.button, true);
		main.findViewById(R.id.gengduo).performClick();
		assertTrue(sounds.wasResourcePlayed(R.raw.button));
	}

	/** The list that the main screen's button opens shows only the notes of its category. */
	static void assertListShows(UIActivity main, int button, Class<? extends Activity> screen, int listId,
			int category) {
		// The click only records a start request. follow then runs the main looper, checks the
		// requested class and builds that screen.
		main.findViewById(button).performClick();
		ListView list = Screens.follow(main, screen).findViewById(listId);
		// One note was inserted per category, so exactly one row shows that the category filter
		// works.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The SimpleAdapter maps name and time onto noteName and noteTime. For category 2, for
		// example, it expects 笔记2 and a time string that ends in 2.
		assertEquals("笔记" + category, ((TextView) row.findViewById(R.id.noteName)).getText().toString());
		assertEquals("2026-01-0" + category, ((TextView) row.findViewById(R.id.noteTime)).getText().toString());
	}

	@Test
	public void textAndVoiceListsShowTheirOwnNotes() {
		UIActivity main = Screens.mainScreen();
		// Categories 1 to 3 get one note each, so each list must leave out two of them. addNote
		// closes its handle, so every insert gets a new writable one.
		for (int category = 1; category <= 3; category++) {
			assertTrue(SqlManager.getInstance().addNote(new SqliteDBConnect(main).getWritableDatabase(),
					"笔记" + category, "c", "2026-01-0" + category, category));
		}
		// Category 3, the video list, is not checked here; VideoNotesTest covers it.
		assertListShows(main, R.id.txtNote, ShowTextList.class, R.id.listview1, 1);
		assertListShows(main, R.id.voiceNote, ShowVoiceList.class, R.id.listview2, 2);
	}

	@Test
	public void ringtoneMenuSetsThePickedAlarmSound() {
		UIActivity main = Screens.mainScreen();
		// The alarm default before any pick, which must still be in place after the cancelled
		// round.
		Uri before = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM);
		Uri picked = Uri.parse("content://media/internal/audio/media/7");
		// Cancel runs first, then OK. Both result intents carry the same URI, so only the result
		// code decides whether the setting changes.
		for (int result : new int[] { Activity.RESULT_CANCELED, Activity.RESULT_OK }) {
			// Options-menu item id 1 must lead to SetAlarm; follow fails the test otherwise.
			shadowOf(main).clickMenuItem(1);
			SetAlarm setAlarm = Screens.follow(main, SetAlarm.class);
			// The picker was only requested, so its intent is read back from the shadow rather
			// than from a running screen.
			Intent picker = shadowOf(setAlarm).getNextStartedActivityForResult().intent;
			assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
			assertEquals(RingtoneManager.TYPE_ALARM, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
			// Robolectric never shows the picker, so its answer is delivered here by hand.
			shadowOf(setAlarm).receiveResult(picker, result,
					new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
			// SetAlarm must finish after either result.
			assertTrue(setAlarm.isFinishing());
			assertEquals(result == Activity.RESULT_OK ? picked : before,
					RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM));
		}
	}

	@Test
	public void exitDialogStaysOrClosesTheAppThroughTheLauncher() {
		UIActivity main = Screens.mainScreen();
		ShadowSoundPool sounds = shadowOf(UIActivity.player.soundPool);
		// Marks the really sample as loaded so that the Back press can play it at once.
		sounds.notifyResourceLoaded(R.raw.really, true);
		// A full down-and-up pair, as a real key press sends. The exit dialog and the really sound
		// are expected from it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(sounds.wasResourcePlayed(R.raw.really));
		// Only Back is taken; volume keys keep their default handling.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// getLatestAlertDialog returns the last dialog built, here the exit dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.isReadlyExitTitle), shadowOf(dialog).getTitle().toString());
		assertEquals(main.getString(R.string.stay), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The positive button, labelled stay, must only close the dialog: no finish and no new
		// screen.
		Screens.press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Options-menu item id 2 is expected to open the same exit dialog as Back.
		shadowOf(main).clickMenuItem(2);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.confirm), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The negative button, labelled confirm, is the one that exits.
		Screens.press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(main.isFinishing());
		// NoDisplay.launchMain must still be false here and turn true only after the relaunched
		// launcher has run.
		assertFalse(NoDisplay.launchMain);
		// peek leaves the intent queued, so follow below can still take it.
		Intent intent = shadowOf(main).peekNextStartedActivity();
		// Masking checks only the CLEAR_TOP bit, so any other flags on the intent do not matter.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		NoDisplay launcher = Screens.follow(main, NoDisplay.class);
		// The relaunched launcher must finish and start nothing, which ends the app instead of
		// showing the main screen again.
		assertTrue(launcher.isFinishing());
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertTrue(NoDisplay.launchMain);
	}
}
