/*
 * Checks MoveWeekActivity, which pages tb_step rows by Sunday-to-Saturday week in a ViewPager of
 * seven-bar charts and sums the newest week below it. setUp seeds 7000 steps exactly seven days
 * ago and 4000 this morning, giving two pages whose bars fall on the same weekday. A HISTORYSTEPS
 * post of Completed caches the weeks in moveWeekData and sets isConnectedMonth, the flag
 * MoveMonthActivityTest uses to cache months; a CURRENTSTEP post clears both caches. open() builds
 * the screen and idles. Calling holdTasks first keeps the database from loading, so cached or
 * early state can be checked.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import zenbeno.in.smartbuckle.model.BleCodesVo;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;
import zenbeno.in.smartbuckle.ui.model.MoveWeekViewModel;

import java.text.ParseException;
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
import static zenbeno.in.smartbuckle.ScreenTestUtil.tap;
import static zenbeno.in.smartbuckle.ScreenTestUtil.user;
import static zenbeno.in.smartbuckle.ScreenTestUtil.values;

/**
 * The week screen of steps: one page a week from tb_step, its bars and its summary.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveWeekActivityTest {
    private ActivityController<MoveWeekActivity> controller;
    private SharedPreferencesManager prefs;
    private MoveWeekActivity activity;
    /**
     * Today as a yyyy-MM-dd string from DateUtils, the same form the screen and the seeded rows
     * use.
     */
    private String today;

    @Before
    public void setUp() throws ParseException {
        runTasksAtOnce();
        BleContants.STATE_BLE_CONNECTED = false;
        prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        user("Metric");

        today = DateUtils.getCurrentDate();
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.setTime(CalendarUtil.yyyy_MM_dd.parse(today));
        // Going back exactly seven days lands on today's weekday in the previous week, so both
        // seeded bars share one index on their own pages.
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        DbUtils.replaceStep(RuntimeEnvironment.getApplication(), "7000",
                CalendarUtil.yyyy_MM_dd.format(weekAgo.getTime()) + " 10:00", 3500);
        DbUtils.replaceStep(RuntimeEnvironment.getApplication(), "4000", today + " 09:00", 2400);
    }

    @After
    public void tearDown() {
        // There is no null check here: every test in this class calls open() first.
        controller.pause().stop().destroy();
    }

    @Test
    public void eachWeekIsAPageOfDailyBarsWithTheNewestWeekSummed() throws ParseException {
        open();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The newest week, the last of the two pages, is the one selected.
        assertEquals(1, pager.getCurrentItem());
        // Sunday first; today and the day a week ago fall on the same weekday.
        int day = dayOfWeek() - 1;
        List<List<Float>> pages = new ArrayList<>();
        List<Float> ceilings = new ArrayList<>();
        for (BarChart chart : charts()) {
            pages.add(values(chart));
            ceilings.add(chart.getAxisLeft().getAxisMaxValue());
        }
        assertTrue(pages.contains(bars(7, day, 7000f)));
        assertTrue(pages.contains(bars(7, day, 4000f)));
        // Each page's axis top follows its own tallest bar: the 7000 page tops at 9000 and the
        // 4000 page at 6000.
        assertTrue(ceilings.contains(9000f));
        assertTrue(ceilings.contains(6000f));

        // sleepTotalDisp holds the newest week's step total; last week's 7000 is not added in.
        assertEquals("4000", text(R.id.sleepTotalDisp));
        assertEquals("140", text(R.id.caloryDisp));
        assertEquals("3", text(R.id.dispDistance));
        assertEquals("kms", text(R.id.weekKmTxt));
        assertEquals("100", text(R.id.stepsMonthMinTxt));
        assertEquals("4000", text(R.id.dailyAvgTxt));
    }

    @Test
    public void flingsOpenTheMonthAndTheDayAndBackReturnsToTheDay() {
        open();

        // Opposite vertical flings lead to the month and day screens, and the month fling also
        // works when made on a chart.
        fling(activity, 200, 500, 200, 200);
        assertEquals(MoveMonthActivity.class.getName(), nextStarted());
        fling(activity, 200, 200, 200, 500);
        assertEquals(MoveActivity.class.getName(), nextStarted());
        fling(charts().get(0), 200, 500, 200, 200);
        assertEquals(MoveMonthActivity.class.getName(), nextStarted());

        activity.onBackPressed();
        // Back starts MoveActivity and finishes this screen.
        assertEquals(MoveActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCompletedSyncCachesTheWeeksAndLiveStepsClearTheCache() {
        open();
        post(BleCode.HISTORYSTEPS, "Completed");
        // The completed history sync sets the flag that lets the month screen cache its months as
        // well.
        assertEquals("true", prefs.getPreferenceValueString("isConnectedMonth"));
        controller.pause().stop().destroy();

        // The cached weeks keep the pager when the rows are gone.
        DbUtils.deleteMoveData(RuntimeEnvironment.getApplication());
        open();
        // Two pages, with every row deleted, show that the pager was filled from moveWeekData.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.displaySteps).getVisibility());

        post(BleCode.CURRENTSTEP, "1000-600");
        assertEquals("", prefs.getMoveWeekObject("moveWeekData"));
        assertEquals("", prefs.getMoveMonthObject("moveMonthData"));
        // The reading is filed under the next 10-minute slot, which may be in the next week in
        // the last minutes of a Saturday.
        String slot = first("select date from tb_step where step = 1000");
        boolean thisWeek = CalendarUtil.findWeekNumber(slot) == CalendarUtil.findWeekNumber(today);
        // With the rows gone, the reading is the week's only steps: the total is 1000 when its
        // slot lies in this week and 0 otherwise.
        assertEquals(thisWeek ? "1000" : "0", text(R.id.sleepTotalDisp));
    }

    @Test
    public void cachedWeeksShowTheNewestWeekAndGiveWayToNewHistory() throws ParseException {
        open();
        post(BleCode.HISTORYSTEPS, "Completed");
        controller.pause().stop().destroy();

        // Before the database loads, the cached newest week fills the summary.
        holdTasks();
        open();
        // The cached newest week's 4000 is shown while the database load is held.
        assertEquals("4000", text(R.id.sleepTotalDisp));
        controller.pause().stop().destroy();

        // History synced since, two weeks back, is shown and cached from the database.
        runTasksAtOnce();
        Calendar twoWeeksAgo = Calendar.getInstance();
        twoWeeksAgo.setTime(CalendarUtil.yyyy_MM_dd.parse(today));
        twoWeeksAgo.add(Calendar.DAY_OF_MONTH, -14);
        String synced = CalendarUtil.yyyy_MM_dd.format(twoWeeksAgo.getTime());
        DbUtils.replaceStep(RuntimeEnvironment.getApplication(), "5000", synced + " 10:00", 3000);
        open();
        // Three pages show that the database, not the two-week cache, filled the pager once tasks
        // run again.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        // A second Completed rewrites moveWeekData, which now includes the newly synced week.
        post(BleCode.HISTORYSTEPS, "Completed");
        assertTrue(prefs.getMoveWeekObject("moveWeekData").contains(synced));
    }

    @Test
    public void aLiveReadingBeforeTheDatabaseLoadsIsIgnored() {
        holdTasks();
        open();
        BleCodesVo reading = new BleCodesVo();
        reading.setBleCode(BleCode.CURRENTSTEP);
        reading.setResult("1000-600");
        // The reading is handed straight to onEventSuccess while the held database load has not
        // finished.
        activity.onEventSuccess(reading);
        // Nothing was cached before this, so an empty value shows that the early reading wrote no
        // cache.
        assertEquals("", prefs.getMoveWeekObject("moveWeekData"));
    }

    @Test
    public void aLateDecemberDayInWeekOneIsLabelledWithItsOwnWeek() {
        open();
        MoveWeekViewModel model = new MoveWeekViewModel(activity);
        // A Sunday is its own week's start, and getSatDate gives the Saturday six days later even
        // when that Saturday falls in the next year.
        assertEquals("2017-12-31", model.getSunDate("2017-12-31"));
        assertEquals("2018-01-06", model.getSatDate("2017-12-31"));
    }

    @Test
    public void tappingABarShowsItsStepsAndAnEmptyDayHidesTheMarker() throws ParseException {
        open();
        BarChart chart = null;
        for (BarChart page : charts()) {
            // The page holding 4000 is the current week's; last week's page has 7000 at the same
            // index.
            if (values(page).contains(4000f)) {
                chart = page;
            }
        }
        View marker = chart.getMarkerView();
        int day = dayOfWeek() - 1;

        tap(chart, day);
        assertEquals("4000", ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.VISIBLE, marker.findViewById(R.id.relLayoutMarkerView).getVisibility());
        // The next weekday, wrapping Saturday's 6 round to Sunday's 0, has no steps on this page,
        // so the marker is hidden.
        tap(chart, (day + 1) % 7);
        assertEquals(View.GONE, marker.findViewById(R.id.relLayoutMarkerView).getVisibility());
    }

    private void open() {
        controller = Robolectric.buildActivity(MoveWeekActivity.class, new Intent()).setup();
        activity = controller.get();
        idle();
    }

    private List<BarChart> charts() {
        return ScreenTestUtil.charts((ViewPager) activity.findViewById(R.id.viewpager), R.id.barchart);
    }

    /**
     * Calendar numbers Sunday 1 through Saturday 7, so callers subtract 1 to get a bar index; a
     * Wednesday's 4 gives index 3.
     */
    private int dayOfWeek() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(CalendarUtil.yyyy_MM_dd.parse(today));
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
