/*
 * onCreate binds the views, shows the stored firmware version and wires the upload button and back
 * arrow. Picking a zip in the system chooser returns through onActivityResult to
 * startFirmwareUpdate, which puts a new BleDfuListener in place of the last, swaps the still
 * loader for the animated one and starts the DFU service at the bonded buckle's address. The
 * listener stays registered until the next update or onDestroy.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

import pl.droidsonroids.gif.GifImageView;

import zenbeno.in.smartbuckle.ble.connection.BleDfuListener;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.StringUtil;

import store.gooseberry.smartbuckle.R;

/**
 * Assistance screen: shows the buckle's firmware version and updates the firmware from a file the
 * user picks. The update runs through Nordic DFU, and a BleDfuListener made from this screen's
 * views shows its progress. isClickable is false while an update runs, so the upload button, the
 * back arrow and back do nothing until the listener sees it complete or fail.
 */
public class AssistMeActivity extends BaseActivity {
    /**
     * Static, so the listener can lift the lock without holding this screen; every instance shares
     * the one value, which is why onCreate resets it.
     */
    public static boolean isClickable = true;
    /**
     * Request code for the file chooser; onActivityResult ignores any other code.
     */
    private static final int REQUEST_FIRMWARE_FILE = 1;
    private GifImageView imgViewFirmWareLoader, tempImgViewFirmWareLoader;
    private TextView firmwareProgressTextView, updatedVersionTxt;
    private ImageView navAssistToSet;
    private Button uploadFirmwareBtn;
    private BleDfuListener bleDfuListener;
    private SharedPreferencesManager sharedPreferencesManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assist_me);
        // A new screen has no update of its own running yet.
        isClickable = true;
        sharedPreferencesManager = SharedPreferencesManager.getInstance(this);
        imgViewFirmWareLoader = (GifImageView) findViewById(R.id.imgViewFirmWareLoader);
        tempImgViewFirmWareLoader = (GifImageView) findViewById(R.id.tempImgViewFirmWareLoader);
        firmwareProgressTextView = (TextView) findViewById(R.id.firmwareProgressTextView);
        updatedVersionTxt = (TextView) findViewById(R.id.updatedVersionTxt);
        navAssistToSet = (ImageView) findViewById(R.id.navAssistToSet);
        uploadFirmwareBtn = (Button) findViewById(R.id.uploadFirmwareBtn);

        // deviceVersion is stored by SettingActivity when the buckle reports it.
        String deviceVersion = sharedPreferencesManager.getPreferenceValueString("deviceVersion");
        updatedVersionTxt.setText(getString(R.string.assist_firmware_version, deviceVersion.equals("") ? "-" : deviceVersion));

        uploadFirmwareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isClickable) {
                    return;
                }
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE offers only zip files that can be
                // opened as a stream, which is how the zip Uri is handed to DFU.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/zip");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_FIRMWARE_FILE);
            }
        });
        navAssistToSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, starts nothing and leaves isClickable true.
        if (requestCode == REQUEST_FIRMWARE_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startFirmwareUpdate(data.getData());
        }
    }

    /**
     * A BleDfuListener serves one update only (it ignores everything after a completion), so each
     * update gets a new one in place of the last.
     */
    private void startFirmwareUpdate(Uri firmwareUri) {
        // Set first, so a second tap while the update is being set up is ignored.
        isClickable = false;
        // The old listener is removed first; otherwise two listeners would drive the same views.
        if (bleDfuListener != null) {
            DfuServiceListenerHelper.unregisterProgressListener(this, bleDfuListener);
        }
        bleDfuListener = new BleDfuListener(this, imgViewFirmWareLoader, tempImgViewFirmWareLoader, firmwareProgressTextView, updatedVersionTxt, navAssistToSet);
        DfuServiceListenerHelper.registerProgressListener(this, bleDfuListener);
        // The animated loader replaces the still one while the update runs.
        tempImgViewFirmWareLoader.setVisibility(View.GONE);
        imgViewFirmWareLoader.setVisibility(View.VISIBLE);
        // The service reads the zip from the Uri and reports to the listener registered above.
        new DfuServiceInitiator(getBuckleAddress()).setZip(firmwareUri).start(this);
    }

    /**
     * The address of the bonded buckle whose name is the stored deviceName; null when there is none,
     * which the update reports as an error.
     */
    private String getBuckleAddress() {
        // DeviceConnectActivity stores deviceName after getAsiStrings, so each bonded name is
        // cleaned the same way before the names are compared.
        String deviceName = sharedPreferencesManager.getPreferenceValueString("deviceName");
        // Only bonded devices are searched, so a buckle that was connected but never paired is not
        // found.
        for (BluetoothDevice bluetoothDevice : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (deviceName.equals(StringUtil.getAsiStrings(bluetoothDevice.getName()))) {
                return bluetoothDevice.getAddress();
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while an update runs, so the screen stays to show how it ends.
        if (!isClickable) {
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_none_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener so the DFU service stops calling into the views of a destroyed
        // screen.
        if (bleDfuListener != null) {
            DfuServiceListenerHelper.unregisterProgressListener(this, bleDfuListener);
        }
    }
}
