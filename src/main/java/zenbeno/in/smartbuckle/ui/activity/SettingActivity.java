/*
 * Settings hub that links to the buckle collection, profile editing, Google Fit, assistance and
 * philosophy screens, while a leftward swipe opens MoveActivity. On creation it picks a layout by
 * screen size and connects a Google Fit client. If today's stored step count is positive, it
 * uploads that count after a 3 s delay. When the BLE device is connected it requests the device
 * version, and the reply comes back as an EventBus event that is received only between onResume
 * and onPause. The reply text is stored in shared preferences under "deviceVersion", and the back
 * key is disabled on this screen.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import zenbeno.in.smartbuckle.ble.byteparsing.BleCode;
import zenbeno.in.smartbuckle.ble.connection.BleCentralImp;
import zenbeno.in.smartbuckle.ble.connection.BleCentralPlugin;
import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.BleSend;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.GoogleFitUtil;
import zenbeno.in.smartbuckle.model.BleCodesVo;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import store.gooseberry.smartbuckle.R;

public class SettingActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, BleCentralImp {

    ImageView collectionBuckle, profileIcon, gfiticon, assisticon, philosophyIcon;
    private TextView collectionTxt, gfitTxt, assistTxt, profileTxt, philosophyTxt, settingTxt;
    private Typeface tf1, tf2, tf3;
    /**
     * Touch x positions in pixels, recorded on finger down and on finger up, which onTouchEvent
     * compares to detect a swipe.
     */
    private float x1, x2;
    /**
     * Minimum horizontal travel, in pixels, for a touch to count as a swipe.
     */
    static final int MIN_DISTANCE = 50;
    RelativeLayout relativeLayoutSetting;
    Dialog dialog = null;
    //GoogleFit update
    private SimpleDateFormat simpleDateFormat;
    private Calendar calendar;
    /**
     * Built once by initGFitHandler, connected during onCreate and disconnected in onDestroy.
     */
    private GoogleApiClient mApiClient;
    private BleCentralPlugin bleCentralPlugin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = getWindowManager();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Both dimensions must be below the limits to get the compact layout. 480x800 uses
        // activity_setting_prime, while 720x1280 or 600x1000 (height not under 900) uses
        // activity_settings_single.
        if (width < 620 && height < 900) {
            setContentView(R.layout.activity_setting_prime);
        } else {
            setContentView(R.layout.activity_settings_single);
        }
        bleCentralPlugin = new BleCentralPlugin(this);

        // init() has to come before setListener(), since the listeners are attached to views it
        // looks up. Both layouts need every id init() reads, or setTypeface there hits a null
        // view.
        init();
        initGFitHandler();
        setListener();

        if (BleContants.STATE_BLE_CONNECTED) {
            // The version reply is handled later in onEventSuccess. Since EventBus registration
            // happens in onResume, the reply is seen only once the activity has resumed and before
            // it pauses.
            BleSend.getInstance().sendDeviceVersion(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause; EventBus throws if the same subscriber is
        // registered twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    private void setHtWdthToImage() {
        // Fresh RelativeLayout params set each icon to 38x38 pixels and drop any positioning rules
        // the layout gave it.
        RelativeLayout.LayoutParams parms;
        parms = new RelativeLayout.LayoutParams(38, 38);
        profileIcon.setLayoutParams(parms);
        gfiticon.setLayoutParams(parms);
        assisticon.setLayoutParams(parms);
        philosophyIcon.setLayoutParams(parms);
    }

    private GoogleApiClient initGFitClient() {
        // Requests the Sessions and History APIs with write scopes for activity, body and location
        // data. This activity is registered as both connection callbacks, and their bodies are
        // empty.
        return new GoogleApiClient.Builder(this)
                .addApi(Fitness.SESSIONS_API)
                .addApi(Fitness.HISTORY_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.write"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                .addConnectionCallbacks(this)
                // optional: add listener for connection failure
                .addOnConnectionFailedListener(this)
                .build();
    }

    private void initGFitHandler() {
        // Reuses an existing client, so calling this again does not build a second one.
        if (mApiClient == null) {
            mApiClient = initGFitClient();
        }
        mApiClient.connect();
        calendar = Calendar.getInstance();
        simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        final GoogleFitUtil googleFitUtil = new GoogleFitUtil(SettingActivity.this, mApiClient);
        // Today's step count from the local database decides whether an upload is scheduled at
        // all; with 0 steps nothing is posted to Google Fit.
        long totalSteps = DbUtils.getMoveModel(SettingActivity.this, DateUtils.getCurrentDate()).getSteps();
        if (totalSteps > 0) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The count is read again inside the runnable, so the value sent is the one
                    // stored when the 3000 ms delay ends rather than the one read above.
                    long totalSteps = DbUtils.getMoveModel(SettingActivity.this, DateUtils.getCurrentDate()).getSteps();
                    googleFitUtil.initGoogleFitTransaction(totalSteps);
                }
            }, 3000);
        }
    }

    private void init() {
        tf1 = Typeface.createFromAsset(getAssets(), "chunkfive.otf");
        tf2 = Typeface.createFromAsset(getAssets(), "tt0142m_.ttf");
        tf3 = Typeface.createFromAsset(getAssets(), "tt0145m_.ttf");

        relativeLayoutSetting = (RelativeLayout) findViewById(R.id.relativeLayoutSetting);
        settingTxt = (TextView) findViewById(R.id.settingTxt);
        collectionTxt = (TextView) findViewById(R.id.collectionTxt);
        profileTxt = (TextView) findViewById(R.id.profileTxt);
        gfiticon = (ImageView) findViewById(R.id.gfiticon);
        gfitTxt = (TextView) findViewById(R.id.gfitTxt);
        assistTxt = (TextView) findViewById(R.id.assistTxt);
        philosophyTxt = (TextView) findViewById(R.id.philosophyTxt);
        collectionBuckle = (ImageView) findViewById(R.id.collectionBuckle);
        profileIcon = (ImageView) findViewById(R.id.profileIcon);
        assisticon = (ImageView) findViewById(R.id.assisticon);
        philosophyIcon = (ImageView) findViewById(R.id.philosophyIcon);

        settingTxt.setTypeface(tf1);
        collectionTxt.setTypeface(tf2);
        profileTxt.setTypeface(tf2);
        gfitTxt.setTypeface(tf2);
        assistTxt.setTypeface(tf2);
        philosophyTxt.setTypeface(tf2);
    }

    /**
     * getApplicationInfo throws NameNotFoundException when no package by that name is installed,
     * and the catch turns that into false.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void setListener() {
        // Each destination has an icon and a text label that open the same screen; a tapped icon
        // dims to 0.5 alpha and a tapped label to 0.7. Transitions are cleared before
        // startActivity, and the slide from the right is applied after it.
        collectionBuckle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent collection = new Intent(SettingActivity.this, AddBuckleActivity.class);
                v.setAlpha(0.5f);
                overridePendingTransition(0, 0);
                startActivity(collection);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
            }
        });

        collectionTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent collection = new Intent(SettingActivity.this, AddBuckleActivity.class);
                v.setAlpha(0.7f);
                overridePendingTransition(0, 0);
                startActivity(collection);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
            }
        });

        profileIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(SettingActivity.this, EditProfileActivity.class);
                v.setAlpha(0.5f);
                overridePendingTransition(0, 0);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
            }
        });

        profileTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(SettingActivity.this, EditProfileActivity.class);
                v.setAlpha(0.7f);
                overridePendingTransition(0, 0);
                startActivity(i);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
            }
        });

        gfiticon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The Google Fit screen opens only when the Google Fit app is present; otherwise a
                // short toast is shown and the tapped view keeps its alpha.
                boolean isGfitInstalled = isAppInstalled(SettingActivity.this, "com.google.android.apps.fitness");
                if (isGfitInstalled == true) {
                    Intent gfitIntent = new Intent(SettingActivity.this, GoogleFitActivity.class);
                    v.setAlpha(0.5f);
                    overridePendingTransition(0, 0);
                    startActivity(gfitIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
                } else {
                    Toast.makeText(SettingActivity.this, "GoogleFit is not installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        gfitTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isGfitInstalled = isAppInstalled(SettingActivity.this, "com.google.android.apps.fitness");
                if (isGfitInstalled == true) {
                    Intent gfitIntent = new Intent(SettingActivity.this, GoogleFitActivity.class);
                    v.setAlpha(0.7f);
                    overridePendingTransition(0, 0);
                    startActivity(gfitIntent);
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
                } else {
                    Toast.makeText(SettingActivity.this, "GoogleFit is not installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        assisticon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent assistIntent = new Intent(SettingActivity.this, AssistMeActivity.class);
                v.setAlpha(0.5f);
                overridePendingTransition(0, 0);
                startActivity(assistIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
            }
        });

        assistTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent assistIntent = new Intent(SettingActivity.this, AssistMeActivity.class);
                v.setAlpha(0.7f);
                overridePendingTransition(0, 0);
                startActivity(assistIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
            }
        });

        philosophyIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent philIntent = new Intent(SettingActivity.this, PhilosophyActivity.class);
                v.setAlpha(0.5f);
                overridePendingTransition(0, 0);
                startActivity(philIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
            }
        });

        philosophyTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent philIntent = new Intent(SettingActivity.this, PhilosophyActivity.class);
                v.setAlpha(0.7f);
                overridePendingTransition(0, 0);
                startActivity(philIntent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                // deltaX is positive for a leftward move. Down at 300 and up at 200 gives 100,
                // which is over MIN_DISTANCE, so MoveActivity opens. A move from 200 to 230 gives
                // 30 and is ignored, and a move from 100 to 300 passes the distance test but fails
                // x2 <= x1.
                float deltaX = x1 - x2;
                // A leftward swipe opens the move screen
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    if (x2 <= x1) {
                        Intent intent = new Intent(SettingActivity.this, MoveActivity.class);
                        overridePendingTransition(0, 0);
                        startActivity(intent);
                        overridePendingTransition(R.anim.move_from_right, R.anim.move_to_left);
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Connected in onCreate, so released here rather than on stop.
        mApiClient.disconnect();
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void onScannedDevices(ArrayList<BluetoothDevice> scannedDevices) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Balances the registration in onResume, so each resume registers the activity exactly
        // once.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventSuccess(BleCodesVo bleCodesVo) {
        // Only DEVICEVERSION results are handled; events carrying any other code are ignored.
        BleCode bleCode = bleCodesVo.getBleCode();
        String result = bleCodesVo.getResult();

        if(bleCode == BleCode.DEVICEVERSION){
            String deviceVersionStr = result;
            // Drops the first character and trims whitespace before saving, so a result of "x1.0 "
            // is stored as "1.0".
            deviceVersionStr =   deviceVersionStr.substring(1,deviceVersionStr.length());
            // A new SharedPreferencesManager is built for each event, and the value is saved under
            // the key "deviceVersion".
            SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(this);
            sharedPreferencesManager.setPrefernceValueString("deviceVersion",deviceVersionStr.trim());
        }
    }

    @Override
    public void onBluetoothStateChange(boolean state) {

    }
}
