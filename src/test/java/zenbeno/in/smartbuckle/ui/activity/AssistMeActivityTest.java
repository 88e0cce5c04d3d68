/*
 * Opens AssistMeActivity from SettingActivity, answers its file picker with a firmware file made
 * of zero bytes, and runs the update on the main looper. The tests check the percentages shown,
 * the final image, and the static AssistMeActivity.isClickable flag. setUp stores the device
 * version the screen displays. The first test also stores BuckleStandIn.NAME as the device name,
 * while the second leaves it unset and expects the error image. openFromSettings must run first so
 * the screen is built from the settings intent, and pickFirmware must follow.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.stubs.BuckleStandIn;

import store.gooseberry.smartbuckle.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A firmware update on the assist screen, opened from settings, through the DFU stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistMeActivityTest {
    /**
     * These preferences are shared with the screens, which read deviceVersion and deviceName from
     * them.
     */
    private SharedPreferencesManager prefs;

    @Before
    public void setUp() {
        prefs = SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication());
        // The screen shows this value as Firmware version 1.0.3 until an update finishes.
        prefs.setPrefernceValueString("deviceVersion", "1.0.3");
    }

    @Test
    public void updateShowsProgressThenTheUpdatedImageAndTakesTapsAgain() throws IOException {
        // BuckleStandIn is constructed before its NAME is stored as deviceName, so the update has
        // a paired device to send to.
        new BuckleStandIn();
        prefs.setPrefernceValueString("deviceName", BuckleStandIn.NAME);
        AssistMeActivity screen = openFromSettings();
        TextView version = screen.findViewById(R.id.updatedVersionTxt);
        TextView progress = screen.findViewById(R.id.firmwareProgressTextView);
        assertEquals("Firmware version 1.0.3", version.getText().toString());

        // 60 bytes go as three packets of 20. Each percentage shown gets a tap, which is kept out.
        pickFirmware(screen, 60);
        // Tasks run one at a time, at most 20, so the progress text can be read after each one,
        // and the loop stops once isClickable turns true. 20/60, 40/60 and 60/60 read 33%, 66% and
        // 100%, which are truncated rather than rounded.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < 20 && !AssistMeActivity.isClickable; i++) {
            looper.runOneTask();
            String percent = progress.getText().toString();
            if (!percent.isEmpty() && !shown.contains(percent)) {
                shown.add(percent);
                // A tap during the update must not open the picker again. The null result checked
                // below shows that it did not.
                screen.findViewById(R.id.uploadFirmwareBtn).performClick();
            }
        }
        assertEquals(Arrays.asList("33%", "66%", "100%"), shown);
        // pickFirmware already took the picker intent, so any intent found here could only come
        // from a tap inside the loop.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        GifImageView image = screen.findViewById(R.id.tempImgViewFirmWareLoader);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());
        // getCreatedFromResId tells which resource the drawable was built from, here the
        // updated-firmware image.
        assertEquals(R.mipmap.firmwareupdatedimg, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(screen.getString(R.string.assit_updatedVersion_txt), version.getText().toString());
        assertTrue(AssistMeActivity.isClickable);
        // Once the update is done, back press finishes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void updateErrorShowsTheDownloadIcon() throws IOException {
        // No buckle is paired, so the update has no device to go to.
        AssistMeActivity screen = openFromSettings();
        // Two image views are involved: the loader, shown while the update runs, and the image
        // that replaces it at the end.
        GifImageView loader = screen.findViewById(R.id.imgViewFirmWareLoader);
        GifImageView image = screen.findViewById(R.id.tempImgViewFirmWareLoader);
        pickFirmware(screen, 60);
        // Right after the pick, before the looper runs, the end image is still hidden.
        assertEquals(View.GONE, image.getVisibility());

        // Running every pending task lets the failed update end. The loader hides, the download
        // icon appears, and taps are allowed again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, loader.getVisibility());
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(R.mipmap.dwnldicon_green, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(AssistMeActivity.isClickable);
    }

    private AssistMeActivity openFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.assistTxt).performClick();
        // Settings opens the assist screen for a result. Its intent is passed on so the screen is
        // built as if opened from settings.
        Intent toAssist = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(AssistMeActivity.class.getName(), toAssist.getComponent().getClassName());
        return Robolectric.buildActivity(AssistMeActivity.class, toAssist).setup().get();
    }

    /**
     * Taps upload and answers the file picker with a firmware file of the given size.
     */
    private void pickFirmware(AssistMeActivity screen, int size) throws IOException {
        screen.findViewById(R.id.uploadFirmwareBtn).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The file is written to the cache dir and filled with zero bytes of the given size, so
        // only its length drives the percentages.
        File firmware = new File(screen.getCacheDir(), "firmware.zip");
        FileOutputStream output = new FileOutputStream(firmware);
        output.write(new byte[size]);
        output.close();
        // Pending main-looper tasks run before the picker result is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        // The result carries a file URI for the written firmware, as a picker answer would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(firmware)));
    }
}
