package zenbeno.in.smartbuckle.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the smart buckle, not a device: a plain stand-in of the buckle's side of the
 * Bluetooth LE link, played through Robolectric's Bluetooth shadows. Making one puts the buckle
 * in reach: a device named NAME, bonded with the phone, that advertises its service to LE scans
 * and accepts a GATT connection. It answers each request written to its write characteristic with
 * notifications built from the step records, sleep records, battery, version and sleep mode it
 * holds, posted to the main looper as the radio would deliver them later.
 *
 * Packets both ways are 20 bytes: byte 0 the head (0xA5 from the phone, 0x5A from the buckle),
 * byte 1 the command, byte 2 the package number, byte 3 the index or value, byte 19 the low byte
 * of the sum of bytes 0 to 18. Times are GMT with the year as an offset from 2000; sleep is in
 * minutes; a step record's duration is sent as minutes and seconds. Step records are 10-minute
 * slots stamped with the end of the slot; each GMT day that holds any is one step index, and the
 * live reading is the record of the slot still open. Each sleep record is one sleep index, and the
 * latest is the current sleep.
 */
public class BuckleStandIn {
    public static final String NAME = "SmartBuckle";
    public static final String ADDRESS = "C4:7C:8D:6A:3B:21";

    public static final int CURRENT_STEPS = 0x06;
    public static final int STEP_INDEX_COUNT = 0x09;
    public static final int STEP_INDEX = 0x0A;
    public static final int VERSION = 0x14;
    public static final int BATTERY = 0x15;
    public static final int SLEEP_INDEX_COUNT = 0x26;
    public static final int SLEEP_INDEX = 0x27;
    public static final int CURRENT_SLEEP = 0x28;
    public static final int SLEEP_MODE = 0x34;
    public static final int SLEEP_STATUS = 0x35;

    private static final UUID SERVICE_UUID = UUID.fromString("a1c50001-5b0e-4c3a-9e2d-7f1b8c6d4e20");
    private static final UUID WRITE_UUID = UUID.fromString("a1c50002-5b0e-4c3a-9e2d-7f1b8c6d4e20");
    private static final UUID NOTIFY_UUID = UUID.fromString("a1c50003-5b0e-4c3a-9e2d-7f1b8c6d4e20");
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int HEAD_IN = 0xA5;
    private static final int HEAD_OUT = 0x5A;
    private static final long SLOT = 10 * 60 * 1000L;
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic notify;
    private final Handler radio = new Handler(Looper.getMainLooper());

    /** Step records by time: {steps, seconds}. */
    private final TreeMap<Long, int[]> steps = new TreeMap<>();
    /** Sleep records by start time: {end, active, light, deep}. */
    private final TreeMap<Long, long[]> sleeps = new TreeMap<>();
    private int battery = 100;
    private String version = "V1.0.0";
    private boolean sleepMode;
    private int corruptCommand = -1;
    private int corruptPackage = -1;
    /** Every request received: {command, value}. */
    private final List<int[]> requests = new ArrayList<>();

    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private final LinkedList<byte[]> outbox = new LinkedList<>();
    private boolean sending;

    public BuckleStandIn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(NAME);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);

        service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);

        // Advertising: flags, then the complete list of 128-bit service ids, least significant byte first.
        ByteBuffer advertisement = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        advertisement.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        advertisement.put((byte) 17).put((byte) 0x07);
        advertisement.putLong(SERVICE_UUID.getLeastSignificantBits()).putLong(SERVICE_UUID.getMostSignificantBits());
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        shadowOf(scanner).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertisement.array()),
                -60, SystemClock.elapsedRealtimeNanos()));

        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(final BluetoothGatt newGatt) {
                radio.post(new Runnable() {
                    @Override
                    public void run() {
                        accept(newGatt);
                    }
                });
            }
        });
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * A 10-minute step record; time is the GMT end of its slot, in milliseconds.
     */
    public void addSteps(long time, int count, int seconds) {
        steps.put(time - time % SLOT, new int[]{count, seconds});
    }

    public void addSleep(long start, long end, int active, int light, int deep) {
        sleeps.put(start, new long[]{end, active, light, deep});
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * Six ASCII characters.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The next packet of this command and package number goes out with a wrong checksum, once.
     */
    public void corruptOnce(int command, int packageNumber) {
        corruptCommand = command;
        corruptPackage = packageNumber;
    }

    /**
     * How many times the phone asked for this command with this value.
     */
    public int timesAsked(int command, int value) {
        int times = 0;
        for (int[] request : requests) {
            if (request[0] == command && request[1] == value) {
                times++;
            }
        }
        return times;
    }

    /**
     * The buckle leaves the phone's range: the link drops and unsent answers are lost.
     */
    public void goOutOfRange() {
        outbox.clear();
        shadowOf(gatt).notifyDisconnection(ADDRESS);
    }

    private void accept(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        phone = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new Link());
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        shadowGatt.notifyConnection(ADDRESS);
    }

    /**
     * Sits between the phone's GATT and its callback, so the buckle sees each write the phone makes.
     */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            phone.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            phone.onCharacteristicWrite(g, characteristic, status);
            if (WRITE_UUID.equals(characteristic.getUuid()) && shadowOf(g).isConnected()) {
                receive(shadowOf(g).getLatestWrittenBytes());
            }
        }
    }

    private void receive(byte[] request) {
        if (request == null || request.length != 20 || (request[0] & 0xFF) != HEAD_IN
                || (sum(request) & 0xFF) != (request[19] & 0xFF)) {
            return;
        }
        int command = request[1] & 0xFF;
        int value = request[3] & 0xFF;
        requests.add(new int[]{command, value});
        List<byte[]> answer = new ArrayList<>();
        switch (command) {
            case CURRENT_STEPS:
                // The live reading is the slot still open: the one that ends at the next 10-minute
                // boundary from this minute on, where the phone files it. Zeros when none is held.
                long minute = System.currentTimeMillis() / 60000 * 60000;
                int[] open = steps.get((minute + SLOT - 1) / SLOT * SLOT);
                int total = open == null ? 0 : open[0];
                int seconds = open == null ? 0 : open[1];
                answer.add(packet(command, 0, total >> 24, total >> 16, total >> 8, total,
                        seconds / 3600, seconds / 60 % 60, seconds % 60));
                break;
            case BATTERY:
                answer.add(packet(command, 0, battery));
                break;
            case VERSION:
                byte[] ascii = version.getBytes();
                answer.add(packet(command, 0, 0, ascii[0], ascii[1], ascii[2], ascii[3], ascii[4], ascii[5]));
                break;
            case STEP_INDEX_COUNT:
                answer.add(packet(command, 0, stepDays().size()));
                break;
            case STEP_INDEX:
                answerStepIndex(value, answer);
                break;
            case SLEEP_INDEX_COUNT:
                answer.add(packet(command, 0, sleeps.size()));
                break;
            case SLEEP_INDEX:
                if (value >= 1 && value <= sleeps.size()) {
                    answerSleep(command, value, new ArrayList<>(sleeps.keySet()).get(value - 1), answer);
                } else {
                    int[] now = gmt(System.currentTimeMillis());
                    answer.add(packet(command, 0, value, now[0], now[1], now[2], now[3], now[4],
                            now[0], now[1], now[2], now[3], now[4], 0));
                }
                break;
            case CURRENT_SLEEP:
                if (!sleeps.isEmpty()) {
                    answerSleep(command, 0, sleeps.lastKey(), answer);
                }
                break;
            case SLEEP_MODE:
                sleepMode = value == 1;
                answer.add(packet(command, 0, sleepMode ? 1 : 0));
                break;
            case SLEEP_STATUS:
                answer.add(packet(command, 0, sleepMode ? 1 : 0));
                break;
            default:
                return;
        }
        send(command, answer);
    }

    /**
     * The GMT days that hold step records, oldest first, each as the time of its midnight.
     */
    private List<Long> stepDays() {
        List<Long> days = new ArrayList<>();
        for (Long time : steps.keySet()) {
            long day = (time - SLOT) / DAY * DAY;
            if (!days.contains(day)) {
                days.add(day);
            }
        }
        return days;
    }

    /**
     * A header (start, record count, package count, 1 when packages follow), then three records
     * a package, zero-filled between the records held. An unknown index gets an empty header.
     */
    private void answerStepIndex(int index, List<byte[]> answer) {
        List<Long> days = stepDays();
        if (index < 1 || index > days.size()) {
            int[] now = gmt(System.currentTimeMillis());
            answer.add(packet(STEP_INDEX, 0, index, now[0], now[1], now[2], now[3], now[4], 0, 0, 0, 0, 0));
            return;
        }
        long start = days.get(index - 1);
        int count = (int) ((steps.subMap(start, false, start + DAY, true).lastKey() - start) / SLOT);
        int packages = (count + 2) / 3;
        int[] begin = gmt(start);
        answer.add(packet(STEP_INDEX, 0, index, begin[0], begin[1], begin[2], begin[3], begin[4],
                count >> 8, count, packages >> 8, packages, 1));
        for (int p = 1; p <= packages; p++) {
            int[] values = new int[13];
            values[0] = index;
            for (int i = 0; i < 3; i++) {
                int[] record = steps.get(start + ((p - 1) * 3 + i + 1) * SLOT);
                if (record != null) {
                    values[1 + i * 4] = record[0] >> 8;
                    values[2 + i * 4] = record[0];
                    values[3 + i * 4] = record[1] / 60;
                    values[4 + i * 4] = record[1] % 60;
                }
            }
            answer.add(packet(STEP_INDEX, p, values));
        }
    }

    /**
     * Package 0 holds the start and end and 1 for "data follows"; package 1 the active, light
     * and deep minutes.
     */
    private void answerSleep(int command, int index, long start, List<byte[]> answer) {
        long[] sleep = sleeps.get(start);
        int[] begin = gmt(start);
        int[] end = gmt(sleep[0]);
        answer.add(packet(command, 0, index, begin[0], begin[1], begin[2], begin[3], begin[4],
                end[0], end[1], end[2], end[3], end[4], 1));
        answer.add(packet(command, 1, index, (int) sleep[1] >> 8, (int) sleep[1], (int) sleep[2] >> 8,
                (int) sleep[2], (int) sleep[3] >> 8, (int) sleep[3]));
    }

    private static int[] gmt(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(time);
        return new int[]{calendar.get(Calendar.YEAR) - 2000, calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
    }

    /**
     * Values fill bytes 3 onwards.
     */
    private byte[] packet(int command, int packageNumber, int... values) {
        byte[] packet = new byte[20];
        packet[0] = (byte) HEAD_OUT;
        packet[1] = (byte) command;
        packet[2] = (byte) packageNumber;
        for (int i = 0; i < values.length; i++) {
            packet[3 + i] = (byte) values[i];
        }
        packet[19] = (byte) sum(packet);
        if (command == corruptCommand && packageNumber == corruptPackage) {
            packet[19] = (byte) ~packet[19];
            corruptCommand = -1;
        }
        return packet;
    }

    private static int sum(byte[] packet) {
        int sum = 0;
        for (int i = 0; i < 19; i++) {
            sum += packet[i] & 0xFF;
        }
        return sum;
    }

    /**
     * One transfer per command: a new request for a command restarts its answer, dropping what
     * of the old one is still unsent. Packets go out one main-looper message at a time.
     */
    private void send(int command, List<byte[]> answer) {
        Iterator<byte[]> unsent = outbox.iterator();
        while (unsent.hasNext()) {
            if ((unsent.next()[1] & 0xFF) == command) {
                unsent.remove();
            }
        }
        outbox.addAll(answer);
        sendLater();
    }

    private void sendLater() {
        if (!sending && !outbox.isEmpty()) {
            sending = true;
            radio.post(new Runnable() {
                @Override
                public void run() {
                    sending = false;
                    if (!outbox.isEmpty()) {
                        deliver(outbox.removeFirst());
                    }
                    sendLater();
                }
            });
        }
    }

    /**
     * Notifies the phone only while linked and after it has turned notifications on.
     */
    private void deliver(byte[] packet) {
        BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG_UUID);
        if (gatt == null || !shadowOf(gatt).isConnected()
                || !Arrays.equals(config.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return;
        }
        notify.setValue(packet);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            phone.onCharacteristicChanged(gatt, notify, packet);
        } else {
            phone.onCharacteristicChanged(gatt, notify);
        }
    }
}
