package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbHelper;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.database.DataHelper;
import zenbeno.in.smartbuckle.database.UserHelper;
import zenbeno.in.smartbuckle.model.BleCodesVo;
import zenbeno.in.smartbuckle.model.UserVo;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import store.gooseberry.smartbuckle.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The week screen of steps: one page a week from tb_step, its bars and its summary.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveWeekActivityTest {
    private final List<ActivityController<MoveWeekActivity>> controllers = new ArrayList<>();
    private SharedPreferencesManager prefs;
    private MoveWeekActivity activity;
    private String today;

    @Before
    public void setUp() throws ParseException {
        // The screen reads the rows in an AsyncTask; here it runs at once.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        BleContants.STATE_BLE_CONNECTED = false;
        prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        DataHelper.getInstance(RuntimeEnvironment.getApplication()).deleteUser();
        UserHelper users = UserHelper.getInstance(RuntimeEnvironment.getApplication());
        users.deleteUser();
        UserVo user = new UserVo();
        user.setEmail("walker@example.com");
        user.setWeightKg(70);
        user.setHeightCm(170);
        user.setUnits("Metric");
        users.insertOrUpdateUser(user);

        today = DateUtils.getCurrentDate();
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.setTime(CalendarUtil.yyyy_MM_dd.parse(today));
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        DbUtils.replaceStep(RuntimeEnvironment.getApplication(), "7000",
                CalendarUtil.yyyy_MM_dd.format(weekAgo.getTime()) + " 10:00", 3500);
        DbUtils.replaceStep(RuntimeEnvironment.getApplication(), "4000", today + " 09:00", 2400);
    }

    @After
    public void tearDown() {
        for (ActivityController<MoveWeekActivity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void eachWeekIsAPageOfDailyBarsWithTheNewestWeekSummed() throws ParseException {
        open();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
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
        assertTrue(ceilings.contains(9000f));
        assertTrue(ceilings.contains(6000f));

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

        fling(null, 500, 200);
        assertEquals(MoveMonthActivity.class.getName(), nextStarted());
        fling(null, 200, 500);
        assertEquals(MoveActivity.class.getName(), nextStarted());
        fling(charts().get(0), 500, 200);
        assertEquals(MoveMonthActivity.class.getName(), nextStarted());

        activity.onBackPressed();
        assertEquals(MoveActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCompletedSyncCachesTheWeeksAndLiveStepsClearTheCache() {
        open();
        post(BleCode.HISTORYSTEPS, "Completed");
        assertEquals("true", prefs.getPreferenceValueString("isConnectedMonth"));
        controllers.remove(0).pause().stop().destroy();

        // The cached weeks keep the pager when the rows are gone.
        DbUtils.deleteMoveData(RuntimeEnvironment.getApplication());
        open();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.displaySteps).getVisibility());

        post(BleCode.CURRENTSTEP, "1000-600");
        assertEquals("", prefs.getMoveWeekObject("moveWeekData"));
        assertEquals("", prefs.getMoveMonthObject("moveMonthData"));
        // The reading is filed under the next 10-minute slot, which may be in the next week in
        // the last minutes of a Saturday.
        String slot = first("select date from tb_step where step = 1000");
        boolean thisWeek = CalendarUtil.findWeekNumber(slot) == CalendarUtil.findWeekNumber(today);
        assertEquals(thisWeek ? "1000" : "0", text(R.id.sleepTotalDisp));
    }

    @Test
    public void tappingABarShowsItsStepsAndAnEmptyDayHidesTheMarker() throws ParseException {
        open();
        BarChart chart = null;
        for (BarChart page : charts()) {
            if (values(page).contains(4000f)) {
                chart = page;
            }
        }
        View marker = chart.getMarkerView();
        int day = dayOfWeek() - 1;

        tap(chart, day);
        assertEquals("4000", ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());
        assertEquals(View.VISIBLE, marker.findViewById(R.id.relLayoutMarkerView).getVisibility());
        tap(chart, (day + 1) % 7);
        assertEquals(View.GONE, marker.findViewById(R.id.relLayoutMarkerView).getVisibility());
    }

    private void open() {
        ActivityController<MoveWeekActivity> controller =
                Robolectric.buildActivity(MoveWeekActivity.class, new Intent()).setup();
        controllers.add(controller);
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void post(BleCode code, String result) {
        BleCodesVo vo = new BleCodesVo();
        vo.setBleCode(code);
        vo.setResult(result);
        EventBus.getDefault().post(vo);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A quick vertical swipe, on a chart or, without one, on the screen itself.
     */
    private void fling(View chart, float y1, float y2) {
        long down = SystemClock.uptimeMillis();
        MotionEvent[] events = {
                MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, y1, 0),
                MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 200, (y1 + y2) / 2, 0),
                MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 200, y2, 0)};
        for (MotionEvent event : events) {
            if (chart == null) {
                activity.onTouchEvent(event);
            } else {
                chart.onTouchEvent(event);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap in the middle of one of the week's seven bar slots.
     */
    private static void tap(BarChart chart, int bar) {
        float slot = (chart.getWidth() - chart.getPaddingLeft() - chart.getPaddingRight()) / 7f;
        float x = chart.getPaddingLeft() + (bar + 0.5f) * slot;
        long down = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private List<BarChart> charts() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        List<BarChart> charts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            charts.add((BarChart) pager.getChildAt(i).findViewById(R.id.barchart));
        }
        return charts;
    }

    private static List<Float> values(BarChart chart) {
        List<Float> values = new ArrayList<>();
        for (BarEntry entry : chart.getData().getDataSet().getYVals()) {
            values.add(entry.getVal());
        }
        return values;
    }

    private static List<Float> bars(int count, int index, float value) {
        List<Float> bars = new ArrayList<>(Collections.nCopies(count, 0f));
        bars.set(index, value);
        return bars;
    }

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

    private String first(String sql) {
        Cursor cursor = DbHelper.getInstance(activity).rawQuery(sql, null);
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }
}
