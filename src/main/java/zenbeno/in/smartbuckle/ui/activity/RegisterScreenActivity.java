/*
 * Signs up a new user. A tap on the register button checks only that the password has at least six
 * characters, builds a UserVo in getData and posts it with AccountClient.register behind a
 * progress overlay. Success opens VerifyEmailscreen and closes this screen. Failure hides the
 * overlay and hands the error to PrintUtil.showApiFailure together with R.string.error_sign_up.
 * The typed values stay in the fields after a refusal or failure.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
 * Sign-up: name, e-mail and password. The server mails a code, which VerifyEmailscreen checks.
 */
public class RegisterScreenActivity extends BaseActivity {

    private EditText registerName, registerEmail, registerPassword;
    private Button buttonRegister;
    private FrameLayout frameLayoutProgress;
    private AccountClient accountClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_screen);
        registerName = (EditText) findViewById(R.id.registerName);
        registerEmail = (EditText) findViewById(R.id.registerEmail);
        registerPassword = (EditText) findViewById(R.id.registerPassword);
        buttonRegister = (Button) findViewById(R.id.buttonRegister);
        frameLayoutProgress = (FrameLayout) findViewById(R.id.frameLayoutProgress);
        accountClient = new AccountClient();

        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server checks the name and e-mail; only the password rule is checked here,
                // as on ResetPasswordUpdate.
                if (registerPassword.getText().toString().length() < 6) {
                    // The length counts every character, spaces included, since the password is
                    // not trimmed; the return keeps the typed values in place.
                    showDialogBox(getResources().getString(R.string.error_empty_password), getString(R.string.error_empty_password_title));
                    return;
                }
                frameLayoutProgress.setVisibility(View.VISIBLE);
                accountClient.register(RegisterScreenActivity.this, getData(), new APICallbacks() {
                    @Override
                    public <E> void onSuccess(E result) {
                        registerCompleted();
                    }

                    @Override
                    public <E> void onFailure(int errorCode, String errorMessage, E result) {
                        registerFailed(errorCode, errorMessage);
                    }
                });
            }
        });
    }

    /**
     * The name is the user name; its first word is the first name and the rest the last name.
     */
    private UserVo getData() {
        String name = registerName.getText().toString().trim();
        // Because the name is trimmed, space is either -1 or after the first character. Only the
        // first space splits: "First Middle Last" gives first name First and last name "Middle
        // Last", and a single word gives an empty last name.
        int space = name.indexOf(' ');
        UserVo userVo = new UserVo();
        userVo.setUserName(name);
        userVo.setFirstName(space < 0 ? name : name.substring(0, space));
        // The trim after substring drops repeated spaces between words, so "A  B" gives last name
        // B.
        userVo.setLastName(space < 0 ? "" : name.substring(space + 1).trim());
        userVo.setEmail(registerEmail.getText().toString().trim());
        userVo.setPassword(registerPassword.getText().toString());
        return userVo;
    }

    private void registerCompleted() {
        frameLayoutProgress.setVisibility(View.INVISIBLE);
        // VerifyEmailscreen opens a new sign-up screen on back, so this one is finished.
        Intent intent = new Intent(this, VerifyEmailscreen.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
        finish();
    }

    private void registerFailed(int errorCode, String errorMessage) {
        frameLayoutProgress.setVisibility(View.INVISIBLE);
        // Unlike the other account screens, this passes R.string.error_sign_up rather than
        // something_went_wrong to showApiFailure.
        PrintUtil.showApiFailure(this, errorCode, errorMessage, R.string.error_sign_up);
    }

    private void showDialogBox(String message, String title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);
        // The null listener just closes the dialog, and setCancelable(false) makes this button the
        // only way to close it.
        alertDialogBuilder.setPositiveButton("Okay", null);
        alertDialogBuilder.create().show();
    }
}
