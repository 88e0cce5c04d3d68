package no.nordicsemi.android.dfu;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Nordic DFU library, not the real library: starts a firmware update of one
 * device from a firmware file. The transfer to the device is not rebuilt: the file is read, then
 * "sent" in packets of 20 bytes, one packet per turn of the main looper; progress is reported each
 * time the percentage changes, and then completion, to the listeners registered through
 * DfuServiceListenerHelper. A bad device address, or a missing, unreadable or empty file, is
 * reported as an error instead, and ends the update.
 */
public class DfuServiceInitiator {

    public static final int ERROR_DEVICE_ADDRESS_INVALID = 1;
    public static final int ERROR_FILE_NOT_FOUND = 2;
    public static final int ERROR_FILE_INVALID = 3;
    public static final int ERROR_FILE_IO_EXCEPTION = 4;
    public static final int ERROR_TYPE_OTHER = 0;

    static final int PACKET_SIZE = 20;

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
        private long startTime;
        private long lastTime;
        private int lastSent;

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
            if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
                error(ERROR_DEVICE_ADDRESS_INVALID, "Invalid device address: " + address);
                return;
            }
            if (fileUri == null) {
                error(ERROR_FILE_NOT_FOUND, "No firmware file given");
                return;
            }
            try {
                firmware = readAll(context.getContentResolver().openInputStream(fileUri));
            } catch (FileNotFoundException e) {
                error(ERROR_FILE_NOT_FOUND, "Firmware file not found: " + fileUri);
                return;
            } catch (IOException e) {
                error(ERROR_FILE_IO_EXCEPTION, e.getMessage());
                return;
            }
            if (firmware.length == 0) {
                error(ERROR_FILE_INVALID, "Firmware file is empty");
                return;
            }
            startTime = SystemClock.elapsedRealtime();
            lastTime = startTime;
            handler.post(this);
        }

        private byte[] readAll(InputStream input) throws IOException {
            if (input == null) {
                throw new FileNotFoundException(String.valueOf(fileUri));
            }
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
                long now = SystemClock.elapsedRealtime();
                // Speeds in bytes per millisecond, since the last report and since the start.
                float speed = (sent - lastSent) / (float) Math.max(1, now - lastTime);
                float avgSpeed = sent / (float) Math.max(1, now - startTime);
                lastPercent = percent;
                lastTime = now;
                lastSent = sent;
                for (DfuProgressListener listener : DfuServiceListenerHelper.getListeners(context)) {
                    listener.onProgressChanged(address, percent, speed, avgSpeed, 1, 1);
                }
            }
            if (sent < firmware.length) {
                handler.post(this);
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (DfuProgressListener listener : DfuServiceListenerHelper.getListeners(context)) {
                        listener.onDfuCompleted(address);
                    }
                }
            });
        }

        private void error(int error, String message) {
            for (DfuProgressListener listener : DfuServiceListenerHelper.getListeners(context)) {
                listener.onError(address, error, ERROR_TYPE_OTHER, message);
            }
        }
    }
}
