/*
 * Checks helper classes one at a time: the sound player that plays by name, the stored
 * preferences, the text-input dialog and the exit progress dialog.
 */
package kaixin.beiwanlu3.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import kaixin.beiwanlu3.dao.SharePreference;
import kaixin.beiwanlu3.util.MyDialog;
import kaixin.beiwanlu3.util.Progress;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

	@Test
	public void soundsPlayByNameOnceLoaded() {
		// Built directly rather than through the main screen, so no sample is marked loaded yet.
		SoundPlayer player = new SoundPlayer(RuntimeEnvironment.getApplication());
		ShadowSoundPool sounds = shadowOf(player.soundPool);
		player.playSound("thanks");
		assertFalse(sounds.wasResourcePlayed(R.raw.thanks));
		// After any one sample has loaded, a later play by name is expected to go through, and the
		// welcome load itself must not play welcome.
		sounds.notifyResourceLoaded(R.raw.welcome, true);
		player.playSound("thanks");
		assertTrue(sounds.wasResourcePlayed(R.raw.thanks));
		assertFalse(sounds.wasResourcePlayed(R.raw.welcome));
	}

	@Test
	public void preferencesKeepTheLoginFlagAndRoleState() {
		// A fresh SharePreference is expected to report a false login flag and the NORMAL role.
		SharePreference preference = new SharePreference(RuntimeEnvironment.getApplication());
		assertFalse(preference.getState());
		assertEquals(SharePreference.NORMAL, preference.getRoleState());
		preference.setState();
		preference.setRoleState(SharePreference.HATE);
		// A second instance reading the same store must see both values the first one wrote.
		SharePreference again = new SharePreference(RuntimeEnvironment.getApplication());
		assertTrue(again.getState());
		assertEquals(SharePreference.HATE, again.getRoleState());
	}

	@Test
	public void inputDialogReturnsTheTextOfTheLastOkAndProgressCannotBeCancelled() {
		UIActivity main = Screens.mainScreen();
		MyDialog myDialog = new MyDialog();
		// The first call shows the dialog and returns an empty string, because nothing has been
		// confirmed yet; text only comes back on a later call.
		assertEquals("", myDialog.showMyDialog(main));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(" 旅行 ");
		// OK plus idle runs the button handler. The next call must return the text trimmed, so "
		// 旅行 " comes back as 旅行.
		Screens.press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("旅行", myDialog.showMyDialog(main));

		// The exit progress dialog must show, must not be cancelable, must carry the exiting
		// title, and must hide on dismissProgress.
		Progress progress = new Progress(main);
		progress.showProgress();
		assertTrue(progress.progressDialog.isShowing());
		assertFalse(shadowOf(progress.progressDialog).isCancelable());
		assertEquals(main.getString(R.string.exiting), shadowOf(progress.progressDialog).getTitle().toString());
		progress.dismissProgress();
		assertFalse(progress.progressDialog.isShowing());
	}
}
