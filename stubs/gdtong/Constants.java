/*
 * Takes the screens' calls but shows nothing.
 */
package gdtong;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the app's bridge to its ad network (an ad service, not rebuilt here):
 * it keeps the calls the screens make and shows no ad.
 */
public class Constants {
	public Constants(Activity activity) {
	}

	public void showBannerAD(RelativeLayout banner) {
	}
}
