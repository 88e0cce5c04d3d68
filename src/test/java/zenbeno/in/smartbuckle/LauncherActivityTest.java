/*
 * Starts LauncherActivity under Robolectric with different stored preferences and a BuckleStandIn
 * device, then checks which activity it starts next. The preferences it reads are splashStatus,
 * session, deviceName and deviceStatus. The stored buckle name with a bonded status leads to
 * MoveActivity. No splash flag leads to the splash screen. A splash flag without a session leads
 * to the first screen. A wrong name or status leads to device connect.
 */
package zenbeno.in.smartbuckle;

import android.bluetooth.BluetoothDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.stubs.BuckleStandIn;
import zenbeno.in.smartbuckle.ui.activity.DeviceConnectActivity;
import zenbeno.in.smartbuckle.ui.activity.FirstScreenActivity;
import zenbeno.in.smartbuckle.ui.activity.SplashScreenActivity;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbeno.in.smartbuckle.ScreenTestUtil.bluetoothOn;

/**
 * Where a launch goes, from what is stored and what is bonded.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private SharedPreferencesManager prefs;

    @Before
    public void setUp() {
        bluetoothOn();
        new BuckleStandIn();
        prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aSessionWithThePairedBuckleOpensMoveActivity() {
        signedIn(BuckleStandIn.NAME, BluetoothDevice.BOND_BONDED);
        assertEquals(MoveActivity.class, launch());
        // signedIn never writes firstOpenApp, so the launch itself must leave it true.
        assertTrue(prefs.getPreferenceBoolean("firstOpenApp"));
    }

    @Test
    public void aFirstRunOpensTheSplash() {
        assertEquals(SplashScreenActivity.class, launch());
        assertTrue(prefs.getPreferenceBoolean("firstOpenApp"));
    }

    @Test
    public void noSessionOpensTheFirstScreen() {
        prefs.setPreferenceBoolean("splashStatus", true);
        assertEquals(FirstScreenActivity.class, launch());
    }

    @Test
    public void aBuckleNotBondedAsStoredOpensDeviceConnect() {
        // Here the name matches but the bond is still in progress. In the second case the status
        // is bonded but the name is not BuckleStandIn.NAME.
        signedIn(BuckleStandIn.NAME, BluetoothDevice.BOND_BONDING);
        assertEquals(DeviceConnectActivity.class, launch());
        signedIn("OtherBuckle", BluetoothDevice.BOND_BONDED);
        assertEquals(DeviceConnectActivity.class, launch());
    }

    private void signedIn(String deviceName, int deviceStatus) {
        prefs.setPreferenceBoolean("splashStatus", true);
        prefs.setPrefernceValueString("session", "session-1");
        prefs.setPrefernceValueString("deviceName", deviceName);
        prefs.setPreferenceValueInt("deviceStatus", deviceStatus);
    }

    /**
     * The screen the launcher starts; it finishes itself in every case.
     */
    private static Class<?> launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        try {
            // The intent the launcher started is turned back into a class through its component's
            // class name, so the tests can compare screens with assertEquals.
            return Class.forName(shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
