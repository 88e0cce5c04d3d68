/*
 * Covers the SQLite helpers of the database package. DataHelper keeps daily totals keyed by a date
 * string, and UpAndDownHelper keeps differences keyed by a device name. Both are singletons taken
 * from the application context and cleared with deleteData before use. Storing a known key again
 * updates the existing row, and reading an unknown key gives an object with default fields.
 * DatabaseManager itself is opened at version 1 and then at version 2, to check that a version
 * rise leaves the User table and both helper tables empty.
 */
package zenbeno.in.smartbuckle.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenbeno.in.smartbuckle.model.DataVo;
import zenbeno.in.smartbuckle.model.UpAndDownVo;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void dailyTotalsAreKeptByDate() {
        Context context = RuntimeEnvironment.getApplication();
        DataHelper helper = DataHelper.getInstance(context);
        // The table is cleared first so that the row count below counts only this test's writes.
        helper.deleteData();
        DataVo dataVo = new DataVo();
        dataVo.setDate("Mar 05, 2018");
        dataVo.setDailySteps(4321);
        dataVo.setTotalTime(3600);
        dataVo.setDistance("2.5");
        helper.insertOrUpdateData(dataVo);
        dataVo.setDailySteps(5000);
        // The same date is written again with 5000 steps. It must update the existing row instead
        // of adding a second.
        helper.insertOrUpdateData(dataVo);

        DataVo stored = helper.getData("Mar 05, 2018");
        assertEquals(5000, stored.getDailySteps());
        assertEquals(3600, stored.getTotalTime());
        assertEquals("2.5", stored.getDistance());
        // One row holding the latest steps means insertOrUpdateData matched the first write by its
        // date.
        assertEquals(1, helper.getNumOfRows());
        assertEquals(0, helper.getData("Mar 06, 2018").getDailySteps());
        // A missing date is not null; its object has 0 steps and an empty date.
        assertEquals("", helper.getData("Mar 06, 2018").getDate());
    }

    @Test
    public void differencesAreKeptByDevice() {
        Context context = RuntimeEnvironment.getApplication();
        UpAndDownHelper helper = UpAndDownHelper.getInstance(context);
        // Rows are keyed by device name, so clearing the table keeps any earlier row from
        // counting.
        helper.deleteData();
        UpAndDownVo vo = new UpAndDownVo();
        vo.setDeviceName("Buckle");
        vo.setStepDiff("12K");
        vo.setPaceDiff(7);
        // The distance is a double, so it is compared with a tolerance of 0.001.
        vo.setDistance(1.25);
        helper.insertOrUpdateData(vo);

        UpAndDownVo stored = helper.getData("Buckle");
        assertEquals("12K", stored.getStepDiff());
        assertEquals(7, stored.getPaceDiff());
        assertEquals(1.25, stored.getDistance(), 0.001);
        // An unknown device gives an object whose device name is empty.
        assertEquals("", helper.getData("Other").getDeviceName());
        assertEquals(1, helper.getNumOfRows());
    }

    @Test
    public void anUpdateRaisingTheVersionRebuildsTheTablesEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        // Version 1 creates the User table, and one row is added so that an emptied table can be
        // told apart from a never-filled one.
        SQLiteDatabase first = new DatabaseManager(context, "updated", null, 1).getWritableDatabase();
        first.execSQL("INSERT INTO User(Email) VALUES ('walker@example.com')");
        first.close();

        // Reopening the same file at version 2 runs the upgrade. Afterward the User table and both
        // helper tables exist and hold no rows.
        SQLiteDatabase updated = new DatabaseManager(context, "updated", null, 2).getWritableDatabase();
        for (String table : new String[]{"User", DataHelper.TABLE_NAME, UpAndDownHelper.TABLE_NAME}) {
            Cursor rows = updated.rawQuery("SELECT COUNT(*) FROM " + table, null);
            rows.moveToFirst();
            assertEquals(0, rows.getInt(0));
            rows.close();
        }
        updated.close();
    }
}
