/*
 * Holds the service and characteristic UUIDs used to find the buckle's GATT entries, plus one
 * mutable static flag. BleCallback writes the flag and any other code can read it.
 */
package zenbeno.in.smartbuckle.ble.connection;

import android.os.ParcelUuid;

import java.util.UUID;

/**
 * The buckle's GATT layout and the app-wide link flag. BleSend writes commands to WRITE_UUID and
 * the buckle answers through notifications on NOTIFY_UUID, both in the SERIVICE_UUID service.
 */
public class BleContants {
    /**
     * This is a ParcelUuid, unlike the others, so GATT lookups call getUuid() on it.
     */
    public static final ParcelUuid SERIVICE_UUID = ParcelUuid.fromString("a1c50001-5b0e-4c3a-9e2d-7f1b8c6d4e20");
    public static final UUID WRITE_UUID = UUID.fromString("a1c50002-5b0e-4c3a-9e2d-7f1b8c6d4e20");
    public static final UUID NOTIFY_UUID = UUID.fromString("a1c50003-5b0e-4c3a-9e2d-7f1b8c6d4e20");
    /**
     * The standard client characteristic configuration descriptor, written to turn notifications on.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * True while a link is up and notifications are on; BleCallback keeps it.
     */
    public static boolean STATE_BLE_CONNECTED = false;
}
