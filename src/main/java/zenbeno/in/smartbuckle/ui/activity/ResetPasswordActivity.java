/*
 * Requests a password-reset code. A tap posts the trimmed e-mail, in an otherwise empty UserVo,
 * through AccountClient.resetPassword behind a progress overlay. Nothing is checked on the phone,
 * so an empty e-mail is left for the server to refuse. Success opens ResetPasswordCode and closes
 * this screen. Failure hides the overlay and shows the error, keeping the e-mail for another try.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import zenbeno.in.smartbuckle.common.util.PrintUtil;
import zenbeno.in.smartbuckle.common.webutil.APICallbacks;
import zenbeno.in.smartbuckle.model.UserVo;
import zenbeno.in.smartbuckle.webutil.AccountClient;

import store.gooseberry.smartbuckle.R;

/**
 * Asks for a password-reset code for an e-mail; ResetPasswordCode checks the code it brings.
 */
public class ResetPasswordActivity extends BaseActivity {

    private EditText resetEmail;
    private Button buttonResetPassword;
    private FrameLayout frameLayoutProgress;
    private AccountClient accountClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        resetEmail = (EditText) findViewById(R.id.resetEmail);
        buttonResetPassword = (Button) findViewById(R.id.buttonResetPassword);
        frameLayoutProgress = (FrameLayout) findViewById(R.id.frameLayoutProgress);
        accountClient = new AccountClient();

        buttonResetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is shown before the request and hidden on both outcomes, in
                // resetPasswordCompleted or resetPasswordFailed.
                frameLayoutProgress.setVisibility(View.VISIBLE);
                // Only the e-mail is set; AccountMapper.mapResetPasswordRequest builds the request
                // from this object.
                UserVo userVo = new UserVo();
                userVo.setEmail(resetEmail.getText().toString().trim());
                accountClient.resetPassword(ResetPasswordActivity.this, userVo, new APICallbacks() {
                    @Override
                    public <E> void onSuccess(E result) {
                        resetPasswordCompleted();
                    }

                    @Override
                    public <E> void onFailure(int errorCode, String errorMessage, E result) {
                        resetPasswordFailed(errorCode, errorMessage);
                    }
                });
            }
        });
    }

    private void resetPasswordCompleted() {
        frameLayoutProgress.setVisibility(View.INVISIBLE);
        // ResetPasswordCode opens a new reset screen on back, so this one is finished.
        Intent intent = new Intent(this, ResetPasswordCode.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
        finish();
    }

    private void resetPasswordFailed(int errorCode, String errorMessage) {
        frameLayoutProgress.setVisibility(View.INVISIBLE);
        PrintUtil.showApiFailure(this, errorCode, errorMessage, R.string.something_went_wrong);
    }
}
