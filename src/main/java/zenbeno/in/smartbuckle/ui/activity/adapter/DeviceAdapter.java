/*
 * Builds list rows for BlueDevice items, each showing a name, a connected label and an icon.
 * getView combines the global BLE connection flag with two saved preferences to set each device's
 * connected and paired flags, then styles the row from them. updateData refills the list and
 * triggers a redraw.
 */
package zenbeno.in.smartbuckle.ui.activity.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.StringUtil;
import zenbeno.in.smartbuckle.model.BlueDevice;

import java.util.ArrayList;

import store.gooseberry.smartbuckle.R;

public class DeviceAdapter extends BaseAdapter {
    private final Context contaxt;
    private final LayoutInflater inflter;
    /**
     * updateData refills this same list object rather than replacing it.
     */
    private ArrayList<BlueDevice> blueDevices;
    private SharedPreferencesManager sharedPreferencesManager;
    /**
     * Static and reassigned by every getView call, so it refers to the label of the most recently
     * built row.
     */
    public static TextView textViewConnected;
    public DeviceAdapter(Context applicationContext, ArrayList<BlueDevice> bluetoothDevices) {
        contaxt = applicationContext;
        sharedPreferencesManager=new SharedPreferencesManager(contaxt);
        blueDevices = bluetoothDevices;
        inflter = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return blueDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return blueDevices.get(position);

    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list is refilled.
        return position;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BlueDevice bldDevice = blueDevices.get(position);
        View view;
        // A new row is inflated on each call; convertView is not reused.
        view = inflter.inflate(R.layout.device_list_row, null);
        ImageView icon = view.findViewById(R.id.imageViewIcon);
        TextView textName = view.findViewById(R.id.name);
        textViewConnected = view.findViewById(R.id.textViewConnected);
        // Prefers the system Bluetooth name and falls back to the BlueDevice's own name when that
        // gives an empty string.
        if(!StringUtil.getAsiStrings(bldDevice.getBluetoothDevice().getName()).equals(""))
        textName.setText(StringUtil.getAsiStrings(bldDevice.getBluetoothDevice().getName()));
        else
            textName.setText(StringUtil.getAsiStrings(bldDevice.getName()));

        // This runs first, so the saved-preference match below can still mark the device connected
        // while the BLE flag is false.
        if(!BleContants.STATE_BLE_CONNECTED)
            bldDevice.setConnected(false);
         // The device is marked connected and paired only when the saved status is bonded and the
         // saved name equals this device's name.
         if(sharedPreferencesManager.getPreferenceValueInt("deviceStatus")==BluetoothDevice.BOND_BONDED)
          {
              if(sharedPreferencesManager.getPreferenceValueString("deviceName")
                      .equals(StringUtil.getAsiStrings(bldDevice.getName())))
              {
                  bldDevice.setConnected(true);
                  bldDevice.setPaired(true);
              }
          }

        if(bldDevice.isConnected() && bldDevice.isPaired()) {
            textViewConnected.setVisibility(View.VISIBLE);
            textName.setVisibility(View.VISIBLE);
            icon.setImageResource(R.mipmap.buckle3);

        } else {
            textViewConnected.setVisibility(View.INVISIBLE);
            icon.setImageResource(R.mipmap.buckle2);
        }
        return view;
    }


    public void updateData(ArrayList<BlueDevice> bleDevices) {
        // Copying first matters if the caller passes this adapter's own list, since clearing
        // blueDevices would otherwise empty the source before addAll.
        ArrayList<BlueDevice> bluetoothDevices = new ArrayList<>();
        bluetoothDevices.addAll(bleDevices);
        blueDevices.clear();
        blueDevices.addAll(bluetoothDevices);
        notifyDataSetChanged();
    }
}
