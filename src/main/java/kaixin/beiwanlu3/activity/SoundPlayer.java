/*
 * Loads four raw sound clips into one SoundPool when built and plays them by name, once, at full
 * volume and normal speed. Playback waits on a flag that the load listener sets when the first
 * sample finishes loading. A name requested earlier is kept and played when the sample with its id
 * finishes loading.
 */
package kaixin.beiwanlu3.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundPlayer {
	public static String[] names = new String[]{"button","welcome","thanks"};
	SoundPool soundPool;
	HashMap<String, Integer> map;
	Context context;
	boolean isLoaded = false;
	String waiting; // asked for before any sample had loaded; plays when its own sample loads
	
	public SoundPlayer(Context context){
		this.context=context;
		init();
	}
	
	private  void init(){
		// At most five clips can sound at the same time.
		soundPool = new SoundPool(5,AudioManager.STREAM_MUSIC,100);
		map = new HashMap<String, Integer>();
		map.put("button", soundPool.load(context, R.raw.button, 100));
		map.put("welcome", soundPool.load(context, R.raw.welcome, 100));
		map.put("thanks", soundPool.load(context, R.raw.thanks, 100));
		map.put("really", soundPool.load(context, R.raw.really, 100));
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {           
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				isLoaded = true;
				// Only one pending name is kept, so a second request before loading replaces the
				// first.
				if (waiting != null && map.get(waiting) == sampleId) {
					soundPool.play(sampleId, 1, 1, 0, 0, 1);
				}
			}
		});

	}
	
	public void playSound(String what){
		if(isLoaded)
			soundPool.play(map.get(what), 1, 1, 0, 0, 1); 
		else
			waiting = what;
		
	}
	
}
