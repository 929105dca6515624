/*
 * Gets the ActivityManager from getScreenManager once in onCreate and returns it through
 * getActivityManager.
 */
package kaixin.beiwanlu3.activity;

import android.app.Application;

import kaixin.beiwanlu3.util.ActivityManager;

public class MyApplication extends Application {

	ActivityManager manager;

	public ActivityManager getActivityManager() {
		return manager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		manager = ActivityManager.getScreenManager();
	}

}
