/*
 * Application subclass that keeps shared app data in plain fields: the current BluetoothGatt, a
 * list of BlueDevice entries, and move and sleep graph lists by week and month. Each field is read
 * and written through a getter/setter pair that stores the reference directly, so callers share
 * the same list objects. Every field is null until its setter is called. Sleep months reuse
 * GraphByMoveMonth and sleep weeks reuse GraphByMoveWeek.
 */
package zenbeno.in.smartbuckle.ble.connection;

import android.app.Application;
import android.bluetooth.BluetoothGatt;

import zenbeno.in.smartbuckle.model.BlueDevice;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveMonth;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveWeek;

import java.util.ArrayList;

public class BleApp extends Application {
    private BleApp bleApp;
    private BluetoothGatt bluetoothGatt;
    private ArrayList<GraphByMoveMonth> graphByMoveMonths;
    private ArrayList<GraphByMoveMonth>graphbySleepMonths;
    private ArrayList<GraphByMoveWeek>graphBySleepWeeks;
    private ArrayList<GraphByMoveWeek> graphByMoveWeeks;
    private ArrayList<BlueDevice> bleDevice;
    /**
     * Creates a separate BleApp with new on the first call and caches it in this instance's bleApp
     * field. The object returned is distinct from this one, so its fields start null.
     */
    public BleApp newInstance(){
        if (bleApp==null){
            bleApp=new BleApp();
        }
        return bleApp;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
         /**
          * Returns the last value passed to setBluetoothGatt, or null if it was never set.
          */
         public BluetoothGatt getBluetoothGatt() {
             return bluetoothGatt;
         }
     
         public void setBluetoothGatt(BluetoothGatt bluetoothGatt) {
             this.bluetoothGatt = bluetoothGatt;
         }


    public ArrayList<GraphByMoveMonth> getGraphByMoveMonths() {
        return graphByMoveMonths;
    }

    public void setGraphByMoveMonths(ArrayList<GraphByMoveMonth> graphByMoveMonths) {
        this.graphByMoveMonths = graphByMoveMonths;
    }

    public ArrayList<GraphByMoveWeek> getGraphBySleepWeeks() {
        return graphBySleepWeeks;
    }

    public ArrayList<GraphByMoveWeek> getGraphByMoveWeeks() {
        return graphByMoveWeeks;
    }

    public void setGraphByMoveWeeks(ArrayList<GraphByMoveWeek> graphByMoveWeeks) {
        this.graphByMoveWeeks = graphByMoveWeeks;
    }

    public void setGraphBySleepWeeks(ArrayList<GraphByMoveWeek> graphBySleepWeeks) {
        this.graphBySleepWeeks = graphBySleepWeeks;
    }

    public ArrayList<GraphByMoveMonth> getGraphbySleepMonths() {
        return graphbySleepMonths;
    }

    public void setGraphbySleepMonths(ArrayList<GraphByMoveMonth> graphbySleepMonths) {
        this.graphbySleepMonths = graphbySleepMonths;
    }

    public ArrayList<BlueDevice> getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(ArrayList<BlueDevice> bleDevice) {
        this.bleDevice = bleDevice;
    }
}
