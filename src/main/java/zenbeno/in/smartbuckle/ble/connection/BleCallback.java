/*
 * Drives a buckle link through fixed steps. A GATT connection starts service discovery, discovery
 * switches on notifications for NOTIFY_UUID, and the descriptor write confirms them. Only that
 * confirmation raises BleContants.STATE_BLE_CONNECTED and sends "action.ble.connected", while a
 * disconnect lowers the flag. Every failure along the way goes to the listener's onFail. After
 * that, each notification from the buckle is passed on as a list of ints. The shared flag and the
 * listener are the only outputs.
 */
package zenbeno.in.smartbuckle.ble.connection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import zenbeno.in.smartbuckle.ble.byteparsing.BleImp;

import java.util.ArrayList;

/**
 * The GATT callback of a buckle link. A connection counts as up only once the buckle's
 * notifications are on; each notification goes to the listener as "ACTION" + its command byte
 * (byte 1) in hex, with the packet's bytes as unsigned ints. Calls arrive on a Binder thread.
 */
public class BleCallback extends BluetoothGattCallback {
    private static final String TAG = "BleCallback";
    private BleImp listener;

    /**
     * The context is the caller's application context; nothing here needs it.
     */
    public BleCallback(Context context, BleImp listener) {
        // The listener receives every result and every failure, on the Binder thread that delivers
        // the callback.
        this.listener = listener;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        BleLogs.i(TAG, "Connection state " + newState + ", status " + status);
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // A false return means discovery never started, so no onServicesDiscovered will follow
            // and the link stays down.
            if (!gatt.discoverServices()) {
                listener.onFail("Service discovery could not start");
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // The flag is lowered before the listener runs, so the listener already sees the link
            // as down.
            BleContants.STATE_BLE_CONNECTED = false;
            listener.onSuccess("action.ble.disconnect", null);
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        BluetoothGattService service = gatt.getService(BleContants.SERIVICE_UUID.getUuid());
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(BleContants.NOTIFY_UUID);
        BluetoothGattDescriptor config = notify == null ? null : notify.getDescriptor(BleContants.CLIENT_CONFIG_UUID);
        // The service, characteristic and descriptor lookups are null-guarded, so a missing piece
        // at any level ends up here as one failure.
        if (status != BluetoothGatt.GATT_SUCCESS || config == null) {
            listener.onFail("The buckle service was not found");
            return;
        }
        // Notifications need both the local switch and the buckle's configuration descriptor.
        if (!gatt.setCharacteristicNotification(notify, true)) {
            listener.onFail("Notifications could not be enabled");
            return;
        }
        // writeDescriptor sends the value stored on the descriptor, so the value must be set
        // first.
        config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(config)) {
            listener.onFail("Notifications could not be enabled");
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // This class writes only the notification descriptor, so any successful descriptor write
        // means notifications are on.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BleContants.STATE_BLE_CONNECTED = true;
            listener.onSuccess("action.ble.connected", null);
        } else {
            listener.onFail("Notifications could not be enabled, status " + status);
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        // A packet without byte 1 carries no command, so it is dropped without telling the
        // listener.
        if (value == null || value.length < 2) {
            return;
        }
        ArrayList<Integer> data = new ArrayList<>();
        for (byte b : value) {
            // Masking turns the signed byte -91 into 165 (0xA5), so the listener never sees
            // negative values.
            data.add(b & 0xFF);
        }
        // toHexString is lowercase and unpadded, so command 0x06 gives "ACTION6" and 0x0A gives
        // "ACTIONa".
        listener.onSuccess("ACTION" + Integer.toHexString(data.get(1)), data);
    }
}
