/*
 * Writes two step readings and two nights, on January 29th and 31st, then checks DbUtils' sums.
 * One sum covers a week given as a list of dates; the other covers a whole month given as a year
 * and a month number. Both tests read the same four rows that setUp writes, so each expected total
 * adds up those four calls.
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
 * Week and month totals of DbUtils. January 31st is stored so that the month sums show it is
 * counted.
 */
@RunWith(RobolectricTestRunner.class)
public class DbUtilsAggregateTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // This line and the next give the pace field of the move strings. 600 steps over 300 s and
        // 1200 steps over 600 s are each 2 steps per second, which is 120 per minute, so the two
        // days sum to 240.
        DbUtils.replaceStep(context, "600", "2018-01-29 10:00", 300);
        DbUtils.replaceStep(context, "1200", "2018-01-31 10:00", 600);
        // The three numbers are active, light and deep, in that order. That is how the sleep
        // string 30-300-100-2 adds them: 10+20, 200+100 and 100+0 over 2 nights.
        DbUtils.replaceSleepSum(context, "10", "200", "100", "2018-01-29 22:30", "2018-01-30 05:30", "2018-01-29");
        DbUtils.replaceSleepSum(context, "20", "100", "0", "2018-01-31 23:00", "2018-02-01 06:00", "2018-01-31");
    }

    @Test
    public void weekTotals() {
        // steps-duration-activeDays-paceSum: paces are 120 and 120 steps per minute
        assertEquals("1800-900-2-240", DbUtils.getWeeklyMoveData(context,
                Arrays.asList("2018-01-28", "2018-01-29", "2018-01-30", "2018-01-31")));
        // active-light-deep-days
        assertEquals("30-300-100-2", DbUtils.getWeeklySleepData(context,
                Arrays.asList("2018-01-29", "2018-01-30", "2018-01-31")));
    }

    @Test
    public void monthTotalsCountTheThirtyFirst() {
        // This is the same four-field string as the week, so both January rows count. The 29th
        // alone would give 600-300-1-120.
        assertEquals("1800-900-2-240", DbUtils.getMoveMonthData(context, "2018", "01"));

        ArrayList<SleepModel> nights = DbUtils.getMonthData(context, "2018", "01");
        assertEquals(2, nights.size());
        // The night of the 29th comes first and the night of the 31st second.
        assertEquals("2018-01-31", nights.get(1).getSleepDateTime());
    }
}
