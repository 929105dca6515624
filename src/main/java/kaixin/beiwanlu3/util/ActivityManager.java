/*
 * Holds one lazily created, process-wide instance with a stack of activities. The only operation
 * shown pushes an activity onto the top of that stack.
 */
package kaixin.beiwanlu3.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 管理界面的栈，全局只有一个实例
 */
public class ActivityManager {
	private static ActivityManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static ActivityManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.push(activity);
	}
}
