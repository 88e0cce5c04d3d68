package zenbeno.in.smartbuckle.ble.byteparsing;

import java.util.ArrayList;

/**
 * Listener for the result of a ble command.
 */
public interface BleImp {
    /**
     * Gets the result text together with its integer values.
     */
    void onSuccess(String sucessString, ArrayList<Integer> intValues);

    void onFail(String failString);

}
