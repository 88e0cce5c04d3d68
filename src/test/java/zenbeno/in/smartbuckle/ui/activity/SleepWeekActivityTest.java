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

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;
import zenbeno.in.smartbuckle.ui.model.SleepWeekViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import store.gooseberry.smartbuckle.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbeno.in.smartbuckle.ScreenTestUtil.fling;
import static zenbeno.in.smartbuckle.ScreenTestUtil.idle;
import static zenbeno.in.smartbuckle.ScreenTestUtil.post;
import static zenbeno.in.smartbuckle.ScreenTestUtil.runTasksAtOnce;
import static zenbeno.in.smartbuckle.ScreenTestUtil.tap;
import static zenbeno.in.smartbuckle.ScreenTestUtil.values;

/**
 * The week of sleep: one pager page of bars per week of tb_sleep, and the chosen week's averages.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepWeekActivityTest {
    /**
     * This gives the yyyy-MM-dd day strings that the seeded rows use. Locale.US keeps the digits
     * fixed whatever the default locale is.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private SharedPreferencesManager prefs;
    private ActivityController<SleepWeekActivity> controller;
    private SleepWeekActivity screen;

    @Before
    public void setUp() {
        prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        BleContants.STATE_BLE_CONNECTED = false;
        runTasksAtOnce();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void eachWeekIsAPageOfBarsWithItsAverages() {
        Calendar sunday = lastSunday();
        // Monday and Tuesday of the previous week fall on the page before this week's page.
        String monday = day(sunday, 1);
        String tuesday = day(sunday, 2);
        DbUtils.replaceSleepSum(app(), "10", "300", "120", monday + " 00:30", monday + " 07:30", monday);
        DbUtils.replaceSleepSum(app(), "20", "250", "100", tuesday + " 01:10", tuesday + " 08:10", tuesday);
        String today = DateUtils.getCurrentDate();
        DbUtils.replaceSleepSum(app(), "0", "200", "60", today + " 00:20", today + " 05:00", today);
        open();

        ViewPager pager = screen.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        float[] thisWeek = new float[7];
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the bar index. Today's 260
        // minutes are 4 h 20 m, so 4.2.
        thisWeek[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1] = 4.2f;
        // On last week's page, Monday holds 430 minutes (7.1) and Tuesday holds 370 minutes (6.1).
        // Awake minutes are counted in the bars.
        assertEquals(Arrays.asList(Arrays.toString(new float[]{0, 7.1f, 6.1f, 0, 0, 0, 0}), Arrays.toString(thisWeek)),
                pages(pager));
        assertEquals("10hr", ((TextView) pager.getChildAt(0).findViewById(R.id.sleepWeekDisp)).getText().toString());
        // Before the pager moves, the averages come from the current week: 200 light minutes shows
        // 3 hours.
        assertText("3", R.id.TxtviewLightsleepHrDisp);
        // The daily average text ends with a space.
        assertText("4 h 20 m ", R.id.sleepDailyAvgTxt);

        pager.setCurrentItem(0);
        idle();
        // The header of a week starts with the day of the month of its Sunday.
        assertTrue(text(R.id.sleepWeeklyDate).startsWith(String.valueOf(sunday.get(Calendar.DAY_OF_MONTH))));
        // Light 275 and deep 110 minutes a night, 400 in all; sleep at 00:50, awake at 07:50.
        assertText("4", R.id.TxtviewLightsleepHrDisp);
        assertText("35", R.id.TextviewLightSleepDisp);
        assertText("1", R.id.TxtviewSleepDeepHrDisp);
        assertText("50", R.id.TxtviewSleepDeepMinDisp);
        assertText("12", R.id.TxtviewSleepatHrDisp);
        assertText("50", R.id.TxtviewSleepatMinDisp);
        assertText("am", R.id.TxtviewSleepatPmam);
        assertText("7", R.id.TxtviewPaceHrDisp);
        assertText("50", R.id.sleepStepsMonthMinTxt);
        // (430 + 370) / 2 = 400 minutes, or 6 h 40 m. This total counts awake minutes, unlike the
        // light and deep averages above.
        assertText("6 h 40 m ", R.id.sleepDailyAvgTxt);
        assertTrue(prefs.getSleepWeekObject("sleepWeekData").contains(monday));
    }

    @Test
    public void withoutRowsTheEmptyWeekIsShown() {
        open();
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sleepWeekDisplay).getVisibility());
        Calendar sunday = lastSunday();
        // With no rows, the header shows this week, whose Sunday is the last Sunday plus 7 days.
        sunday.add(Calendar.DAY_OF_MONTH, 7);
        assertTrue(text(R.id.sleepWeeklyDate).startsWith(sunday.get(Calendar.DAY_OF_MONTH) + ""));
    }

    @Test
    public void aCompletedSleepSyncKeepsTheWeeksAsConnectedData() {
        String today = DateUtils.getCurrentDate();
        DbUtils.replaceSleepSum(app(), "0", "200", "60", today + " 00:20", today + " 05:00", today);
        open();
        // A completed HISTORYSLEEP result sets isConnected to "true" and writes the weeks to the
        // cache.
        post(BleCode.HISTORYSLEEP, "Completed");
        assertEquals("true", prefs.getPreferenceValueString("isConnected"));
        assertTrue(prefs.getSleepWeekObject("sleepWeekData").contains(today));

        // Shown again after the month view, it still hears the next sync.
        prefs.setPrefernceValueString("isConnected", "");
        // A pause and resume without a stop has to leave the screen still receiving results.
        controller.pause().resume();
        post(BleCode.HISTORYSLEEP, "Completed");
        assertEquals("true", prefs.getPreferenceValueString("isConnected"));
    }

    @Test
    public void aLateDecemberDayInWeekOneIsLabelledWithItsOwnWeek() {
        open();
        SleepWeekViewModel model = new SleepWeekViewModel(screen);
        // 31 December 2017 is a Sunday that counts as week one of 2018, yet its week runs from
        // that Sunday to Saturday 6 January.
        assertEquals("2017-12-31", model.getSunDate("2017-12-31"));
        assertEquals("2018-01-06", model.getSatDate("2017-12-31"));
    }

    @Test
    public void flingsOnTheScreenAndTheChartAndBackLeaveIt() {
        String today = DateUtils.getCurrentDate();
        DbUtils.replaceSleepSum(app(), "0", "200", "60", today + " 00:20", today + " 05:00", today);
        open();
        // An upward fling opens the month screen and a downward one opens the day screen. An
        // upward fling on the chart also opens the month screen.
        fling(screen, 100, 400, 100, 100);
        assertEquals(SleepMonthActivity.class.getName(), nextScreen());
        fling(screen, 100, 100, 100, 400);
        assertEquals(SleepActivity.class.getName(), nextScreen());
        // Only today has a row, so the only page is child 0.
        View chart = ((ViewPager) screen.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.sleepWeekBarChart);
        fling(chart, 10, 60, 10, 0);
        assertEquals(SleepMonthActivity.class.getName(), nextScreen());
        screen.onBackPressed();
        assertEquals(MoveActivity.class.getName(), nextScreen());
        assertTrue(screen.isFinishing());
    }

    /**
     * The x axis line takes the accent colour itself, not its resource id.
     */
    @Test
    public void theAxisLineHasTheAccentColour() {
        String today = DateUtils.getCurrentDate();
        DbUtils.replaceSleepSum(app(), "0", "200", "60", today + " 00:20", today + " 05:00", today);
        open();
        BarChart chart = ((ViewPager) screen.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.sleepWeekBarChart);
        assertEquals(0xFFFF4081, chart.getXAxis().getAxisLineColor());
    }

    @Test
    public void tappingABarShowsItsSleepInHoursAndMinutes() {
        String today = DateUtils.getCurrentDate();
        // 5 awake, 300 light and 120 deep minutes: 7 h 05.
        DbUtils.replaceSleepSum(app(), "5", "300", "120", today + " 00:20", today + " 07:25", today);
        open();
        BarChart chart = ((ViewPager) screen.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.sleepWeekBarChart);
        // The bar for today sits at its DAY_OF_WEEK minus 1.
        tap(chart, Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
        // 5 + 300 + 120 = 425 minutes. The marker pads the minutes to two digits, so "05".
        assertEquals("7h 05m", ((TextView) chart.getMarkerView().findViewById(R.id.tvContent)).getText().toString());
    }

    private void open() {
        controller = Robolectric.buildActivity(SleepWeekActivity.class, new Intent(app(), SleepWeekActivity.class)).setup();
        screen = controller.get();
        idle();
    }

    /**
     * Each page's bars, in page order.
     */
    private static List<String> pages(ViewPager pager) {
        List<String> pages = new ArrayList<>();
        // The outer loop over positions keeps the list in page order, whatever the order of the
        // children. A page that is not laid out is skipped, which leaves the list shorter.
        for (int position = 0; position < pager.getAdapter().getCount(); position++) {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() == position * pager.getWidth()) {
                    pages.add(values((BarChart) page.findViewById(R.id.sleepWeekBarChart)).toString());
                }
            }
        }
        return pages;
    }

    private static Calendar lastSunday() {
        // Locale.US starts the week on Sunday, so setting SUNDAY moves to this week's Sunday and
        // subtracting 7 gives last week's. A Wednesday the 15th gives the 12th and then the 5th.
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        return calendar;
    }

    private static String day(Calendar sunday, int after) {
        // The clone lets each day be derived from the same Sunday without moving the caller's
        // calendar.
        Calendar calendar = (Calendar) sunday.clone();
        calendar.add(Calendar.DAY_OF_MONTH, after);
        return DAY.format(calendar.getTime());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void assertText(String expected, int id) {
        assertEquals(expected, text(id));
    }

    private String nextScreen() {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
