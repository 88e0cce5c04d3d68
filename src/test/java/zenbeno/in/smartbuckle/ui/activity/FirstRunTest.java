/*
 * Walks a new install from LauncherActivity through SplashScreenActivity to FirstScreenActivity.
 * Each screen is fed the intent the screen before it started. The test then checks that the log-in
 * and sign-up buttons each start their own screen.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenbeno.in.smartbuckle.LauncherActivity;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;

import java.time.Duration;

import store.gooseberry.smartbuckle.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A first run: launcher, splash, then the first screen with its log-in and sign-up choices.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    @Test
    public void firstRunGoesThroughTheSplashToTheFirstScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent toSplash = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), toSplash.getComponent().getClassName());

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, toSplash).setup().get();
        // The splash records that it has been shown once it is set up, before its timer fires;
        // DeviceConnectActivityTest sets this same flag itself to skip the splash.
        assertTrue(SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication())
                .getPreferenceBoolean("splashStatus"));
        // Two seconds of main-looper time let the splash's delayed move to FirstScreenActivity
        // run, after which the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent toFirst = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstScreenActivity.class.getName(), toFirst.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        FirstScreenActivity first = Robolectric.buildActivity(FirstScreenActivity.class, toFirst).setup().get();
        first.findViewById(R.id.buttonLogin).performClick();
        assertEquals(LoginScreenActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes each intent it returns, so this check sees only the
        // sign-up click and not the earlier log-in one.
        first.findViewById(R.id.buttonSignUp).performClick();
        assertEquals(RegisterScreenActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }
}
