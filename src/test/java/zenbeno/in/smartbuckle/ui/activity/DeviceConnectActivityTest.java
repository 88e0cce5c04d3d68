/*
 * Drives buckle pairing under Robolectric. The launcher sends a signed-in user with no saved
 * buckle to DeviceConnectActivity. Its scan lists the one device from BuckleStandIn, and clicking
 * that row pairs it, saves it in shared preferences and moves on to MoveActivity. setUp turns
 * Bluetooth on and seeds the preferences the launcher reads, so launch() routes differently before
 * and after pairing. Each test must assign controller, because tearDown destroys it without a null
 * check.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zenbeno.in.smartbuckle.LauncherActivity;
import zenbeno.in.smartbuckle.ble.connection.BleApp;
import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.ScreenTestUtil;
import zenbeno.in.smartbuckle.stubs.BuckleStandIn;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;

import store.gooseberry.smartbuckle.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding, pairing and keeping the buckle, with the buckle stand-in in reach.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectActivityTest {
    private BleApp app;
    private SharedPreferencesManager prefs;
    private BuckleStandIn buckle;
    private ActivityController<? extends DeviceConnectActivity> controller;

    @Before
    public void setUp() {
        app = (BleApp) RuntimeEnvironment.getApplication();
        ScreenTestUtil.bluetoothOn();
        // This static flag is shared by every test; clearing it keeps a link made in an earlier
        // test from counting here.
        BleContants.STATE_BLE_CONNECTED = false;
        buckle = new BuckleStandIn();
        prefs = SharedPreferencesManager.getInstance(app);
        // Marks the splash as seen and stores a session, so the launcher skips the splash and
        // first-screen route that FirstRunTest walks through.
        prefs.setPreferenceBoolean("splashStatus", true);
        prefs.setPrefernceValueString("session", "session-1");
    }

    @After
    public void tearDown() {
        // Leaves no screen subscribed to the EventBus for the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void newUserPairsTheBuckleAndTheNextLaunchOpensMoveActivity() {
        Intent toConnect = launch();
        assertEquals(DeviceConnectActivity.class.getName(), toConnect.getComponent().getClassName());

        controller = Robolectric.buildActivity(DeviceConnectActivity.class, toConnect).setup();
        DeviceConnectActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.deviceList);
        assertEquals(1, list.getAdapter().getCount());
        // The adapter and the app's device list both hold exactly the one scanned buckle, so a
        // duplicated scan result would fail here.
        assertEquals(1, app.getBleDevice().size());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.name);
        assertEquals(BuckleStandIn.NAME, name.getText().toString());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Pairing and the move to the next screen run through main-looper messages; until the
        // looper idles, no activity has been started.
        shadowOf(Looper.getMainLooper()).idle();

        Intent toMove = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoveActivity.class.getName(), toMove.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals(BuckleStandIn.NAME, prefs.getPreferenceValueString("deviceName"));
        assertEquals(BluetoothDevice.BOND_BONDED, prefs.getPreferenceValueInt("deviceStatus"));
        // The saved list of connected devices must include the paired buckle's address.
        assertTrue(prefs.getConnectedDevice("connectedDevice").contains(BuckleStandIn.ADDRESS));

        // The same launcher now finds the saved buckle and goes straight to MoveActivity instead
        // of the connect screen.
        assertEquals(MoveActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void addBuckleMarksThePairedBuckleAsConnected() {
        prefs.setPrefernceValueString("deviceName", BuckleStandIn.NAME);
        prefs.setPreferenceValueInt("deviceStatus", BluetoothDevice.BOND_BONDED);

        // There is no scan or click here: the stored name and BOND_BONDED status alone must mark
        // row 0 as connected.
        controller = Robolectric.buildActivity(AddBuckleActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.deviceList);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.textViewConnected).getVisibility());
    }

    @Test
    public void bluetoothSwitchedOffWhileScanningIsReported() {
        controller = Robolectric.buildActivity(DeviceConnectActivity.class).setup();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        // The broadcast reaches the screen's receiver only once the main looper runs; the toast
        // must then carry the bluetooth_off text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.bluetooth_off), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts a fresh LauncherActivity and returns the intent it fired, so a caller sees where the
     * current preferences route a new launch.
     */
    private Intent launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return shadowOf(launcher).getNextStartedActivity();
    }
}
