/*
 * Logs a user in, then loads their profile, then moves on. A tap on the login button sends the
 * user name and password through AccountClient.login. Only after that succeeds does fetchProfile
 * ask ProfileForm.fetchAndStore for the profile, and only after that succeeds does loginCompleted
 * open LauncherActivity and close this screen. A failure at either step goes to loginFailed, which
 * hides the overlay and reports the error, leaving the screen open for another try. Both steps
 * reuse the AccountClient and SharedPreferencesManager built in onCreate.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import zenbeno.in.smartbuckle.LauncherActivity;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.PrintUtil;
import zenbeno.in.smartbuckle.common.webutil.APICallbacks;
import zenbeno.in.smartbuckle.database.UserHelper;
import zenbeno.in.smartbuckle.model.UserVo;
import zenbeno.in.smartbuckle.webutil.AccountClient;

import store.gooseberry.smartbuckle.R;

/**
 * Login with user name and password. A good login stores the session (AccountMapper does),
 * fetches the profile into UserHelper and hands over to LauncherActivity, which routes to the
 * buckle screens.
 */
public class LoginScreenActivity extends BaseActivity {

    private EditText loginUserName, loginPassword;
    private Button buttonLogin;
    private TextView textViewForgotPassword;
    private FrameLayout frameLayoutProgress;
    private AccountClient accountClient;
    private SharedPreferencesManager sharedPreferencesManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        loginUserName = (EditText) findViewById(R.id.loginUserName);
        loginPassword = (EditText) findViewById(R.id.loginPassword);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);
        textViewForgotPassword = (TextView) findViewById(R.id.textViewForgotPassword);
        frameLayoutProgress = (FrameLayout) findViewById(R.id.frameLayoutProgress);
        accountClient = new AccountClient();
        sharedPreferencesManager = SharedPreferencesManager.getInstance(this);

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay stays until the profile is stored, or a call fails.
                frameLayoutProgress.setVisibility(View.VISIBLE);
                UserVo userVo = new UserVo();
                userVo.setUserName(loginUserName.getText().toString().trim());
                // The user name is trimmed but the password is sent as typed, so leading or
                // trailing spaces in a password still count.
                userVo.setPassword(loginPassword.getText().toString());
                accountClient.login(LoginScreenActivity.this, userVo, new APICallbacks() {
                    @Override
                    public <E> void onSuccess(E session) {
                        // No session is passed along here: the profile request reads the session
                        // the login mapper has just stored, so it must wait for this success
                        // rather than run beside the login.
                        fetchProfile();
                    }

                    @Override
                    public <E> void onFailure(int errorCode, String errorMessage, E result) {
                        loginFailed(errorCode, errorMessage);
                    }
                });
            }
        });

        textViewForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginScreenActivity.this, ResetPasswordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
            }
        });
    }

    /**
     * Units are kept on the phone only: the stored user's, or metric for a new one.
     */
    private void fetchProfile() {
        // The units are read before fetchAndStore replaces the stored user, since that call
        // deletes the user row and writes the fetched one with whatever units it is given; an
        // empty value becomes METRIC.
        String units = UserHelper.getInstance(this).getUser().getUnits();
        ProfileForm.fetchAndStore(this, accountClient, sharedPreferencesManager,
                TextUtils.isEmpty(units) ? ProfileForm.METRIC : units, new APICallbacks() {
                    @Override
                    public <E> void onSuccess(E result) {
                        loginCompleted();
                    }

                    @Override
                    public <E> void onFailure(int errorCode, String errorMessage, E result) {
                        loginFailed(errorCode, errorMessage);
                    }
                });
    }

    private void loginCompleted() {
        frameLayoutProgress.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(this, LauncherActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
        // finish removes the login screen, so back from LauncherActivity does not return here.
        finish();
    }

    private void loginFailed(int errorCode, String errorMessage) {
        frameLayoutProgress.setVisibility(View.INVISIBLE);
        // Both the login and the profile step fail through here; the code comes from
        // AccountClient: 0 when the server cannot be reached, -1 for an unreadable answer,
        // otherwise the server's own code or HTTP status.
        PrintUtil.showApiFailure(this, errorCode, errorMessage, R.string.something_went_wrong);
    }
}
