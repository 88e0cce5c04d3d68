/*
 * Shows the splash layout for SPLASH_TIME milliseconds, then opens FirstScreenActivity and closes
 * itself. The pending move is one Runnable field, so onDestroy can cancel exactly that post and
 * nothing else.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;

import store.gooseberry.smartbuckle.R;

/**
 * Shown on the first run only. The splash is marked as seen at once, so LauncherActivity skips it
 * from the next launch on even if this screen is left before it moves on.
 */
public class SplashScreenActivity extends BaseActivity {
    /**
     * In milliseconds: two seconds between onCreate and the move to FirstScreenActivity.
     */
    private static final int SPLASH_TIME = 2000;
    private Handler handler;
    private final Runnable nextScreen = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashScreenActivity.this, FirstScreenActivity.class));
            // finish removes the splash, so back from the first screen does not show it again.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        SharedPreferencesManager.getInstance(this).setPreferenceBoolean("splashStatus", true);
        handler = new Handler();
        handler.postDelayed(nextScreen, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early must not open the first screen afterwards.
        handler.removeCallbacks(nextScreen);
    }
}
