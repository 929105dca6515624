/*
 * Opens the system alarm-sound picker as soon as it is created. Only an OK result changes the
 * default alarm sound, setting it to the picked URI, and the screen finishes whatever the result.
 */
package kaixin.beiwanlu3.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * 设置铃声：用系统的铃声选择器选择闹钟铃声
 */
public class SetAlarm extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only the alarm default is set here; the phone ringtone is left as it was.
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, uri);
		}
		finish();
	}
}
