package no.nordicsemi.android.dfu;

/**
 * Stand-in for the Nordic DFU library, not the real library: what a firmware update reports, each
 * report ignored here, for subclasses to override the ones they want. The update itself is
 * DfuServiceInitiator's stand-in.
 */
public class DfuProgressListenerAdapter {

    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
    }

    public void onDfuCompleted(String deviceAddress) {
    }

    public void onError(String deviceAddress, int error, int errorType, String message) {
    }
}
