/*
 * Writes step readings to tb_step through DbUtils.replaceStep and reads them back in several
 * forms. Those forms are a day's step sum, its summed duration in seconds, a MoveModel with pace,
 * the list of days, and 24 hourly sums. Each reading is keyed by its time, so a second reading at
 * the same minute replaces the first. The tests also cover readings with empty fields, deleting a
 * whole day, and finding a stored reading.
 */
package zenbeno.in.smartbuckle.ble.db;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenbeno.in.smartbuckle.ble.pojo.MoveModel;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Step rows in tb_step, written and summed through DbUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsStepTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The first argument is the step count as text, then the time, then a duration in seconds.
        DbUtils.replaceStep(context, "100", "2018-01-08 13:00", 600);
        DbUtils.replaceStep(context, "50", "2018-01-08 13:10", 300);
        // This reading on the 10th sits two days after the 8th, with no row on the 9th in between.
        DbUtils.replaceStep(context, "20", "2018-01-10 09:00", 60);
    }

    @Test
    public void storedStepsGiveDaySumsDurationsAndDates() {
        assertEquals("150", DbUtils.getSteps(context, "2018-01-08"));
        assertEquals(900, DbUtils.getPeriodDurations(context, "2018-01-08"));

        MoveModel day = DbUtils.getMoveModel(context, "2018-01-08");
        assertEquals(150, day.getSteps());
        assertEquals(900, day.getDuration());
        // The pace is steps per minute: 150 steps over 900 s is 150 × 60 / 900 = 10.
        assertEquals(10.0, day.getPace(), 0.001);

        // Every day from the first stored reading to the last is listed, including the 9th, which
        // has no rows.
        assertEquals(Arrays.asList("2018-01-08", "2018-01-09", "2018-01-10"),
                DbUtils.getStepPeriodDate(context));

        // Hours are joined by commas, one sum per hour 0 to 23. Both readings at 13:00 and 13:10
        // land in index 13.
        String[] hours = DbUtils.getOneDaySteps(context, "2018-01-08").split(",");
        assertEquals(24, hours.length);
        assertEquals("150", hours[13]);
        assertEquals("0", hours[12]);
    }

    @Test
    public void emptyReadingsAreIgnoredAndASlotSyncedAgainIsReplaced() {
        // Empty steps and an empty time both leave the sums unchanged. 13:10 is resynced as 70
        // steps over 400 s.
        DbUtils.replaceStep(context, "", "2018-01-08 14:00", 60);
        DbUtils.replaceStep(context, "30", "", 60);
        DbUtils.replaceStep(context, "70", "2018-01-08 13:10", 400);

        // 100 + 70 gives 170 steps and 600 + 400 gives 1000 s, so the old 13:10 reading of 50
        // steps and 300 s is gone.
        assertEquals("170", DbUtils.getSteps(context, "2018-01-08"));
        assertEquals(1000, DbUtils.getPeriodDurations(context, "2018-01-08"));
        assertEquals(0, DbUtils.getMoveModel(context, "2018-01-09").getSteps());
    }

    @Test
    public void deletingADayTakesItsFirstAndLastMinuteToo() {
        // These two readings sit at the day's boundaries, 00:00 and 23:59, and delDaySteps removes
        // them with the rest.
        DbUtils.replaceStep(context, "5", "2018-01-08 00:00", 60);
        DbUtils.replaceStep(context, "7", "2018-01-08 23:59", 60);
        DbUtils.delDaySteps(context, "2018-01-08");

        assertEquals("0", DbUtils.getSteps(context, "2018-01-08"));
        // The reading on the 10th survives, so the delete keeps to the given day.
        assertEquals("20", DbUtils.getSteps(context, "2018-01-10"));
    }

    @Test
    public void isMoveDateInDbFindsAStoredStepAtItsTime() {
        // The match needs both the step count and the time, so 99 steps at the same minute are not
        // found.
        assertTrue(DbUtils.isMoveDateInDb(context, "100", "2018-01-08 13:00"));
        assertFalse(DbUtils.isMoveDateInDb(context, "99", "2018-01-08 13:00"));
    }
}
