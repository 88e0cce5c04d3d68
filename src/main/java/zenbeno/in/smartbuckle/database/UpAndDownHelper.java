/*
 * Stores one row of step, pace, calorie, time and distance differences per device name and reads
 * it back as an UpAndDownVo. One cached instance holds the writable database opened through
 * DatabaseManager. insertOrUpdateData writes, getData reads by device name, and deleteData and
 * getNumOfRows clear and count the table.
 */
package zenbeno.in.smartbuckle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenbeno.in.smartbuckle.model.UpAndDownVo;

public class UpAndDownHelper {

	private static UpAndDownHelper upAndDownHelper;
	private DatabaseManager databaseManager;
	private SQLiteDatabase sqLiteDatabase;

	public static final String TABLE_NAME = "UpAndDownTable";
	public static final String KEY_DEVICE_NAME = "DeviceName";
	public static final String KEY_STEPS_DIFF = "stepsDifference";
	public static final String KEY_PACE_DIFF = "paceDifference";
	public static final String KEY_CALORIES_DIFF = "caloriesDifference";
	public static final String KEY_TIME_DIFF = "totalTimeDifference";
	/**
	 * The distance value goes into the column named by this constant, which is declared REAL, and
	 * getData reads it back with getDouble.
	 */
	public static final String KEY_DISTANCE_DIFF = "TotalTime";

	/**
	 * DeviceName is the primary key, so each device has at most one row. The steps difference is
	 * declared TEXT and read back as a string, unlike the numeric columns.
	 */
	public static final String CREATE_TABLE = " CREATE TABLE IF NOT EXISTS "
			            +TABLE_NAME+"("
			            +KEY_DEVICE_NAME+" TEXT PRIMARY KEY, "
			            +KEY_STEPS_DIFF+" TEXT, "
			            +KEY_PACE_DIFF+" INTEGER, "
			            +KEY_CALORIES_DIFF+" INTEGER, "
			            +KEY_TIME_DIFF+" INTEGER, "
			            +KEY_DISTANCE_DIFF+" REAL) ";

	public static UpAndDownHelper getInstance(Context context) {
		if (upAndDownHelper==null) {
			upAndDownHelper = new UpAndDownHelper(context);
		}
		return upAndDownHelper;
	}

	private UpAndDownHelper(Context context) {
		databaseManager = DatabaseManager.getInstance(context);
		sqLiteDatabase = databaseManager.getWritableDatabase();
	}

	/**
	 * With REPLACE, a write for an existing device name deletes that row and inserts the new one.
	 * Errors from replace come back as -1, which is not checked.
	 */
	public void insertOrUpdateData(UpAndDownVo upAndDownVo) {

		try{
			ContentValues cv = new ContentValues();

			cv.put(KEY_DEVICE_NAME,upAndDownVo.getDeviceName());
			cv.put(KEY_STEPS_DIFF,upAndDownVo.getStepDiff());
			cv.put(KEY_PACE_DIFF,upAndDownVo.getPaceDiff());
			cv.put(KEY_CALORIES_DIFF,upAndDownVo.getCaloriesDiff());
			cv.put(KEY_TIME_DIFF,upAndDownVo.getTimeDiff());
			cv.put(KEY_DISTANCE_DIFF,upAndDownVo.getDistance());

			sqLiteDatabase.replace(TABLE_NAME,null,cv);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a fresh UpAndDownVo with default values, never null, when the device has no row. A
	 * null name is looked up as the text "null".
	 */
	public UpAndDownVo getData(String deviceName) {
		String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE "+KEY_DEVICE_NAME+" = ?";

		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(deviceName)});
		UpAndDownVo upAndDownVo = new UpAndDownVo();

		if (cursor.moveToFirst()) {
			try {
				upAndDownVo.setDeviceName(cursor.getString(cursor.getColumnIndex(KEY_DEVICE_NAME)));
				upAndDownVo.setStepDiff(cursor.getString(cursor.getColumnIndex(KEY_STEPS_DIFF)));
				upAndDownVo.setPaceDiff(cursor.getInt(cursor.getColumnIndex(KEY_PACE_DIFF)));
				upAndDownVo.setCaloriesDiff(cursor.getLong(cursor.getColumnIndex(KEY_CALORIES_DIFF)));
				upAndDownVo.setTimeDiff(cursor.getLong(cursor.getColumnIndex(KEY_TIME_DIFF)));
				upAndDownVo.setDistance(cursor.getDouble(cursor.getColumnIndex(KEY_DISTANCE_DIFF)));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return upAndDownVo;
	}

	public void deleteData() {
		// Clears the rows for all devices at once.
		sqLiteDatabase.delete(TABLE_NAME,null,null);
	}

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
