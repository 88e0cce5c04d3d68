/*
 * Stores the user profile in a SQLite table keyed by email and maps it to and from UserVo. One
 * shared instance is created lazily and holds a writable database taken from DatabaseManager, and
 * every method uses that handle. insertOrUpdateUser writes all fields with replace, so saving the
 * same email again overwrites that row, while a different email adds a second row. getUser reads
 * whichever row the unordered query returns first, deleteUser empties the table, and getNumOfRows
 * counts the rows. CREATE_TABLE holds the schema that the column constants must match; nothing in
 * this class runs it.
 */
package zenbeno.in.smartbuckle.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenbeno.in.smartbuckle.model.UserVo;

public class UserHelper {

    /**
     * Created on the first getInstance call and reused afterwards, so any Context passed to later
     * calls is ignored.
     */
    private static UserHelper userHelper = null;

    private DatabaseManager databaseManager;
    /**
     * Opened once in the constructor and kept open; every insert, query, delete and count goes
     * through this same handle.
     */
    private SQLiteDatabase database;

    /**
     * Table name
     */
    public static final String TABLE_NAME = "User";

    //Columns
    public static final String KEY_USER_EMAIL = "Email";
    public static final String KEY_FULL_NAME = "FullName";
    public static final String KEY_FIRST_NAME = "FirstName";
    public static final String KEY_LAST_NAME = "LastName";
    public static final String KEY_CELL_PHONE = "CellPhone";
    public static final String KEY_GENDER = "Gender";
    public static final String KEY_HEIGHT_FEET = "HeightFeet";
    public static final String KEY_HEIGHT_INCH = "HeightInch";
    public static final String KEY_WEIGHT_LBS = "WeightLbs";
    public static final String KEY_HEIGHT_CM = "HeightCm";
    public static final String KEY_WEIGHT_KG = "WeightKg";
    public static final String KEY_PASSWORD = "Password";
    public static final String KEY_USERID = "UserId";
    public static final String KEY_UNITS = "Units";

    /**
     * Email is the primary key, and that is what lets replace in insertOrUpdateUser overwrite an
     * existing row with the same email instead of failing or duplicating it.
     */
    public static final String CREATE_TABLE = " CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + "(" + KEY_USER_EMAIL + " TEXT PRIMARY KEY, "
            + KEY_FULL_NAME + " TEXT, "
            + KEY_FIRST_NAME + " TEXT, "
            + KEY_LAST_NAME + " TEXT, "
            + KEY_CELL_PHONE + " INTEGER, "
            + KEY_GENDER + " TEXT, "
            + KEY_HEIGHT_FEET + " INTEGER, "
            + KEY_HEIGHT_INCH + " INTEGER, "
            + KEY_WEIGHT_LBS + " INTEGER, "
            + KEY_HEIGHT_CM + " INTEGER, "
            + KEY_WEIGHT_KG + " INTEGER, "
            + KEY_PASSWORD + " TEXT, "
            + KEY_USERID + " INTEGER, "
            + KEY_UNITS + " TEXT)";

    /**
     * Private so that instances come only from getInstance; it fetches the database immediately,
     * so the first getInstance call also opens the database.
     */
    private UserHelper(Context context) {
        this.databaseManager = DatabaseManager.getInstance(context);
        this.database = databaseManager.getWritableDatabase();
    }



    /**
     * Get singleton instance of User helper
     */
    public static UserHelper getInstance(Context context) {
        // Lazy creation: the first caller's Context builds the helper, and every later call
        // returns that same object.
        if (userHelper == null) {
            userHelper = new UserHelper(context);
        }
        return userHelper;
    }


    /**
     * Insert or replace user
     */
    public void insertOrUpdateUser(UserVo userVo) {

        try{
            // Every column is put on each save, because replace deletes the conflicting row and
            // inserts a new one, so any column left out would not keep its old value.
            ContentValues values = new ContentValues();

            values.put(KEY_FULL_NAME, userVo.getUserName());
            values.put(KEY_FIRST_NAME, userVo.getFirstName());
            values.put(KEY_LAST_NAME, userVo.getLastName());
            values.put(KEY_USER_EMAIL, userVo.getEmail());
            values.put(KEY_CELL_PHONE, userVo.getCellPhone());
            values.put(KEY_GENDER, userVo.getGender());
            values.put(KEY_HEIGHT_FEET, userVo.getHeightFeet());
            values.put(KEY_HEIGHT_INCH, userVo.getHeightInch());
            values.put(KEY_WEIGHT_LBS, userVo.getWeightLbs());
            values.put(KEY_HEIGHT_CM, userVo.getHeightCm());
            values.put(KEY_WEIGHT_KG, userVo.getWeightKg());
            values.put(KEY_UNITS, userVo.getUnits());
            values.put(KEY_USERID, userVo.getUserId());
            values.put(KEY_PASSWORD,userVo.getPassword());

            // Insert Row

            database.replace(TABLE_NAME, null, values);
        }catch (Exception e){
            // Exceptions are printed and swallowed, so the caller cannot tell from this method
            // whether the row was written.
            e.printStackTrace();
        }
    }

    public UserVo getUser() {

        // No selection and no ordering, so all rows come back and, when several emails are stored,
        // which row is read first is not fixed by this code.
        Cursor cursor = database.query(TABLE_NAME , null, null, null, null, null, null);

        // Created before the row check so that an empty table yields a UserVo with its default
        // values rather than null.
        UserVo userVo = new UserVo();

        // False on an empty table, which skips all reads and returns the default object.
        if (cursor.moveToFirst()) {
            try {
                // Each value is looked up by column name, so a column's position in CREATE_TABLE
                // can change without breaking these reads.
                userVo.setEmail(cursor.getString(cursor.getColumnIndex(KEY_USER_EMAIL)));
                userVo.setUserName(cursor.getString(cursor.getColumnIndex(KEY_FULL_NAME)));
                userVo.setFirstName(cursor.getString(cursor.getColumnIndex(KEY_FIRST_NAME)));
                userVo.setLastName(cursor.getString(cursor.getColumnIndex(KEY_LAST_NAME)));
                userVo.setPassword(cursor.getString(cursor.getColumnIndex(KEY_PASSWORD)));
                userVo.setCellPhone(cursor.getLong(cursor.getColumnIndex(KEY_CELL_PHONE)));
                userVo.setGender(cursor.getString(cursor.getColumnIndex(KEY_GENDER)));
                userVo.setHeightFeet(cursor.getLong(cursor.getColumnIndex(KEY_HEIGHT_FEET)));
                userVo.setHeightInch(cursor.getLong(cursor.getColumnIndex(KEY_HEIGHT_INCH)));
                userVo.setWeightLbs(cursor.getLong(cursor.getColumnIndex(KEY_WEIGHT_LBS)));
                userVo.setHeightCm(cursor.getLong(cursor.getColumnIndex(KEY_HEIGHT_CM)));
                userVo.setWeightKg(cursor.getLong(cursor.getColumnIndex(KEY_WEIGHT_KG)));
                userVo.setUnits(cursor.getString(cursor.getColumnIndex(KEY_UNITS)));
                userVo.setUserId(cursor.getInt(cursor.getColumnIndex(KEY_USERID)));


            } catch (Exception e ){
                // If one read throws, the fields set before it keep their values and the partly
                // filled object is still returned.
                e.printStackTrace();
            }
        }

        cursor.close();
        return userVo;
    }


    /**
     * Delete user
     */
    public void deleteUser() {
        // A null where clause removes every row, not just the row returned by getUser.
        database.delete(TABLE_NAME, null, null);
    }


    public int getNumOfRows(){
        int numRows = 0;
        // COUNT(*) always returns exactly one row, so an empty table gives 0 rather than no
        // result.
        String selectQuery = "SELECT COUNT(*) FROM "+TABLE_NAME;
        final Cursor c = database.rawQuery(selectQuery, null);
        if(c.moveToFirst())
        {
            // Column 0 is the single count value of that one row.
            numRows = c.getInt(0);
        }
        c.close();
        return numRows;
    }
}
