/*
 * Builds a read-only SQLite dictionary from a script in the app's assets, then answers text
 * queries against it. The calls must come in order: createDataBase, then openDataBase, then query
 * or query_1. Both query methods read the static handle that openDataBase sets. split parses the
 * colon-joined strings the queries return.
 */
package com.rennolix.arabicdictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Puts the dictionary database in place from assets/dictionary.sql and answers the app's queries.
 * The open database is static, so an instance made with a null context still queries the one
 * that MainActivity's instance opened.
 */
public class DataBaseHelper {
	private static final String DB_NAME = "dictionary.db";
	/**
	 * Stays null until openDataBase runs, so a query before that throws NullPointerException.
	 */
	private static SQLiteDatabase myDataBase;
	private final Context myContext;

	public DataBaseHelper(Context context) {
		this.myContext = context;
	}

	/**
	 * Builds the database from the SQL script in the assets, once: an existing one is left. It is
	 * built under another name and put in place only when whole, so a failed build is tried again.
	 */
	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		if (dbFile.exists()) {
			return;
		}
		// The new database is built beside the target, as "dictionary.db.new" in the same folder.
		File newFile = new File(dbFile.getPath() + ".new");
		dbFile.getParentFile().mkdirs();
		// Removes what an earlier failed build left, so the script never runs on top of half-built
		// tables.
		SQLiteDatabase.deleteDatabase(newFile);
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(newFile, null);
		// A statement ends only at ";" followed by optional whitespace and then a newline. A ";"
		// elsewhere on a line stays inside the statement.
		Scanner script = new Scanner(myContext.getAssets().open("dictionary.sql"), "UTF-8").useDelimiter(";\\s*\\n");
		try {
			// All statements commit together. If any execSQL throws, setTransactionSuccessful is
			// skipped and endTransaction rolls back. The exception then leaves the method with
			// only the .new file behind, and the next call deletes that file and starts again.
			db.beginTransaction();
			while (script.hasNext()) {
				db.execSQL(script.next());
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
			script.close();
		}
		// The rename comes after close, so a half-written file never takes the real name.
		if (!newFile.renameTo(dbFile)) {
			throw new IOException("Unable to put " + DB_NAME + " in place");
		}
	}

	public void openDataBase() throws SQLException {
		// Read-only. If createDataBase has not placed the file, opening fails with an
		// SQLException.
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Returns the first column of every row joined with ":", or "" when no row matches.
	 */
	public static String query(String sql) {
		StringBuilder result = new StringBuilder();
		// The SQL runs exactly as given, with no bound arguments, so the caller must quote and
		// escape any text in it.
		Cursor cursor = myDataBase.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				// Example: rows "baby" and "back" give "baby:back". A value that itself holds ":"
				// cannot be told apart once joined.
				if (!cursor.isFirst()) {
					result.append(':');
				}
				result.append(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return result.toString();
	}

	/**
	 * Returns the first row's columns joined with ":" in the SELECT's order, SQL NULL as the text
	 * "null"; "" when no row matches.
	 */
	public String query_1(String sql) {
		StringBuilder result = new StringBuilder();
		Cursor cursor = myDataBase.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					if (i > 0) {
						result.append(':');
					}
					// Example: a row ("tr", NULL) gives "tr:null". split turns that back into
					// parts.
					result.append(cursor.isNull(i) ? "null" : cursor.getString(i));
				}
			}
		} finally {
			cursor.close();
		}
		return result.toString();
	}

	/**
	 * Splits on the delimiter, keeping empty parts; with reverse 1 the last part comes first.
	 */
	public List<String> split(String text, String delimiter, int reverse) {
		// Pattern.quote makes the delimiter literal, and the limit -1 keeps trailing empty parts.
		// Example: "tr::null:" gives [tr, "", null, ""], and reversing gives ["", null, "", tr].
		// Without -1 the last "" would be dropped.
		List<String> parts = new ArrayList<String>(Arrays.asList(text.split(Pattern.quote(delimiter), -1)));
		if (reverse == 1) {
			Collections.reverse(parts);
		}
		return parts;
	}
}
