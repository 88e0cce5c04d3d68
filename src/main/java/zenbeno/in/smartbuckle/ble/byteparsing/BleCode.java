/*
 * Names the BLE commands and connection events that BleCallbacks.success reports with the received
 * data.
 */
package zenbeno.in.smartbuckle.ble.byteparsing;

/**
 * Enums list for Ble Commands.
 */
public enum BleCode {
    CONNECTED, DISCONNECTED, DEVICETYPE, DEVICECODE, CURRENTSTEP, HISTORYSTEPS, CURRENTSLEEP, HISTORYSLEEP, DEVICEVERSION, DEVICEBATTERY,
    CLEARSTEPFLASH, CLEARSLEEPFLASH, DISCONNECTING, FACTORYRESET, SLEEPMODE, SLEEPSTATUS, ALLDATASYNC
}
