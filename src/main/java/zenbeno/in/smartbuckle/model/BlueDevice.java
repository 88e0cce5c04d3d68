/*
 * The device and name are fixed at construction. paired and connected start false and are set
 * afterwards; DeviceConnectActivity sets paired from the bond state when it builds each row.
 */
package zenbeno.in.smartbuckle.model;

import android.bluetooth.BluetoothDevice;

/**
 * One buckle of the device list: the Bluetooth device, the name to show when the device gives
 * none, and whether it is paired and connected.
 */
public class BlueDevice {
    private final BluetoothDevice bluetoothDevice;
    /**
     * Can be null, since DeviceConnectActivity passes BluetoothDevice.getName(), which returns
     * null for an unnamed device.
     */
    private final String name;
    private boolean connected;
    private boolean paired;

    public BlueDevice(BluetoothDevice bluetoothDevice, String name) {
        this.bluetoothDevice = bluetoothDevice;
        this.name = name;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getName() {
        return name;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isPaired() {
        return paired;
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
    }
}
