package no.nordicsemi.android.dfu;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Nordic DFU library, not the real library: starts a firmware update of one
 * device from a firmware file. The transfer to the device is not rebuilt: the file is read, then
 * "sent" in packets of 20 bytes, one packet per turn of the main looper; progress is reported each
 * time the percentage changes, and then completion, to the listeners registered through
 * DfuServiceListenerHelper. A bad device address, or an unreadable or empty file, is reported as
 * an error instead, and ends the update. Speeds are not measured and errors carry no code (both
 * 0): no listener reads them.
 */
public class DfuServiceInitiator {

    private static final int PACKET_SIZE = 20;

    private final String deviceAddress;
    private Uri fileUri;

    public DfuServiceInitiator(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * The firmware file to send, read through the content resolver.
     */
    public DfuServiceInitiator setZip(Uri uri) {
        this.fileUri = uri;
        return this;
    }

    public void start(Context context) {
        new Update(context.getApplicationContext(), deviceAddress, fileUri).begin();
    }

    private static final class Update implements Runnable {

        private final Context context;
        private final String address;
        private final Uri fileUri;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private byte[] firmware;
        private int sent;
        private int lastPercent = -1;

        Update(Context context, String address, Uri fileUri) {
            this.context = context;
            this.address = address;
            this.fileUri = fileUri;
        }

        void begin() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    open();
                }
            });
        }

        private void open() {
            if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                error("Invalid device address: " + address);
                return;
            }
            try {
                firmware = readAll(context.getContentResolver().openInputStream(fileUri));
            } catch (IOException e) {
                error("Firmware file not readable: " + fileUri);
                return;
            }
            if (firmware.length == 0) {
                error("Firmware file is empty");
                return;
            }
            handler.post(this);
        }

        private byte[] readAll(InputStream input) throws IOException {
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                return output.toByteArray();
            } finally {
                input.close();
            }
        }

        /**
         * Sends one packet and reports the new percentage, if it changed.
         */
        @Override
        public void run() {
            sent = Math.min(firmware.length, sent + PACKET_SIZE);
            int percent = (int) (sent * 100L / firmware.length);
            if (percent != lastPercent) {
                lastPercent = percent;
                for (DfuProgressListenerAdapter listener : DfuServiceListenerHelper.getListeners(context)) {
                    listener.onProgressChanged(address, percent, 0f, 0f, 1, 1);
                }
            }
            if (sent < firmware.length) {
                handler.post(this);
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (DfuProgressListenerAdapter listener : DfuServiceListenerHelper.getListeners(context)) {
                        listener.onDfuCompleted(address);
                    }
                }
            });
        }

        private void error(String message) {
            for (DfuProgressListenerAdapter listener : DfuServiceListenerHelper.getListeners(context)) {
                listener.onError(address, 0, 0, message);
            }
        }
    }
}
