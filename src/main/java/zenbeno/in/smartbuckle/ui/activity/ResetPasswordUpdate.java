/*
 * Lets the user set a new password as the last step of a reset flow. The two password fields are
 * checked locally first. If they pass, the new password is wrapped in a UserVo and sent through
 * AccountClient.updatePassword. A progress overlay covers the screen while the request runs, and
 * the callback either opens the login screen or shows a toast chosen by error code. The back arrow
 * and the back key both return to ResetPasswordCode, and a touch outside the fields hides the soft
 * keyboard.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.PrintUtil;
import zenbeno.in.smartbuckle.common.webutil.APICallbacks;
import zenbeno.in.smartbuckle.model.UserVo;
import zenbeno.in.smartbuckle.webutil.AccountClient;

import store.gooseberry.smartbuckle.R;

/**
 * Reset Password Screen
 */

public class ResetPasswordUpdate extends BaseActivity {

    ImageView navigateUpdateToResetCode;
    TextView updatePasswordHeaderTxt, updateCodeSubheaderTxt, TxtviewUpdateResetBtmTxt;
    Button buttonUpdatePassword;
    EditText EditTxtupdatedPassword,EditupdatedReenterPassword;
    Typeface tf1, tf2, tf3;
    /**
     * Full-screen progress overlay that is made visible when a request starts and set to GONE by
     * whichever callback ends it.
     */
    private FrameLayout frameLayoutProgress;
    /**
     * Both this client and the preferences manager below are created in init() and handed to
     * updatePassword together with the new password.
     */
    private AccountClient accountClient;
    private SharedPreferencesManager sharedPreferencesManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_update);
        // init() must run first, because setListener() and the typeface calls below use view
        // fields that stay null until init() looks them up.
        init();
        setListener();
        tf1 = Typeface.createFromAsset(getAssets(), "futuramediumbt.ttf");
        tf2 = Typeface.createFromAsset(getAssets(), "tt0142m_.ttf");
        tf3 = Typeface.createFromAsset(getAssets(), "tt0140m_.ttf");

        updatePasswordHeaderTxt.setTypeface(tf2);
        updateCodeSubheaderTxt.setTypeface(tf2);
        EditTxtupdatedPassword.setTypeface(tf3);
        EditupdatedReenterPassword.setTypeface(tf3);
        buttonUpdatePassword.setTypeface(tf1);
        TxtviewUpdateResetBtmTxt.setTypeface(tf2);
    }

    /**
     * Initializing all variables
     */
    private void init() {
        accountClient = new AccountClient();
        sharedPreferencesManager = new SharedPreferencesManager(this);
        navigateUpdateToResetCode = (ImageView) findViewById(R.id.navigateUpdateToResetCode);
        updatePasswordHeaderTxt = (TextView) findViewById(R.id.updatePasswordHeaderTxt);
        updateCodeSubheaderTxt = (TextView) findViewById(R.id.updateCodeSubheaderTxt);
        EditTxtupdatedPassword = (EditText) findViewById(R.id.EditTxtupdatedPassword);
        EditupdatedReenterPassword = (EditText) findViewById(R.id.EditupdatedReenterPassword);
        TxtviewUpdateResetBtmTxt = (TextView) findViewById(R.id.TxtviewUpdateResetBtmTxt);
        buttonUpdatePassword = (Button) findViewById(R.id.buttonUpdatePassword);
        frameLayoutProgress = (FrameLayout) findViewById(R.id.frameLayoutProgress);
    }

    /**
     * Setting listeners for all clickable buttons
     */
    private void setListener() {
        navigateUpdateToResetCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes back one step in the flow; unlike onBackPressed, this path does not call
                // finish().
                Intent intent = new Intent(ResetPasswordUpdate.this, ResetPasswordCode.class);
                v.setAlpha(0.5f);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left,R.anim.slide_none_right);
            }
        });

        buttonUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless validate() passes. The progress overlay is shown before
                // the request and is hidden again in both callbacks.
                if (validate()) {
                    frameLayoutProgress.setVisibility(View.VISIBLE);
                    UserVo userVo = getData();
                    accountClient.updatePassword(ResetPasswordUpdate.this, sharedPreferencesManager, userVo, new APICallbacks() {
                        @Override
                        public <E> void onSuccess(E response) {
                            updatePasswordCompleted();
                        }

                        @Override
                        public <E> void onFailure(int errorCode, String errorMessage, E errorResponse) {
                            updatePasswordFailed(errorCode, errorMessage);
                        }
                    });
                }
            }

        });
    }

    /**
     * If Updating Password function executed successfully
     */
    private void updatePasswordCompleted() {
        frameLayoutProgress.setVisibility(View.GONE);
        Intent intent = new Intent(ResetPasswordUpdate.this, LoginScreenActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
    }

    /**
     * If Updating Password function failed
     */
    private void updatePasswordFailed(int errorCode, String errorMessage) {
        frameLayoutProgress.setVisibility(View.GONE);
        // Code 0 gets the connection message and 200 shows the server-supplied errorMessage as is.
        // Any other code falls back to the generic message, so for example a 500 shows
        // something_went_wrong.
        switch (errorCode) {
            case 0:
                PrintUtil.showToast(ResetPasswordUpdate.this, getResources().getString(R.string.internet_connection));
                break;
            case 200:
                PrintUtil.showToast(ResetPasswordUpdate.this, errorMessage);
                break;
            default:
                PrintUtil.showToast(ResetPasswordUpdate.this, getResources().getString(R.string.something_went_wrong));
                break;
        }
    }

    private UserVo getData() {
        UserVo userVo = new UserVo();
        // Only the first field is sent; the re-entered copy is used just for the match check in
        // validate().
        userVo.setPassword(EditTxtupdatedPassword.getText().toString());
        return userVo;
    }

    private boolean validate() {
        boolean validData = true;
        // Passwords shorter than 6 characters are rejected, which also covers the empty case;
        // "abc12" (5 characters) fails here. Because of the else-if, at most one dialog is shown
        // per tap, and the match check runs only once the length is fine: "abc123" against
        // "abc124" fails there.
        if (EditTxtupdatedPassword.getText().toString().isEmpty() || EditTxtupdatedPassword.getText().toString().length() < 6) {
            validData = false;
            // No field is passed, so the dialog's Okay button only closes it and leaves the typed
            // text in place.
            showDialogBox(getResources().getString(R.string.error_empty_password), null, getString(R.string.error_empty_password_title));
        } else if (!EditTxtupdatedPassword.getText().toString().equals(EditupdatedReenterPassword.getText().toString())) {
            validData = false;
            showDialogBox(getResources().getString(R.string.error_password_match), null, getString(R.string.error_password_match_title));
        }
        return validData;
    }

    /**
     * Going back to ResetPasswordCode on BACK clicked
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, opens ResetPasswordCode with the same left slide the
        // back arrow uses, then finishes this screen.
        Intent intent = new Intent(this, ResetPasswordCode.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_none_right);
        finish();
    }

    /**
     * Builds a non-cancellable dialog that can be closed only with Okay. When a field is given,
     * Okay replaces its text with a single space and focuses it; with null, Okay does nothing
     * beyond closing.
     */
    public void showDialogBox(String message, final EditText editText, String Title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ResetPasswordUpdate.this);
        alertDialogBuilder.setTitle(Title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (editText != null) {
                    editText.setText(" ");
                    editText.requestFocus();
                }
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity rather than a child view hides the keyboard for the
        // focused view, if there is one, and returning true consumes the event.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(),0);
        }
        return true;
    }
}
