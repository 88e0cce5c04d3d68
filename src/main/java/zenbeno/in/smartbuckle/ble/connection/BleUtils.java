/*
 * Checks the phone's default Bluetooth adapter; a phone without one gives false instead of
 * throwing.
 */
package zenbeno.in.smartbuckle.ble.connection;

import android.bluetooth.BluetoothAdapter;

public class BleUtils {

    /**
     * True when the phone has Bluetooth and it is switched on.
     */
    public static boolean isBluetoothAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
