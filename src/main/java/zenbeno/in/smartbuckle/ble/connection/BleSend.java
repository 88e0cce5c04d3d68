/*
 * Every request method builds a packet through write and sends it on the write characteristic of
 * the current GATT. Nothing is queued: without a connection and discovered services, the request
 * is only logged. Step sync requests also raise the "nowSyncingSteps" preference. That flag stays
 * up until syncStepCompleted is called, and that call uses the context kept by the last step
 * request. The answers come back through BleCallback, not through these methods.
 */
package zenbeno.in.smartbuckle.ble.connection;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;

/**
 * Writes requests to the buckle over the GATT that BleCentralPlugin.connect keeps in BleApp.
 * A request is a 20-byte packet: byte 0 is HEAD, byte 1 the command, byte 3 its value and byte 19
 * the checksum (BleString.isChecksumValid). The buckle answers with packets that carry the same
 * command in byte 1, which BleCallback turns into "ACTION" + the command in hex.
 */
public class BleSend {
    private static final String TAG = "BleSend";
    /**
     * Byte 0 of every request.
     */
    private static final int HEAD = 0xA5;

    /**
     * Command codes go into byte 1, and the buckle echoes them back. For example, STEP_INDEX
     * replies arrive as "ACTIONa".
     */
    private static final int CURRENT_STEPS = 0x06;
    private static final int STEP_INDEX_COUNT = 0x09;
    private static final int STEP_INDEX = 0x0A;
    private static final int DEVICE_VERSION = 0x14;
    private static final int DEVICE_BATTERY = 0x15;
    private static final int SLEEP_INDEX_COUNT = 0x26;
    private static final int SLEEP_INDEX = 0x27;
    private static final int CURRENT_SLEEP = 0x28;
    private static final int SLEEP_MODE = 0x34;
    private static final int SLEEP_STATUS = 0x35;

    /**
     * Created by getInstance; the static request methods never use it.
     */
    private static BleSend bleSend;
    /**
     * Kept from the last step sync request, so syncStepCompleted can clear its flag.
     */
    private static Context appContext;

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances.
     */
    public static synchronized BleSend getInstance() {
        if (bleSend == null) {
            bleSend = new BleSend();
        }
        return bleSend;
    }

    public static void sendCurrentSteps(Context context) {
        write(context, CURRENT_STEPS, 0);
    }

    public static void sendDeviceBattery(Context context) {
        write(context, DEVICE_BATTERY, 0);
    }

    public static void sendDeviceVersion(Context context) {
        write(context, DEVICE_VERSION, 0);
    }

    /**
     * Starts a full step sync: the buckle answers with the number of its step indexes.
     */
    public static void synchStep(Context context) {
        // The flag is raised before the write, so it goes up even when write only logs the
        // request.
        markStepSync(context);
        write(context, STEP_INDEX_COUNT, 0);
    }

    /**
     * Asks for the header and data packages of one step index.
     */
    public static void synchStep(Context context, int index) {
        markStepSync(context);
        write(context, STEP_INDEX, index);
    }

    public static void syncStepCompleted() {
        // Before any step sync request there is no kept context, and the call does nothing.
        if (appContext != null) {
            SharedPreferencesManager.getInstance(appContext).setPreferenceBoolean("nowSyncingSteps", false);
        }
    }

    /**
     * Starts a sleep summary sync: the buckle answers with the number of its sleep indexes.
     */
    public static void synchSleepSum(Context context) {
        write(context, SLEEP_INDEX_COUNT, 0);
    }

    public static void synchSleepSum(Context context, int index) {
        write(context, SLEEP_INDEX, index);
    }

    public static void sendCurrentSleep(Context context) {
        write(context, CURRENT_SLEEP, 0);
    }

    public static void turnOnSleepMode(Context context) {
        // Byte 3 carries 1 for on and 0 for off.
        write(context, SLEEP_MODE, 1);
    }

    public static void turnOffSleepMode(Context context) {
        write(context, SLEEP_MODE, 0);
    }

    public static void checkSleepStatus(Context context) {
        write(context, SLEEP_STATUS, 0);
    }

    private static void markStepSync(Context context) {
        // The application context lives as long as the app, so the static field does not hold a
        // caller's activity.
        appContext = context.getApplicationContext();
        SharedPreferencesManager.getInstance(context).setPreferenceBoolean("nowSyncingSteps", true);
    }

    /**
     * Without a GATT, or before its services are discovered, the request is only logged.
     */
    private static void write(Context context, int command, int value) {
        // Bytes 2 and 4 to 18 are left at zero.
        byte[] packet = new byte[BleString.PACKET_SIZE];
        packet[0] = (byte) HEAD;
        packet[1] = (byte) command;
        // Only the low 8 bits of the value are sent, so index 300 goes out as 44.
        packet[3] = (byte) value;
        int sum = 0;
        // The loop sums bytes 0 to 18. For a battery request that is 0xA5 + 0x15 = 186.
        for (int i = 0; i < BleString.PACKET_SIZE - 1; i++) {
            sum += packet[i] & 0xFF;
        }
        // Only the low byte of the sum is kept. STEP_INDEX with value 0x80 sums to 165 + 10 + 128
        // = 303, which is stored as 47. This matches BleString.isChecksumValid.
        packet[BleString.PACKET_SIZE - 1] = (byte) sum;

        // The cast requires the app's Application class to be BleApp; any other class throws
        // ClassCastException.
        BluetoothGatt gatt = ((BleApp) context.getApplicationContext()).getBluetoothGatt();
        if (gatt == null) {
            BleLogs.e(TAG, "No buckle connection for command " + Integer.toHexString(command));
            return;
        }
        // getService returns null until discovery has finished, so early requests end at the log
        // below.
        BluetoothGattService service = gatt.getService(BleContants.SERIVICE_UUID.getUuid());
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(BleContants.WRITE_UUID);
        if (characteristic == null) {
            BleLogs.e(TAG, "Buckle service not discovered for command " + Integer.toHexString(command));
            return;
        }
        characteristic.setValue(packet);
        // A false return is only logged; the packet is not retried.
        if (!gatt.writeCharacteristic(characteristic)) {
            BleLogs.e(TAG, "Write failed for command " + Integer.toHexString(command));
        }
    }
}
