/*
 * Stores sleep records as six text columns and reads them back. One cached instance comes from
 * getInstance. insertInDb asks isAlreadyInDb whether an identical row exists and writes only if
 * none does. getAllValues returns every row as a list of strings, newest date first. Reads and
 * writes go through DbHelper.
 */
package zenbeno.in.smartbuckle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenbeno.in.smartbuckle.ble.db.DbException;
import zenbeno.in.smartbuckle.ble.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class AsleepAwakeHelper {

	public static final String TABLE_NAME = "AsleepAwake";

	public static final String KEY_ID = "Id";
	public static final String KEY_ACTIVE = "active";
	public static final String KEY_LIGHT = "light";
	public static final String KEY_DEEP = "deep";
	public static final String KEY_START = "start";
	public static final String KEY_END = "end";
	public static final String KEY_DATE = "date";


	/**
	 * The table declares no key, so the schema does not stop identical rows; only the check in
	 * insertInDb keeps duplicates out.
	 */
	public static final String CREATE_TABLE = " CREATE TABLE IF NOT EXISTS "
			+TABLE_NAME+"("
			+KEY_ACTIVE+ " TEXT, "
			+KEY_LIGHT+" TEXT, "
			+KEY_DEEP+" TEXT, "
			+KEY_START+" TEXT, "
			+KEY_END+" TEXT, "
			+KEY_DATE+" TEXT)";

	private static AsleepAwakeHelper asleepAwakeHelper;

	private DatabaseManager databaseManager;

	private SQLiteDatabase database;

	/**
	 * The first call fixes the context used to open the database; contexts passed on later calls
	 * are ignored.
	 */
	public static AsleepAwakeHelper getInstance(Context context) {
		if (asleepAwakeHelper==null) {
			asleepAwakeHelper = new AsleepAwakeHelper(context);
		}

		return asleepAwakeHelper;
	}

	private AsleepAwakeHelper(Context context) {
		databaseManager = DatabaseManager.getInstance(context);
		database = databaseManager.getWritableDatabase();
	}

	/**
	 * Does nothing when a row with the same six values is already stored. A DbException from the
	 * write is printed and swallowed, so the caller cannot tell whether the insert happened.
	 */
	public void insertInDb(Context context,String active,String light,String deep,String start,String end,String date) {
		boolean isInDb= isAlreadyInDb(context,active, light, deep, start, end,date);
		if(!isInDb){
			ContentValues cv = new ContentValues();

			cv.put(KEY_ACTIVE,active);
			cv.put(KEY_LIGHT,light);
			cv.put(KEY_DEEP,deep);
			cv.put(KEY_START,start);
			cv.put(KEY_END,end);
			cv.put(KEY_DATE,date);
			try {
				DbHelper.getInstance(context).replace(TABLE_NAME, cv,"");
			}
			catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public ArrayList<List<String>> getAllValues(Context context){
		ArrayList<List<String>> asleepAwakeList = new ArrayList<>();
		// Dates are TEXT, so they sort as strings, character by character; for example "9" sorts
		// above "10" because '9' > '1'.
		String sqlQuery = "select * from "+ TABLE_NAME+" order by "+KEY_DATE+" desc";
		Cursor cursor = DbHelper.getInstance(context).rawQuery(sqlQuery,null);
		if(cursor!=null) {
			try {
				if (cursor.getCount()>0) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						// Each inner list holds the columns in the fixed order active, light,
						// deep, start, end, date, so callers read them by position.
						List<String> list = new ArrayList<>();
						list.add(cursor.getString(cursor.getColumnIndex(KEY_ACTIVE)));
						list.add(cursor.getString(cursor.getColumnIndex(KEY_LIGHT)));
						list.add(cursor.getString(cursor.getColumnIndex(KEY_DEEP)));
						list.add(cursor.getString(cursor.getColumnIndex(KEY_START)));
						list.add(cursor.getString(cursor.getColumnIndex(KEY_END)));
						list.add(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
						asleepAwakeList.add(list);
						cursor.moveToNext();
					}
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			cursor.close();
		}
		return asleepAwakeList;
	}

	/**
	 * All six columns must match; returns true when at least one row does.
	 */
	public boolean isAlreadyInDb(Context context,String active,String light,String deep,String start,String end,String date) {
		Cursor cursor = DbHelper.getInstance(context).rawQuery("select * from "+TABLE_NAME+
				" where active == ? AND light == ? AND deep == ? AND start == ? AND end == ? AND date == ?",
				new String[]{active,light,deep,start,end,date});
		int count = cursor.getCount();
		cursor.close();
		return !(count == 0);
	}
}
