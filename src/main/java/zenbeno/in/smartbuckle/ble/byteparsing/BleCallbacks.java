package zenbeno.in.smartbuckle.ble.byteparsing;

/**
 * Callbacks for a connected device.
 */
public interface BleCallbacks {

    /**
     * @param bleCode command the data belongs to.
     * @param sucess data from ble
     */
    void success(BleCode bleCode, String sucess);

    /**
     * @param failMsg fail response message.
     */
    void fail(String failMsg);

    /**
     * @param status connection status.
     */
    void onConnectionStatus(boolean status);
}
