/*
 * Static helpers shared by the screen tests, all working on Robolectric's application and main
 * looper. bluetoothOn and user prepare the host and the user table. runTasksAtOnce and holdTasks
 * replace the AsyncTask executor. post and idle push a buckle result through EventBus and then
 * drain the main looper, so the screens have reacted before the caller asserts. The touch helpers
 * build DOWN, MOVE and UP events, and the chart helpers read bar values back out of the chart
 * data.
 */
package zenbeno.in.smartbuckle;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbHelper;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.database.UserHelper;
import zenbeno.in.smartbuckle.model.BleCodesVo;
import zenbeno.in.smartbuckle.model.UserVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests set up and do alike: the host's Bluetooth, the user, the buckle's
 * results, touches as the host delivers them and the bars a chart holds.
 */
public class ScreenTestUtil {

    /**
     * The host has Bluetooth LE and it is switched on.
     */
    public static void bluetoothOn() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    /**
     * The screens read their rows in an AsyncTask; here it runs at once on the test's thread, before
     * the result is posted to the main looper.
     */
    public static void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    /**
     * The screens' AsyncTasks never run, as if the database were still loading.
     */
    public static void holdTasks() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
            }
        });
    }

    /**
     * The only user: 70 kg and 170 cm, in the given units.
     */
    public static void user(String units) {
        UserHelper users = UserHelper.getInstance(RuntimeEnvironment.getApplication());
        // Deleting first leaves exactly one user row, whatever an earlier call inserted.
        users.deleteUser();
        UserVo user = new UserVo();
        user.setEmail("walker@example.com");
        user.setWeightKg(70);
        user.setHeightCm(170);
        user.setUnits(units);
        users.insertOrUpdateUser(user);
    }

    /**
     * A result as BleCentralPlugin posts it, and what the screens do with it.
     */
    public static void post(BleCode code, String result) {
        BleCodesVo vo = new BleCodesVo();
        vo.setBleCode(code);
        vo.setResult(result);
        EventBus.getDefault().post(vo);
        // Draining the main looper after the post lets subscribers that run on the main thread
        // finish before the caller checks anything.
        idle();
    }

    public static void idle() {
        // Runs the tasks already due on the main looper without moving the clock forward, so
        // delayed posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A quick swipe as the host delivers it to the screen when no view takes it.
     */
    public static void fling(Activity screen, float fromX, float fromY, float toX, float toY) {
        for (MotionEvent event : swipe(fromX, fromY, toX, toY)) {
            // Calling onTouchEvent directly skips the view hierarchy, just as for an event that no
            // child view consumed.
            screen.onTouchEvent(event);
        }
    }

    /**
     * A quick swipe on a view, a chart for one.
     */
    public static void fling(View view, float fromX, float fromY, float toX, float toY) {
        for (MotionEvent event : swipe(fromX, fromY, toX, toY)) {
            view.dispatchTouchEvent(event);
        }
    }

    private static MotionEvent[] swipe(float fromX, float fromY, float toX, float toY) {
        long start = SystemClock.uptimeMillis();
        // All three events share one down time. The move sits halfway along the line at 10 ms and
        // the up lands on the target at 20 ms, so for a swipe from x 0 to x 200 the move is at
        // 100.
        return new MotionEvent[]{MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, fromY, 0),
                MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0),
                MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, toX, toY, 0)};
    }

    /**
     * A tap in the middle of one of the week's seven bar slots.
     */
    public static void tap(BarChart chart, int bar) {
        // The width without padding is split into seven equal slots. With width 720 and padding 20
        // on each side, a slot is 680 / 7, about 97.1.
        float slot = (chart.getWidth() - chart.getPaddingLeft() - chart.getPaddingRight()) / 7f;
        // The tap lands in the centre of its slot. In that example bar 2 gives x = 20 + 2.5 *
        // 97.1, about 262.9, at y 10.
        float x = chart.getPaddingLeft() + (bar + 0.5f) * slot;
        long down = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /**
     * The chart of each page the pager holds, in the pager's child order.
     */
    public static List<BarChart> charts(ViewPager pager, int chartId) {
        List<BarChart> charts = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            charts.add((BarChart) pager.getChildAt(i).findViewById(chartId));
        }
        return charts;
    }

    public static List<Float> values(BarChart chart) {
        List<Float> values = new ArrayList<>();
        for (BarEntry entry : chart.getData().getDataSet().getYVals()) {
            values.add(entry.getVal());
        }
        return values;
    }

    /**
     * Count bars, all 0 but the one at index.
     */
    public static List<Float> bars(int count, int index, float value) {
        // nCopies gives a fixed-size list that cannot be changed, so it is copied into an
        // ArrayList before set. index must be below count.
        List<Float> bars = new ArrayList<>(Collections.nCopies(count, 0f));
        bars.set(index, value);
        return bars;
    }

    /**
     * The time of the 10-minute slot still open, under which the screens file the buckle's live
     * reading.
     */
    public static long openSlot() {
        // The slot comes back as text in the yyyy-MM-dd HH:mm pattern and is parsed with that
        // pattern, so tests can compare it in milliseconds.
        return DateUtils.string2Date(CalendarUtil.getNextTimeInterval(), "yyyy-MM-dd HH:mm").getTime();
    }

    /**
     * The first column of the first row the query gives from the app's database.
     */
    public static String first(String sql) {
        Cursor cursor = DbHelper.getInstance(RuntimeEnvironment.getApplication()).rawQuery(sql, null);
        // Callers pass a query that returns at least one row. The value is read as text whatever
        // the column's type.
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        return value;
    }
}
