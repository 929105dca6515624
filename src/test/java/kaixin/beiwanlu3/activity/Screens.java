/*
 * Lets tests move between screens the way the system would. Robolectric only records a
 * startActivity call, so follow reads the recorded intent, checks its target class, and builds and
 * starts that activity with the same intent. idle runs posted main-thread work, which dialog
 * clicks and screen starts need before their effects can be seen.
 */
package kaixin.beiwanlu3.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/** Follows the app's own screen changes as the system would. */
final class Screens {
	private Screens() {
	}

	/** Runs what the main thread has queued (dialog buttons, toasts). */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap on one of a dialog's buttons, and what it posts. */
	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	/** Starts the screen that {@code from} asked for last, and checks that it is {@code screen}. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A start of any other class fails here. No start at all gives a null intent, which
		// throws.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup runs the new activity through create, start and resume, so its views and handlers
		// are ready.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The launcher through to the main screen. */
	static UIActivity mainScreen() {
		NoDisplay launcher = Robolectric.buildActivity(NoDisplay.class).setup().get();
		// Two hops: NoDisplay must start MainActivity, which must in turn start UIActivity.
		return follow(follow(launcher, MainActivity.class), UIActivity.class);
	}
}
