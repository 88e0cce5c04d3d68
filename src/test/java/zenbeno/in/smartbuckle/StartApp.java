/*
 * Runs the whole app from its launch intent under Robolectric. It switches Bluetooth on, creates a
 * BuckleStandIn and starts an AccountApiServer on the port of the app's api_base_url. The loop
 * then opens each activity that the previous one started, lets five seconds of main-looper time
 * pass, and stops when a screen starts nothing.
 */
package zenbeno.in.smartbuckle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenbeno.in.smartbuckle.stubs.AccountApiServer;
import zenbeno.in.smartbuckle.stubs.BuckleStandIn;

import java.net.URI;
import java.time.Duration;

import store.gooseberry.smartbuckle.R;

import static org.robolectric.Shadows.shadowOf;
import static zenbeno.in.smartbuckle.ScreenTestUtil.bluetoothOn;

/**
 * Starts the app in its host, Robolectric: the buckle stand-in is in reach and the account web API
 * stand-in listens on this machine; the launcher is opened as a tap on the app's icon opens it,
 * then every screen a screen starts, and the screen it lands on is printed. Run it with
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        bluetoothOn();
        new BuckleStandIn();
        // The port comes from the configured base URL, so the server listens where the app calls.
        // getPort gives -1 when the URL names no port.
        AccountApiServer server = new AccountApiServer(URI.create(app.getString(R.string.api_base_url)).getPort());
        server.start();
        try {
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            while (next != null) {
                System.out.println("Opening " + next.getComponent().getClassName());
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                // Five seconds pass on the screen, for anything it does after a while.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                // A screen that starts no other activity ends the loop, and screen then holds the
                // last one opened.
                next = shadowOf(screen).getNextStartedActivity();
            }
            System.out.println("Landed on " + screen.getClass().getName());
        } finally {
            // This runs even when a screen throws, so the server is always stopped.
            server.stop();
        }
    }
}
