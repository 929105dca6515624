/*
 * Lists the category-2 notes in listview2 through ShowVideoList.showNotes, without any row or
 * button handlers.
 */
package kaixin.beiwanlu3.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 语音笔记列表
 */
public class ShowVoiceList extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_list);
		ShowVideoList.showNotes(this, R.id.listview2, 2);
	}
}
