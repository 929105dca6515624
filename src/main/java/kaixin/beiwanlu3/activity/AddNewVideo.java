/*
 * Records a video note with the back camera into a temporary .3gp file under a "myvideo" folder on
 * external storage, with a live preview on the SurfaceView. Start opens the camera and
 * MediaRecorder, and Stop releases both and asks for a title. The title, file path, time and
 * category are saved through SqlManager, then ShowVideoList opens. The isStart flag is shared by
 * every handler: the return, back and destroy paths stop and release the recorder and camera only
 * while it is true.
 */
package kaixin.beiwanlu3.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import gdtong.Constants;

import java.io.File;

import kaixin.beiwanlu3.dao.SqliteDBConnect;
import kaixin.beiwanlu3.util.MyDialog;

/*
 * 添加新视频笔记
 */
public class AddNewVideo extends Activity {
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private MediaRecorder recorder;
	/**
	 * True only while a recorder and camera are held, so the navigation handlers know whether
	 * there is something to stop.
	 */
	private boolean isStart = false;
	private Button buttonStart, buttonStop;
	private Button buttonReturn, buttonReturnMain;
	/**
	 * Built in init(), once the activity has a context for getSDPath's toast; getSDPath returns
	 * null when external storage is not mounted.
	 */
	private String SD_CARD_TEMP_DIR;
	private File dir;
	private File myRecVideoFile;
	Camera camera;
	ClickEvent click;
	MyDialog dialog;
	private String videoName;
	RelativeLayout banner;
	String reString;
	SqlManager manager;
	// 广点通
	Constants mgdt;
	/**
	 * Category code stored with every note this screen saves.
	 */
	int category = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_new_video);
		init();
		// 显示banner
		banner = (RelativeLayout) findViewById(R.id.btnshowBannerButton);
		mgdt = new Constants(this);
		mgdt.showBannerAD(banner);
	}

	private void init() {
		click = new ClickEvent();
		dialog = new MyDialog();
		manager=SqlManager.getInstance();
		
		mSurfaceView = (SurfaceView) findViewById(R.id.videoView);
		mSurfaceHolder = mSurfaceView.getHolder();
		// Marks the surface as filled by an outside producer, which older Android releases need
		// for camera preview.
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		buttonStart = (Button) findViewById(R.id.btnStart);
		buttonStop = (Button) findViewById(R.id.btnStop);

		buttonReturn = (Button) findViewById(R.id.btnRe);
		buttonReturnMain = (Button) findViewById(R.id.btnReMain);

		buttonStart.setOnClickListener(click);
		buttonStop.setOnClickListener(click);
		buttonReturn.setOnClickListener(click);
		buttonReturnMain.setOnClickListener(click);
		// Stop starts disabled so it cannot be pressed before recorder() has created a recorder
		// and opened a camera.
		buttonStop.setEnabled(false);
		SD_CARD_TEMP_DIR = getSDPath() + File.separator + "myvideo"
				+ File.separator;
		dir = new File(SD_CARD_TEMP_DIR);
		if (!dir.exists()) {
			// mkdir creates only the last folder, so the storage root must already exist.
			dir.mkdir();
		}
	}

	public void showMyDialog() {
		final EditText input = new EditText(this);
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle("是否要保存？");
		adb.setIcon(R.drawable.tip_dialog);
		adb.setView(input);
		adb.setMessage("如需保存请输入标题，否则请按取消键");
		adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UIActivity.player.playSound("button");
				String s = input.getText().toString().trim();
				// A blank title falls back to the current time in milliseconds, a plain digit
				// string, so a recording is never saved without a name.
				if (!s.isEmpty()) {
					videoName = s;
					addNote();
				} else {
					Toast.makeText(AddNewVideo.this, R.string.defaultName,
							Toast.LENGTH_SHORT).show();
					videoName = String.valueOf(System.currentTimeMillis());
					addNote();
				}
				// addNote already finishes the activity, so this only clears the flag for the rest
				// of this callback.
				isStart = false;

			}
		});
		// Cancel writes no row and keeps the recorded temp file on disk; the user stays on this
		// screen.
		adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				UIActivity.player.playSound("button");
			}
		});
		adb.show();
	}

	public void recorder() {
		try {
			// 1.生成MediaRecorder
			recorder = new MediaRecorder();
			// 2.复位
			recorder.reset();
			// 3.创建临时视频文件
			myRecVideoFile = File.createTempFile("video", ".3gp", dir);
			camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			if (camera != null) {
				camera.setDisplayOrientation(90);
				// The camera must be unlocked before setCamera so that MediaRecorder can take
				// control of it.
				camera.unlock();
				recorder.setCamera(camera);
			    
			}
			// 设置视频录制时竖屏
			recorder.setOrientationHint(90);
			/* 设置要捕获的视频预览的SurfaceHolder。请注意，这种调用是可选的，但这是必要的视频录制。 */
			recorder.setPreviewDisplay(mSurfaceHolder.getSurface());
			// MediaRecorder needs this order: sources, then output format, then duration, size,
			// rate and encoders, then output file, prepare and start. A wrong order throws
			// IllegalStateException, which ends in the catch below.
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// 摄像头
			// 设置要使用的音频来源开始/解码过程中
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 麦克风
			// 设置输出格式
			recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			// 1,000,000 ms, about 16.7 minutes, after which the recorder stops on its own.
			recorder.setMaxDuration(1000000);// 设置视频最大时长
			recorder.setVideoSize(640, 480);// 录制分辨率
			recorder.setVideoFrameRate(3);// 录制帧率
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(myRecVideoFile.getAbsolutePath());
			recorder.prepare();// 准备录制
			recorder.start();// 开始录制
		} catch (Exception e) {
			e.printStackTrace();
			// Releases both so the camera can be opened again on the next attempt, and shows that
			// nothing is being recorded.
			if (camera != null) {
				camera.release();
			}
			recorder.release();
			isStart = false;
			Toast.makeText(this, R.string.exception_video, Toast.LENGTH_SHORT).show();
		}
	}

	// 按钮点击事件监听
	class ClickEvent implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnStart:
				// isStart is set before recorder() so the catch there can clear it; the buttons
				// then follow the result, which leaves Stop disabled and Start enabled if starting
				// failed.
				isStart = true;
				recorder();
				buttonStop.setEnabled(isStart);
				buttonStart.setEnabled(!isStart);
				break;
			case R.id.btnStop:
				try {
					// isStart is cleared before the dialog so a later back or return press does
					// not stop the recorder a second time.
					recorder.reset();
					recorder.release();
					camera.release();
					isStart = false;
					buttonStart.setEnabled(true);
					showMyDialog();
				} catch (Exception e) {
					recorder.release();
					Toast.makeText(AddNewVideo.this, R.string.exception_video,
							Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.btnRe:
				// stop() is called only while recording, since this screen can be left before any
				// recording starts.
				if (isStart) {
					recorder.stop();
					recorder.release();
					camera.release();
					isStart = false;
				}
				Intent intent = new Intent(AddNewVideo.this, ShowVideoList.class);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				startActivity(intent);
				finish();
				break;
			case R.id.btnReMain:
				if (isStart) {
					recorder.stop();
					recorder.release();
					camera.release();
					isStart = false;
				}
				Intent intent1 = new Intent(AddNewVideo.this, UIActivity.class);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				startActivity(intent1);
				finish();
				break;
			default:
				break;
			}
		}
	}

	// 获取SDCard的目录路径功能
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		} else {
			Toast.makeText(this, "SDCard不存在或损坏！", Toast.LENGTH_LONG).show();
			return null;
		}
		return sdDir.toString();
	}

	// 将视频文件信息保存到数据库
	public void addNote() {
		// Path of the temp file from the latest recorder() call, stored as the note's content.
		String content = myRecVideoFile.getAbsolutePath();
		String name = videoName;
		String time = manager.returnTime();
		SqliteDBConnect dBConnect=new SqliteDBConnect(AddNewVideo.this);
		SQLiteDatabase db=dBConnect.getReadableDatabase();

		// Whatever addNote reports, the user is taken to the list and this screen closes.
		if (manager.addNote(db,name,content,time,category)) {
			Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();

		} else {
			Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
		}
		Intent intent = new Intent(AddNewVideo.this, ShowVideoList.class);
		startActivity(intent);
		finish();
	}


	@Override
	public void onBackPressed() {
		if (isStart) {
			recorder.stop();
			recorder.release();
			// Nulled so nothing later reuses the released recorder.
			recorder = null;
			camera.release();
			isStart = false;
		}
		Intent intent = new Intent(AddNewVideo.this, ShowVideoList.class);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}

	// A recording still running when the screen is destroyed (rotation) is stopped, and the camera
	// given back.
	@Override
	protected void onDestroy() {
		if (isStart) {
			recorder.stop();
			recorder.release();
			camera.release();
			isStart = false;
		}
		super.onDestroy();
	}
}
