/*
 * Shows a dialog that asks for a record name in an EditText. Pressing the confirm button plays the
 * "button" sound through UIActivity.player and stores the trimmed text in reString, which
 * showMyDialog logs and returns after calling show().
 */
package kaixin.beiwanlu3.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import kaixin.beiwanlu3.activity.UIActivity;

/**
 * 用来显示输入对话框的类
 * 
 */
public class MyDialog {

	String reString = "";

	public String showMyDialog(final Context context) {
		
		final EditText input = new EditText(context);
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setTitle("提示");
		adb.setView(input);
		adb.setMessage("请输入记录名称");
		adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				UIActivity.player.playSound("button");
				reString = input.getText().toString().trim();	
			}
		});

		adb.show();
		Log.i("XU2", "reString="+reString);
		return reString;
	}
}
