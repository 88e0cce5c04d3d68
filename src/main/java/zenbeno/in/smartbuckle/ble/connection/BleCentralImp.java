/*
 * Callback contract for BLE central events: scan results, Bluetooth state changes and error
 * messages.
 */
package zenbeno.in.smartbuckle.ble.connection;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;

public interface BleCentralImp {
     void onScannedDevices( ArrayList<BluetoothDevice> bluetoothDevices);
     void onBluetoothStateChange(boolean state);
     void error(String errorMsg);
}
