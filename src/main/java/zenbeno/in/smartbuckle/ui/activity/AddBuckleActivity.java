package zenbeno.in.smartbuckle.ui.activity;

/**
 * Adds or reconnects a buckle from the settings or the "buckle is disconnected" dialog. The work is
 * the same as at first pairing: scan, list, pair and connect, store the buckle, open MoveActivity.
 */
public class AddBuckleActivity extends DeviceConnectActivity {
}
