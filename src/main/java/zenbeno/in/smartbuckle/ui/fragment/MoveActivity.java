/*
 * Shows today's movement summary from a paired Bluetooth buckle (steps, pace, calories, active
 * time, distance and battery) and keeps it current from BLE results delivered over EventBus.
 * onResume registers for events, asks the device for live steps and battery, sets a one-shot sync
 * flag and, if a link is up, starts a two-second timer that sends that sync. onEventSuccess sorts
 * results by BleCode: live steps are stored and redrawn, battery is saved to preferences, and
 * history-sync events drive the sync banner until "Completed". Connection status comes from the
 * static BleContants.STATE_BLE_CONNECTED, and the buckle is found by matching bonded device names
 * against the saved "deviceName" preference.
 */
package zenbeno.in.smartbuckle.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.connection.BleCentralImp;
import zenbeno.in.smartbuckle.ble.connection.BleCentralPlugin;
import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.BleSend;
import zenbeno.in.smartbuckle.ble.connection.BleUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;
import zenbeno.in.smartbuckle.common.util.StringUtil;
import zenbeno.in.smartbuckle.model.BleCodesVo;
import zenbeno.in.smartbuckle.ui.activity.AddBuckleActivity;
import zenbeno.in.smartbuckle.ui.activity.BaseActivity;
import zenbeno.in.smartbuckle.ui.activity.MoveWeekActivity;
import zenbeno.in.smartbuckle.ui.activity.SettingActivity;
import zenbeno.in.smartbuckle.ui.activity.SleepActivity;
import zenbeno.in.smartbuckle.ui.model.MoveViewHelper;
import zenbeno.in.smartbuckle.ui.model.MoveViewModel;
import zenbeno.in.smartbuckle.webutil.UploadDataWithEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import store.gooseberry.smartbuckle.R;
import store.gooseberry.smartbuckle.databinding.ActivityMoveSingleBinding;

/**
 * Acts as its own gesture listener, so flings on the screen navigate or start a manual sync. It is
 * also the BleCentralImp callback for the BleCentralPlugin it creates, which reports Bluetooth
 * on/off changes.
 */
public class MoveActivity extends BaseActivity implements GestureDetector.OnGestureListener, BleCentralImp {

    /**
     * isPulling is true from a user pull-down until the history sync reports "Completed";
     * syncAtOnce requests one sync on the next connected timer tick.
     */
    private boolean isPulling = false, syncAtOnce = false;
    /**
     * Set by the first DISCONNECTED event, which triggers a single reconnect attempt. A second
     * DISCONNECTED while it is set shows the disconnected dialog. Any other event clears it and
     * counts as a reconnection.
     */
    private boolean disconnected;
    /**
     * Both fields are rebuilt on every updateSteps call, which makes the per-day key there use the
     * current time.
     */
    private SimpleDateFormat simpleDateFormat;
    private Calendar calendar;

    private BleCentralPlugin bleCentralPlugin;
    private SharedPreferencesManager sharedPreferencesManager;

    private Typeface tf1, tf2;
    GestureDetector moveGestureDetector;

    /**
     * Replaced on every startTimerTask. A cancelled java.util.Timer cannot schedule again, so a
     * fresh instance is always created rather than reusing this one.
     */
    private Timer timer;
    ActivityMoveSingleBinding mBinding;

    private MoveViewModel mModel;
    /**
     * A stored battery value below this number makes a manual pull-down sync also show the
     * charging dialog.
     */
    private static final int BATTERY_LEVEL = 10;
    /**
     * Seeded from the "battery" preference in init and overwritten by each DEVICEBATTERY event.
     */
    private int deviceBattery;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The binding and model must exist before init and prepareData, because both write to
        // mBinding views and prepareData reads mModel.
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_move_single);
        mBinding.setModel(mModel = new MoveViewModel(this));
        // init also creates bleCentralPlugin and sharedPreferencesManager, which bondedDevice
        // needs later, so it has to run before any connection check.
        init();
        prepareData();
        // Draws the battery icon from the model on the first frame, without waiting for the
        // device's battery reply.
        updateBatteryStatus();
    }

    /**
     * Everything here runs once per creation, so the date label below keeps showing the creation
     * day if the activity lives past midnight.
     */
    private void init() {
        moveGestureDetector = new GestureDetector(this, this);
        bleCentralPlugin = new BleCentralPlugin(this);
        tf1 = Typeface.createFromAsset(getAssets(), "chunkfive.otf");
        tf2 = Typeface.createFromAsset(getAssets(), "tt0142m_.ttf");
        // Read through getInstance directly because the sharedPreferencesManager field is not yet
        // assigned at this point.
        deviceBattery = SharedPreferencesManager.getInstance(this).getPreferenceValueInt("battery");
        mBinding.moveFragDate.setTypeface(tf2);
        mBinding.moveFragDate.setText("" + DateFormat.format("MMM dd, yyyy", System.currentTimeMillis()));
        sharedPreferencesManager = SharedPreferencesManager.getInstance(this);

        mBinding.stepTxt.setTypeface(tf2);
        mBinding.paceTxt.setTypeface(tf2);
        mBinding.paceSubTxt.setTypeface(tf2);
        mBinding.caloryTxt.setTypeface(tf2);
        mBinding.timeTxt.setTypeface(tf2);
        mBinding.distanceTxt.setTypeface(tf2);
        mBinding.stepTxt1.setTypeface(tf2);
        mBinding.paceTxt1.setTypeface(tf2);
        mBinding.calTxt1.setTypeface(tf2);
        mBinding.timeTxt1.setTypeface(tf2);
        mBinding.minute.setTypeface(tf2);
        mBinding.distanceTxt1.setTypeface(tf2);
        mBinding.kmsTxt.setTypeface(tf2);
        mBinding.hour.setTypeface(tf2);
        mBinding.totalMinute.setTypeface(tf2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An exception from any BLE request is only printed. Every later step in this block is
        // then skipped, including the timer start and initInterval.
        try {
            //Register for BLE callback events; a pause without a stop leaves it registered
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            //Send message to get Current steps
            BleSend.getInstance().sendCurrentSteps(MoveActivity.this);

            //Send message to get device battery
            BleSend.getInstance().sendDeviceBattery(MoveActivity.this);

            //Sync step data when device is connected & screen is resumed
            syncAtOnce = true;

            //The pause stopped the timer; a link still up sends no CONNECTED to restart it
            if (BleContants.STATE_BLE_CONNECTED) {
                // Runs the first tick at once, which consumes syncAtOnce while the link is still
                // up.
                startTimerTask();
            }

            //Interval to sync
            initInterval();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * After the default handling, back leads to the settings screen with a slide animation instead
     * of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(MoveActivity.this, SettingActivity.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_none_right);
        finish();
    }

    /*********************************/
    /* START :: For Gesture Detector*/

    //For Gesture Detector
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {

        // Horizontal when X speed beats Y speed; thresholds are in pixels between the down and up
        // events. For example, a left drag from x=300 to x=200 (100 > 60) opens sleep; a right
        // drag of 80 does nothing because it needs more than 100.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {

            if ((motionEvent1.getX() - motionEvent2.getX()) > 60) {

                Intent intent = new Intent(MoveActivity.this, SleepActivity.class);
                startActivity(intent);
                this.overridePendingTransition(R.anim.move_from_right, R.anim.move_to_left);
                return true;
            }

            if ((motionEvent2.getX() - motionEvent1.getX()) > 100) {

                Intent intent = new Intent(MoveActivity.this, SettingActivity.class);
                startActivity(intent);
                this.overridePendingTransition(R.anim.move_from_left, R.anim.move_to_right);
                return true;

            }
        } else {

            // Pulling up opens the weekly view. Pulling down needs more than 250 px: a drag from
            // y=100 to y=400 (300) starts a sync, while a drag to y=300 (200) is ignored.
            if ((motionEvent1.getY() - motionEvent2.getY()) > 50) {

                Intent intent = new Intent(MoveActivity.this, MoveWeekActivity.class);
                startActivity(intent);
                this.overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
                return true;
            }

            if ((motionEvent2.getY() - motionEvent1.getY()) > 250) {

                if (BleUtils.isBluetoothAvailable()) {
                    // A manual sync needs both a bonded device matching the saved name and a live
                    // link. Only then is the banner shown and isPulling set, which keeps the
                    // banner open through history events and past the 10-second auto-hide.
                    if (isConnectedDevicePaired() && BleContants.STATE_BLE_CONNECTED) {

                        //Show pull down layout
                        mBinding.syncContainer.setVisibility(View.VISIBLE);
                        mBinding.preSyncContainer.setVisibility(View.VISIBLE);
                        isPulling = true;

                        //Send message to sync step data
                        BleSend.getInstance().synchStep(MoveActivity.this);
                        lowBatteryReminder();

                    } else {

                        // Clearing firstOpenApp makes later timer syncs use the incremental
                        // request from "completedStepsIndex" rather than the full one.
                        sharedPreferencesManager.setPreferenceBoolean("firstOpenApp", false);
                        showDisconnectedDialog();
                    }
                }
                // Checked separately from the branch above, so with the adapter off the reconnect
                // dialog appears, and its OK button calls autoReconnectAndSync.
                if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    showReconnectDialog();
                }
                // The fling is reported as not consumed even when a sync or dialog was triggered.
                return false;
            }
        }
        return false;
    }

    /* END :: For Gesture Detector*/
    /********************************/

    private void showDisconnectedDialog() {
        // OK opens AddBuckleActivity to pair again. This activity is not finished, so it is still
        // there on return.
        showDialog(getString(R.string.buckle_is_disconnected), getString(R.string.buckle_not_connected_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(MoveActivity.this, AddBuckleActivity.class);
                startActivity(intent);
            }
        });

    }

    private void showChargingDialog(String message, String subject) {
        // The OK listener is empty, so the button only dismisses the charging reminder.
        showDialog(message, subject, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

    }

    private void showReconnectDialog() {
        showDialog(getString(R.string.buckle_not_connected), getString(R.string.buckle_not_connected_title), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                autoReconnectAndSync();
            }
        });

    }

    /**
     * Shared by all three dialogs. Being cancelable, a dialog dismissed with back or an outside
     * tap never runs its OK listener, so no reconnect or pairing screen follows.
     */
    private void showDialog(String message, String Title, DialogInterface.OnClickListener listener ) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MoveActivity.this);

        alertDialogBuilder.setTitle(Title);

        final AlertDialog alertDialog;

        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton(getString(R.string.okay), listener);

        alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();
    }

    private void lowBatteryReminder() {
        // Reads the saved preference rather than the deviceBattery field. Both hold the same value
        // once a DEVICEBATTERY event has been handled.
        if (SharedPreferencesManager.getInstance(MoveActivity.this).getPreferenceValueInt("battery") < BATTERY_LEVEL) {
            showChargingDialog(getString(R.string.charge_buckle), getString(R.string.charge_buckle_title) );
        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes reach the detector here, which calls onFling when a swipe
        // ends.
        return moveGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is restarted in onResume only when the link is still up.
        stopTimerTask();
    }

    @Override
    protected void onStop() {
        // Stops event delivery and the plugin's broadcasts while the screen is hidden. onResume
        // registers for events again.
        super.onStop();

        //Unregister evens if app is out of forgrand
        EventBus.getDefault().unregister(this);

        //Un register device broadcast
        bleCentralPlugin.unRegisterBroadcast();

        //Clear Timer
        stopTimerTask();
    }

    private void onDisconnected() {
        // Event and Bluetooth callbacks may arrive off the main thread, so the UI reset is posted.
        // It also tells BleSend that any running sync is over.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BleSend.getInstance().syncStepCompleted();
                stopTimerTask();
                hideSyncMessage();
                showDisconnectedDialog();
            }
        });
    }

    private void onReconnect() {
        // Restarting the timer fires a tick immediately. The banner switches to its completed
        // state and hides itself three seconds later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startTimerTask();
                hideSyncContainer();
            }
        });
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void onScannedDevices(ArrayList<BluetoothDevice> bluetoothDevices) {

    }

    /**
     * Bluetooth turning on triggers a connect to the paired buckle; turning off is handled like a
     * lost link.
     */
    @Override
    public void onBluetoothStateChange(boolean state) {
        if (state) {
            connect();
        } else {
            onDisconnected();
        }
    }

    @Subscribe
    public void onEventConnect(boolean connected) {

    }

    /**
     * Subscribed with EventBus's default thread mode, so it runs on whatever thread posted the
     * event. That is why every view change below is posted with runOnUiThread.
     */
    @Subscribe
    public void onEventSuccess(BleCodesVo bleCodesVo) {
        BleCode code = bleCodesVo.getBleCode();
        String result = bleCodesVo.result;

        if (result.equals("DISCONNECTED")) {
            Log.i("onEventSuccess", "Disconnected");
            // Two DISCONNECTED events in a row are needed before the user is told. The first one
            // only retries connect().
            if (disconnected) {
                onDisconnected();
            } else {
                disconnected = true;
                connect();
            }
        } else {

            // A CONNECTED result right after a disconnect calls onReconnect twice. startTimerTask
            // cancels the previous timer first, so only one timer is left running.
            if (disconnected) {
                disconnected = false;
                onReconnect();
            }
            if (result.equals("CONNECTED")) {
                onReconnect();
            }

            if (code == BleCode.CURRENTSTEP) {

                // Expects "steps-duration", e.g. "1234-56", which gives liveSteps 1234 and
                // liveDuration 56. A result without a dash or with non-numeric parts throws out of
                // this handler.
                String[] resultStepsTime = result.split("-");
                int liveSteps = Integer.parseInt(resultStepsTime[0]);
                int liveDuration = Integer.parseInt(resultStepsTime[1]);

                // Writes only when the pair differs from what DbUtils already holds. The row is
                // keyed by CalendarUtil's next interval time and is skipped if that date is not
                // valid.
                if (!DbUtils.isSameDataInMove(MoveActivity.this, String.valueOf(liveSteps), String.valueOf(liveDuration))) {

                    String date = CalendarUtil.getNextTimeInterval();

                    if (CalendarUtil.isValidDate(date)) {
                        DbUtils.replaceStep(MoveActivity.this, String.valueOf(liveSteps), date, liveDuration);
                    }
                }

                // A zero step count leaves the screen and upload untouched.
                if (liveSteps != 0) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            prepareData();
                        }
                    });
                }


            } else if (code == BleCode.DEVICEBATTERY) {

                // The result is a plain integer string. It is saved under "battery" so
                // lowBatteryReminder and later launches see it.
                deviceBattery = Integer.parseInt(result);
                SharedPreferencesManager.getInstance(MoveActivity.this).setPreferenceValueInt("battery", deviceBattery);
                updateBatteryStatus();

            } else if (code == BleCode.HISTORYSTEPS) {

                // Every history event hides the pre-sync hint. The progress banner appears only on
                // the very first sync or during a user pull-down.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.preSyncContainer.setVisibility(View.GONE);
                    }
                });

                boolean isFirstSyncCompleted = sharedPreferencesManager.getPreferenceBoolean("firstSyncSteps");

                if (!isFirstSyncCompleted || isPulling) {
                    initSyncContainer();
                }

                // On "Completed" the pull-down state ends, the model records the first sync, the
                // done banner shows for three seconds and the screen is rebuilt. The sleep sync
                // follows, and a fresh live-step request brings the display up to date after the
                // history.
                if (result.equals("Completed")) {

                    isPulling = false;
                    mModel.completeFirstSync();

                    hideSyncContainer();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            prepareData();
                        }
                    });

                    mModel.syncSleep();

                    //Request to send current step data
                    BleSend.getInstance().sendCurrentSteps(MoveActivity.this);
                }
            }
        }

    }

    /**
     * Puts the banner into its in-progress state: container visible, completion view hidden,
     * progress shown.
     */
    private void initSyncContainer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBinding.syncContainer.setVisibility(View.VISIBLE);
                mBinding.syncCompleteContainer.setVisibility(View.GONE);
                mBinding.syncProgressContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Switches to the completed view at once and then removes the whole banner after 3000 ms. The
     * delayed runnable already runs on the main looper, so runOnUiThread executes it in place.
     */
    private void hideSyncContainer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mBinding.syncProgressContainer.setVisibility(View.GONE);
                mBinding.syncCompleteContainer.setVisibility(View.VISIBLE);
            }
        });

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideSyncMessage();
                    }
                });
            }
        }, 3000);
    }

    /**
     * Touches views directly, so callers run it on the UI thread. It also tells BleSend the step
     * sync has finished.
     */
    private void hideSyncMessage() {
        BleSend.getInstance().syncStepCompleted();
        mBinding.syncCompleteContainer.setVisibility(View.GONE);
        mBinding.syncContainer.setVisibility(View.GONE);
        mBinding.syncProgressContainer.setVisibility(View.GONE);

    }

    /**
     * The model recomputes its figures before the views are refreshed, and each refresh also
     * starts an upload of the step and sleep data.
     */
    private void prepareData() {
        mModel.updateData();
        updateUI();
        UploadDataWithEvent uploadDataEvent = new UploadDataWithEvent(MoveActivity.this);
        uploadDataEvent.writeDataStepsAndSleep();
    }

    /**
     * Each update pulls one MoveViewHelper from the model and sets its value, arrow icon, colour
     * resource and difference text.
     */
    private void updateUI() {
        updateSteps();
        updatePace();
        updateCalories();
        updateTotalTime();
        updateDistance();
    }

    /**
     * Besides drawing, stores the displayed step count in preferences under today's key.
     */
    private void updateSteps() {
        MoveViewHelper data = mModel.getStepsData();
        mBinding.stepTxt1.setText("" + data.getDisplayValue());
        mBinding.updownArr1.setImageResource(data.getArrowIcon());
        mBinding.txtViewStepDiff.setTextColor(getResources().getColor(data.getTextColour()));
        mBinding.txtViewStepDiff.setText(data.getDifference());
        calendar = Calendar.getInstance();
        // The key format is day-month-year with a three-letter month name, matching what setSteps
        // receives.
        simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        SharedPreferencesManager.getInstance(MoveActivity.this).setSteps(simpleDateFormat.format(calendar.getTime()), data.getDisplayValue());

    }

    private void updatePace() {
        MoveViewHelper data = mModel.getPaceData();
        mBinding.paceTxt1.setText("" + data.getDisplayValue());
        mBinding.updownArr2.setImageResource(data.getArrowIcon());
        mBinding.txtViewPaceDiff.setTextColor(getResources().getColor(data.getTextColour()));
        mBinding.txtViewPaceDiff.setText(data.getDifference());

    }

    private void updateCalories() {
        MoveViewHelper data = mModel.getCalories();
        mBinding.calTxt1.setText("" + data.getDisplayValue());
        mBinding.updownArr3.setImageResource(data.getArrowIcon());
        mBinding.txtViewCaloryDiff.setTextColor(getResources().getColor(data.getTextColour()));
        mBinding.txtViewCaloryDiff.setText(data.getDifference());
    }

    private void updateTotalTime() {
        MoveViewHelper data = mModel.getTotalTime();
        // Total time is split into separate hour and minute text fields.
        mBinding.timeTxt1.setText("" + data.getDisplayHr());
        mBinding.minute.setText("" + data.getDisplayMin());
        mBinding.updownArr4.setImageResource(data.getArrowIcon());
        mBinding.txtViewTotaltimeDiff.setTextColor(getResources().getColor(data.getTextColour()));
        mBinding.txtViewTotaltimeDiff.setText(data.getDifference());
    }

    private void updateDistance() {
        MoveViewHelper data = mModel.getDistance();
        // Distance comes as ready text, with its unit label set from the same helper.
        mBinding.distanceTxt1.setText(data.getDistance());
        mBinding.updownArr5.setImageResource(data.getArrowIcon());
        mBinding.txtViewDistanceDiff.setTextColor(getResources().getColor(data.getTextColour()));
        mBinding.txtViewDistanceDiff.setText(data.getDifference());
        mBinding.kmsTxt.setText(data.getUnitType());
    }

    public boolean isConnectedDevicePaired() {
        // True only when a bonded device's name matches the saved buckle name, not when any link
        // is up.
        return null != bondedDevice();
    }

    private void autoReconnectAndSync() {

        // Does nothing when no bonded device matches. Otherwise it connects, asks for a full step
        // sync and shows the progress banner.
        BluetoothDevice bluetoothDevice = bondedDevice();

        if (bluetoothDevice != null) {
            bleCentralPlugin.gatt = null;
            bleCentralPlugin.connect(bluetoothDevice, true);
            BleSend.getInstance().synchStep(MoveActivity.this);
            initSyncContainer();


            // Runs on the main thread because it is called from the dialog click. After five
            // seconds it clears "nowSyncingSteps" and shows completion, whatever the device has
            // answered by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sharedPreferencesManager.setPreferenceBoolean("nowSyncingSteps", false);
                    hideSyncContainer();
                }
            }, 5000);
        }
    }

    private void connect() {
        // Silently does nothing when no bonded device matches. The gatt reference is cleared
        // before each connect call, the same as in autoReconnectAndSync.
        BluetoothDevice bluetoothDevice = bondedDevice();
        if (isConnectedDevicePaired()) {

            //Connect
            bleCentralPlugin.gatt = null;
            bleCentralPlugin.connect(bluetoothDevice, true);
        }
    }

    public BluetoothDevice bondedDevice() {
        // Returns the first bonded device whose name, after StringUtil.getAsiStrings, equals the
        // trimmed saved "deviceName". It returns null if the bonded set is null or nothing
        // matches. Also called from the timer thread.
        bleCentralPlugin.checkForHardwareSupport();
        Set<BluetoothDevice> boundedDevices = bleCentralPlugin.getBondedDevice();
        if (null != boundedDevices) {
            for (BluetoothDevice device : boundedDevices) {
                String savedName = sharedPreferencesManager.getPreferenceValueString("deviceName").trim();
                String currentName = StringUtil.getAsiStrings(device.getName());
                if (savedName.equals(currentName)) {
                    return device;
                }
            }
        }
        return null;
    }

    private void updateBatteryStatus() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A model value of -1 means no icon, so the current image is left in place.
                    if (mModel.getBatteryIcon() != -1) {
                        mBinding.imageViewBattery.setImageResource(mModel.getBatteryIcon());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initInterval() {
        // Tries to reconnect only when a matching device is bonded and no link is up.
        if (isConnectedDevicePaired() && !BleContants.STATE_BLE_CONNECTED) {

            //Auto reconnect
            connect();
        }

        // Ten seconds later the sync banners are hidden unless a pull-down sync is still marked as
        // running.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPulling) {
                    mBinding.syncContainer.setVisibility(View.GONE);
                    mBinding.preSyncContainer.setVisibility(View.GONE);
                }
            }
        }, 10000);
    }

    private void stopTimerTask() {
        if (timer != null) {
            // purge drops cancelled tasks. The field stays non-null, but a cancelled timer is
            // never scheduled again.
            timer.cancel();
            timer.purge();
        }
    }

    private void startTimerTask() {
        // Cancels any earlier timer so ticks from two timers never overlap.
        stopTimerTask();
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {


                // Ticks run on the Timer's background thread. A lost link stops the timer, and
                // only onResume or onReconnect restarts it.
                if (isConnectedDevicePaired()) {

                    if (!BleContants.STATE_BLE_CONNECTED) {

                        // Cancelling from inside the task lets this run finish and prevents later
                        // ones.
                        stopTimerTask();

                    } else {

                        if (BleUtils.isBluetoothAvailable() && isConnectedDevicePaired() && BleContants.STATE_BLE_CONNECTED) {
                            // syncAtOnce is set in onResume and cleared here, so each resume
                            // starts at most one sync even though the timer fires every two
                            // seconds.
                            if (syncAtOnce) {
                                syncAtOnce = false;
                                // With no completed first sync the flag is still consumed, so
                                // nothing is sent until the next resume. firstOpenApp picks a full
                                // sync once, and later resumes use the incremental request from
                                // "completedStepsIndex".
                                boolean isFirstSyncCompleted = sharedPreferencesManager.getPreferenceBoolean("firstSyncSteps");

                                if (isFirstSyncCompleted) {
                                    boolean isFirstOpenApp = sharedPreferencesManager.getPreferenceBoolean("firstOpenApp");
                                    if (isFirstOpenApp) {
                                        sharedPreferencesManager.setPreferenceBoolean("firstOpenApp", false);
                                        BleSend.getInstance().synchStep(MoveActivity.this);
                                    } else {
                                        BleSend.getInstance().synchStep(MoveActivity.this, sharedPreferencesManager.getPreferenceValueInt("completedStepsIndex"));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        // The first tick runs immediately, then one every 2000 ms until cancelled.
        timer.schedule(timerTask, 0, 2000); // execute every 2 seconds

    }

}
