/*
 * Turns firmware-update progress callbacks into changes on the views passed to the constructor.
 * Progress shows a percentage label, and completion or error swaps the animated loader for a
 * static image and sets AssistMeActivity.isClickable back to true. Once a completion has arrived,
 * the isFirmwareSuccess flag blocks any later progress or error callback, so the success state
 * stays on screen.
 */
package zenbeno.in.smartbuckle.ble.connection;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.ui.activity.AssistMeActivity;

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;

import pl.droidsonroids.gif.GifImageView;

import store.gooseberry.smartbuckle.R;

public class BleDfuListener extends DfuProgressListenerAdapter {
    private String TAG = BleDfuListener.class.getSimpleName();
    private Button upload;
    private TextView updatedVersionTxt, firmwareProgressTextView;
    private ImageView navAssistToSet;
    private GifImageView imgViewFirmWareLoader, tempImgViewFirmWareLoader;
    private Context mContext;
    private SharedPreferencesManager sharedPreferencesManager;
    /**
     * Set only by onDfuCompleted and never cleared, so one instance covers a single successful
     * update.
     */
    private boolean isFirmwareSuccess = false;

    /**
     * Holds the given views as they are, and each callback writes to them, so they must not be
     * null.
     */
    public BleDfuListener(Context mContext, GifImageView imgViewFirmWareLoader, GifImageView tempImgViewFirmWareLoader, TextView firmwareProgressTextView, TextView updatedVersionTxt, ImageView navAssistToSet) {
        this.mContext = mContext;
        this.imgViewFirmWareLoader = imgViewFirmWareLoader;
        this.tempImgViewFirmWareLoader = tempImgViewFirmWareLoader;
        this.firmwareProgressTextView = firmwareProgressTextView;
        this.updatedVersionTxt = updatedVersionTxt;
        this.navAssistToSet = navAssistToSet;
    }

    @Override
    public void onProgressChanged(String deviceAddress, int percent,
                                  float speed, float avgSpeed, int currentPart, int partsTotal) {
        super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
        // Skipped after completion, so a late progress event cannot bring the label back.
        if (!isFirmwareSuccess) {
            firmwareProgressTextView.setVisibility(View.VISIBLE);
            firmwareProgressTextView.setText(percent + "%");
            // At 99 or 100 the label is hidden just after its text is set, leaving completion to
            // show the result.
            if (percent >= 99) {
                firmwareProgressTextView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onDfuCompleted(String deviceAddress) {
        super.onDfuCompleted(deviceAddress);
        imgViewFirmWareLoader.setVisibility(View.GONE);
        tempImgViewFirmWareLoader.setVisibility(View.VISIBLE);
        tempImgViewFirmWareLoader.setImageResource(R.mipmap.firmwareupdatedimg);
        updatedVersionTxt.setText(R.string.assit_updatedVersion_txt);
        // Set before the flag, so the static field is true whether the update ends in success or
        // error.
        AssistMeActivity.isClickable = true;
        isFirmwareSuccess = true;
    }

    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
        super.onError(deviceAddress, error, errorType, message);
        // An error after success is ignored, so the updated image is not replaced by the download
        // icon.
        if (!isFirmwareSuccess) {
            imgViewFirmWareLoader.setVisibility(View.GONE);
            tempImgViewFirmWareLoader.setVisibility(View.VISIBLE);
            tempImgViewFirmWareLoader.setImageResource(R.mipmap.dwnldicon_green);
            firmwareProgressTextView.setVisibility(View.GONE);
            AssistMeActivity.isClickable = true;
        }
    }
}
