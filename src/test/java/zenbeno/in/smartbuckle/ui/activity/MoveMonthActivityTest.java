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
import java.text.SimpleDateFormat;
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
 * The month screen of steps: one page a month from tb_step, its bars and its summary.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveMonthActivityTest {
    private ActivityController<MoveMonthActivity> controller;
    private SharedPreferencesManager prefs;
    private MoveMonthActivity activity;
    private Calendar today;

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

        today = Calendar.getInstance();
        today.setTime(CalendarUtil.yyyy_MM_dd.parse(DateUtils.getCurrentDate()));
        Calendar lastMonth = (Calendar) today.clone();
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
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        List<List<Float>> pages = new ArrayList<>();
        List<Float> ceilings = new ArrayList<>();
        for (BarChart chart : charts()) {
            assertEquals(31, chart.getData().getXValCount());
            pages.add(values(chart));
            ceilings.add(chart.getAxisLeft().getAxisMaxValue());
        }
        assertTrue(pages.contains(bars(0, 7000f)));
        assertTrue(pages.contains(bars(today.get(Calendar.DAY_OF_MONTH) - 1, 4000f)));
        assertTrue(ceilings.contains(9000f));
        assertTrue(ceilings.contains(6000f));

        assertEquals(new SimpleDateFormat("MMMM, yyyy").format(today.getTime()), text(R.id.monthYear));
        assertEquals("4000", text(R.id.totalStepDisp));
        assertEquals("3", text(R.id.totalDistanceDisp));
        assertEquals("140", text(R.id.totalCaloryMonthDisp));
        assertEquals("100", text(R.id.stepsMonthMinTxt));
        assertEquals("4000", text(R.id.weeklyAvgTxt));
    }

    @Test
    public void flingsDownOpenTheWeekAndBackReturnsToTheDay() {
        open();

        fling(null, 200, 500);
        assertEquals(MoveWeekActivity.class.getName(), nextStarted());
        fling(charts().get(0), 200, 500);
        assertEquals(MoveWeekActivity.class.getName(), nextStarted());

        activity.onBackPressed();
        assertEquals(MoveActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void monthsAreCachedAfterASyncAndLiveStepsClearTheCache() {
        prefs.setPrefernceValueString("isConnectedMonth", "true");
        open();
        assertTrue(prefs.getMoveMonthObject("moveMonthData").contains("7000"));

        post(BleCode.CURRENTSTEP, "1000-600");
        assertEquals("", prefs.getMoveWeekObject("moveWeekData"));
        assertEquals("", prefs.getMoveMonthObject("moveMonthData"));
        // The reading is filed under the next 10-minute slot, which is next month in the last
        // minutes of a month.
        String slot = first("select date from tb_step where step = 1000");
        boolean thisMonth = slot.startsWith(CalendarUtil.yyyy_MM_dd.format(today.getTime()).substring(0, 7));
        assertEquals(thisMonth ? "5000" : "4000", text(R.id.totalStepDisp));
    }

    private void open() {
        controller = Robolectric.buildActivity(MoveMonthActivity.class, new Intent()).setup();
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

    private List<BarChart> charts() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        List<BarChart> charts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            charts.add((BarChart) pager.getChildAt(i).findViewById(R.id.MoveMonthBarchart));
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

    private static List<Float> bars(int index, float value) {
        List<Float> bars = new ArrayList<>(Collections.nCopies(31, 0f));
        bars.set(index, value);
        return bars;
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
