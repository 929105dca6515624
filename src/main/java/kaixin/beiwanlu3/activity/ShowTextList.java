/*
 * Shows the category-1 notes in listview1 through ShowVideoList.showNotes and sets no click
 * handling on the rows.
 */
package kaixin.beiwanlu3.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 文字笔记列表
 */
public class ShowTextList extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_list);
		ShowVideoList.showNotes(this, R.id.listview1, 1);
	}
}
