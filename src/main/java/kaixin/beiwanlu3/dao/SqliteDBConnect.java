/*
 * Opens note.db and creates the note table the first time the database is used. Each note is one
 * row with a name, a content string, a time string and an integer category.
 */
package kaixin.beiwanlu3.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 笔记数据库：一张表保存文字、语音和视频笔记
 */
public class SqliteDBConnect extends SQLiteOpenHelper {
	public static final String TABLE = "note";

	public SqliteDBConnect(Context context) {
		super(context, "note.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The autoincrement _id gives the insertion order that getNotes sorts by.
		db.execSQL("create table " + TABLE + "(_id integer primary key autoincrement,"
				+ " name text, content text, time text, category integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
