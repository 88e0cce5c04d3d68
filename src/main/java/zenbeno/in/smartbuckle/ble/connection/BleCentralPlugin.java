/*
 * Runs the Android BLE central side for the buckle: it checks hardware support, scans with a
 * service-UUID filter, pairs and opens a GATT connection, and listens through one broadcast
 * receiver for discovery, pairing, bond and adapter-state events. Decoded notifications arrive in
 * onSuccess as an action string plus a list of byte values, and it dispatches them to parsers that
 * post BleCodesVo results on EventBus or write history rows through DbUtils. Step and
 * sleep-summary history sync are chained exchanges: an index packet sets how many indexes exist, a
 * bad checksum re-requests the same index through BleSend, and a finished index requests the next
 * one. Header values from package 0 are kept in fields across calls, so each index's header
 * package must be handled before its data packages. checkForHardwareSupport must run before
 * scanning or bonded-device lookups because it is what sets the adapter.
 */
package zenbeno.in.smartbuckle.ble.connection;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.byteparsing.BleImp;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.ble.pojo.SleepModel;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.GmtUtil;
import zenbeno.in.smartbuckle.common.util.StringUtil;
import zenbeno.in.smartbuckle.model.BleCodesVo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BleCentralPlugin implements BleImp {
    /**
     * Set only by checkForHardwareSupport; scanner(), startScan, stopScan and getBondedDevice all
     * dereference it, so they depend on that check having passed first.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The open GATT connection; connect() creates it once and reuses it on later calls, and it is
     * also handed to the application object.
     */
    public BluetoothGatt gatt;
    //接受蓝牙扫描到的结果
    private BleScanCallBack mScanCallback = new BleScanCallBack();
    /**
     * Number of 10-minute step records in the current history index, read from that index's
     * package 0 and used to place and limit records in the later packages.
     */
    private int mStepCount = 0;
    /**
     * Start of the current step-history index in epoch seconds, rounded down to a 10-minute
     * boundary when package 0 is parsed.
     */
    private long mStepStartTime = 0;
    /**
     * Number of data packages expected after package 0 for the current step-history index; the
     * package equal to this value is the last one.
     */
    private int mStepPackege = 0;
    /**
     * Sync flag from step-history package 0; together with the package number it decides when the
     * next index is requested.
     */
    private Integer mStepSynch = 0;
    /**
     * Highest step-history index the device reports (set by ACTION9); chained requests stop once
     * this index is reached.
     */
    private int mStepIndex = 0;
    /**
     * Highest sleep-summary index the device reports (set by ACTION26), bounding the chained
     * sleep-summary requests.
     */
    private int mSleepSumIndex = 0;
    /**
     * Sleep-summary start and end times from package 0, in epoch seconds, reused by the following
     * data package of the same index.
     */
    private long mSleepSumStartTime = 0;
    private long mSleepSumEndTime = 0;
    /**
     * Sync flag from sleep-summary package 0; when it is zero the data package is not stored and
     * the next index is requested straight away.
     */
    private Integer mSleepSumSynch = 0;
    /**
     * The activity cast to BleCentralImp; scan results, errors and adapter on/off changes are
     * reported through it.
     */
    BleCentralImp bleCentralCallback;
    private static final String TAG = "BLEPLUGIN::";
    /**
     * Guards registerReceiver so the state and found filter is registered at most once until
     * unRegisterBroadcast clears it.
     */
    private boolean isReceiverRegistered;
    private SharedPreferencesManager prefManager;

    /**
     * Current-sleep start and end strings from package 0, converted to local time in place when
     * the data package arrives.
     */
    private String mSleepCurrenStartTime;
    private String mSleepCurrentEntTime;
    private int stepDataIndex = 0;
    /**
     * Delay in milliseconds (15 seconds) before stopScan actually stops the scanner.
     */
    private static final int TIME_OUT = 15 * 1000;
    private Activity activity;


    /**
     * Requires an Activity that implements BleCentralImp; any exception here is only logged, and
     * since the cast comes first a failed cast leaves the device list and preferences manager
     * unset.
     */
    public BleCentralPlugin(Activity activity) {

        try {
            this.activity = activity;
            // Registers the receiver for adapter state changes and classic discovery results
            // through the guarded helper.
            bleCentralCallback = (BleCentralImp) activity;
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            registerReceiver(filter);
            bleDevices = new ArrayList<>();
            prefManager = SharedPreferencesManager.getInstance(activity);
        } catch (Exception e) {
            Log.d("Exception", e.getMessage() + "");
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with unRegisterBroadcast so the flag and the actual registration change
     * together across threads.
     */
    private synchronized void registerReceiver(IntentFilter filter) {

        if (!isReceiverRegistered) {
            activity.registerReceiver(mReceiver, filter);
            isReceiverRegistered = true;
        }
    }

    public synchronized void unRegisterBroadcast() {
        // The flag is cleared before unregistering, and the exception thrown when the receiver is
        // not registered is caught and printed, so repeated calls are harmless.
        isReceiverRegistered = false;
        try {
            activity.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized boolean isReceiverRegistered() {
        return isReceiverRegistered;
    }


    /**
     * 检查蓝牙
     */
    //检查设备是否支持BLE
    public boolean checkForHardwareSupport() {
        // Needs both the FEATURE_BLUETOOTH_LE system feature and API 18 or later; on failure the
        // error goes to the callback and the adapter stays unset.
        boolean hardwareSupportsBLE;
        // Use this check to determine whether BLE is supported on the device. Then  you can selectively disable BLE-related features.
        hardwareSupportsBLE = activity.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2);//设备是否支持BLE和android系统版本检测
        if (!hardwareSupportsBLE) {
            bleCentralCallback.error("This hardware does not support Bluetooth Low Energy.");//状态回调
            return false;
        }

        // Getting the adapter from BluetoothManager is the step later calls depend on.
        final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        return true;
    }

    /**
     * 扫描蓝牙
     */
    //检测到蓝牙后的回调，接受所有的回调处理
    private class BleScanCallBack extends ScanCallback {
        /**
         * Batch results and scan failures are passed to the base class only; nothing is reported
         * for them.
         */
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Every result is appended, so a device seen several times appears several times, and
            // the callback always gets the whole shared list.
            bleDevices.add(result.getDevice());
            bleCentralCallback.onScannedDevices(bleDevices);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }
    }

    /**
     * Fetched fresh on each call; it needs the adapter from checkForHardwareSupport.
     */
    private BluetoothLeScanner scanner() {
        return bluetoothAdapter.getBluetoothLeScanner();//获取蓝牙扫描
    }

    /**
     * Shared by the scan callback and the ACTION_FOUND branch of the receiver, so both discovery
     * paths feed one list.
     */
    private ArrayList<BluetoothDevice> bleDevices;


    /**
     * One receiver handles four actions: found devices, pairing requests, bond changes and adapter
     * state; pairDevice registers the pairing and bond actions on it separately.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice bleDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // The name goes through StringUtil.getAsiStrings, and only devices whose converted
                // name is non-null and longer than three characters are added, for example "AB12"
                // but not "AB1".
                if (StringUtil.getAsiStrings(bleDevice.getName()) != null) {
                    final String deviceName = StringUtil.getAsiStrings(bleDevice.getName());
                    if (deviceName != null) {
                        if (deviceName.length() > 3) {
                            bleDevices.add(bleDevice);
                            bleCentralCallback.onScannedDevices(bleDevices);
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                try {
                    BluetoothDevice bleDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    //the pin in case you need to accept for an specific pin
                    int pin = intent.getIntExtra("android.bluetooth.device.extra.PAIRING_KEY", 0);
                    byte[] pinBytes;
                    pinBytes = (pin + "").getBytes("UTF-8");
                    // Below KitKat nothing is set here, so the request is left to the system.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        bleDevice.setPin(pinBytes);
                        //setPairingConfirmation is only available for API >= 19
                        bleDevice.setPairingConfirmation(true);
                    }
                } catch (Exception e) {
                    bleCentralCallback.error("Error occurs when trying to auto pair");
                    e.printStackTrace();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
                int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);

                // Only the bonding-to-bonded and bonded-to-none transitions raise a toast; other
                // transitions are ignored.
                if (state == BluetoothDevice.BOND_BONDED && prevState == BluetoothDevice.BOND_BONDING) {
                    Toast.makeText(context, "Paired", Toast.LENGTH_SHORT).show();


                } else if (state == BluetoothDevice.BOND_NONE && prevState == BluetoothDevice.BOND_BONDED) {
                    Toast.makeText(context, "UnPaired", Toast.LENGTH_SHORT).show();
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                // Only the final ON and OFF states reach the callback; the turning-on and
                // turning-off states are dropped.
                if (state == BluetoothAdapter.STATE_OFF) {
                    bleCentralCallback.onBluetoothStateChange(false);
                } else if (state == BluetoothAdapter.STATE_ON) {
                    bleCentralCallback.onBluetoothStateChange(true);
                }
            }
        }
    };


    //开始扫描蓝牙并设置回调
    public void startScan() {
        // Scans with the service-UUID filter and low-power settings below; results go to
        // mScanCallback.
        scanner().startScan(buildScanFilters(), buildScanSettings(), mScanCallback);
    }


    //获取绑定列表
    public Set<BluetoothDevice> getBondedDevice() {
        return bluetoothAdapter.getBondedDevices();
    }


    /**
     * Stops the scan after TIME_OUT rather than at once; new Handler() binds to the calling
     * thread's Looper, so this must be called from a thread that has one, such as the main thread.
     */
    public void stopScan() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scanner().stopScan(mScanCallback);
            }
        }, TIME_OUT);

    }

    /**
     * When status is false the device is bonded first; the activity's application must be a BleApp
     * because the resulting gatt is stored there.
     */
    public void connect(BluetoothDevice bleDevice, boolean status) {
        //配对设备并连接
        if (!status) {
            pairDevice(bleDevice);
        }
        // Only the first call uses bleDevice to connect; later calls reconnect the existing gatt,
        // and bleDevice is then used only for pairing.
        if (gatt == null) {
            //进行连接
            gatt = bleDevice.connectGatt(activity.getApplicationContext(), false, new BleCallback(activity.getApplicationContext(), BleCentralPlugin.this));
        } else {
            //重连
            gatt.connect();
        }
        BleApp app = (BleApp) activity.getApplication();
        app.setBluetoothGatt(gatt);
    }
    public void pairDevice(BluetoothDevice bleDevice) {
        IntentFilter bondFilter = new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST);
        bondFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Added beside the state and found filter, which registerReceiver would keep alone while
        // the receiver is registered.
        activity.registerReceiver(mReceiver, bondFilter);
        // createBond is public from API 19; older versions call the same method by reflection, and
        // any failure there is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bleDevice.createBond();
        } else {
            try {
                Method m = bleDevice.getClass().getMethod("createBond", (Class[]) null);
                m.invoke(bleDevice, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A single filter on BleContants.SERIVICE_UUID, so only devices advertising that service are
     * reported.
     */
    private List<ScanFilter> buildScanFilters() {
        List<ScanFilter> scanFilters = new ArrayList<>();

        ScanFilter.Builder builder = new ScanFilter.Builder();
        // Comment out the below line to see all BLE devices around you
        builder.setServiceUuid(BleContants.SERIVICE_UUID);
        scanFilters.add(builder.build());
        return scanFilters;
    }


    private ScanSettings buildScanSettings() {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        // Low-power mode scans less often, so results can take longer to arrive within the scan
        // window.
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_POWER);
        return builder.build();
    }

    @Override
    public void onSuccess(String action, ArrayList<Integer> data) {
        Log.d("onSuccessAction", action + "");

        switch (action) {
            case "action.ble.connected.SYNC":
                BleCodesVo syncCode = new BleCodesVo();
                syncCode.setBleCode(BleCode.ALLDATASYNC);
                syncCode.setResult("CONNECTED");
                EventBus.getDefault().post(syncCode);
                break;
            case "action.ble.connected":
                // A plain Boolean true is posted before the CONNECTED code, so subscribers to
                // either type are notified.
                EventBus.getDefault().post(true);
                BleCodesVo connectedCode = new BleCodesVo();
                connectedCode.setBleCode(BleCode.CONNECTED);
                connectedCode.setResult("CONNECTED");
                EventBus.getDefault().post(connectedCode);
                break;

            case "action.ble.disconnect":
                BleCodesVo disconnect = new BleCodesVo();
                disconnect.setBleCode(BleCode.DISCONNECTED);
                disconnect.setResult("DISCONNECTED");
                EventBus.getDefault().post(disconnect);
                break;
            case "ACTION1e":
                BleCodesVo disconnecting = new BleCodesVo();
                disconnecting.setBleCode(BleCode.DISCONNECTING);
                disconnecting.setResult("DISCONNECTING");
                EventBus.getDefault().post(disconnecting);
                break;
            case "ACTION15":
                //更新电池数据
                parseBleBattery(data);
                break;
            case "ACTION14":
                parseVersion(data);
                break;
            case "ACTION6":
                parseCurrentSteps(data);
                break;
            case "ACTION28":
                parseCurrentSleep(data);
                break;
            case "ACTIONa":
                parseHistorySteps(data);
                break;
            case "ACTION9":
                // Byte 3 holds the number of step-history indexes; when it is above zero the chain
                // starts by requesting index 1.
                if (data != null && data.size() > 3) {
                    mStepIndex = data.get(3);
                    if (mStepIndex > 0) {
                        BleSend.getInstance().synchStep(activity, 1);
                    }
                }
                break;
            case "ACTION26":
                sleepSumDataIndex(data);
                break;
            case "ACTION27":
                parseSleepSumData(data);
                break;
            case "ACTION34":
                parseSleepMode(data);
                break;
            case "ACTION1b":
                parseBleFlashClear(data);
                break;
            case "ACTION1f":
                parseFactoryReset(data);
                break;

            case "ACTION35":
                parseSleepCheck(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(String error) {
        Log.d("BleCentralPlugin", error + "");

    }

    /**
     * Byte 3 is posted as a decimal string, for example 87 becomes "87".
     */
    public void parseBleBattery(ArrayList<Integer> data) {
        if (data != null && data.size() > 3) {
            String battery = "" + String.valueOf(data.get(3));
            BleCodesVo batteryStatus = new BleCodesVo();
            batteryStatus.setBleCode(BleCode.DEVICEBATTERY);
            batteryStatus.setResult(battery);
            EventBus.getDefault().post(batteryStatus);
        }
    }

    /**
     * Bytes 4 to 9 are each converted with BleString.Integer2Ascii and joined into a six-character
     * version string, which needs at least ten entries.
     */
    public void parseVersion(ArrayList<Integer> data) {
        if (data != null && data.size() > 9) {
            char v4 = BleString.Integer2Ascii(data.get(4));
            char v5 = BleString.Integer2Ascii(data.get(5));
            char v6 = BleString.Integer2Ascii(data.get(6));
            char v7 = BleString.Integer2Ascii(data.get(7));
            char v8 = BleString.Integer2Ascii(data.get(8));
            char v9 = BleString.Integer2Ascii(data.get(9));
            String version = "" + v4 + v5 + v6 + v7 + v8 + v9;
            BleLogs.i(TAG, "Version:" + version);
            BleCodesVo versionCode = new BleCodesVo();
            versionCode.setBleCode(BleCode.DEVICEVERSION);
            versionCode.setResult(version);
            EventBus.getDefault().post(versionCode);
        }
    }

    /**
     * Only package 0 is used: bytes 3 to 6 form a big-endian step count and bytes 7 to 9 are
     * weighted by 3600, 60 and 1.
     */
    public void parseCurrentSteps(ArrayList<Integer> data) {

        if (data != null && data.size() > 9) {
            int packageIndex = data.get(2);
            if (packageIndex == 0) {
                int step4 = data.get(3);
                int step3 = data.get(4);
                int step2 = data.get(5);
                int step1 = data.get(6);
                int hour = data.get(7);
                int minute1 = data.get(8) * 60;
                int minute2 = data.get(9);

                // Byte 3 is the most significant, so bytes 0, 0, 1, 2 give 1 << 8 | 2 = 258.
                int step = step1 | step2 << 8 | step3 << 16 | step4 << 24;
                // For bytes 7, 30, 15 this gives 25200 + 1800 + 15 = 27015, so the result posted
                // would be "258-27015".
                int time = minute1 + minute2 + hour * 60 * 60;
                BleCodesVo stepCount = new BleCodesVo();
                stepCount.setBleCode(BleCode.CURRENTSTEP);
                stepCount.setResult(step + "-" + time);
                EventBus.getDefault().post(stepCount);
            }
        }
    }

    /**
     * Package 0 stores the start and end strings, and a later package supplies the active, light
     * and deep values; a bad checksum asks the device to resend the current sleep data.
     */
    public void parseCurrentSleep(ArrayList<Integer> data) {

        if (data != null && data.size() > 19) {
            int mPackageNum = data.get(2);
            if (!BleString.isChecksumValid(data)) {
                BleSend.sendCurrentSleep(activity);
            } else {
                if (mPackageNum == 0) {
                    // Byte 4 is added to 2000 for the year and the following four bytes fill the
                    // remaining fields, in the same way for the end time at bytes 9 to 13.
                    mSleepCurrenStartTime = DateUtils.combinMinuteString(data.get(4) + 2000, data.get(5),
                            data.get(6), data.get(7), data.get(8));
                    mSleepCurrentEntTime = DateUtils.combinMinuteString(data.get(9) + 2000, data.get(10),
                            data.get(11), data.get(12), data.get(13));

                } else {
                    int act = BleString.shift(data.get(4), data.get(5));
                    int shallow = BleString.shift(data.get(6), data.get(7));
                    int deep = BleString.shift(data.get(8), data.get(9));
                    Log.d("SleepResultRAW", act+", "+shallow + ", "+deep+" Start: "+mSleepCurrenStartTime+", End: "+mSleepCurrentEntTime);

                    // The stored strings are overwritten with their local-time form, so this
                    // relies on the package 0 header having been handled first.
                    mSleepCurrenStartTime = GmtUtil.gmtToLocal(mSleepCurrenStartTime);
                    mSleepCurrentEntTime = GmtUtil.gmtToLocal(mSleepCurrentEntTime);

                    SleepModel sleepModel = new SleepModel();
                    sleepModel.setSleepActive(act);
                    sleepModel.setSleepLight(shallow);
                    sleepModel.setSleepDeep(deep);
                    sleepModel.setSleepStartTime( mSleepCurrenStartTime);
                    sleepModel.setSleepEndTime( mSleepCurrentEntTime);

                    BleCodesVo sleepMonitoring = new BleCodesVo();
                    sleepMonitoring.setBleCode(BleCode.CURRENTSLEEP);

                    // Posted as one comma-separated string: active, light, deep, local start,
                    // local end.
                    sleepMonitoring.setResult(act+ ","+shallow + ","+deep+","+mSleepCurrenStartTime+","+mSleepCurrentEntTime);
                    EventBus.getDefault().post(sleepMonitoring);
                }
            }
        }
    }

    /**
     * Each index is one package 0 header followed by numbered data packages of three 10-minute
     * records; a bad checksum re-requests the same index from the device.
     */
    public void parseHistorySteps(ArrayList<Integer> data) {

        if (data != null && data.size() > 19) {
            int mPackageNum = data.get(2);
            int mIndex = data.get(3);

            if (!BleString.isChecksumValid(data)) {
                BleSend.getInstance().synchStep(activity, mIndex);
                BleLogs.e(TAG, "validation failed");
            } else {
                int step1, step2, step3;
                int time1, time2, time3;

                if (mPackageNum == 0) {
                    // The minute byte is rounded down to a multiple of ten, so 37 becomes 30,
                    // which keeps the start on a 10-minute slot.
                    mStepStartTime = DateUtils.minuteString2Long(DateUtils.combinMinuteString(data.get(4) + 2000,
                            data.get(5), data.get(6), data.get(7), data.get(8) - data.get(8) % 10)) / 1000;

                    // Record count and package count are both big-endian two-byte values, for
                    // example bytes 0 and 7 give 7 records.
                    mStepCount = data.get(9) << 8 | data.get(10);
                    mStepPackege = data.get(11) << 8 | data.get(12);
                    mStepSynch = data.get(13);
                    // Package 0 resets all per-index state, so data packages always use the header
                    // of the index they follow.
                    stepDataIndex = 0;

                    BleLogs.i(TAG, DateUtils.long2MinuteString(mStepStartTime) + ", "
                            + DateUtils.long2MinuteString(mStepStartTime + mStepCount * 10 * 60) + ", " + mStepCount + ", " + mStepPackege + ", " + mStepSynch);

                } else if (mPackageNum <= mStepPackege) {
                    // Each record is four bytes: two for steps through BleString.shift and two for
                    // the duration through BleString.duration, at offsets 4, 8 and 12.
                    step1 = BleString.shift(data.get(4), data.get(5));
                    step2 = BleString.shift(data.get(8), data.get(9));
                    step3 = BleString.shift(data.get(12), data.get(13));

                    time1 = BleString.duration(data.get(6), data.get(7));
                    time2 = BleString.duration(data.get(10), data.get(11));
                    time3 = BleString.duration(data.get(14), data.get(15));

                    int[] steps = {step1, step2, step3};
                    int[] times = {time1, time2, time3};

                    int max = 3;
                    // The last package may be partly filled: with 7 records over 3 packages,
                    // package 3 stores only 7 % 3 = 1 record.
                    if ((mPackageNum == mStepPackege) && (mStepCount % 3 != 0)) {
                        max = ((mStepCount % 3) == 0) ? 3 : (mStepCount % 3);
                    }

                    for (int i = 1; i <= max; i++) {
                        // Record i of package p falls (p - 1) * 3 + i slots of 600 seconds after
                        // the start, so package 2, record 1 is start + 2400.
                        long mTime = mStepStartTime + (((mPackageNum - 1) * 3 + i) * 10 * 60);
                        long currentTime = new Date().getTime() / 1000;
                        long min = DateUtils.dayString2Long("2017-01-01") / 1000;

                        // Only times from 2017-01-01 up to now are stored; others are logged, and
                        // records with zero steps are skipped.
                        if (mTime >= min && mTime <= currentTime) {

                            String time = GmtUtil.gmtToLocal(DateUtils.long2TenString(mTime));
                            int step = steps[i - 1];
                            int duration = times[i - 1];
                            if (step != 0) {
                                DbUtils.replaceStep(activity, String.valueOf(step), time, duration);
                            }
                        } else {
                            Log.wtf("parseHistorySteps", "Invalid step:" + DateUtils.long2SecondString(mTime));
                        }

                    }
                }

                BleLogs.i(TAG, mIndex + ", " + mStepIndex + ", " + mPackageNum + ", " + mStepSynch + ", " + mStepPackege);
                // The next index is requested when this is not the last index and either the
                // header says there is nothing to sync, the last package just arrived, or the
                // header lists no packages but is flagged for sync.
                if ((mIndex < mStepIndex) && (
                        ((mPackageNum == 0) && (mStepSynch == 0)) ||
                                (mPackageNum > 0 && mPackageNum == mStepPackege) ||
                                ((mStepPackege == 0) && (mStepSynch == 1)))) {
                    BleSend.getInstance().synchStep(activity, mIndex + 1);
                }
                // The chain is done once the last index's last package arrives; the syncing flag
                // is cleared and mIndex minus 3 is saved as the completed index.
                if (mIndex == mStepIndex && mPackageNum == mStepPackege) {
                    prefManager.setPreferenceBoolean("nowSyncingSteps", false);
                    prefManager.setPreferenceValueInt("completedStepsIndex", mIndex - 3);
                    BleCodesVo historySteps = new BleCodesVo();
                    historySteps.setBleCode(BleCode.HISTORYSTEPS);
                    historySteps.setResult("Completed");
                    EventBus.getDefault().post(historySteps);
                } else {
                    BleCodesVo historySteps = new BleCodesVo();
                    historySteps.setBleCode(BleCode.HISTORYSTEPS);
                    historySteps.setResult("Synchronizing");
                    EventBus.getDefault().post(historySteps);
                }

            }
        }
    }

    /**
     * Byte 3 holds the number of sleep-summary indexes; when it is above zero the chain starts at
     * index 1.
     */
    public void sleepSumDataIndex(ArrayList<Integer> data) {
        if (data != null && data.size() > 3) {
            mSleepSumIndex = data.get(3);
            if (mSleepSumIndex > 0) {
                BleSend.getInstance();
                BleSend.synchSleepSum(activity, 1);
            }

        }
    }

    /**
     * Each index is a package 0 header with start, end and sync flag, followed by package 1
     * holding the active, light and deep values; a bad checksum re-requests the same index.
     */
    public void parseSleepSumData(ArrayList<Integer> data) {
        if (data != null && data.size() > 19) {
            int packageIndex = data.get(2);
            int mIndex = data.get(3);
            if (!BleString.isChecksumValid(data)) {
                BleSend.synchSleepSum(activity, mIndex);
            } else {
                String startTime = null, endTime = null;
                String mDay = null;
                String active = null, shallow = null, deep = null;
                if (packageIndex == 0) {       //第一包报数据开始和结束时间
                    mSleepSumStartTime = DateUtils.minuteString2Long(DateUtils.combinMinuteString(data.get(4) + 2000,
                            data.get(5), data.get(6), data.get(7), data.get(8))) / 1000;
                    mSleepSumEndTime = DateUtils.minuteString2Long(DateUtils.combinMinuteString(data.get(9) + 2000,
                            data.get(10), data.get(11), data.get(12), data.get(13))) / 1000;
                    mSleepSumSynch = data.get(14);

                } else {
                    // With the sync flag at zero the data package is not stored, though the chain
                    // below still advances.
                    if (mSleepSumSynch != 0) {
                        active = String.valueOf(BleString.shift(data.get(4), data.get(5)));
                        shallow = String.valueOf(BleString.shift(data.get(6), data.get(7)));
                        deep = String.valueOf(BleString.shift(data.get(8), data.get(9)));
                        startTime = DateUtils.long2MinuteString(mSleepSumStartTime);
                        endTime = DateUtils.long2MinuteString(mSleepSumEndTime);
                        mDay = DateUtils.long2DayString(mSleepSumStartTime);

                        // The day, start and end are converted to local time, and any that comes
                        // back empty falls back to its GMT form; the day is taken from the first
                        // ten characters of the converted start when there is one.
                        startTime = GmtUtil.gmtToLocal(startTime);
                        endTime = GmtUtil.gmtToLocal(endTime);
                        mDay = GmtUtil.gmtToLocal(mDay);
                        if (mDay.isEmpty()) {
                            if (startTime.isEmpty()) {
                                mDay = DateUtils.long2DayString(mSleepSumStartTime);
                            } else {
                                mDay = slipteDate(startTime);
                            }
                        }
                        if (startTime.isEmpty()) {
                            startTime = DateUtils.long2MinuteString(mSleepSumStartTime);
                        }

                        if (endTime.isEmpty()) {
                            endTime = DateUtils.long2MinuteString(mSleepSumEndTime);
                        }
                        Log.d("SleepData", active + ", " +shallow+", " +deep+", "+startTime+", "+endTime+", "+mDay);

                        DbUtils.replaceSleepSum(activity, active, shallow, deep,
                                startTime, endTime, mDay);
                    }
                }

                // The next index is requested after a header with the sync flag at zero or after
                // package 1, as long as this is not the last index.
                if ((mIndex < mSleepSumIndex) && (((packageIndex == 0) && (mSleepSumSynch == 0))
                        || ((packageIndex > 0) && (packageIndex == 1)))) {
                    BleSend.getInstance();
                    BleSend.synchSleepSum(activity, mIndex + 1);
                }
                // Completion is posted only when package 1 of the last index arrives; every other
                // valid packet posts "Synchronizing".
                if (mIndex == mSleepSumIndex && packageIndex == 1) {
                    BleCodesVo historySleep = new BleCodesVo();
                    historySleep.setBleCode(BleCode.HISTORYSLEEP);
                    historySleep.setResult("Completed");
                    EventBus.getDefault().post(historySleep);
                } else {
                    BleCodesVo historySleep = new BleCodesVo();
                    historySleep.setBleCode(BleCode.HISTORYSLEEP);
                    historySleep.setResult("Synchronizing");
                    EventBus.getDefault().post(historySleep);
                }
            }
        }
    }

    /**
     * Byte 3 set to 1 posts "Sleep ON" and 0 posts "Sleep Off"; any other value posts nothing.
     */
    private void parseSleepCheck(ArrayList<Integer> integers) {
        if (integers != null && integers.size() > 3) {
            int check = integers.get(3);
            BleCodesVo sleepSwitch;
            if (check == 1) {
                sleepSwitch = new BleCodesVo();
                sleepSwitch.setBleCode(BleCode.SLEEPSTATUS);
                sleepSwitch.setResult("Sleep ON");
                EventBus.getDefault().post(sleepSwitch);

            } else if (check == 0) {
                sleepSwitch = new BleCodesVo();
                sleepSwitch.setBleCode(BleCode.SLEEPSTATUS);
                sleepSwitch.setResult("Sleep Off");
                EventBus.getDefault().post(sleepSwitch);
            }
        }
    }

    /**
     * The payload is not read; any ACTION1f packet is reported as a completed factory reset.
     */
    private void parseFactoryReset(ArrayList<Integer> integers) {
        BleCodesVo factoryReset;
        factoryReset = new BleCodesVo();
        factoryReset.setBleCode(BleCode.FACTORYRESET);
        factoryReset.setResult("Completed");
        EventBus.getDefault().post(factoryReset);
    }


    /**
     * Same byte-3 rule as the sleep check, but posted under SLEEPMODE with different text; values
     * other than 0 and 1 post nothing.
     */
    private void parseSleepMode(ArrayList<Integer> integers) {
        if (integers != null && integers.size() > 3) {
            int check = integers.get(3);
            BleCodesVo sleepMode;
            if (check == 1) {
                sleepMode = new BleCodesVo();
                sleepMode.setBleCode(BleCode.SLEEPMODE);
                sleepMode.setResult("Sleep is on");
                EventBus.getDefault().post(sleepMode);
            } else if (check == 0) {
                sleepMode = new BleCodesVo();
                sleepMode.setBleCode(BleCode.SLEEPMODE);
                sleepMode.setResult("Sleep is off");
                EventBus.getDefault().post(sleepMode);
            }
        }
    }

    /**
     * Byte 3 chooses what was cleared: 1 means step flash and 2 means sleep flash; other values
     * post nothing.
     */
    private void parseBleFlashClear(ArrayList<Integer> integers) {
        BleCodesVo flashClear;
        if (integers != null && integers.size() > 3) {
            int type = integers.get(3);
            if (type == 1) {
                flashClear = new BleCodesVo();
                flashClear.setBleCode(BleCode.CLEARSTEPFLASH);
                flashClear.setResult("Completed");
                EventBus.getDefault().post(flashClear);
            } else if (type == 2) {
                flashClear = new BleCodesVo();
                flashClear.setBleCode(BleCode.CLEARSLEEPFLASH);
                flashClear.setResult("Completed");
                EventBus.getDefault().post(flashClear);
            }
        }


    }

    /**
     * Returns the first ten characters, the day part of a minute string; a shorter string throws
     * StringIndexOutOfBoundsException.
     */
    private String slipteDate(String dateTime) {
        return dateTime.substring(0, 10);
    }


}
