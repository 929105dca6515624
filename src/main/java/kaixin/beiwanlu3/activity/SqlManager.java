/*
 * Reads and writes rows of the single note table, where the category number tells text (1), voice
 * (2) and video (3) notes apart. Every method takes an open SQLiteDatabase from its caller and
 * closes it before returning, so each call needs a fresh handle from SqliteDBConnect.
 */
package kaixin.beiwanlu3.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kaixin.beiwanlu3.dao.SqliteDBConnect;

/**
 * 笔记表的读写
 */
public class SqlManager {
	/**
	 * Created on the first getInstance call. It has no other fields, so one shared object serves
	 * every caller.
	 */
	private static SqlManager instance;

	public static SqlManager getInstance() {
		if (instance == null) {
			instance = new SqlManager();
		}
		return instance;
	}

	/** 当前的日期和时间 */
	public String returnTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** 添加一条笔记，写入成功返回true */
	public boolean addNote(SQLiteDatabase db, String name, String content, String time, int category) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("content", content);
		values.put("time", time);
		values.put("category", category);
		long id = db.insert(SqliteDBConnect.TABLE, null, values);
		db.close();
		// SQLiteDatabase.insert returns -1 when the row could not be written; any other value is
		// the new row id.
		return id != -1;
	}

	/** 某一类的全部笔记：name、content、time */
	public List<Map<String, String>> getNotes(SQLiteDatabase db, int category) {
		List<Map<String, String>> notes = new ArrayList<Map<String, String>>();
		// Sorting by _id lists notes in the order they were added. The column order here fixes the
		// indexes 0 to 2 that the loop below reads.
		Cursor cursor = db.query(SqliteDBConnect.TABLE, new String[] { "name", "content", "time" },
				"category=?", new String[] { String.valueOf(category) }, null, null, "_id");
		while (cursor.moveToNext()) {
			Map<String, String> note = new HashMap<String, String>();
			note.put("name", cursor.getString(0));
			note.put("content", cursor.getString(1));
			note.put("time", cursor.getString(2));
			notes.add(note);
		}
		cursor.close();
		db.close();
		return notes;
	}
}
