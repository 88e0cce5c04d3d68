/*
 * Opens the single "smartbuckle" SQLite database that the helper classes share, and defines its
 * schema. getInstance caches one instance under synchronization. SQLiteOpenHelper calls onCreate
 * the first time the database file is opened and onUpgrade when DATABASE_VERSION is raised.
 */
package zenbeno.in.smartbuckle.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "smartbuckle";

	/**
	 * Raising this triggers onUpgrade, which drops the User, DataTable and UpAndDownTable tables
	 * and recreates them empty, so all their rows are lost.
	 */
	private static final int DATABASE_VERSION = 1;

	private static DatabaseManager databaseManager;

	public DatabaseManager(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public static synchronized DatabaseManager getInstance(Context context) {
		if (databaseManager == null) {
			databaseManager = new DatabaseManager(context, DATABASE_NAME, null,
					DATABASE_VERSION);
		}
		return databaseManager;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		createTable(sqLiteDatabase);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		dropTable(sqLiteDatabase);
		createTable(sqLiteDatabase);
	}

	private void createTable(SQLiteDatabase sqLiteDatabase) {
		// Each statement uses IF NOT EXISTS, so running this over existing tables leaves them and
		// their rows untouched.
		sqLiteDatabase.execSQL(" CREATE TABLE IF NOT EXISTS User(Email TEXT PRIMARY KEY, FullName TEXT, FirstName TEXT, LastName TEXT, CellPhone INTEGER, Gender TEXT, HeightFeet INTEGER, HeightInch INTEGER, WeightLbs INTEGER, HeightCm INTEGER, WeightKg INTEGER, Password TEXT, UserId INTEGER, Units TEXT)");
		sqLiteDatabase.execSQL(DataHelper.CREATE_TABLE);
		sqLiteDatabase.execSQL(UpAndDownHelper.CREATE_TABLE);
	}
	private void dropTable(SQLiteDatabase sqliteDatabase) {
		sqliteDatabase.execSQL("DROP TABLE IF EXISTS User");
		sqliteDatabase.execSQL("DROP TABLE IF EXISTS " + DataHelper.TABLE_NAME);
		sqliteDatabase.execSQL("DROP TABLE IF EXISTS " + UpAndDownHelper.TABLE_NAME);
	}
}
