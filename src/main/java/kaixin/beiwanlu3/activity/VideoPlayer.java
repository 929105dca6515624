/*
 * Plays the video file whose path arrives in the launching intent on a SurfaceView, with play,
 * pause, stop and return buttons, a progress bar and elapsed and total time labels. Each time the
 * surface is created, a new MediaPlayer is built and play() loads and starts the file; when the
 * surface is destroyed, that player is released. A Timer started once in init() ticks every second
 * on a background thread, raising the time counter while running is set and posting to handler,
 * which updates the labels and bar on the main thread. The button handler, onCompletion and the
 * tick share time, running and isOver.
 */
package kaixin.beiwanlu3.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import gdtong.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayer extends Activity implements MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnCompletionListener,SurfaceHolder.Callback
{
	Button btnPlay,btnStop,btnPause,btnReturn;
	SurfaceView surfaceView;
	MediaPlayer mediaPlayer;
	ProgressBar progress;
	TextView vCurrentTime,vAllTime,vState;
	Timer timer;
	SimpleDateFormat format;
    String path;
    float position=0;
    MyApplication application;
    int time=1; //已播放的秒数，由计时器每秒递增
    int flag=0; //播放完成的次数
    boolean running=false; //计时器是否计时
    boolean isOver=false;
	//banner的Ad
    Constants mgdt;
	float s;
	RelativeLayout banner;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		
		// The file to play; it is read once here and reused by every later play() call.
		path=this.getIntent().getStringExtra("path");
		application=(MyApplication)getApplication();
		application.getActivityManager().pushActivity(VideoPlayer.this);

		init();
		
		/**
		 * 播放的时候加载广告
		 * 
		 */
		banner=(RelativeLayout)findViewById(R.id.btnshowBannerButton);
		mgdt=new Constants(VideoPlayer.this);
		mgdt.showBannerAD(banner);
		
	}
	
	//初始化函数
	private void init() {
		progress=(ProgressBar)findViewById(R.id.myProgress);
		timer=new Timer();
		// Ticks every 1000 ms after 1 ms. Scheduled here once, because a TimerTask can be scheduled
		// only once and play() runs again for each new surface.
		timer.schedule(mTimerTask, 1,1000);
		btnPause=(Button)findViewById(R.id.pause);
		btnPlay=(Button)findViewById(R.id.play);
		btnReturn=(Button)findViewById(R.id.myreturn);
		btnStop=(Button)findViewById(R.id.stop);
		vCurrentTime=(TextView)findViewById(R.id.current_time);
		vAllTime=(TextView)findViewById(R.id.all_time);
		vState=(TextView)findViewById(R.id.state);
		
		vState.setText(R.string.prepare);
	
		//获取时间格式类
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		format=new SimpleDateFormat("HH:mm:ss");  //HH为24小时制
		//button的监听事件
		btnPause.setOnClickListener(new ButtonEvent());
		btnPlay.setOnClickListener(new ButtonEvent());
		btnReturn.setOnClickListener(new ButtonEvent());
		btnStop.setOnClickListener(new ButtonEvent());

		surfaceView=(SurfaceView)findViewById(R.id.myvideoView);
		surfaceView.getHolder().addCallback(this);
	}
	class ButtonEvent implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.play:
				// While the player is playing, Play acts as a pause toggle; otherwise it starts
				// the player and resumes the counter.
				if(mediaPlayer.isPlaying()){
					vState.setText(R.string.pause_video);
					mediaPlayer.pause();
				}else{
					running=true;
					vState.setText(R.string.playing_video);
					mediaPlayer.start();
				}
				// After onCompletion has set isOver, the counter restarts at 1 and the bar at 0,
				// and start() plays the clip again from the beginning.
				if(isOver){
					running=true;
					time=1;
					progress.setProgress(0);
					isOver=false;
					mediaPlayer.start();
					if(mediaPlayer.isPlaying()){
						vState.setText(R.string.playing_video);
					}
				}
				break;
				
			case R.id.pause:
				vState.setText(R.string.pause_video);
				running=false;
				mediaPlayer.pause();
				break;
				
			// Return releases the player, opens the video list and finishes this screen.
			case R.id.myreturn:
				releaseMediaPlayer();
				Intent intent = new Intent(VideoPlayer.this, ShowVideoList.class);
				VideoPlayer.this.overridePendingTransition(R.anim.left_in, R.anim.left_out);
				startActivity(intent);
				finish();
				break;
				
			case R.id.stop:
				vState.setText(R.string.stop_video);
				time=1;
				running=false;
				progress.setProgress(0);
				// Pausing at the start keeps the clip loaded, so Play starts it again from the
				// beginning; the shown counter and bar are cleared.
				mediaPlayer.pause();
				mediaPlayer.seekTo(0);
				break;
			}
		}
	}
	//正在播放时停止并释放播放器
	public void releaseMediaPlayer(){
		// Only a player that is currently playing is paused, stopped, released and nulled here; a
		// paused or completed one is left untouched by this method.
		if(mediaPlayer.isPlaying()){
			time=1;
			running=false;
			mediaPlayer.pause();
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer=null;
			flag=0;
		}
	}
    /**
     * Called from surfaceCreated for each new player; any exception from loading or starting is
     * caught and reported only with a toast.
     */
    private void play() {
        try {
        	vState.setText(R.string.playing_video);
        	running=true;
        	// setDataSource is accepted only in the idle state, which reset restores; seekTo only
        	// once the player is prepared.
        	mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        	mediaPlayer.seekTo(0);
            mediaPlayer.start();
            
        } catch (Exception e) {
			Toast.makeText(this, "播放异常", Toast.LENGTH_LONG).show();
		}
    }
    //每秒计时并通知更新进度
    TimerTask mTimerTask=new TimerTask() {
		
		@Override
		public void run() {
			// Runs on the Timer thread, so it only counts and posts; all view updates happen in
			// handler on the main thread.
			if (running) {
				time++;
				// Messages are posted only while a player exists and plays and the bar is not
				// pressed, so no update reaches the views while paused or while the bar is held.
				if(mediaPlayer!=null&&mediaPlayer.isPlaying()&&!progress.isPressed()){
					handler.sendEmptyMessage(0);
				}
			}
		}
	};
	/**
	 * Created as a field while the activity is constructed on the main thread, so it is bound to
	 * the main looper and may touch views.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (mediaPlayer != null) {  //不能为空，为空的话，进行播放模拟的时候可能会出问题
				int position = mediaPlayer.getCurrentPosition();
				long duration = mediaPlayer.getDuration();
				// Elapsed time comes from the tick counter, not from the player position, e.g. a
				// time of 5 gives 5000 ms.
				long elapsed = time * 1000;
				// Clamps to the duration and stops counting, e.g. a time of 7 on a 6000 ms clip
				// shows 6000 ms and clears running.
				if (elapsed >= duration) {  // 进度条完成运动
					elapsed = duration;
					running = false;
				}
				vCurrentTime.setText(format.format(new Date(elapsed)));
				vAllTime.setText(format.format(new Date(duration)));
				// Guards the division, since getDuration reports -1 when no duration is known.
				if (duration > 0) {
					// Scales the player position to the bar range, e.g. a max of 100, a position
					// of 1500 ms and a duration of 3000 ms give 50.
					long pos = progress.getMax() * position / duration;
					progress.setProgress((int) pos);
				}
			}
		}
	};
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Fills the bar at completion even if the last tick stopped short of the end.
		progress.setProgress(progress.getMax());
		// Counts completions; each one shows the finished text.
		vState.setText(R.string.over_video);
		isOver=true;
		position=0;
		flag++;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A fresh player is built for each new surface, because the display is tied to this
		// holder.
		mediaPlayer=new MediaPlayer();
		mediaPlayer.setDisplay(surfaceView.getHolder());
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnCompletionListener(this);
		surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(this);
		play();
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Releases the player and clears running so the timer stops counting.
		if(mediaPlayer!=null){
			mediaPlayer.pause();
			mediaPlayer.stop();
			mediaPlayer.release();
			running=false;
		}
	}
	@Override
	public void onBackPressed() {
		releaseMediaPlayer();
		Intent intent = new Intent(VideoPlayer.this, ShowVideoList.class);
		VideoPlayer.this.overridePendingTransition(R.anim.left_in,R.anim.left_out);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}
}
