/*
 * Robolectric tests that seed tb_sleep through DbUtils.replaceSleepSum, open SleepMonthActivity
 * through an ActivityController and read the pager, the bar chart and the text views back. setUp
 * resets the shared connection flag and task running before a screen is built. open() builds,
 * resumes and idles the screen, and tearDown pauses, stops and destroys it, so every test has to
 * call open(). The helpers find a pager page by its left edge, read text views by id and pop the
 * next started activity, which lets the tests check averages, caching and navigation.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import store.gooseberry.smartbuckle.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbeno.in.smartbuckle.ScreenTestUtil.fling;
import static zenbeno.in.smartbuckle.ScreenTestUtil.idle;
import static zenbeno.in.smartbuckle.ScreenTestUtil.runTasksAtOnce;

/**
 * The month of sleep: one pager page of day bars per month of tb_sleep, and the chosen month's
 * averages.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepMonthActivityTest {
    private SharedPreferencesManager prefs;
    private ActivityController<SleepMonthActivity> controller;
    private SleepMonthActivity screen;

    @Before
    public void setUp() {
        prefs = SharedPreferencesManager.getInstance(app());
        // STATE_BLE_CONNECTED is a static field that outlives a test, so it is reset here to keep
        // one test's connection from reaching the next.
        BleContants.STATE_BLE_CONNECTED = false;
        runTasksAtOnce();
    }

    @After
    public void tearDown() {
        // controller is used without a null check, so a test that never calls open() fails here.
        controller.pause().stop().destroy();
    }

    @Test
    public void eachMonthIsAPageOfDayBarsWithItsAverages() {
        Calendar lastMonth = Calendar.getInstance();
        // Setting the first day before stepping back a month avoids rollover: on 31 March,
        // subtracting a month from day 31 would give 3 March, while day 1 gives 1 February.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        // The "yyyy-MM-" prefix takes a day number, so month + "10" is the 10th of last month.
        String month = new SimpleDateFormat("yyyy-MM-", Locale.US).format(lastMonth.getTime());
        // The arguments are awake, light and deep minutes, then sleep and wake times, then the
        // day. This row totals 10 + 300 + 120 = 430 minutes.
        DbUtils.replaceSleepSum(app(), "10", "300", "120", month + "10 00:30", month + "10 07:30", month + "10");
        DbUtils.replaceSleepSum(app(), "20", "250", "100", month + "11 01:10", month + "11 08:10", month + "11");
        String today = DateUtils.getCurrentDate();
        // A row for today gives the current month a page of its own, which is why the pager holds
        // two pages.
        DbUtils.replaceSleepSum(app(), "0", "200", "60", today + " 00:20", today + " 05:00", today);
        prefs.setPrefernceValueString("isConnected", "true");
        open();

        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on its last page, the current month.
        assertEquals(1, pager.getCurrentItem());
        // Light + deep only: 200 + 60 minutes.
        assertText("4 h 20 m", R.id.sleepMonthAvgDisp);
        // With isConnected set to "true", the month data is cached in preferences, and the cache
        // includes today's row.
        assertTrue(prefs.getSleepMonthObject("sleepMonthData").contains(today));

        pager.setCurrentItem(0);
        // idle lets the pager lay out page 0 before its chart is read.
        idle();
        List<BarEntry> bars = chart(pager, 0).getData().getDataSet().getYVals();
        // A page always holds 31 bars, whatever the length of the month, and day d sits at index d
        // - 1.
        assertEquals(31, bars.size());
        // Bars hold hours with the minutes as the decimal digits: 430 minutes is 7 h 10 m, so 7.1.
        // The 370 minutes of the 11th give 6.1.
        assertEquals(7.1f, bars.get(9).getVal(), 0);
        assertEquals(6.1f, bars.get(10).getVal(), 0);
        assertEquals(0f, bars.get(11).getVal(), 0);
        assertEquals("10hr", ((TextView) ((View) chart(pager, 0).getParent()).findViewById(R.id.sleepMonthSteps)).getText().toString());
        // The header uses the default locale and shows the month page that is selected.
        assertText(new SimpleDateFormat("MMMM, yyyy").format(lastMonth.getTime()), R.id.sleepMonth);
        // Light 275 and deep 110 minutes a night; sleep at 00:50, awake at 07:50.
        assertText("4", R.id.sleepLightHourDisp);
        assertText("35", R.id.sleepLightMinDisp);
        assertText("1", R.id.TxtviewSleepDeepMonthHour);
        assertText("50", R.id.TxtviewSleepdeepMonthAvgDisp);
        // The average of 00:30 and 01:10 is 00:50, and on the 12-hour clock hour 0 is shown as 12
        // am.
        assertText("12", R.id.TxtviewSleepatMonthHrdisp);
        assertText("50", R.id.TxtviewSleepatMonthMindisp);
        assertText("am", R.id.sleepAtMonthAmpm);
        assertText("7", R.id.TxtviewTotalSleepMonthHour);
        assertText("50", R.id.TxtviewTotalSleepMonthMinute);
        // 275 + 110 = 385 minutes, or 6 h 25 m. Awake minutes are left out of this total.
        assertText("6 h 25 m", R.id.sleepMonthAvgDisp);
    }

    @Test
    public void withoutRowsTheEmptyMonthIsShownAndNothingIsCached() {
        prefs.setPrefernceValueString("isConnected", "true");
        open();
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sleepMonthDisplay).getVisibility());
        assertText(new SimpleDateFormat("MMMM, yyyy").format(Calendar.getInstance().getTime()), R.id.sleepMonth);
        // Even with isConnected set to "true", no rows means the cache stays an empty string.
        assertEquals("", prefs.getSleepMonthObject("sleepMonthData"));
    }

    @Test
    public void flingsDownOnTheScreenAndTheChartAndBackLeaveIt() {
        String today = DateUtils.getCurrentDate();
        DbUtils.replaceSleepSum(app(), "0", "200", "60", today + " 00:20", today + " 05:00", today);
        open();
        // An upward fling on the screen starts nothing, while a downward one opens the week
        // screen.
        fling(screen, 100, 400, 100, 100);
        assertNull(shadowOf(screen).getNextStartedActivity());
        fling(screen, 100, 100, 100, 400);
        assertEquals(SleepWeekActivity.class.getName(), nextScreen());
        // The chart is the only page, and a downward fling on it still reaches the screen's
        // navigation.
        fling(chart((ViewPager) screen.findViewById(R.id.viewpager), 0), 10, 0, 10, 60);
        assertEquals(SleepWeekActivity.class.getName(), nextScreen());
        screen.onBackPressed();
        // getNextStartedActivity removes each intent as it returns it, so every check sees the
        // next screen started.
        assertEquals(MoveActivity.class.getName(), nextScreen());
        assertTrue(screen.isFinishing());
    }

    private void open() {
        // setup() runs create, start and resume, and idle() then runs what the screen posted.
        controller = Robolectric.buildActivity(SleepMonthActivity.class, new Intent(app(), SleepMonthActivity.class)).setup();
        screen = controller.get();
        idle();
    }

    /**
     * The chart of the page at the given position.
     */
    private static BarChart chart(ViewPager pager, int position) {
        // ViewPager children are not kept in adapter order, so the page at position p is found by
        // its left edge p × width. With a width of 480, position 1 has its left edge at 480.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == position * pager.getWidth()) {
                return page.findViewById(R.id.sleepMonthBarchart);
            }
        }
        // This is reached when the page for the position has not been laid out as a child.
        throw new AssertionError("no page at " + position);
    }

    private void assertText(String expected, int id) {
        assertEquals(expected, ((TextView) screen.findViewById(id)).getText().toString());
    }

    private String nextScreen() {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
