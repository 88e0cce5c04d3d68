/*
 * onCreate sets up an empty list and the BLE plugin, with this screen as the plugin's callback.
 * onStart registers on the EventBus and scans, and onStop unregisters. Scan results arrive in
 * onScannedDevices, which removes repeats, gives the list to BleApp and refreshes the adapter. A
 * tap records selectedDevice and asks the plugin to pair and connect; the CONNECTED event then
 * stores the device and replaces this screen with MoveActivity. The plugin's broadcast
 * registration is released only in onDestroy.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.connection.BleApp;
import zenbeno.in.smartbuckle.ble.connection.BleCentralImp;
import zenbeno.in.smartbuckle.ble.connection.BleCentralPlugin;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.StringUtil;
import zenbeno.in.smartbuckle.model.BleCodesVo;
import zenbeno.in.smartbuckle.model.BlueDevice;
import zenbeno.in.smartbuckle.ui.activity.adapter.DeviceAdapter;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import store.gooseberry.smartbuckle.R;

/**
 * Finds, pairs and connects the buckle. The scan runs for the plugin's time-out; every buckle it
 * reports is listed, and a tap pairs and connects the chosen one. Once it is connected its name,
 * bond state and the device itself are stored, which is what LauncherActivity and the step and
 * sleep screens read to find it again.
 */
public class DeviceConnectActivity extends BaseActivity implements BleCentralImp {
    /**
     * Built in onCreate with this activity as its BleCentralImp, so scan results, Bluetooth state
     * and errors come back to the overrides below.
     */
    private BleCentralPlugin bleCentralPlugin;
    private DeviceAdapter deviceAdapter;
    private SharedPreferencesManager sharedPreferencesManager;
    /**
     * The buckle the user tapped; null until then, so a connection made by another screen is not
     * taken for it.
     */
    private BluetoothDevice selectedDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_connect);
        sharedPreferencesManager = SharedPreferencesManager.getInstance(this);
        // Starts empty; rows appear only through onScannedDevices.
        deviceAdapter = new DeviceAdapter(this, new ArrayList<BlueDevice>());
        ListView deviceList = findViewById(R.id.deviceList);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BlueDevice blueDevice = (BlueDevice) deviceAdapter.getItem(position);
                connectDevice(blueDevice.getBluetoothDevice());
            }
        });
        bleCentralPlugin = new BleCentralPlugin(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a CONNECTED event that comes while the
        // screen is hidden does not reach it.
        EventBus.getDefault().register(this);
        // Each return to the screen starts a new timed scan.
        scanDevices();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bleCentralPlugin.unRegisterBroadcast();
    }

    /**
     * stopScan only ends the scan after the plugin's time-out, so the two calls make one timed
     * scan. With Bluetooth off there is nothing to scan with, and the user is told so.
     */
    private void scanDevices() {
        // Without hardware support the method returns without scanning.
        if (bleCentralPlugin.checkForHardwareSupport()) {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                bleCentralPlugin.startScan();
                bleCentralPlugin.stopScan();
            } else {
                error(getString(R.string.bluetooth_off));
            }
        }
    }

    /**
     * connect with status false pairs the buckle before connecting. gatt is cleared first, as in
     * MoveActivity, so a second tap connects the buckle tapped rather than the earlier one.
     */
    private void connectDevice(BluetoothDevice device) {
        // Recorded before connecting, so the CONNECTED event can be matched to a tap.
        selectedDevice = device;
        bleCentralPlugin.gatt = null;
        bleCentralPlugin.connect(device, false);
    }

    /**
     * The plugin passes its whole list on every result, with a buckle that was seen again listed
     * again, so each device is kept once.
     */
    @Override
    public void onScannedDevices(ArrayList<BluetoothDevice> bluetoothDevices) {
        ArrayList<BlueDevice> blueDevices = new ArrayList<>();
        // Devices are matched by address, since names can repeat or be null; results A, B, A give
        // the rows A and B.
        ArrayList<String> addresses = new ArrayList<>();
        for (BluetoothDevice device : bluetoothDevices) {
            if (!addresses.contains(device.getAddress())) {
                addresses.add(device.getAddress());
                BlueDevice blueDevice = new BlueDevice(device, device.getName());
                // The bond state is read when the row is built, so a buckle paired during this
                // visit shows as paired from the next scan result on.
                blueDevice.setPaired(device.getBondState() == BluetoothDevice.BOND_BONDED);
                blueDevices.add(blueDevice);
            }
        }
        ((BleApp) getApplication()).setBleDevice(blueDevices);
        deviceAdapter.updateData(blueDevices);
    }

    /**
     * Bluetooth switched off ends the scan, and is reported as an error; switched on again, the
     * scan starts over.
     */
    @Override
    public void onBluetoothStateChange(boolean state) {
        if (state) {
            scanDevices();
        } else {
            error(getString(R.string.bluetooth_off));
        }
    }

    @Override
    public void error(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only CONNECTED matters here; the result can arrive off the main thread, so the screen
     * change is posted to it.
     */
    @Subscribe
    public void onEventSuccess(BleCodesVo bleCodesVo) {
        if (bleCodesVo.getBleCode() == BleCode.CONNECTED && selectedDevice != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The device is stored first, so it is saved before MoveActivity starts;
                    // finish keeps this screen off the back stack.
                    saveConnectedDevice();
                    startActivity(new Intent(DeviceConnectActivity.this, MoveActivity.class));
                    finish();
                }
            });
        }
    }

    /**
     * deviceStatus is the bond state, 12 (BOND_BONDED) once paired; LauncherActivity opens
     * MoveActivity at the next launch only then. The device is kept as Gson JSON for SleepActivity,
     * with its own values (the address) only: newer Android adds an attribution that holds a binder
     * token, which means nothing once stored.
     */
    private void saveConnectedDevice() {
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes field) {
                // A field of any other declared type is skipped, boxed numbers included, since
                // those are not primitive.
                return !field.getDeclaredClass().isPrimitive() && field.getDeclaredClass() != String.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
        // Cleaned with getAsiStrings; AssistMeActivity cleans the bonded names the same way before
        // comparing them.
        sharedPreferencesManager.setPrefernceValueString("deviceName", StringUtil.getAsiStrings(selectedDevice.getName()));
        // Read when the connection is made, so a buckle not yet bonded stores BOND_NONE (10) or
        // BOND_BONDING (11).
        sharedPreferencesManager.setPreferenceValueInt("deviceStatus", selectedDevice.getBondState());
        sharedPreferencesManager.setConnectedDevice("connectedDevice", gson.toJson(selectedDevice));
    }
}
