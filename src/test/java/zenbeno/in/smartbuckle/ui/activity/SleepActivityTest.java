/*
 * Checks SleepActivity, which shows a night's light, deep and total sleep and its fall-asleep and
 * wake times against the night before, and switches the buckle's sleep mode. Nights come either as
 * summary rows from DbUtils.replaceSleepSum or as records on BuckleStandIn, which a pull-down sync
 * fetches over the link connect() makes. open() pauses and stops any earlier screen before
 * building a new one, so a test can reopen the screen. tearDown destroys the last screen and
 * restores the zone setUp replaced with GMT.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.app.Dialog;
import android.content.Intent;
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
import zenbeno.in.smartbuckle.ble.connection.BleApp;
import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.BleSend;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.ble.pojo.SleepModel;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.stubs.BuckleStandIn;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import store.gooseberry.smartbuckle.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbeno.in.smartbuckle.ScreenTestUtil.bluetoothOn;
import static zenbeno.in.smartbuckle.ScreenTestUtil.fling;
import static zenbeno.in.smartbuckle.ScreenTestUtil.idle;
import static zenbeno.in.smartbuckle.ScreenTestUtil.post;

/**
 * Today's sleep screen, with the buckle stand-in in reach where the screen talks to the buckle.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepActivityTest {
    /**
     * Milliseconds in a day, used to build GMT day boundaries.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private BleApp app;
    private SharedPreferencesManager prefs;
    private BuckleStandIn buckle;
    private String today;
    private String yesterday;
    private TimeZone zone;
    private ActivityController<SleepActivity> controller;

    @Before
    public void setUp() {
        // The buckle counts in GMT; a phone in GMT keeps each night on the day the test gives it,
        // whatever zone the machine is in.
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        app = (BleApp) RuntimeEnvironment.getApplication();
        bluetoothOn();
        // This static link flag is shared across tests; connect() must set it again.
        BleContants.STATE_BLE_CONNECTED = false;
        buckle = new BuckleStandIn();
        prefs = SharedPreferencesManager.getInstance(app);
        // A buckle name is stored, yet connect() still has to make the link before the screen
        // reaches the buckle.
        prefs.setPrefernceValueString("deviceName", BuckleStandIn.NAME);
        today = DateUtils.getCurrentDate();
        // Yesterday is derived from the same DateUtils string, so both dates follow the GMT
        // calendar.
        yesterday = CalendarUtil.getYesterday(today);
    }

    @After
    public void tearDown() {
        // Leaves no screen subscribed to the EventBus for the next test.
        controller.pause().stop().destroy();
        TimeZone.setDefault(zone);
    }

    @Test
    public void lastNightIsShownAgainstThePreviousNight() {
        // The numbers after the app are active, light and deep minutes, followed by start, end and
        // the night's day. Yesterday totals 10 + 270 + 100 = 380.
        DbUtils.replaceSleepSum(app, "10", "270", "100", yesterday + " 00:10", yesterday + " 07:45", yesterday);
        DbUtils.replaceSleepSum(app, "20", "250", "130", today + " 00:40", today + " 07:15", today);
        SleepActivity screen = open();

        // Light falls from 270 to 250 minutes, shown as 4 h 10 with a down arrow and 20'; deep
        // rises from 100 to 130, shown as 2 h 10 and up 30'.
        assertCard(screen, R.id.lightSleepHour, "4", R.id.lightSleepMin, "10", R.id.imgLightSleepArrow, R.id.txtViewLightSleepDiff, false, "20'");
        assertCard(screen, R.id.deepSleepHour, "2", R.id.deepSleepMin, "10", R.id.imgDeepSleepArrow, R.id.txtViewDeepSleepDiff, true, "30'");
        // Total is active + light + deep: 400 against 380 minutes.
        assertCard(screen, R.id.totalsleepHour, "6", R.id.totalsleepMin, "40", R.id.imgTotalsleep, R.id.txtViewTotsleepDiff, true, "20'");
        // Falling asleep at 00:40 instead of 00:10 is up 30' and shows on a 12-hour clock as 12:40
        // am; waking at 07:15 instead of 07:45 is down 30'.
        assertCard(screen, R.id.sleepAtHour, "12:40", R.id.m3txt, "am", R.id.imgSleepatArrow, R.id.txtViewSleepatDiff, true, "30'");
        assertCard(screen, R.id.wakingUpHour, "7:15", R.id.m4txt, "am", R.id.imgWakeupArrow, R.id.txtViewWakeupDiff, false, "30'");
        // The header is today's date in the default locale, formatted while the zone is GMT.
        String header = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(new Date());
        assertEquals(header, text(screen, R.id.sleepFragDate));
    }

    @Test
    public void withoutTodayYesterdayIsShownAndWithoutRowsPlaceholders() {
        SleepActivity empty = open();
        // With no rows, every card shows 0, 00 or --:-- placeholders, a dash image and an empty
        // difference.
        assertEquals("0", text(empty, R.id.lightSleepHour));
        assertEquals("00", text(empty, R.id.deepSleepMin));
        assertEquals("--:--", text(empty, R.id.sleepAtHour));
        assertEquals("am", text(empty, R.id.m4txt));
        assertImage(empty, R.id.imgTotalsleep, R.mipmap.dash);
        assertEquals("", text(empty, R.id.txtViewTotsleepDiff));

        String dayBefore = CalendarUtil.getYesterday(yesterday);
        DbUtils.replaceSleepSum(app, "0", "200", "60", dayBefore + " 23:00", dayBefore + " 23:50", dayBefore);
        // There is no row for today, so yesterday's 215 light minutes show as 3 h 35 and are
        // compared with the day before's 200, a difference of 15'.
        DbUtils.replaceSleepSum(app, "0", "215", "60", yesterday + " 22:30", yesterday + " 23:55", yesterday);
        SleepActivity screen = open();
        assertEquals("3", text(screen, R.id.lightSleepHour));
        assertEquals("35", text(screen, R.id.lightSleepMin));
        assertEquals("15'", text(screen, R.id.txtViewLightSleepDiff));
        // 22:30 shows as 10:30 with pm.
        assertEquals("10:30", text(screen, R.id.sleepAtHour));
        assertEquals("pm", text(screen, R.id.m3txt));
    }

    @Test
    public void sleepModeGoesOnAndOffThroughTheBuckle() {
        SleepActivity screen = open();
        connect(screen);

        screen.findViewById(R.id.asleepImage).performClick();
        // The asleep state is saved only after the confirmation dialog's positive button is
        // pressed.
        answerYes(R.string.sleep_cycle_sleep);
        assertTrue(prefs.isAsleep());
        assertImage(screen, R.id.asleepImage, R.drawable.asleep_selected);

        // Coming back to the screen with the buckle asleep: its status marks the user asleep and
        // the user is asked to wake.
        prefs.setSleepWeekObject("sleepWeekData", "[]");
        SleepActivity again = open();
        assertTrue(prefs.isAsleep());
        assertImage(again, R.id.asleepImage, R.drawable.asleep_selected);
        // Reopened while asleep, the screen asks the user to wake; yes clears the asleep flag and
        // sleepWeekData and hides the progress bar.
        answerYes(R.string.sleep_cycle_wakeup);
        assertFalse(prefs.isAsleep());
        assertEquals("", prefs.getSleepWeekObject("sleepWeekData"));
        assertImage(again, R.id.awakeImage, R.drawable.awake_selected);
        assertEquals(View.GONE, again.findViewById(R.id.sleepProgressBar).getVisibility());
    }

    @Test
    public void tappingTheActiveStateAsksNothing() {
        SleepActivity screen = open();
        connect(screen);
        screen.findViewById(R.id.awakeImage).performClick();
        // Tapping the awake state while already active opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutALinkOrAStoredBuckleTheUserIsToldToPair() {
        SleepActivity screen = open();
        screen.findViewById(R.id.asleepImage).performClick();
        // Without connect(), tapping asleep shows the not-paired message even though a name is
        // stored, and nothing changes.
        answerYes(R.string.buckle_not_paired);
        assertFalse(prefs.isAsleep());
    }

    @Test
    public void aCurrentSleepResultIsStoredAndShown() {
        SleepActivity screen = open();
        // The second field, 200, is stored as light sleep and shown as 3 h 20, and the last field
        // becomes the wake time 6:50.
        post(BleCode.CURRENTSLEEP, "15,200,95," + today + " 01:00," + today + " 06:50");

        SleepModel stored = DbUtils.getCurrentSleepModel(app, today);
        assertEquals(200, stored.getSleepLight());
        assertEquals(today + " 06:50", stored.getSleepEndTime());
        assertEquals("3", text(screen, R.id.lightSleepHour));
        assertEquals("20", text(screen, R.id.lightSleepMin));
        assertEquals("6:50", text(screen, R.id.wakingUpHour));
    }

    @Test
    public void pullingDownSyncsTheBucklesSleepHistory() {
        long midnight = localMidnight();
        // Two nights on the buckle: yesterday from 00:40 to 07:00 with 230 light minutes, and
        // today from 00:30 to 06:00 with 240.
        buckle.addSleep(midnight - DAY + 40 * 60000L, midnight - DAY + 7 * 3600000L, 10, 230, 90);
        buckle.addSleep(midnight + 30 * 60000L, midnight + 6 * 3600000L, 5, 240, 85);
        SleepActivity screen = open();
        connect(screen);

        // The pull-down fling sends the sync over the link, and the sync banner shows before
        // idling.
        fling(screen, 100, 100, 100, 400);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.syncSleepContainer).getVisibility());
        // Idling runs the exchange with the buckle to its end, which stores yesterday's night and
        // marks the first sleep sync complete.
        idle();
        assertTrue(prefs.getPreferenceBoolean("firstSleepSyncComplete"));
        assertEquals(230, DbUtils.getCurrentSleepModel(app, yesterday).getSleepLight());
        // Today's 240 light minutes show as 4 h and lie 10' above yesterday's 230.
        assertEquals("4", text(screen, R.id.lightSleepHour));
        assertEquals("10'", text(screen, R.id.txtViewLightSleepDiff));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.syncSleepCompleteContainer).getVisibility());
    }

    @Test
    public void pullingDownWithoutALinkSendsNothing() {
        SleepActivity screen = open();
        fling(screen, 100, 100, 100, 400);
        // Without connect(), the same fling leaves the sync banner hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.syncSleepContainer).getVisibility());
    }

    @Test
    public void flingsAndBackLeaveTheScreen() {
        SleepActivity screen = open();
        // One fling leads to MoveActivity and the other to SleepWeekActivity; back also starts
        // MoveActivity and finishes the screen.
        fling(screen, 100, 300, 300, 300);
        assertEquals(MoveActivity.class.getName(), nextScreen(screen));
        fling(screen, 100, 400, 100, 100);
        assertEquals(SleepWeekActivity.class.getName(), nextScreen(screen));
        screen.onBackPressed();
        assertEquals(MoveActivity.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
    }

    /**
     * The plugin this screen builds takes the screen as its callback, so a step sync that
     * completes through its link can store where it stopped.
     */
    @Test
    public void aStepSyncCompletesThroughTheScreensOwnLink() {
        long now = System.currentTimeMillis();
        // now / DAY * DAY truncates to this GMT day's midnight, and subtracting a day then adding
        // 12 hours places the record at yesterday noon.
        buckle.addSteps(now / DAY * DAY - DAY + 12 * 3600000L, 420, 300);
        SleepActivity screen = open();
        connect(screen);

        BleSend.synchStep(screen);
        // The flag is set as soon as the sync is sent and cleared once idling lets it complete.
        assertTrue(prefs.getPreferenceBoolean("nowSyncingSteps"));
        idle();
        assertFalse(prefs.getPreferenceBoolean("nowSyncingSteps"));
        assertEquals(-2, prefs.getPreferenceValueInt("completedStepsIndex"));
    }

    /**
     * A screen opened again covers the one before, as on the host.
     */
    private SleepActivity open() {
        if (controller != null) {
            controller.pause().stop();
        }
        controller = Robolectric.buildActivity(SleepActivity.class, new Intent(app, SleepActivity.class)).setup();
        // Idling lets the screen's loading settle before the caller asserts.
        idle();
        return controller.get();
    }

    /**
     * The screen's own plugin links the bonded buckle, as it does with the stored device.
     */
    private void connect(SleepActivity screen) {
        // Linking through the screen's own bleCentralPlugin sends results back to this screen.
        screen.bleCentralPlugin.connect(buckle.getDevice(), true);
        idle();
        assertTrue(BleContants.STATE_BLE_CONNECTED);
    }

    /**
     * Checks the latest dialog's message and presses its positive button.
     */
    private void answerYes(int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The whole message text must match the given string resource.
        assertEquals(app.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void assertCard(SleepActivity screen, int first, String firstText, int second, String secondText,
                            int arrow, int difference, boolean up, String differenceText) {
        assertEquals(firstText, text(screen, first));
        assertEquals(secondText, text(screen, second));
        // up picks the up arrow with difference_color; down picks the down arrow with
        // diff_down_color.
        assertImage(screen, arrow, up ? R.mipmap.up_arrow : R.mipmap.down_arrow);
        TextView diff = screen.findViewById(difference);
        assertEquals(differenceText, diff.getText().toString());
        assertEquals(app.getResources().getColor(up ? R.color.difference_color : R.color.diff_down_color), diff.getCurrentTextColor());
    }

    private static void assertImage(SleepActivity screen, int id, int drawable) {
        // Compares the resource the drawable was created from, not its pixels.
        assertEquals(drawable, shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId());
    }

    private static String text(SleepActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String nextScreen(SleepActivity screen) {
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Today's 00:00 in the default zone, which is GMT after setUp, so BuckleStandIn records line
     * up with the screen's day boundaries.
     */
    private static long localMidnight() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
