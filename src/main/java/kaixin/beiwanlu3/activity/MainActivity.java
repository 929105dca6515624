/*
 * Forwards straight to UIActivity and finishes, so Back from the main screen does not come back to
 * this screen.
 */
package kaixin.beiwanlu3.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 打开主界面
 */
public class MainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, UIActivity.class));
		finish();
	}
}
