package no.nordicsemi.android.dfu;

/**
 * Stand-in for the Nordic DFU library, not the real library: what a firmware update reports. The
 * update itself is DfuServiceInitiator's stand-in.
 */
public interface DfuProgressListener {

    void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal);

    void onDfuCompleted(String deviceAddress);

    void onError(String deviceAddress, int error, int errorType, String message);
}
