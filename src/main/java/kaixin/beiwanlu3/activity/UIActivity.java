/*
 * Main menu screen. On creation it registers with the application's activity manager, builds the
 * shared sound player, plays the welcome clip, wires four image buttons and shows a banner ad.
 * Three buttons play a click and open the text, voice or video note list; the fourth only plays
 * the click. The Back key and the exit menu item both open a confirmation dialog. Its confirm
 * button starts NoDisplay with the stack above it cleared and finishes this screen.
 */
package kaixin.beiwanlu3.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gdtong.Constants;

import kaixin.beiwanlu3.util.Progress;

/**
 * 主界面 
 *
 */
public class UIActivity extends Activity implements View.OnClickListener{

	/**各功能按钮*/
	private ImageButton btntxtNote =null;// 文字按钮
	private ImageButton btnVoiceNote =null;// 语音按钮
	private ImageButton btnVideoNote =null;// 视频按钮
	private ImageButton btnGengduo =null;// 更多按钮
	
	/**数据库管理*/
	SqlManager manager;
	MyApplication application;
	
	/**广点通*/
	Constants mgdt;
	RelativeLayout banner;

	/**音效*/
	public static SoundPlayer player;
	
	/**进度条*/
	Progress progress;
	
	/**退出*/
	long clickBackKeyFirstTime=0;
	float clickBackKeySecondTime=0;
	int clickBackKeyCount=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_interface);
		
		progress=new Progress(this);
		application = (MyApplication) getApplication();
		// Pushed on every creation so the application-level activity manager tracks this instance.
		application.getActivityManager().pushActivity(this);
		

		// Built before the buttons get their listener, so onClick always finds a player; if no
		// sample has loaded yet, "welcome" is held as the pending name.
		player = new SoundPlayer(this);
		player.playSound("welcome");
		
		btntxtNote=(ImageButton)findViewById(R.id.txtNote);
		btnVoiceNote=(ImageButton)findViewById(R.id.voiceNote);
		btnVideoNote=(ImageButton)findViewById(R.id.videoNote);
		btnGengduo=(ImageButton)findViewById(R.id.gengduo);
		
		btntxtNote.setOnClickListener(this);
		btnVoiceNote.setOnClickListener(this);
		btnVideoNote.setOnClickListener(this);
		btnGengduo.setOnClickListener(this);
		
		// The Constants helper attaches the banner ad to this layout.
		banner=(RelativeLayout)findViewById(R.id.btnshowBannerButton);
		
		mgdt=new Constants(this);
		mgdt.showBannerAD(banner);

	}

	public void onClick(View v) {
		
		/**文字笔记*/
		if (v.getId()==R.id.txtNote) {
			// Before any sample has loaded, playSound keeps the name and plays it once its sample loads.
			player.playSound("button");
			Intent intent =new Intent(UIActivity.this,ShowTextList.class);
			UIActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			UIActivity.this.startActivity(intent);
		}
		/**语音笔记*/
		else if (v.getId()==R.id.voiceNote) {
			player.playSound("button");
			Intent intent =new Intent(UIActivity.this,ShowVoiceList.class);
			UIActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			startActivity(intent);
		}
		/**视频笔记*/
		else if (v.getId()==R.id.videoNote) {
			player.playSound("button");
			Intent intent =new Intent(UIActivity.this,ShowVideoList.class);
			UIActivity.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
			startActivity(intent);
		}
		else if (v.getId()==R.id.gengduo) {
			player.playSound("button");
			
		}
	}
	
	
	
	/**
	 * 以下是设置菜单的创建和事件处理
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 2 are the values onMenuItemSelected switches on.
		menu.add(0, 1, 1, "设置铃声");
		menu.add(0, 2, 2, "退出");
		return true;
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			Intent ret = new Intent();
			ret.setClass(this,SetAlarm.class);
			startActivity(ret);
			break;
		case 2:
			myExit();
			break;
		}
		// Even after an item is handled here, the default handling still runs and its result is
		// returned.
		return super.onMenuItemSelected(featureId, item);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		application = (MyApplication) getApplication();
		if(keyCode ==  KeyEvent.KEYCODE_BACK){
			// "really" is loaded under its own map key but is not listed in SoundPlayer.names.
			player.playSound("really");
			myExit();
		}
		
		// Only Back is consumed, so this screen stays until the exit dialog is confirmed; other keys
		// (volume, menu) keep their default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * 弹出提示框，退出系统
	 */
	public void myExit() {
		// The same wrap-content params are shared by the icon view and the message text.
		ViewGroup.LayoutParams fl = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		AlertDialog.Builder builder = null;
		ImageView iv = new ImageView(this);
		TextView tv = new TextView(this);
		tv.setLayoutParams(fl);
		tv.setTop(20);
		tv.setTextSize(22);
		tv.setText(R.string.isReadlyExitMessage);
		iv.setLayoutParams(fl);
		// 声明一个弹出框对象
		builder = new AlertDialog.Builder(this);
		// 设置弹出框图标
		builder.setIcon(R.drawable.exit_tip);
		// 设置弹出框标题
		builder.setTitle(R.string.isReadlyExitTitle);
		// 设置按钮
		builder.setPositiveButton(R.string.stay,
				new DialogInterface.OnClickListener() {
					// The stay button needs no code, because an AlertDialog button dismisses the
					// dialog by default.
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).setNegativeButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// With FLAG_ACTIVITY_CLEAR_TOP, an existing NoDisplay in the task is
						// brought forward and the activities above it are closed. finish() ends
						// this screen in either case.
						NoDisplay.launchMain=false;
						Intent intent = new Intent();
						intent.setClass(UIActivity.this, NoDisplay.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				});
		// The icon view and the message sit side by side as the dialog body, under the title and
		// icon set on the builder.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(iv);
		layout.addView(tv);
		builder.setView(layout);
		// show() creates and displays the dialog at once, so myExit returns without waiting for
		// the user's choice.
		builder.show();// 弹出对话框
		
	    }

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	
	}
	
}
