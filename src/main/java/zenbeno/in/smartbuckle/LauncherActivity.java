/*
 * Picks the first real screen on launch from stored preferences, then closes itself. Without the
 * splash flag it opens SplashScreenActivity. With the flag, a stored session plus a bonded device
 * whose name matches the stored device name opens MoveActivity, provided the stored bond state is
 * BOND_BONDED. A session alone opens DeviceConnectActivity, and no session opens
 * FirstScreenActivity. The BLE plugin is created only inside isConnectedDevicePaired, and the
 * BleCentralImp callbacks do nothing.
 */
package zenbeno.in.smartbuckle;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;

import zenbeno.in.smartbuckle.ble.connection.BleCentralImp;
import zenbeno.in.smartbuckle.ble.connection.BleCentralPlugin;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.StringUtil;
import zenbeno.in.smartbuckle.ui.activity.BaseActivity;
import zenbeno.in.smartbuckle.ui.activity.DeviceConnectActivity;
import zenbeno.in.smartbuckle.ui.activity.FirstScreenActivity;
import zenbeno.in.smartbuckle.ui.activity.SplashScreenActivity;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;

import java.util.ArrayList;
import java.util.Set;

public class LauncherActivity extends BaseActivity implements BleCentralImp {
    private boolean splashSeen;
    SharedPreferencesManager sharedM;
    private BleCentralPlugin bleCentralPlugin;
    public static boolean isFirstLoadedApp = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedM = SharedPreferencesManager.getInstance(this);
        splashSeen = sharedM.getPreferenceBoolean("splashStatus");
        // Written as true on every launch, before any routing branch runs.
        sharedM.setPreferenceBoolean("firstOpenApp", true);
        if (splashSeen) {
            Intent nextIntent;
            //session
            String session = sharedM.getPreferenceValueString("session");
            // An empty stored session means no login, which routes to FirstScreenActivity.
            if (!session.equals("")) {
                //check user is connect device or not
                if(isConnectedDevicePaired() && sharedM.getPreferenceValueInt("deviceStatus") == BluetoothDevice.BOND_BONDED){
                    nextIntent = new Intent(this, MoveActivity.class);

                }else{
                    nextIntent = new Intent(this, DeviceConnectActivity.class);
                }
            } else {
                nextIntent = new Intent(this, FirstScreenActivity.class);

            }
            // the plugin only exists once the paired-device check has run
            if (bleCentralPlugin != null) {
                bleCentralPlugin.unRegisterBroadcast();
            }
            startActivity(nextIntent);
            // Closing the launcher keeps it off the back stack, so Back from the next screen does
            // not return here.
            finish();
        } else {
            Intent splashIntent = new Intent(this, SplashScreenActivity.class);
            startActivity(splashIntent);
            finish();
        }
    }

    @Override
    public void error(String errorMsg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onScannedDevices(ArrayList<BluetoothDevice> bluetoothDevices) {

    }

    @Override
    public void onBluetoothStateChange(boolean state) {

    }
    //check device connected and paired with app
    public boolean isConnectedDevicePaired() {
        // Any exception from creating the plugin, the hardware check or the bonded-device query is
        // caught below and reported as not paired.
        try {
            bleCentralPlugin = new BleCentralPlugin(this);//create object for ble scanning.
            bleCentralPlugin.checkForHardwareSupport();//check ble is supported by device or not.
            Set<BluetoothDevice> bluetoothDeviceSet = bleCentralPlugin.getBondedDevice();//get the bonded device list.
            if (bluetoothDeviceSet != null) {
                for (BluetoothDevice bluetoothDevice : bluetoothDeviceSet) {
                    // The first bonded device whose converted name equals the stored "deviceName"
                    // returns true. A null or empty bonded set falls through to false.
                    if (sharedM.getPreferenceValueString("deviceName").equals(StringUtil.getAsiStrings(bluetoothDevice.getName()))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
