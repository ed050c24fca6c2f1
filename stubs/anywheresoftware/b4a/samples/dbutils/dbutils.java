// Stand-in for the B4A DBUtils code module: a small replacement written from this project's callers.
// Static subs (callers reach them through never-assigned fields) running SQL through the SQL wrapper's database.
package anywheresoftware.b4a.samples.dbutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class dbutils {

	/** Copies the database file from the assets to the internal folder unless it is already there; returns that folder. */
	public static String _copydbfromassets(BA ba, String fileName) throws Exception {
		String target = File.getDirInternal();
		if (!File.Exists(target, fileName)) File.Copy(File.getDirAssets(), fileName, target, fileName);
		return target;
	}

	/** Rows of the query as String[] items; limit 0 = all rows. */
	public static List _executememorytable(BA ba, SQL sql, String query, String[] args, int limit) {
		List table = new List();
		table.Initialize();
		try (Cursor c = sql.getObject().rawQuery(query, args)) {
			while (c.moveToNext() && (limit <= 0 || table.getSize() < limit)) {
				String[] row = new String[c.getColumnCount()];
				for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
				table.Add(row);
			}
		}
		return table;
	}

	/** Column name -> declared type, in the table's column order. */
	public static Map _getfields(BA ba, SQL sql, String table) {
		Map fields = new Map();
		fields.Initialize();
		try (Cursor c = sql.getObject().rawQuery("PRAGMA table_info ([" + table + "])", null)) {
			while (c.moveToNext()) fields.Put(c.getString(c.getColumnIndexOrThrow("name")), c.getString(c.getColumnIndexOrThrow("type")));
		}
		return fields;
	}

	/** Inserts one row per map of the list, all in one transaction. */
	public static String _insertmaps(BA ba, SQL sql, String table, List maps) {
		SQLiteDatabase db = sql.getObject();
		db.beginTransaction();
		try {
			for (Object item : maps.getObject()) {
				java.util.Map<?, ?> m = (java.util.Map<?, ?>) item;
				StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
				for (Object key : m.keySet()) {
					if (cols.length() > 0) { cols.append(", "); marks.append(", "); }
					cols.append('[').append(key).append(']');
					marks.append('?');
				}
				db.execSQL("INSERT INTO [" + table + "] (" + cols + ") VALUES (" + marks + ")", m.values().toArray());
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return "";
	}

	/** UPDATE table SET <fields> WHERE <where fields, joined by AND>. */
	public static String _updaterecord2(BA ba, SQL sql, String table, Map fields, Map where) {
		StringBuilder q = new StringBuilder("UPDATE [" + table + "] SET ");
		ArrayList<Object> args = new ArrayList<>();
		boolean first = true;
		for (java.util.Map.Entry<Object, Object> e : fields.getObject().entrySet()) {
			q.append(first ? "" : ", ").append('[').append(e.getKey()).append("] = ?");
			args.add(e.getValue());
			first = false;
		}
		q.append(" WHERE ");
		first = true;
		for (java.util.Map.Entry<Object, Object> e : where.getObject().entrySet()) {
			q.append(first ? "" : " AND ").append('[').append(e.getKey()).append("] = ?");
			args.add(e.getValue());
			first = false;
		}
		sql.getObject().execSQL(q.toString(), args.toArray());
		return "";
	}
}
