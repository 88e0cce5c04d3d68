package zenbeno.in.smartbuckle.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.BleSend;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.stubs.BuckleStandIn;
import zenbeno.in.smartbuckle.ui.activity.AddBuckleActivity;
import zenbeno.in.smartbuckle.ui.activity.MoveWeekActivity;
import zenbeno.in.smartbuckle.ui.activity.SettingActivity;
import zenbeno.in.smartbuckle.ui.activity.SleepActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;

import store.gooseberry.smartbuckle.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbeno.in.smartbuckle.ScreenTestUtil.bluetoothOn;
import static zenbeno.in.smartbuckle.ScreenTestUtil.first;
import static zenbeno.in.smartbuckle.ScreenTestUtil.fling;
import static zenbeno.in.smartbuckle.ScreenTestUtil.idle;
import static zenbeno.in.smartbuckle.ScreenTestUtil.openSlot;
import static zenbeno.in.smartbuckle.ScreenTestUtil.post;
import static zenbeno.in.smartbuckle.ScreenTestUtil.user;

/**
 * The day screen of steps, opened as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveActivityTest {
    /**
     * One slot is ten minutes, 600,000 ms.
     */
    private static final long SLOT = 10 * 60 * 1000L;

    private SharedPreferencesManager prefs;
    private ActivityController<MoveActivity> controller;
    /**
     * Set by tests that pause the screen themselves, so tearDown does not pause it a second time.
     */
    private boolean paused;
    private MoveActivity activity;
    private String today;

    @Before
    public void setUp() {
        bluetoothOn();
        BleContants.STATE_BLE_CONNECTED = false;
        prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        // Captured once per test. Slot times are compared against this value in onToday.
        today = DateUtils.getCurrentDate();
    }

    @After
    public void tearDown() {
        // Stopping the screen stops its timer and takes it off the event bus.
        if (controller != null) {
            if (!paused) {
                controller.pause();
            }
            controller.stop().destroy();
        }
    }

    @Test
    public void todayIsShownAgainstThePreviousRecordedDay() {
        user("Metric");
        // The day before today has no steps, so the day before that is compared.
        DbUtils.replaceStep(RuntimeEnvironment.getApplication(), "4000", daysAgo(2) + " 10:00", 3000);
        // The third value reads as seconds: 2400 + 1500 = 3900 s is the 1 h 05 shown on the time
        // card.
        DbUtils.replaceStep(RuntimeEnvironment.getApplication(), "4000", today + " 09:00", 2400);
        DbUtils.replaceStep(RuntimeEnvironment.getApplication(), "2000", today + " 09:10", 1500);
        open();

        // The step difference 6000 - 4000 = 2000 is shortened to "2K".
        assertCard("6000", R.id.stepTxt1, R.id.updownArr1, R.mipmap.up_arrow, R.id.txtViewStepDiff, "2K");
        // 6000 steps over 65 minutes is 92 a minute, and 4000 steps over 50 minutes is 80, so the
        // difference is 12.
        assertCard("92", R.id.paceTxt1, R.id.updownArr2, R.mipmap.up_arrow, R.id.txtViewPaceDiff, "12");
        assertCard("210", R.id.calTxt1, R.id.updownArr3, R.mipmap.up_arrow, R.id.txtViewCaloryDiff, "70");
        // 1 h 05 against 50 minutes, the whole durations compared.
        assertCard("1", R.id.timeTxt1, R.id.updownArr4, R.mipmap.up_arrow, R.id.txtViewTotaltimeDiff, "15");
        // The time card holds only the hours. The 5 minutes are shown in a view of their own.
        assertEquals("5", text(R.id.minute));
        assertCard("4.23", R.id.distanceTxt1, R.id.updownArr5, R.mipmap.up_arrow, R.id.txtViewDistanceDiff, "1.41");
        assertEquals("kms", text(R.id.kmsTxt));
        assertEquals(activity.getResources().getColor(R.color.difference_color),
                ((TextView) activity.findViewById(R.id.txtViewStepDiff)).getCurrentTextColor());
    }

    @Test
    public void imperialUnitsShowMilesAndALowerDayPointsDown() {
        user("Imperial");
        DbUtils.replaceStep(RuntimeEnvironment.getApplication(), "3000", daysAgo(1) + " 10:00", 1800);
        DbUtils.replaceStep(RuntimeEnvironment.getApplication(), "1000", today + " 09:00", 600);
        open();

        // The difference is shown as a size without a sign, and the arrow gives the direction:
        // 1000 against 3000 shows "2K" with a down arrow.
        assertCard("1000", R.id.stepTxt1, R.id.updownArr1, R.mipmap.down_arrow, R.id.txtViewStepDiff, "2K");
        // Both days walk 100 steps a minute.
        assertCard("100", R.id.paceTxt1, R.id.updownArr2, R.mipmap.dash, R.id.txtViewPaceDiff, "");
        // Yesterday's 3000 steps make 1.32 miles against today's 0.44, so the difference is 0.88.
        assertCard("0.44", R.id.distanceTxt1, R.id.updownArr5, R.mipmap.down_arrow, R.id.txtViewDistanceDiff, "0.88");
        assertEquals("miles", text(R.id.kmsTxt));
    }

    @Test
    public void batteryIconFollowsTheBuckleBattery() {
        user("Metric");
        // The level is stored before open() so the screen reads it as it starts. A level of 5
        // shows the zero-battery icon.
        prefs.setPreferenceValueInt("battery", 5);
        open();
        assertEquals(R.mipmap.zero_battery, image(R.id.imageViewBattery));

        // A DEVICEBATTERY result both stores the new level and redraws the icon.
        post(BleCode.DEVICEBATTERY, "60");
        assertEquals(60, prefs.getPreferenceValueInt("battery"));
        assertEquals(R.mipmap.battery_3bar, image(R.id.imageViewBattery));
    }

    @Test
    public void pulledSlotsAndTheLiveSlotAreCountedOnce() {
        BuckleStandIn buckle = openConnected();
        // Pausing stops the screen's sync timer, so only the pull-down syncs.
        controller.pause();
        paused = true;
        // The three slots end at the open slot returned by openSlot(), each one SLOT apart.
        long open = openSlot();
        buckle.addSteps(open - 2 * SLOT, 1240, 590);
        buckle.addSteps(open - SLOT, 1180, 600);
        buckle.addSteps(open, 905, 455);
        // Only slots whose time falls on today are summed, because the day card counts today
        // alone.
        int steps = onToday(open - 2 * SLOT, 1240) + onToday(open - SLOT, 1180) + onToday(open, 905);

        // The pull-down pulls the closed slots, then the live reading of the open one.
        fling(activity, 200, 100, 200, 500);
        idle();
        assertEquals(String.valueOf(steps), text(R.id.stepTxt1));

        // Asking the live reading again has to leave the total unchanged, so the open slot is not
        // added twice.
        BleSend.getInstance().sendCurrentSteps(activity);
        idle();
        assertEquals(String.valueOf(steps), text(R.id.stepTxt1));
    }

    @Test
    public void completedHistorySyncHidesThePanelAndAsksTheBuckleForSleep() {
        user("Metric");
        prefs.setPrefernceValueString("deviceName", BuckleStandIn.NAME);
        BuckleStandIn buckle = new BuckleStandIn();
        // The current time is rounded down to the hour and moved back 30 hours. At 14:37 the sleep
        // runs from 08:00 to 15:00 yesterday.
        long start = System.currentTimeMillis() / 3600000L * 3600000L - 30 * 3600000L;
        buckle.addSleep(start, start + 7 * 3600000L, 30, 200, 150);
        open();
        // The screen connected the paired buckle on resume.
        assertTrue(BleContants.STATE_BLE_CONNECTED);
        // Moving the main looper on 11 seconds runs the work delayed after connecting before the
        // screen is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The screen's 2-second sync timer runs on its own thread; pausing stops it, so only the
        // results below drive the screen.
        controller.pause();
        paused = true;

        post(BleCode.HISTORYSTEPS, "Synchronizing");
        // While synchronizing, the progress view replaces the pre-sync view.
        assertEquals(View.VISIBLE, visibility(R.id.syncContainer));
        assertEquals(View.VISIBLE, visibility(R.id.syncProgressContainer));
        assertEquals(View.GONE, visibility(R.id.preSyncContainer));

        post(BleCode.HISTORYSTEPS, "Completed");
        assertEquals(View.GONE, visibility(R.id.syncProgressContainer));
        assertEquals(View.VISIBLE, visibility(R.id.syncCompleteContainer));
        // Completion sets firstSyncSteps, the flag that lets the timer sync steps in the tests
        // below.
        assertTrue(prefs.getPreferenceBoolean("firstSyncSteps"));
        // The buckle answered the sleep request with its record.
        assertEquals("200", first("select light from tb_sleep"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The panel hides within 3 seconds of completion.
        assertEquals(View.GONE, visibility(R.id.syncContainer));
    }

    @Test
    public void afterTheFirstFullSyncTheTimerSyncsAllStepsOnOpening() throws Exception {
        prefs.setPreferenceBoolean("firstSyncSteps", true);
        BuckleStandIn buckle = openConnected();

        // The link's CONNECTED started the timer; its first run, on its own thread, asks at once.
        awaitAsked(buckle, BuckleStandIn.STEP_INDEX_COUNT, 0);
        // Exactly one request for index 0 proves that the first run asks for everything once.
        assertEquals(1, buckle.timesAsked(BuckleStandIn.STEP_INDEX_COUNT, 0));
        // The timer's run clears firstOpenApp.
        assertFalse(prefs.getPreferenceBoolean("firstOpenApp"));
    }

    @Test
    public void shownAgainWhileConnectedTheTimerSyncsFromTheCompletedIndex() throws Exception {
        prefs.setPreferenceBoolean("firstSyncSteps", true);
        BuckleStandIn buckle = openConnected();
        awaitAsked(buckle, BuckleStandIn.STEP_INDEX_COUNT, 0);

        // A pause without a stop keeps the link up, so no CONNECTED restarts the timer.
        prefs.setPreferenceValueInt("completedStepsIndex", 4);
        controller.pause().resume();
        // After resuming, the timer asks from the stored completed index, 4, not from 0.
        awaitAsked(buckle, BuckleStandIn.STEP_INDEX, 4);
        assertEquals(1, buckle.timesAsked(BuckleStandIn.STEP_INDEX, 4));
    }

    @Test
    public void beforeTheFirstFullSyncTheTimerSyncsNothing() throws Exception {
        BuckleStandIn buckle = openConnected();

        // The timer's run clears the screen's once-per-resume flag whatever it then does.
        Field once = MoveActivity.class.getDeclaredField("syncAtOnce");
        once.setAccessible(true);
        long deadline = System.currentTimeMillis() + 5000;
        while (once.getBoolean(activity) && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(10);
        }
        // This proves the timer has run, so the zero count that follows is not just a timer that
        // has not run yet.
        assertFalse(once.getBoolean(activity));
        assertEquals(0, buckle.timesAsked(BuckleStandIn.STEP_INDEX_COUNT, 0));
        // With nothing synced, firstOpenApp stays set.
        assertTrue(prefs.getPreferenceBoolean("firstOpenApp"));
    }

    @Test
    public void pullDownWithoutAConnectedBuckleShowsTheDisconnectedDialog() {
        user("Metric");
        prefs.setPreferenceBoolean("firstOpenApp", true);
        open();

        fling(activity, 200, 100, 200, 500);
        // The pull-down clears firstOpenApp even though the buckle is not connected.
        assertFalse(prefs.getPreferenceBoolean("firstOpenApp"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.buckle_is_disconnected),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the screen for adding a buckle.
        assertEquals(AddBuckleActivity.class.getName(), nextStarted());
    }

    @Test
    public void aSecondDisconnectInARowShowsTheDisconnectedDialog() {
        user("Metric");
        open();

        post(BleCode.DISCONNECTED, "DISCONNECTED");
        // One disconnect alone shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        post(BleCode.DISCONNECTED, "DISCONNECTED");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.buckle_is_disconnected),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void flingsOpenSleepSettingsAndTheWeekAndBackOpensSettings() {
        user("Metric");
        open();

        // A left fling opens sleep, a right fling opens settings, and an upward fling opens the
        // week.
        fling(activity, 400, 300, 100, 300);
        assertEquals(SleepActivity.class.getName(), nextStarted());
        fling(activity, 100, 300, 400, 300);
        assertEquals(SettingActivity.class.getName(), nextStarted());
        fling(activity, 200, 500, 200, 200);
        assertEquals(MoveWeekActivity.class.getName(), nextStarted());

        activity.onBackPressed();
        assertEquals(SettingActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the app's first screen with the paired buckle in reach, which it connects on resume.
     */
    private BuckleStandIn openConnected() {
        user("Metric");
        // deviceName marks this buckle as paired. The buckle is built before open() so it is in
        // reach when the screen connects on resume.
        prefs.setPrefernceValueString("deviceName", BuckleStandIn.NAME);
        prefs.setPreferenceBoolean("firstOpenApp", true);
        BuckleStandIn buckle = new BuckleStandIn();
        open();
        assertTrue(BleContants.STATE_BLE_CONNECTED);
        return buckle;
    }

    /**
     * Waits up to 5 seconds for the screen's timer thread to ask the buckle.
     */
    private void awaitAsked(BuckleStandIn buckle, int command, int value) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // On timeout this returns without failing, and the caller's timesAsked check then fails
        // with 0. idle() runs main-looper work between polls.
        while (buckle.timesAsked(command, value) == 0 && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(10);
        }
    }

    private void open() {
        // An empty Intent has no extras, the way the app opens the screen.
        controller = Robolectric.buildActivity(MoveActivity.class, new Intent()).setup();
        activity = controller.get();
        idle();
    }

    private void assertCard(String value, int valueId, int arrowId, int arrow, int differenceId, String difference) {
        assertEquals(value, text(valueId));
        assertEquals(arrow, image(arrowId));
        assertEquals(difference, text(differenceId));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // The drawable's source resource id is compared against R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The slot's steps when its time falls on today; in the day's first and last minutes some of
     * the slots around now do not.
     */
    private int onToday(long time, int steps) {
        // Near midnight a slot ten or twenty minutes back can fall on yesterday, so it adds 0
        // here.
        return DateUtils.date2DayString(new Date(time)).equals(today) ? steps : 0;
    }

    private String daysAgo(int days) {
        String day = today;
        // Each pass steps back one day, so 0 returns today and 2 returns the day before yesterday.
        for (int i = 0; i < days; i++) {
            day = CalendarUtil.getYesterday(day);
        }
        return day;
    }
}
