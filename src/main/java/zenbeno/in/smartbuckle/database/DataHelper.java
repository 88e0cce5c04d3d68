/*
 * Keeps one row of daily activity and sleep figures per date in DataTable and maps each column to
 * a DataVo field in both directions. One cached instance, from getInstance, holds the writable
 * database that DatabaseManager opens. insertOrUpdateData writes a DataVo; getData and
 * getDataWithOutCurrentDate turn rows back into DataVo objects; deleteData and getNumOfRows clear
 * and count the table. When a field is added, CREATE_TABLE, the puts in insertOrUpdateData and
 * both read blocks must change together.
 */
package zenbeno.in.smartbuckle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenbeno.in.smartbuckle.model.DataVo;

public class DataHelper {

	public static final String TABLE_NAME = "DataTable";

	public static final String KEY_DATE = "Date";
	public static final String KEY_STEPS = "Steps";
	public static final String KEY_PACE = "Pace";
	public static final String KEY_CALORIES = "Calories";
	public static final String KEY_TOTAL_TIME = "TotalTime";
	public static final String KEY_DISTANCE = "Distance";

	public static final String KEY_LIGHT_SLEEP = "LightSleep";
	public static final String KEY_LIGHT_SLEEP_HR = "LightSleepHr";
	public static final String KEY_LIGHT_SLEEP_MIN = "LightSleepMin";
	public static final String KEY_DEEP_SLEEP = "DeepSleep";
	public static final String KEY_DEEP_SLEEP_HR = "DeepSleepHr";
	public static final String KEY_DEEP_SLEEP_MIN = "DeepSleepMin";
	public static final String KEY_SLEEP_AT = "SleepAt";
	public static final String KEY_WAKE_UP = "WakeUP";
	public static final String KEY_TOTAL_SLEEP = "TotalSleep";
	public static final String KEY_TOTAL_SLEEP_HR = "totalSleepHr";
	public static final String KEY_TOTAL_SLEEP_MIN = "totalSleepMin";

	/**
	 * Date is the primary key, so a second write for the same date replaces the earlier row.
	 * SleepAt and WakeUp are declared INTEGER but are read back as strings.
	 */
	public static final String CREATE_TABLE = " CREATE TABLE IF NOT EXISTS "
			+TABLE_NAME+"("
			+KEY_DATE+" TEXT PRIMARY KEY, "
			+KEY_STEPS+" INTEGER, "
			+KEY_PACE+" INTEGER, "
			+KEY_CALORIES+" INTEGER, "
			+KEY_TOTAL_TIME+" INTEGER, "
			+KEY_DISTANCE+" TEXT, "
			+KEY_LIGHT_SLEEP+" INTEGER, "
			+KEY_LIGHT_SLEEP_HR+" INTEGER, "
			+KEY_LIGHT_SLEEP_MIN+" INTEGER, "
			+KEY_DEEP_SLEEP+" INTEGER, "
			+KEY_DEEP_SLEEP_HR+" INTEGER, "
			+KEY_DEEP_SLEEP_MIN+" INTEGER, "
			+KEY_SLEEP_AT+" INTEGER, "
			+KEY_WAKE_UP+" INTEGER, "
			+KEY_TOTAL_SLEEP+" INTEGER,"
			+KEY_TOTAL_SLEEP_HR+" INTEGER,"
			+KEY_TOTAL_SLEEP_MIN+" INTEGER) ";

	private static DataHelper dataHelper;

	private DatabaseManager databaseManager;

	private SQLiteDatabase sqLiteDatabase;

	/**
	 * Not synchronized; the first caller's context decides which DatabaseManager is used.
	 */
	public static DataHelper getInstance(Context context) {
		if (dataHelper==null) {
			dataHelper = new DataHelper(context);
		}

		return dataHelper;
	}

	private DataHelper(Context context) {
		databaseManager = DatabaseManager.getInstance(context);
		sqLiteDatabase = databaseManager.getWritableDatabase();
	}

	/**
	 * SQLite REPLACE deletes any row with the same date and inserts the new one, so every column
	 * is overwritten. A column left out of the ContentValues becomes NULL.
	 */
	public void insertOrUpdateData(DataVo dataVo) {
		try {
			ContentValues cv = new ContentValues();

			cv.put(KEY_DATE,dataVo.getDate());
			cv.put(KEY_STEPS,dataVo.getDailySteps());
			cv.put(KEY_PACE,dataVo.getDailyPace());
			cv.put(KEY_CALORIES,dataVo.getCalories());
			cv.put(KEY_TOTAL_TIME,dataVo.getTotalTime());
			cv.put(KEY_DISTANCE,dataVo.getDistance());
			cv.put(KEY_LIGHT_SLEEP,dataVo.getLightSleep());
			cv.put(KEY_DEEP_SLEEP,dataVo.getDeepSleep());
			cv.put(KEY_SLEEP_AT,dataVo.getSleepAt());
			cv.put(KEY_WAKE_UP,dataVo.getWakeUp());
			cv.put(KEY_TOTAL_SLEEP,dataVo.getTotalSleep());
			cv.put(KEY_LIGHT_SLEEP_HR,dataVo.getLightSleephr());
			cv.put(KEY_LIGHT_SLEEP_MIN,dataVo.getLightSleepMin());
			cv.put(KEY_DEEP_SLEEP_HR,dataVo.getDeepSleephr());
			cv.put(KEY_DEEP_SLEEP_MIN,dataVo.getDeepSleepMin());
			cv.put(KEY_TOTAL_SLEEP_HR,dataVo.getTotalSleepHr());
			cv.put(KEY_TOTAL_SLEEP_MIN,dataVo.getTotalSleepMin());

			// SQLiteDatabase.replace reports SQL errors by returning -1 rather than throwing, and
			// the result is not checked here; the catch covers failures while the values are
			// built.
			sqLiteDatabase.replace(TABLE_NAME,null,cv);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns every row; there is no WHERE clause and no ORDER BY, so the array follows whatever
	 * order SQLite returns. Returns null when the table is empty. If a read fails partway, the
	 * exception is printed and the array is still returned, with the remaining slots null.
	 */
	public DataVo[] getDataWithOutCurrentDate() {
		String selectQuery = "SELECT * FROM " + TABLE_NAME;

		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
		// The array is sized from the row count up front, and each row fills the next slot through
		// index.
		DataVo[] datavoGroup = new DataVo[cursor.getCount()] ;

		try {
			if (cursor!=null) {

				if (cursor.getCount() > 0) {

					cursor.moveToFirst();
					int index = 0;
					while (!cursor.isAfterLast()) {

						DataVo dataVo = new DataVo();
						dataVo.setDate(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
						dataVo.setDailySteps(cursor.getLong(cursor.getColumnIndex(KEY_STEPS)));
						dataVo.setDailyPace(cursor.getLong(cursor.getColumnIndex(KEY_PACE)));
						dataVo.setCalories(cursor.getLong(cursor.getColumnIndex(KEY_CALORIES)));
						dataVo.setTotalTime(cursor.getLong(cursor.getColumnIndex(KEY_TOTAL_TIME)));
						dataVo.setDistance(cursor.getString(cursor.getColumnIndex(KEY_DISTANCE)));
						dataVo.setLightSleep(cursor.getLong(cursor.getColumnIndex(KEY_LIGHT_SLEEP)));
						dataVo.setDeepSleep(cursor.getLong(cursor.getColumnIndex(KEY_DEEP_SLEEP)));
						// getString on a column holding an integer returns its decimal text; for
						// example 2230 becomes "2230".
						dataVo.setSleepAt(cursor.getString(cursor.getColumnIndex(KEY_SLEEP_AT)));
						dataVo.setWakeUp(cursor.getString(cursor.getColumnIndex(KEY_WAKE_UP)));
						dataVo.setTotalSleep(cursor.getLong(cursor.getColumnIndex(KEY_TOTAL_SLEEP)));
						dataVo.setLightSleephr(cursor.getLong(cursor.getColumnIndex(KEY_LIGHT_SLEEP_HR)));
						dataVo.setLightSleepMin(cursor.getLong(cursor.getColumnIndex(KEY_LIGHT_SLEEP_MIN)));
						dataVo.setDeepSleephr(cursor.getLong(cursor.getColumnIndex(KEY_DEEP_SLEEP_HR)));
						dataVo.setDeepSleepMin(cursor.getLong(cursor.getColumnIndex(KEY_DEEP_SLEEP_MIN)));
						dataVo.setTotalSleepHr(cursor.getLong(cursor.getColumnIndex(KEY_TOTAL_SLEEP_HR)));
						dataVo.setTotalSleepMin(cursor.getLong(cursor.getColumnIndex(KEY_TOTAL_SLEEP_MIN)));
						datavoGroup[index] = dataVo;
						index++;
						cursor.moveToNext();
					}

				}
				else
					return null;
			}
			else
				return null;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// The finally block also runs on the early null returns, so the cursor is closed on
			// every path.
			if (cursor!=null) {
				cursor.close();
			}
		}
		return datavoGroup;
	}

	/**
	 * Never returns null: when no row has that date, the result is a fresh DataVo that keeps its
	 * default field values. String.valueOf turns a null date into the text "null", which is then
	 * matched literally.
	 */
	public DataVo getData(String currentDate) {
		String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+KEY_DATE+" = ?";

		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(currentDate)});
		DataVo dataVo = new DataVo();

		if (cursor.moveToFirst()) {
			try {
				dataVo.setDate(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
				dataVo.setDailySteps(cursor.getLong(cursor.getColumnIndex(KEY_STEPS)));
				dataVo.setDailyPace(cursor.getLong(cursor.getColumnIndex(KEY_PACE)));
				dataVo.setCalories(cursor.getLong(cursor.getColumnIndex(KEY_CALORIES)));
				dataVo.setTotalTime(cursor.getLong(cursor.getColumnIndex(KEY_TOTAL_TIME)));
				dataVo.setDistance(cursor.getString(cursor.getColumnIndex(KEY_DISTANCE)));
				dataVo.setLightSleep(cursor.getLong(cursor.getColumnIndex(KEY_LIGHT_SLEEP)));
				dataVo.setDeepSleep(cursor.getLong(cursor.getColumnIndex(KEY_DEEP_SLEEP)));
				dataVo.setSleepAt(cursor.getString(cursor.getColumnIndex(KEY_SLEEP_AT)));
				dataVo.setWakeUp(cursor.getString(cursor.getColumnIndex(KEY_WAKE_UP)));
				dataVo.setTotalSleep(cursor.getLong(cursor.getColumnIndex(KEY_TOTAL_SLEEP)));
				dataVo.setLightSleephr(cursor.getLong(cursor.getColumnIndex(KEY_LIGHT_SLEEP_HR)));
				dataVo.setLightSleepMin(cursor.getLong(cursor.getColumnIndex(KEY_LIGHT_SLEEP_MIN)));
				dataVo.setDeepSleephr(cursor.getLong(cursor.getColumnIndex(KEY_DEEP_SLEEP_HR)));
				dataVo.setDeepSleepMin(cursor.getLong(cursor.getColumnIndex(KEY_DEEP_SLEEP_MIN)));
				dataVo.setTotalSleepHr(cursor.getLong(cursor.getColumnIndex(KEY_TOTAL_SLEEP_HR)));
				dataVo.setTotalSleepMin(cursor.getLong(cursor.getColumnIndex(KEY_TOTAL_SLEEP_MIN)));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Closed outside the try, so the cursor is released whether a row matched or a read threw.
		cursor.close();
		return dataVo;
	}

	/**
	 * A null where clause removes every row in the table, not just one date.
	 */
	public void deleteData() {
		sqLiteDatabase.delete(TABLE_NAME,null,null);
	}

	/**
	 * COUNT(*) yields exactly one row, so for an empty table the 0 comes from the query itself.
	 */
	public int getNumOfRows(){
		String selectQuery = "SELECT COUNT(*) FROM " + TABLE_NAME;

		Cursor c = sqLiteDatabase.rawQuery(selectQuery, null);
		int rows = 0;
		if (c.moveToFirst()) {
			rows = c.getInt(0);
		}
		c.close();
		return rows;
	}
}
