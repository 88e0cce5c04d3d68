/*
 * Sleep screen for a buckle reached over Bluetooth LE. It shows the day's sleep summary from
 * SleepViewModel, lets the user switch the buckle between asleep and awake, and retries the
 * connection and polls for the buckle's sleep status after each resume. Commands go out through
 * BleSend, and replies come back as BleCodesVo events on EventBus; onEventSuccess routes them by
 * BleCode to update the stored asleep flag, the toggle images, the database and the sync banners.
 * The asleep flag in SharedPreferencesManager and the static BleContants.STATE_BLE_CONNECTED
 * decide what each tap does. Horizontal and vertical swipes go to other screens or start a sleep
 * history sync.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.connection.BleCentralImp;
import zenbeno.in.smartbuckle.ble.connection.BleCentralPlugin;
import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.BleSend;
import zenbeno.in.smartbuckle.ble.connection.BleUtils;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.StringUtil;
import zenbeno.in.smartbuckle.model.BleCodesVo;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;
import zenbeno.in.smartbuckle.ui.model.SleepViewHelper;
import zenbeno.in.smartbuckle.ui.model.SleepViewModel;
import zenbeno.in.smartbuckle.webutil.UploadDataWithEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import store.gooseberry.smartbuckle.R;
import store.gooseberry.smartbuckle.databinding.ActivitySleepSingleBinding;

public class SleepActivity extends BaseActivity implements GestureDetector.OnGestureListener, BleCentralImp {

    /**
     * Generated binding for activity_sleep_single; every view update in this class goes through
     * it.
     */
    private ActivitySleepSingleBinding mBinding;
    /**
     * Supplies the sleep figures, the confirm dialogs, the database writes and the 5 s sync
     * watchdog; created in onCreate and bound as the layout's model.
     */
    private SleepViewModel mModel;
    private Timer timer;

    BleCentralPlugin bleCentralPlugin;
    String TAG = SleepActivity.class.getSimpleName();
    private SharedPreferencesManager sharedPreferencesManager;
    private Timer sleepStatusTimer;
    /**
     * Posts to the main thread, so the delayed start in onResume runs on the UI thread; onStop
     * clears it.
     */
    private final Handler sleepStatusHandler = new Handler(Looper.getMainLooper());
    Typeface tf1;
    GestureDetector sleepGestureDetector;
    public String value;
    /**
     * Set on the UI thread when a SLEEPSTATUS reply arrives and read on the polling Timer thread,
     * which stops as soon as it sees true; reset on each resume.
     */
    private boolean isSleepStatusRecorded = false;
    /**
     * Number of polling ticks since the last resume; the value 2 also triggers a reconnect, and 4
     * ends polling.
     */
    private int sleepStatusCount = 0;
    /**
     * Cleared when a swipe sync starts and set by the first HISTORYSLEEP reply; if it is still
     * false when the 5 s watchdog fires, the sync banners are hidden.
     */
    private boolean isSyncCommandReached = false;
    /**
     * While true, HISTORYSLEEP replies are ignored by onEventSuccess.
     */
    private boolean isSyncCalledFromCurrent = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_sleep_single);
        mBinding.setModel(mModel = new SleepViewModel(this));

        // Must run first: connectBuckle, getSleepStatus and the click handlers all use the
        // preferences manager and the BLE plugin it creates.
        init();
        mBinding.sleepFragDate.setText(mModel.getCurrentDate());
        connectBuckle();
        getSleepStatus();
        setListener();
        updateUi();

        // When already connected, the toggle is drawn as awake before anything else. If the stored
        // flag still says asleep, the user is asked to confirm waking up. The progress bar shown
        // on confirm is hidden again by the SLEEPMODE or CURRENTSLEEP reply.
        if (BleContants.STATE_BLE_CONNECTED) {
            mBinding.asleepImage.setImageResource(R.drawable.asleep_notselected);
            mBinding.awakeImage.setImageResource(R.drawable.awake_selected);
            if (sharedPreferencesManager.isAsleep()) {
                mModel.initDialogOnToggle(getResources().getString(R.string.sleep_cycle_wakeup),
                        getResources().getString(R.string.waking_up),
                        new Runnable() {
                            @Override
                            public void run() {
                                // The cached week and month sleep data are blanked with empty
                                // strings before sleep mode is turned off.
                                sharedPreferencesManager.setSleepWeekObject("sleepWeekData", "");
                                sharedPreferencesManager.setSleepMonthObject("sleepMonthData", "");
                                sharedPreferencesManager.setIsAsleep(false);
                                BleSend.turnOffSleepMode(SleepActivity.this);
                                mBinding.sleepProgressBar.setVisibility(View.VISIBLE);
                            }
                        });
            }
        }
    }

    private void getSleepStatus() {
        // Reached from onCreate and from each polling tick. The reply comes back as a SLEEPSTATUS
        // event.
        BleSend.checkSleepStatus(this);
    }

    /**
     * Draws the toggle from the stored flag only: asleep selects the moon image and clears the
     * awake one, and the reverse for awake.
     */
    private void setCurrentSleep() {
        if (sharedPreferencesManager.isAsleep()) {
            mBinding.asleepImage.setImageResource(R.drawable.asleep_selected);
            mBinding.awakeImage.setImageResource(R.drawable.awake_notselected);
        } else {
            mBinding.asleepImage.setImageResource(R.drawable.asleep_notselected);
            mBinding.awakeImage.setImageResource(R.drawable.awake_selected);
        }
    }

    private void setListener() {
        // Awake tap: when connected it asks for confirmation only if the stored flag says asleep,
        // so tapping awake while already awake does nothing. When not connected it tries to
        // reconnect to the stored device instead.
        mBinding.awakeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BleContants.STATE_BLE_CONNECTED) {
                    if (sharedPreferencesManager.isAsleep()) {
                        mModel.initDialogOnToggle(getResources().getString(R.string.sleep_cycle_wakeup),
                                getResources().getString(R.string.waking_up),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        sharedPreferencesManager.setSleepWeekObject("sleepWeekData", "");
                                        sharedPreferencesManager.setSleepMonthObject("sleepMonthData", "");
                                        sharedPreferencesManager.setIsAsleep(false);
                                        BleSend.turnOffSleepMode(SleepActivity.this);
                                        mBinding.sleepProgressBar.setVisibility(View.VISIBLE);
                                    }
                                });
                    }
                } else {
                    // The last connected device is stored as Gson JSON and rebuilt into a
                    // BluetoothDevice here. An empty string means none was saved, so the
                    // not-paired dialog is shown.
                    String connectedBleDevice = sharedPreferencesManager.getConnectedDevice("connectedDevice");
                    if (!connectedBleDevice.equals("")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<BluetoothDevice>() {
                        }.getType();
                        BluetoothDevice bleDevice = gson.fromJson(connectedBleDevice, type);
                        if (isConnectedDevicePaired()) {
                            bleCentralPlugin.connect(bleDevice, true);
                        } else {
                            // The first argument is the dialog's message and the third its title,
                            // per showDialogBox's parameters.
                            showDialogBox(getResources().getString(R.string.buckle_not_paired), null, getResources().getString(R.string.sleep_verify_pairing));
                        }
                    } else {
                        showDialogBox(getResources().getString(R.string.buckle_not_paired), null, getResources().getString(R.string.sleep_verify_pairing));
                    }
                }

            }
        });

        // Asleep tap mirrors the awake tap. It only prompts when the stored flag says awake, and
        // on confirm it sets the flag before sending the command. No progress bar is shown here.
        mBinding.asleepImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BleContants.STATE_BLE_CONNECTED) {
                    if (!sharedPreferencesManager.isAsleep()) {
                        mModel.initDialogOnToggle(getResources().getString(R.string.sleep_cycle_sleep),
                                getResources().getString(R.string.going_to_sleep),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        sharedPreferencesManager.setIsAsleep(true);
                                        BleSend.turnOnSleepMode(SleepActivity.this);
                                    }
                                });
                    }
                } else {
                    String connectedBleDevice = sharedPreferencesManager.getConnectedDevice("connectedDevice");
                    if (!connectedBleDevice.equals("")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<BluetoothDevice>() {
                        }.getType();
                        BluetoothDevice bleDevice = gson.fromJson(connectedBleDevice, type);
                        if (isConnectedDevicePaired()) {
                            bleCentralPlugin.connect(bleDevice, true);
                        } else {
                            showDialogBox(getResources().getString(R.string.buckle_not_paired), null, getResources().getString(R.string.sleep_verify_pairing));
                        }
                    } else {
                        showDialogBox(getResources().getString(R.string.buckle_not_paired), null, getResources().getString(R.string.sleep_verify_pairing));
                    }
                }
            }
        });
    }

    private void init() {
        // The activity is its own gesture listener; onTouchEvent forwards touches to this
        // detector, which calls onFling.
        sleepGestureDetector = new GestureDetector(this, this);
        bleCentralPlugin = new BleCentralPlugin(this);
        sharedPreferencesManager = SharedPreferencesManager.getInstance(this);
    }


    @Override
    protected void onResume() {
        super.onResume();

        try {

            // Paired with unregister in onPause, so BLE results are delivered only while the
            // screen is in the foreground. The try block also catches any error from rebuilding or
            // connecting the stored device.
            EventBus.getDefault().register(this);
            if (isConnectedDevicePaired()) {
                // The outer pairing check avoids reading the stored device when no bonded device
                // matches.
                if (!BleContants.STATE_BLE_CONNECTED) {
                    String connectedBleDevice = sharedPreferencesManager.getConnectedDevice("connectedDevice");
                    if (!connectedBleDevice.equals("")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<BluetoothDevice>() {
                        }.getType();
                        BluetoothDevice bleDevice = gson.fromJson(connectedBleDevice, type);
                        if (isConnectedDevicePaired()) {
                            bleCentralPlugin.connect(bleDevice, true);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reset on every resume so polling restarts from tick 0, even after a status reply was
        // received in an earlier visit.
        isSleepStatusRecorded = false;
        sleepStatusCount = 0;

        // Delay for starting the "Sleep status" retrieving process from the buckle; onStop
        // removes it if the screen is left first
        sleepStatusHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Start the sleep status retriever timer
                initSleepStatusInterval();
            }
        }, 3000l);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back returns to MoveActivity with a left slide and finishes this screen.
        Intent intent = new Intent(SleepActivity.this, MoveActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_none_right);
        finish();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        // The larger velocity picks the axis. For example, velocityX 900 and velocityY 200 is read
        // as horizontal.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            // Only a rightward swipe counts: end x minus start x must exceed 50 px. For example,
            // from x 100 to x 180 gives 80 and opens MoveActivity. A leftward swipe does nothing.
            if (!(e1.getX() - e2.getX() > 50) && e2.getX() - e1.getX() > 50) {
                Intent intent = new Intent(SleepActivity.this, MoveActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.move_from_left, R.anim.move_to_right);
                result = true;
            }
        } else {
            // An upward swipe of more than 100 px opens the weekly view. For example, from y 600
            // to y 450 gives 150. A downward swipe only needs more than 50 px to start a sync.
            if (e1.getY() - e2.getY() > 100) {
                Intent intent = new Intent(SleepActivity.this, SleepWeekActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_bottom, R.anim.slide_to_top);
                result = true;
            } else if (e2.getY() - e1.getY() > 50) {
                //Sync behaviour
                if (BleUtils.isBluetoothAvailable() && isConnectedDevicePaired()) {
                    // Sync needs Bluetooth available, a matching bonded device and a live
                    // connection; otherwise the swipe is consumed silently.
                    if (BleContants.STATE_BLE_CONNECTED) {
                        mBinding.syncSleepContainer.setVisibility(View.VISIBLE);
                        mBinding.preSleepSyncContainer.setVisibility(View.VISIBLE);
                        isSyncCommandReached = false;
                        BleSend.getInstance().synchSleepSum(this);
                        // Start/reset a timer to know if there is any issue with the sync.
                        mModel.initHandler(5000, new Runnable() {
                            @Override
                            public void run() {
                                if (!isSyncCommandReached) {
                                    mBinding.syncSleepContainer.setVisibility(View.GONE);
                                    mBinding.preSleepSyncContainer.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            }

        }
        return result;
    }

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
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not handled by a child view reach here, and all of them go to the gesture
        // detector.
        return sleepGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled Timer cannot be rescheduled, which is why initSleepStatusInterval always
        // builds a new one.
        if (timer != null)
            timer.cancel();
        if (sleepStatusTimer != null)
            sleepStatusTimer.cancel();
        // Also drops the pending 3 s start from onResume, so polling cannot begin after the screen
        // has stopped.
        sleepStatusHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventConnect(boolean connected) {
    }

    /**
     * EventBus by default calls subscribers on the thread that posted the event, so all handling
     * is moved to the UI thread.
     */
    @Subscribe
    public void onEventSuccess(final BleCodesVo bleCodesVo) {
        final BleCode code = bleCodesVo.getBleCode();
        final String result = bleCodesVo.getResult();
        Log.wtf("CodeAndResult", code + "-" + result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // CURRENTSLEEP: the reply is stored through the model, then the progress bar is
                // hidden and every card is redrawn from the refreshed data.
                if (code == BleCode.CURRENTSLEEP) {
                    mModel.updateDb(result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.sleepProgressBar.setVisibility(View.GONE);
                            updateUi();
                        }
                    });
                } else if (code == BleCode.SLEEPMODE) {
                    mBinding.sleepProgressBar.setVisibility(View.GONE);
                    initToggle(result);
                } else if (code == BleCode.SLEEPSTATUS) {
                    //Set sleep status currently reached
                    isSleepStatusRecorded = true;
                    setSleepValues(result);
                } else if (code == BleCode.HISTORYSLEEP && !isSyncCalledFromCurrent) {
                    isSyncCommandReached = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBinding.preSleepSyncContainer.setVisibility(View.GONE);
                        }
                    });
                    initSleepSyncContainer();
                    if (result.equals("Completed")) {
                        mModel.completeFirstSync();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateUi();
                            }
                        });
                        hideSleepSyncContainer();
                    }
                }
            }
        });
    }


    /**
     * Calls UploadDataWithEvent.writeDataStepsAndSleep; this runs on every updateUi, so after each
     * CURRENTSLEEP reply and on each completed sync.
     */
    private void prepareData() {
        UploadDataWithEvent uploadDataEvent = new UploadDataWithEvent(this);
        uploadDataEvent.writeDataStepsAndSleep();
    }


    private void initSleepSyncContainer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBinding.syncSleepContainer.setVisibility(View.VISIBLE);
                mBinding.syncSleepProgressContainer.setVisibility(View.VISIBLE);
                mBinding.syncSleepCompleteContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Swaps progress for the complete banner right away, then hides the whole sync area 3000 ms
     * later on the main thread.
     */
    private void hideSleepSyncContainer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBinding.syncSleepProgressContainer.setVisibility(View.GONE);
                mBinding.syncSleepCompleteContainer.setVisibility(View.VISIBLE);
            }
        });

        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.syncSleepContainer.setVisibility(View.GONE);
                                mBinding.syncSleepCompleteContainer.setVisibility(View.GONE);
                            }
                        });
                    }
                },
                3000);
    }

    /**
     * Only the exact, case-sensitive text "Sleep is on" draws the asleep state. Any other result
     * draws awake and also asks the buckle for current sleep, whose CURRENTSLEEP reply refreshes
     * the cards.
     */
    private void initToggle(String result) {
        if (result.equals("Sleep is on")) {
            mBinding.asleepImage.setImageResource(R.drawable.asleep_selected);
            mBinding.awakeImage.setImageResource(R.drawable.awake_notselected);
        } else {
            BleSend.getInstance().sendCurrentSleep(this);
            mBinding.asleepImage.setImageResource(R.drawable.asleep_notselected);
            mBinding.awakeImage.setImageResource(R.drawable.awake_selected);
        }

    }

    /**
     * Only the exact text "Sleep ON" counts as asleep; any other result, including an empty one,
     * stores awake. The flag is saved before the images are redrawn, because setCurrentSleep reads
     * it back.
     */
    private void setSleepValues(String result) {
        if (result.equals("Sleep ON"))
            sharedPreferencesManager.setIsAsleep(true);
        else
            sharedPreferencesManager.setIsAsleep(false);
        // If found set appropriate design for sleep mode
        setCurrentSleep();
    }

    /**
     * Calendar.add rolls across month and year ends, so on the 1st of a month this gives the last
     * day of the previous month, formatted as yyyy-MM-dd.
     */
    private String yesterday() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Parses a yyyy-MM-dd string and returns the day before it in the same format.
     */
    private String previousDay(String yesterDay) {
        Calendar cal = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(yesterDay);
            cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, -1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(cal.getTime());
    }

    @Override
    public void onScannedDevices(ArrayList<BluetoothDevice> bluetoothDevices) {

    }

    @Override
    public void onBluetoothStateChange(boolean state) {

    }

    @Override
    public void error(String errorMsg) {

    }

    /**
     * Asks the plugin to check hardware support first, then compares the saved "deviceName"
     * preference with each bonded device's name after StringUtil.getAsiStrings. The comparison is
     * exact. A null bonded set or no match returns false.
     */
    public boolean isConnectedDevicePaired() {
        bleCentralPlugin.checkForHardwareSupport();
        Set<BluetoothDevice> boundedDevices = bleCentralPlugin.getBondedDevice();
        if (boundedDevices != null) {
            for (BluetoothDevice boundedDevice : boundedDevices) {
                if (sharedPreferencesManager.getPreferenceValueString("deviceName").equals(StringUtil.getAsiStrings(boundedDevice.getName()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Non-cancelable alert with a single Okay button. When an EditText is passed, Okay resets it
     * to a single space and focuses it; this class always passes null. Any error while building or
     * showing the dialog is caught and printed.
     */
    public void showDialogBox(String message, final EditText editText, String Title) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(Title);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder
                    .setCancelable(false)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (editText != null) {
                                editText.setText(" ");
                                editText.requestFocus();
                            }
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void checkIsBuckleInSleepMode() {
    }


    /**
     * Polls the buckle for its sleep status on a background Timer thread. The first tick comes
     * 2000 ms after scheduling, then one every 1800 ms. Ticks 1 to 3 each send a status request,
     * and tick 2 also retries the connection. Tick 4 stops the timer and falls back to the
     * pairing/connection check. Counting the 3000 ms delay in onResume, requests go out at about
     * 5.0 s, 6.8 s and 8.6 s, and the timer gives up at about 10.4 s. A timer left from an earlier
     * resume is cancelled first, so only one polls.
     */
    private void initSleepStatusInterval() {
        if (sleepStatusTimer != null)
            sleepStatusTimer.cancel();
        sleepStatusTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, not the UI thread, so replies received from
                // onEventSuccess are only seen on the next tick.
                if (!isSleepStatusRecorded) {
                    sleepStatusCount++;
                    if (sleepStatusCount < 4) {
                        if (sleepStatusCount == 2)
                            connectBuckle();
                        Log.d("onEventSuccess_sleep", "Sleep status counter: " + sleepStatusCount);
                        getSleepStatus();
                    } else {
                        sleepStatusTimer.cancel();
                        // Runs on the Timer thread; any dialog it needs is posted to the UI thread
                        // by showAlertUnPariedOnUI.
                        initAlertDialog();
                    }
                } else {
                    sleepStatusTimer.cancel();
                }
            }
        };
        sleepStatusTimer.schedule(timerTask, 2000, 1800);
    }

    /**
     * Same reconnect path as the tap handlers, but silent: with no stored device or no matching
     * bonded device it does nothing.
     */
    private void connectBuckle() {
        if (!BleContants.STATE_BLE_CONNECTED) {
            String connectedBleDevice = sharedPreferencesManager.getConnectedDevice("connectedDevice");
            if (!connectedBleDevice.equals("")) {
                Gson gson = new Gson();
                Type type = new TypeToken<BluetoothDevice>() {
                }.getType();
                BluetoothDevice bleDevice = gson.fromJson(connectedBleDevice, type);
                if (isConnectedDevicePaired()) {
                    bleCentralPlugin.connect(bleDevice, true);
                }
            }
        }
    }

    /**
     * Fallback after polling gives up. Not paired, or no stored device, shows the not-paired
     * dialog. Paired but disconnected tries one more connect. Paired and connected shows nothing.
     */
    private void initAlertDialog() {
        if (isConnectedDevicePaired()) {
            if (!BleContants.STATE_BLE_CONNECTED) {
                String connectedBleDevice = sharedPreferencesManager.getConnectedDevice("connectedDevice");
                if (!connectedBleDevice.equals("")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BluetoothDevice>() {
                    }.getType();
                    BluetoothDevice bleDevice = gson.fromJson(connectedBleDevice, type);
                    if (isConnectedDevicePaired()) {
                        bleCentralPlugin.connect(bleDevice, true);
                    } else {
                        showAlertUnPariedOnUI();
                    }
                } else {
                    showAlertUnPariedOnUI();
                }
            }
        } else {
            showAlertUnPariedOnUI();
        }
    }

    private void showAlertUnPariedOnUI() {
        // Called from the polling Timer thread, so the dialog must be posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialogBox(getResources().getString(R.string.buckle_not_paired), null, getResources().getString(R.string.sleep_verify_pairing));
            }
        });
    }

    private void updateUi() {
        // The model is refreshed first so that every card below reads the same fresh data.
        mModel.updateData();
        prepareData();
        updateLight();
        updateDeep();
        updateSleepAt();
        updateWakeUpAt();
        updateTotalSleep();
    }

    private void updateLight() {
        // Each card copies hours, minutes, the trend arrow, the difference text and its colour
        // from one SleepViewHelper.
        SleepViewHelper helper = mModel.getLightSleep();
        mBinding.lightSleepHour.setText(helper.getHr());
        mBinding.lightSleepMin.setText(helper.getMin());
        mBinding.imgLightSleepArrow.setImageResource(helper.getArrowIcon());
        mBinding.txtViewLightSleepDiff.setTextColor(getResources().getColor(helper.getTextColour()));
        mBinding.txtViewLightSleepDiff.setText(helper.getDifference());
    }

    private void updateDeep() {
        SleepViewHelper helper = mModel.getDeepSleep();
        mBinding.deepSleepHour.setText(helper.getHr());
        mBinding.deepSleepMin.setText(helper.getMin());
        mBinding.imgDeepSleepArrow.setImageResource(helper.getArrowIcon());
        mBinding.txtViewDeepSleepDiff.setTextColor(getResources().getColor(helper.getTextColour()));
        mBinding.txtViewDeepSleepDiff.setText(helper.getDifference());
    }

    private void updateSleepAt() {
        SleepViewHelper helper = mModel.getSleepAt();
        // The time string is read as hour, minute and suffix separated by colons. A single-digit
        // minute is padded, so "11:5:PM" shows "11:05" with "pm".
        String[] sleepSplit = helper.getSleepAtOrWakeUpAt().split(":");
        if (sleepSplit[1].length() <= 1) {
            sleepSplit[1] = "0" + sleepSplit[1];
        }
        mBinding.sleepAtHour.setText(sleepSplit[0] + ":" + sleepSplit[1]);
        mBinding.m3txt.setText(sleepSplit[2].toLowerCase());

        mBinding.imgSleepatArrow.setImageResource(helper.getArrowIcon());
        mBinding.txtViewSleepatDiff.setTextColor(getResources().getColor(helper.getTextColour()));
        mBinding.txtViewSleepatDiff.setText(helper.getDifference());
    }

    private void updateWakeUpAt() {
        SleepViewHelper helper = mModel.getWakeUpAt();
        // Same parsing as updateSleepAt. "7:30:AM" keeps its minutes and shows "7:30" with "am".
        String[] wakeUpSplit = helper.getSleepAtOrWakeUpAt().split(":");
        if (wakeUpSplit[1].length() <= 1) {
            wakeUpSplit[1] = "0" + wakeUpSplit[1];
        }
        mBinding.wakingUpHour.setText(wakeUpSplit[0] + ":" + wakeUpSplit[1]);
        mBinding.m4txt.setText(wakeUpSplit[2].toLowerCase());

        mBinding.imgWakeupArrow.setImageResource(helper.getArrowIcon());
        mBinding.txtViewWakeupDiff.setTextColor(getResources().getColor(helper.getTextColour()));
        mBinding.txtViewWakeupDiff.setText(helper.getDifference());
    }

    private void updateTotalSleep() {
        // Total sleep uses the same helper fields as the light and deep cards.
        SleepViewHelper helper = mModel.getTotalSleep();
        mBinding.totalsleepHour.setText(helper.getHr());
        mBinding.totalsleepMin.setText(helper.getMin());
        mBinding.imgTotalsleep.setImageResource(helper.getArrowIcon());
        mBinding.txtViewTotsleepDiff.setTextColor(getResources().getColor(helper.getTextColour()));
        mBinding.txtViewTotsleepDiff.setText(helper.getDifference());
    }
}
