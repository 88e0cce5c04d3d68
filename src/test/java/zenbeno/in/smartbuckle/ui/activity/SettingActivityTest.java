/*
 * Checks SettingActivity under Robolectric. Each option's icon and label must start its screen and
 * dim. One fling opens MoveActivity while back does nothing. Today's tb_step rows must be posted
 * to Google Fit as a single step count, and the buckle's firmware version must reach the
 * preferences. open() builds the screen, which connects its own GoogleApiClient, and idles;
 * fitHistory() reads back what was posted through a second client. tearDown destroys whatever
 * controller remains, so a test that destroys it itself sets the field to null.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zenbeno.in.smartbuckle.ble.connection.BleApp;
import zenbeno.in.smartbuckle.ble.connection.BleCentralPlugin;
import zenbeno.in.smartbuckle.ble.connection.BleContants;
import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.stubs.BuckleStandIn;
import zenbeno.in.smartbuckle.ui.fragment.MoveActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import store.gooseberry.smartbuckle.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbeno.in.smartbuckle.ScreenTestUtil.bluetoothOn;
import static zenbeno.in.smartbuckle.ScreenTestUtil.fling;
import static zenbeno.in.smartbuckle.ScreenTestUtil.idle;

/**
 * The settings hub: its options, its swipe, today's steps into Google Fit and the buckle's
 * firmware version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private BleApp app;
    private ActivityController<SettingActivity> controller;
    private SettingActivity screen;

    @Before
    public void setUp() {
        app = (BleApp) RuntimeEnvironment.getApplication();
        bluetoothOn();
        // This static link flag is shared across tests and is cleared so that no earlier link
        // carries over.
        BleContants.STATE_BLE_CONNECTED = false;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void eachOptionOpensItsScreen() {
        PackageInfo fit = new PackageInfo();
        fit.packageName = "com.google.android.apps.fitness";
        fit.applicationInfo = new ApplicationInfo();
        fit.applicationInfo.packageName = fit.packageName;
        // Registers the Fit package with the shadow package manager; without it the Google Fit
        // option shows only a toast, as the next test checks.
        shadowOf(app.getPackageManager()).installPackage(fit);
        open();

        int[] options = {R.id.collectionBuckle, R.id.collectionTxt, R.id.profileIcon, R.id.profileTxt,
                R.id.gfiticon, R.id.gfitTxt, R.id.assisticon, R.id.assistTxt, R.id.philosophyIcon, R.id.philosophyTxt};
        // There is one screen per icon-and-label pair, so option i opens screens[i / 2]; for
        // example, i = 5, gfitTxt, opens GoogleFitActivity.
        Class<?>[] screens = {AddBuckleActivity.class, EditProfileActivity.class, GoogleFitActivity.class,
                AssistMeActivity.class, PhilosophyActivity.class};
        for (int i = 0; i < options.length; i++) {
            View option = screen.findViewById(options[i]);
            option.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click.
            assertEquals(screens[i / 2].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            // Icons dim more than labels.
            assertEquals(i % 2 == 0 ? 0.5f : 0.7f, option.getAlpha(), 0);
        }
    }

    @Test
    public void withoutTheFitAppGoogleFitIsNotOpened() {
        open();
        screen.findViewById(R.id.gfiticon).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("GoogleFit is not installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLeftSwipeOpensMoveActivityAndBackStays() {
        open();
        // The first fling opens nothing; the second, in the opposite horizontal direction, opens
        // MoveActivity.
        fling(screen, 100, 200, 300, 200);
        assertNull(shadowOf(screen).getNextStartedActivity());
        fling(screen, 300, 200, 220, 200);
        assertEquals(MoveActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Back starts nothing and leaves the screen open.
        screen.onBackPressed();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void todaysStepsGoToGoogleFit() {
        String today = DateUtils.getCurrentDate();
        DbUtils.replaceStep(app, "1200", today + " 08:10", 540);
        // Two rows today, 1200 and 300 steps, which must arrive as one point of 1500.
        DbUtils.replaceStep(app, "300", today + " 08:20", 125);
        open();
        // Three seconds of main-looper time pass before Google Fit is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        List<DataPoint> points = fitHistory();
        assertEquals(1, points.size());
        assertEquals(1500, points.get(0).getValue(Field.FIELD_STEPS).asInt());
    }

    @Test
    public void noStepsTodayPostNothing() {
        open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With no rows today nothing is posted, not even a point holding zero.
        assertTrue(fitHistory().isEmpty());
    }

    @Test
    public void theBucklesFirmwareVersionIsStored() {
        BuckleStandIn buckle = new BuckleStandIn();
        buckle.setVersion("V2.1.5");
        // Settings is opened again while a screen's plugin holds the link to the buckle.
        open();
        BleCentralPlugin plugin = new BleCentralPlugin(screen);
        // The plugin takes the screen as its callback and links BuckleStandIn's device, which
        // reports V2.1.5.
        plugin.connect(buckle.getDevice(), true);
        idle();
        // The screen is paused and stopped but not destroyed, as when another screen covers it,
        // before a new instance is opened.
        controller.pause().stop();
        open();
        // The leading V of V2.1.5 is dropped before the version is stored.
        assertEquals("2.1.5", SharedPreferencesManager.getInstance(app).getPreferenceValueString("deviceVersion"));
    }

    @Test
    public void leavingTheScreenForGoodReleasesItsGoogleFitClient() throws Exception {
        open();
        // mApiClient is private, so reflection reads the screen's own client.
        java.lang.reflect.Field field = SettingActivity.class.getDeclaredField("mApiClient");
        field.setAccessible(true);
        GoogleApiClient client = (GoogleApiClient) field.get(screen);
        assertTrue(client.isConnected());

        controller.pause().stop().destroy();
        // Nulling the field keeps tearDown from destroying the controller a second time.
        controller = null;
        assertFalse(client.isConnected());
    }

    private void open() {
        controller = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup();
        screen = controller.get();
        idle();
    }

    /**
     * What the stand-in's Google Fit holds for today, read through a client of the app's own.
     */
    private List<DataPoint> fitHistory() {
        GoogleApiClient client = new GoogleApiClient.Builder(app).addApi(Fitness.HISTORY_API).build();
        client.connect();
        idle();
        // The read window runs from the epoch to a minute past now, so a point ending just after
        // now still counts.
        return Fitness.HistoryApi.readData(client, DataType.TYPE_STEP_COUNT_DELTA, 0, System.currentTimeMillis() + 60000, TimeUnit.MILLISECONDS);
    }
}
