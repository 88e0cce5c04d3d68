/*
 * Tests BleCentralPlugin against a BuckleStandIn device under Robolectric. The Screen activity
 * records the scanned devices and Bluetooth state changes the plugin reports, and the test
 * instance subscribes to EventBus to collect every BleCodesVo the plugin posts. Each test fills
 * the buckle's records, connects, sends a request through BleSend and drains the main looper. It
 * then checks the posted results by BleCode or the rows written to tb_step and tb_sleep.
 */
package zenbeno.in.smartbuckle.ble.connection;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.db.DbHelper;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.model.BleCodesVo;
import zenbeno.in.smartbuckle.ScreenTestUtil;
import zenbeno.in.smartbuckle.stubs.BuckleStandIn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbeno.in.smartbuckle.ScreenTestUtil.openSlot;

/**
 * BleCentralPlugin as a screen creates it, linked to the buckle stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BleCentralPluginTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    /**
     * These are plain millisecond spans, so DAY is 86,400,000, and adding them to a time ignores
     * daylight-saving shifts.
     */
    private static final long DAY = 24 * HOUR;

    /**
     * A screen that keeps what the plugin tells it.
     */
    public static class Screen extends Activity implements BleCentralImp {
        final List<BluetoothDevice> scanned = new ArrayList<>();
        final List<Boolean> states = new ArrayList<>();

        @Override
        public void onScannedDevices(ArrayList<BluetoothDevice> bluetoothDevices) {
            scanned.clear();
            scanned.addAll(bluetoothDevices);
        }

        @Override
        public void onBluetoothStateChange(boolean state) {
            states.add(state);
        }

        @Override
        public void error(String errorMsg) {
        }
    }

    /**
     * Every BleCodesVo posted while this instance is registered, in arrival order. results filters
     * it by code.
     */
    private final List<BleCodesVo> events = new ArrayList<>();
    private BleApp app;
    private BuckleStandIn buckle;
    private Screen screen;
    private BleCentralPlugin plugin;
    private long today;

    @Before
    public void setUp() {
        app = (BleApp) RuntimeEnvironment.getApplication();
        ScreenTestUtil.bluetoothOn();
        // The flag is static, so without this reset a test that connected would leave it true for
        // the next test.
        BleContants.STATE_BLE_CONNECTED = false;
        buckle = new BuckleStandIn();
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        plugin = new BleCentralPlugin(screen);
        // This is registered after the plugin exists and unregistered in tearDown, so a finished
        // test stops collecting posts.
        EventBus.getDefault().register(this);
        // Integer division drops the time of day: a clock reading of 1.5 days gives 86,400,000,
        // the start of that UTC day.
        today = System.currentTimeMillis() / DAY * DAY;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BleCodesVo code) {
        // A subscriber with no thread mode runs on the posting thread, so each result is in the
        // list as soon as the plugin posts it.
        events.add(code);
    }

    @Test
    public void bondedBuckleIsListedAndAScanFindsIt() {
        assertTrue(plugin.checkForHardwareSupport());
        assertEquals(BuckleStandIn.NAME, plugin.getBondedDevice().iterator().next().getName());

        plugin.startScan();
        // scanned keeps only the latest list the plugin reported, so this checks that the scan
        // found exactly the buckle.
        assertEquals(Collections.singletonList(buckle.getDevice()), screen.scanned);
    }

    @Test
    public void pairingABuckleAcceptsItsRequestAndReportsTheBond() {
        assertTrue(plugin.checkForHardwareSupport());
        BluetoothDevice device = buckle.getDevice();
        // The second argument is false here and true in connect(). After this the test drives
        // pairing with the system broadcasts.
        plugin.connect(device, false);
        idle();

        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_PAIRING_REQUEST)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra("android.bluetooth.device.extra.PAIRING_KEY", 123456));
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING));
        idle();

        // The int pairing key 123456 must come back as the PIN bytes of the text "123456".
        assertArrayEquals("123456".getBytes(), shadowOf(device).getPin());
        assertTrue(shadowOf(device).getPairingConfirmation());
        assertEquals("Paired", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectSharesTheGattAndPostsConnectedThenDisconnected() {
        connect();
        assertNotNull(plugin.gatt);
        // The connection is shared: BleApp returns the same object the plugin holds.
        assertSame(plugin.gatt, app.getBluetoothGatt());
        assertTrue(BleContants.STATE_BLE_CONNECTED);
        assertEquals(Arrays.asList("CONNECTED"), results(BleCode.CONNECTED));

        buckle.goOutOfRange();
        idle();
        assertFalse(BleContants.STATE_BLE_CONNECTED);
        assertEquals(Arrays.asList("DISCONNECTED"), results(BleCode.DISCONNECTED));
    }

    @Test
    public void batteryVersionAndCurrentStepsComeFromTheBuckle() {
        buckle.setBattery(76);
        buckle.setVersion("V2.1.5");
        // addSteps takes a start time, steps and seconds. The record ten minutes before the open
        // slot and the one from yesterday must both be left out of the current count.
        long open = openSlot();
        buckle.addSteps(open - 10 * MINUTE, 1200, 540);
        buckle.addSteps(open, 300, 125);
        buckle.addSteps(today - DAY + 12 * HOUR, 999, 600);
        connect();

        BleSend.getInstance().sendDeviceBattery(screen);
        BleSend.getInstance().sendDeviceVersion(screen);
        BleSend.getInstance().sendCurrentSteps(screen);
        idle();
        assertEquals(Arrays.asList("76"), results(BleCode.DEVICEBATTERY));
        assertEquals(Arrays.asList("V2.1.5"), results(BleCode.DEVICEVERSION));
        // The open slot only: 300 steps in 125 seconds.
        assertEquals(Arrays.asList("300-125"), results(BleCode.CURRENTSTEP));
    }

    @Test
    public void stepSyncStoresEveryNonZeroRecordAndAsksAgainForABadPacket() {
        // Two records two days ago, half an hour apart, and one yesterday afternoon, each in its
        // own 10-minute slot.
        long first = today - 2 * DAY + 10 * MINUTE;
        long second = today - 2 * DAY + 40 * MINUTE;
        long third = today - DAY + 13 * HOUR + 20 * MINUTE;
        buckle.addSteps(first, 420, 300);
        buckle.addSteps(second, 96, 75);
        buckle.addSteps(third, 1500, 600);
        // The first data package holds the first record.
        buckle.corruptOnce(BuckleStandIn.STEP_INDEX, 1);
        connect();
        SharedPreferencesManager prefs = SharedPreferencesManager.getInstance(app);

        BleSend.getInstance().synchStep(screen);
        // The flag is already set when synchStep returns, before the looper has run any reply.
        assertTrue(prefs.getPreferenceBoolean("nowSyncingSteps"));
        idle();

        // Each row is steps, the start time formatted by local() and the duration. Rows are
        // ordered by time, so the three records appear in the order they were added.
        assertEquals(Arrays.asList("420," + local(first) + ",300", "96," + local(second) + ",75",
                "1500," + local(third) + ",600"), rows("select step, time, duration from tb_step order by time"));
        // Package 1 was asked for twice, once more after its corrupted copy, and package 2 once,
        // so only the bad package is asked for again.
        assertEquals(2, buckle.timesAsked(BuckleStandIn.STEP_INDEX, 1));
        assertEquals(1, buckle.timesAsked(BuckleStandIn.STEP_INDEX, 2));
        List<String> progress = results(BleCode.HISTORYSTEPS);
        assertEquals("Synchronizing", progress.get(0));
        assertEquals("Completed", progress.get(progress.size() - 1));
        // Progress may repeat Synchronizing, but Completed is posted exactly once and comes last.
        assertEquals(1, Collections.frequency(progress, "Completed"));
        assertFalse(prefs.getPreferenceBoolean("nowSyncingSteps"));
        // Two indexes: the stored index is the last one less three.
        assertEquals(2 - 3, prefs.getPreferenceValueInt("completedStepsIndex"));
    }

    @Test
    public void sleepSyncStoresEachSummaryAndCurrentSleepArrives() {
        long start1 = today - 3 * DAY + 22 * HOUR + 30 * MINUTE;
        long start2 = today - 2 * DAY + 23 * HOUR;
        buckle.addSleep(start1, start1 + 8 * HOUR, 40, 250, 190);
        buckle.addSleep(start2, start2 + 7 * HOUR + 15 * MINUTE, 35, 220, 180);
        connect();

        BleSend.getInstance().synchSleepSum(screen);
        idle();
        // Each row ends with the first ten characters of the local start, so the date column is
        // the day the sleep began, not the day it ended.
        assertEquals(Arrays.asList(
                "40,250,190," + local(start1) + "," + local(start1 + 8 * HOUR) + "," + local(start1).substring(0, 10),
                "35,220,180," + local(start2) + "," + local(start2 + 7 * HOUR + 15 * MINUTE) + "," + local(start2).substring(0, 10)),
                rows("select active, light, deep, start, end, date from tb_sleep order by start"));
        List<String> progress = results(BleCode.HISTORYSLEEP);
        assertEquals("Completed", progress.get(progress.size() - 1));

        // The current sleep is the later summary, start2, and is posted without the date column.
        BleSend.sendCurrentSleep(screen);
        idle();
        assertEquals(Arrays.asList("35,220,180," + local(start2) + "," + local(start2 + 7 * HOUR + 15 * MINUTE)),
                results(BleCode.CURRENTSLEEP));
    }

    @Test
    public void sleepModeAndStatusFollowTheBuckle() {
        connect();
        BleSend.turnOnSleepMode(screen);
        idle();
        BleSend.checkSleepStatus(screen);
        idle();
        BleSend.turnOffSleepMode(screen);
        idle();
        BleSend.checkSleepStatus(screen);
        idle();
        // Each list keeps request order. The mode replies come from turning sleep on and off, and
        // the status replies from the two checks.
        assertEquals(Arrays.asList("Sleep is on", "Sleep is off"), results(BleCode.SLEEPMODE));
        assertEquals(Arrays.asList("Sleep ON", "Sleep Off"), results(BleCode.SLEEPSTATUS));
    }

    @Test
    public void bluetoothSwitchedOffAndOnReachesTheScreen() {
        switchBluetooth(false);
        switchBluetooth(true);
        // Each broadcast reaches the screen once, in the order it was sent.
        assertEquals(Arrays.asList(false, true), screen.states);
    }

    private void connect() {
        assertTrue(plugin.checkForHardwareSupport());
        // idle runs the queued connection work, so the connected state is in place when this
        // helper returns.
        plugin.connect(buckle.getDevice(), true);
        idle();
    }

    /**
     * What the system does when the user flips the switch.
     */
    private void switchBluetooth(boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (on) {
            adapter.enable();
        } else {
            adapter.disable();
        }
        // The adapter state and the broadcast are set separately, and the plugin is told of the
        // change through the broadcast.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> results(BleCode code) {
        List<String> results = new ArrayList<>();
        for (BleCodesVo event : events) {
            if (event.getBleCode() == code) {
                results.add(event.getResult());
            }
        }
        return results;
    }

    private List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = DbHelper.getInstance(app).rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // Every column is read as text and the columns are joined with commas, so steps 420, a
            // time and duration 300 become "420,<time>,300".
            StringBuilder row = new StringBuilder(cursor.getString(0));
            for (int i = 1; i < cursor.getColumnCount(); i++) {
                row.append(',').append(cursor.getString(i));
            }
            rows.add(row.toString());
        }
        cursor.close();
        return rows;
    }

    private static String local(long time) {
        // Uses the default time zone with Locale.US, in the same pattern the stored rows use.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(time);
    }
}
