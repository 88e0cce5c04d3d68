/*
 * onCreate fills the text fields from the stored user and gives the same UserVo to ProfileForm
 * together with the gender, height, weight and unit views. Save checks the form, copies the
 * trimmed name and email into that UserVo, shows the progress overlay and asks ProfileForm to
 * save. Success hides the overlay and finishes; failure hides it and shows a toast chosen by the
 * error code.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import zenbeno.in.smartbuckle.common.util.PrintUtil;
import zenbeno.in.smartbuckle.common.webutil.APICallbacks;
import zenbeno.in.smartbuckle.database.UserHelper;
import zenbeno.in.smartbuckle.model.UserVo;

import store.gooseberry.smartbuckle.R;

/**
 * Shows the stored profile (UserHelper) and saves changes as RegUserProfileActivity does: on the
 * server, then fetched back into UserHelper. Returns to settings when saved.
 */
public class EditProfileActivity extends BaseActivity {

    private EditText editProfileFirstName, editProfileLastName, editProfileEmail;
    private Button buttonSaveProfile;
    private FrameLayout frameLayoutProgress;
    private ProfileForm profileForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        editProfileFirstName = (EditText) findViewById(R.id.editProfileFirstName);
        editProfileLastName = (EditText) findViewById(R.id.editProfileLastName);
        editProfileEmail = (EditText) findViewById(R.id.editProfileEmail);
        buttonSaveProfile = (Button) findViewById(R.id.buttonSaveProfile);
        frameLayoutProgress = (FrameLayout) findViewById(R.id.frameLayoutProgress);

        // final so the click listener can write the edited names and email into the same object
        // ProfileForm was given.
        final UserVo userVo = UserHelper.getInstance(this).getUser();
        editProfileFirstName.setText(userVo.getFirstName());
        editProfileLastName.setText(userVo.getLastName());
        editProfileEmail.setText(userVo.getEmail());
        profileForm = new ProfileForm(this, userVo);
        profileForm.bind((TextView) findViewById(R.id.genderSelect), (TextView) findViewById(R.id.heightSelect),
                (TextView) findViewById(R.id.weightSelect), (TextView) findViewById(R.id.unitSelect));

        buttonSaveProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An incomplete form stops here, before any field is copied or the overlay is
                // shown.
                if (!profileForm.isComplete()) {
                    PrintUtil.showToast(EditProfileActivity.this, getResources().getString(R.string.error_profile_incomplete));
                    return;
                }
                // Trimmed, so spaces typed around the text are not saved.
                userVo.setFirstName(editProfileFirstName.getText().toString().trim());
                userVo.setLastName(editProfileLastName.getText().toString().trim());
                userVo.setEmail(editProfileEmail.getText().toString().trim());
                // Stays up until one of the callbacks hides it.
                frameLayoutProgress.setVisibility(View.VISIBLE);
                profileForm.save(new APICallbacks() {
                    @Override
                    public <E> void onSuccess(E result) {
                        frameLayoutProgress.setVisibility(View.INVISIBLE);
                        finish();
                    }

                    @Override
                    public <E> void onFailure(int errorCode, String errorMessage, E result) {
                        saveProfileFailed(errorCode, errorMessage);
                    }
                });
            }
        });
    }

    private void saveProfileFailed(int errorCode, String errorMessage) {
        // The overlay is hidden before the toast so the user can correct the form and try again.
        frameLayoutProgress.setVisibility(View.INVISIBLE);
        PrintUtil.showApiFailure(this, errorCode, errorMessage, R.string.something_went_wrong);
    }
}
