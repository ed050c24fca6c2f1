// Stand-in for the B4A SQL library: a small replacement written from this project's callers.
// Wraps an android.database.sqlite.SQLiteDatabase opened from a file.
package anywheresoftware.b4a.sql;

import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {

	public void Initialize(String dir, String fileName, boolean createIfNecessary) {
		int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
		setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null, flags));
	}

	public void Close() {
		getObject().close();
	}
}
