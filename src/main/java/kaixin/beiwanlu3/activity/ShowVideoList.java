/*
 * Lists the category-3 notes, whose content column holds a video file path, and keeps the loaded
 * rows so that a tapped position maps back to its path. A tap opens VideoPlayer with that path as
 * the "path" extra, and the add button opens AddNewVideo. Both handlers finish this screen, so the
 * list is queried again whenever a new instance is created.
 */
package kaixin.beiwanlu3.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

import kaixin.beiwanlu3.dao.SqliteDBConnect;

/**
 * 视频笔记列表：点击一条播放，添加按钮录制新视频
 */
public class ShowVideoList extends Activity {
	/**
	 * The same list object that the adapter shows, so index i here is row i on screen.
	 */
	List<Map<String, String>> notes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list);
		notes = showNotes(this, R.id.listview_video, 3);

		ListView list = (ListView) findViewById(R.id.listview_video);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ShowVideoList.this, VideoPlayer.class);
				intent.putExtra("path", notes.get(position).get("content"));
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.btnAddNewVideo_video).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShowVideoList.this, AddNewVideo.class));
				finish();
			}
		});
	}

	/** 在列表中显示某一类笔记的名称和时间 */
	static List<Map<String, String>> showNotes(Activity activity, int listId, int category) {
		// Each call opens its own readable database, and getNotes closes it after reading.
		List<Map<String, String>> notes = SqlManager.getInstance().getNotes(
				new SqliteDBConnect(activity).getReadableDatabase(), category);
		ListView list = (ListView) activity.findViewById(listId);
		list.setAdapter(new SimpleAdapter(activity, notes, R.layout.items,
				new String[] { "name", "time" }, new int[] { R.id.noteName, R.id.noteTime }));
		return notes;
	}
}
