package no.nordicsemi.android.dfu;

/**
 * Stand-in for the Nordic DFU library, not the real library: a DfuProgressListener that ignores
 * every report, for subclasses to override the ones they want.
 */
public class DfuProgressListenerAdapter implements DfuProgressListener {

    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
    }

    @Override
    public void onDfuCompleted(String deviceAddress) {
    }

    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
    }
}
