/*
 * Stores two nights that share the date 2018-01-08 and reads them back through DbUtils. The reads
 * return the most recent night of a date, one night merged from all of that date's rows, and the
 * list of stored sleep dates. The replaceSleepSum arguments are active, light and deep amounts,
 * then start, end and the date the night belongs to. calculateAvarageOfTime, which the merged
 * night uses for its start and end, is also tested on its own.
 */
package zenbeno.in.smartbuckle.ble.db;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenbeno.in.smartbuckle.ble.pojo.SleepModel;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Sleep rows in tb_sleep, written and read through DbUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsSleepTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        DbUtils.replaceSleepSum(context, "10", "200", "100", "2018-01-08 22:30", "2018-01-09 05:30", "2018-01-08");
        // This starts later than the first row, so it is the row that getCurrentSleepModel
        // returns.
        DbUtils.replaceSleepSum(context, "20", "100", "50", "2018-01-08 23:10", "2018-01-09 06:10", "2018-01-08");
    }

    @Test
    public void latestAndConsolidatedNightOfADay() {
        SleepModel latest = DbUtils.getCurrentSleepModel(context, "2018-01-08");
        assertEquals("2018-01-08 23:10", latest.getSleepStartTime());
        assertEquals(100, latest.getSleepLight());

        // Amounts are summed (10+20, 200+100, 100+50) and clock times averaged. The start 22:30
        // and 23:10 average to 22:50.
        SleepModel night = DbUtils.getConsolidatedSleepModel(context, "2018-01-08");
        assertEquals(30, night.getSleepActive());
        assertEquals(300, night.getSleepLight());
        assertEquals(150, night.getSleepDeep());
        assertEquals("2018-01-08 22:50", night.getSleepStartTime());
        // 05:30 and 06:10 average to 5:50, and the hour carries no leading zero.
        assertEquals("2018-01-09 5:50", night.getSleepEndTime());
        assertEquals("2018-01-08", night.getSleepDateTime());

        // A date with no rows still yields a model, whose end time is the empty string.
        assertEquals("", DbUtils.getConsolidatedSleepModel(context, "2018-01-07").getSleepEndTime());
    }

    @Test
    public void emptyFutureAndDuplicateRecordsAreSkipped() {
        // An empty active amount, a date in 2999 and an exact repeat of a setUp row are each
        // written here, and none of them adds a date.
        DbUtils.replaceSleepSum(context, "", "100", "50", "2018-01-09 23:00", "2018-01-10 06:00", "2018-01-09");
        DbUtils.replaceSleepSum(context, "5", "100", "50", "2999-01-09 23:00", "2999-01-10 06:00", "2999-01-09");
        DbUtils.replaceSleepSum(context, "20", "100", "50", "2018-01-08 23:10", "2018-01-09 06:10", "2018-01-08");

        // Only the two setUp rows remain, each listed with its own date, so a date appears once
        // per stored night.
        assertEquals(Arrays.asList("2018-01-08", "2018-01-08"), DbUtils.getSleepDates(context));
    }

    @Test
    public void averageOfClockTimes() {
        // 22:30 is 1350 minutes and 23:10 is 1390 minutes, and their mean of 1370 minutes is
        // 22:50.
        assertEquals("22:50", DbUtils.calculateAvarageOfTime(Arrays.asList("22:30", "23:10")));
        // Minutes come back unpadded, so 05 turns into 5.
        assertEquals("7:5", DbUtils.calculateAvarageOfTime(Arrays.asList("7:05")));
        // An empty list gives 0:0 instead of failing.
        assertEquals("0:0", DbUtils.calculateAvarageOfTime(new ArrayList<String>()));
    }
}
