/*
 * Keeps one SQLiteOpenHelper per application context and creates all three tables on first open.
 * replace and delete turn SQLException into DbException. rawQuery hands back an open cursor and
 * execSql runs any statement. The helper opens the database lazily, on the first get*Database call
 * inside these methods.
 */
package zenbeno.in.smartbuckle.ble.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import zenbeno.in.smartbuckle.database.AsleepAwakeHelper;

/**
 * The database of the buckle's records: tb_step (one row per time slot), tb_sleep and the
 * AsleepAwake table of AsleepAwakeHelper. DbUtils reads and writes it.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "buckle.db";
    /**
     * onUpgrade only reruns the CREATE IF NOT EXISTS statements. Raising this version therefore
     * adds missing tables but leaves existing ones unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * time is unique, so replacing a slot that is synced again overwrites its row.
     */
    private static final String CREATE_STEP = "CREATE TABLE IF NOT EXISTS tb_step("
            + "step INTEGER, time TEXT UNIQUE, date TEXT, duration INTEGER)";
    private static final String CREATE_SLEEP = "CREATE TABLE IF NOT EXISTS tb_sleep("
            + "active INTEGER, light INTEGER, deep INTEGER, start TEXT, end TEXT, date TEXT)";

    private static DbHelper dbHelper;

    private final Context context;

    /**
     * Private, so instances come only from getInstance.
     */
    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * A new application context (a new run of the app) gets a new instance.
     */
    public static synchronized DbHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (dbHelper == null || dbHelper.context != appContext) {
            if (dbHelper != null) {
                // The old helper is closed before it is dropped, so its open database is released.
                dbHelper.close();
            }
            dbHelper = new DbHelper(appContext);
        }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_STEP);
        db.execSQL(CREATE_SLEEP);
        db.execSQL(AsleepAwakeHelper.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Inserts the row, or replaces the row it clashes with on a unique column. The third
     * argument is not used.
     */
    public void replace(String table, ContentValues cv, String nullColumnHack) throws DbException {
        try {
            // replaceOrThrow throws on a failed write, where replace would return -1, so failures
            // reach the catch.
            getWritableDatabase().replaceOrThrow(table, null, cv);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void delete(String table, String where, String[] args) throws DbException {
        try {
            // The count of deleted rows is discarded.
            getWritableDatabase().delete(table, where, args);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public Cursor rawQuery(String sql, String[] args) {
        // The caller owns the cursor and must close it.
        return getReadableDatabase().rawQuery(sql, args);
    }

    public void execSql(String sql) {
        // SQL errors here are not wrapped and pass as SQLException.
        getWritableDatabase().execSQL(sql);
    }
}
