/*
 * Checks MoveMonthActivity, which pages tb_step rows by month in a ViewPager with one 31-slot bar
 * chart per month and sums the newest month below it. setUp seeds one row on the first day of last
 * month and one this morning, so the pager always has exactly two pages. open() builds the screen
 * and idles so its loading finishes before the asserts. Calling holdTasks before open() instead
 * keeps the database from loading, exposing what the moveMonthData cache alone shows. A live
 * CURRENTSTEP post is expected to clear both the month and week caches.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import zenbeno.in.smartbuckle.ScreenTestUtil;
import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import store.gooseberry.smartbuckle.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbeno.in.smartbuckle.ScreenTestUtil.bars;
import static zenbeno.in.smartbuckle.ScreenTestUtil.first;
import static zenbeno.in.smartbuckle.ScreenTestUtil.fling;
import static zenbeno.in.smartbuckle.ScreenTestUtil.holdTasks;
import static zenbeno.in.smartbuckle.ScreenTestUtil.idle;
import static zenbeno.in.smartbuckle.ScreenTestUtil.post;
import static zenbeno.in.smartbuckle.ScreenTestUtil.runTasksAtOnce;
import static zenbeno.in.smartbuckle.ScreenTestUtil.user;
import static zenbeno.in.smartbuckle.ScreenTestUtil.values;

/**
 * The month screen of steps: one page a month from tb_step, its bars and its summary.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveMonthActivityTest {
    private ActivityController<MoveMonthActivity> controller;
    private SharedPreferencesManager prefs;
    private MoveMonthActivity activity;
    /**
     * Today's date at midnight, parsed from the same DateUtils string the screen and the seeded
     * rows use.
     */
    private Calendar today;

    @Before
    public void setUp() throws ParseException {
        runTasksAtOnce();
        BleContants.STATE_BLE_CONNECTED = false;
        prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        // Metric units, which the distance figure in the summary assumes.
        user("Metric");

        today = Calendar.getInstance();
        today.setTime(CalendarUtil.yyyy_MM_dd.parse(DateUtils.getCurrentDate()));
        Calendar lastMonth = (Calendar) today.clone();
        // Moving to day 1 before stepping back a month puts last month's row at index 0 of its
        // page, whatever today's day of month is.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        DbUtils.replaceStep(RuntimeEnvironment.getApplication(), "7000",
                CalendarUtil.yyyy_MM_dd.format(lastMonth.getTime()) + " 10:00", 3500);
        DbUtils.replaceStep(RuntimeEnvironment.getApplication(), "4000", DateUtils.getCurrentDate() + " 09:00", 2400);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void eachMonthIsAPageOfDailyBarsWithTheNewestMonthSummed() {
        open();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Two months give two pages, and the newest month, the last page, is the one selected.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        List<List<Float>> pages = new ArrayList<>();
        List<Float> ceilings = new ArrayList<>();
        for (BarChart chart : charts()) {
            // Every month page has 31 slots, even for a month with fewer days.
            assertEquals(31, chart.getData().getXValCount());
            pages.add(values(chart));
            ceilings.add(chart.getAxisLeft().getAxisMaxValue());
        }
        assertTrue(pages.contains(bars(31, 0, 7000f)));
        // Today's bar sits at its day of month minus one; for example, the 15th lands at index 14.
        assertTrue(pages.contains(bars(31, today.get(Calendar.DAY_OF_MONTH) - 1, 4000f)));
        // Each page's axis top follows its own tallest bar: the 7000 page tops at 9000 and the
        // 4000 page at 6000.
        assertTrue(ceilings.contains(9000f));
        assertTrue(ceilings.contains(6000f));

        assertEquals(new SimpleDateFormat("MMMM, yyyy").format(today.getTime()), text(R.id.monthYear));
        // The summary covers only the selected newest month, so last month's 7000 is left out of
        // these figures.
        assertEquals("4000", text(R.id.totalStepDisp));
        assertEquals("3", text(R.id.totalDistanceDisp));
        assertEquals("140", text(R.id.totalCaloryMonthDisp));
        assertEquals("100", text(R.id.stepsMonthMinTxt));
        assertEquals("4000", text(R.id.weeklyAvgTxt));
    }

    @Test
    public void flingsDownOpenTheWeekAndBackReturnsToTheDay() {
        open();

        fling(activity, 200, 200, 200, 500);
        assertEquals(MoveWeekActivity.class.getName(), nextStarted());
        // A fling on a chart must reach the same handler as one on the activity and open the week
        // screen too.
        fling(charts().get(0), 200, 200, 200, 500);
        assertEquals(MoveWeekActivity.class.getName(), nextStarted());

        activity.onBackPressed();
        // Back starts MoveActivity and finishes this screen rather than returning to the week
        // screen.
        assertEquals(MoveActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void monthsAreCachedAfterASyncAndLiveStepsClearTheCache() {
        // With this flag set, opening the screen writes its months into moveMonthData.
        prefs.setPrefernceValueString("isConnectedMonth", "true");
        open();
        assertTrue(prefs.getMoveMonthObject("moveMonthData").contains("7000"));

        post(BleCode.CURRENTSTEP, "1000-600");
        assertEquals("", prefs.getMoveWeekObject("moveWeekData"));
        assertEquals("", prefs.getMoveMonthObject("moveMonthData"));
        // The reading is filed under the next 10-minute slot, which is next month in the last
        // minutes of a month.
        String slot = first("select date from tb_step where step = 1000");
        // The first seven characters are the yyyy-MM part of a date. When the slot falls in
        // today's month, the reading adds 1000 to the 4000 already there.
        boolean thisMonth = slot.startsWith(CalendarUtil.yyyy_MM_dd.format(today.getTime()).substring(0, 7));
        assertEquals(thisMonth ? "5000" : "4000", text(R.id.totalStepDisp));
    }

    @Test
    public void cachedMonthsShowTheNewestMonthsTotalsBeforeTheDatabaseLoads() {
        prefs.setPrefernceValueString("isConnectedMonth", "true");
        open();
        controller.pause().stop().destroy();

        // The first open wrote moveMonthData. holdTasks keeps this second open from reading the
        // database, so the newest page and the 4000 total come from the cache alone.
        holdTasks();
        open();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("4000", text(R.id.totalStepDisp));
    }

    private void open() {
        // An empty intent, since the screen is opened with no extras.
        controller = Robolectric.buildActivity(MoveMonthActivity.class, new Intent()).setup();
        activity = controller.get();
        idle();
    }

    private List<BarChart> charts() {
        return ScreenTestUtil.charts((ViewPager) activity.findViewById(R.id.viewpager), R.id.MoveMonthBarchart);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
