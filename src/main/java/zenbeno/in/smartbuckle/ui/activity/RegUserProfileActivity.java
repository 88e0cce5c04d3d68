/*
 * Collects the first profile after sign-up and moves on to pairing. onCreate binds a ProfileForm
 * over a fresh UserVo to the four select views. The next button refuses an incomplete profile with
 * a toast; otherwise it shows the overlay and calls save. On success the form has already stored
 * the fetched profile in UserHelper, and saveProfileCompleted opens DeviceConnectActivity and
 * closes this screen. On failure the overlay is hidden and the error is shown, so the user can
 * retry with the same choices.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import zenbeno.in.smartbuckle.common.util.PrintUtil;
import zenbeno.in.smartbuckle.common.webutil.APICallbacks;
import zenbeno.in.smartbuckle.model.UserVo;
import zenbeno.in.smartbuckle.ui.model.RegUserViewModel;

import store.gooseberry.smartbuckle.R;
import store.gooseberry.smartbuckle.databinding.ActivityRegUserProfileSingleBinding;

/**
 * Profile entry after the e-mail is verified: gender, height, weight and units. The profile is
 * saved under the session VerifyEmailscreen stored, kept in UserHelper, and pairing follows.
 */
public class RegUserProfileActivity extends BaseActivity {

    private ActivityRegUserProfileSingleBinding mBinding;
    private ProfileForm profileForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_reg_user_profile_single);
        mBinding.setModel(new RegUserViewModel(this));
        // A new UserVo starts with every field empty; the ProfileForm constructor then sets the
        // units to metric.
        profileForm = new ProfileForm(this, new UserVo());
        profileForm.bind(mBinding.genderSelect, mBinding.heightSelect, mBinding.weightSelect, mBinding.unitSelect);

        mBinding.regUserNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check comes before the overlay is shown, so an incomplete profile returns
                // without any request.
                if (!profileForm.isComplete()) {
                    PrintUtil.showToast(RegUserProfileActivity.this, getResources().getString(R.string.error_profile_incomplete));
                    return;
                }
                // The overlay stays until the profile is saved and fetched back, or a call fails.
                mBinding.frameLayoutProgress.setVisibility(View.VISIBLE);
                profileForm.save(new APICallbacks() {
                    @Override
                    public <E> void onSuccess(E result) {
                        saveProfileCompleted();
                    }

                    @Override
                    public <E> void onFailure(int errorCode, String errorMessage, E result) {
                        saveProfileFailed(errorCode, errorMessage);
                    }
                });
            }
        });
    }

    private void saveProfileCompleted() {
        mBinding.frameLayoutProgress.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(this, DeviceConnectActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
        // Finishing means back on the pairing screen does not return to profile entry.
        finish();
    }

    private void saveProfileFailed(int errorCode, String errorMessage) {
        mBinding.frameLayoutProgress.setVisibility(View.INVISIBLE);
        PrintUtil.showApiFailure(this, errorCode, errorMessage, R.string.something_went_wrong);
    }
}
