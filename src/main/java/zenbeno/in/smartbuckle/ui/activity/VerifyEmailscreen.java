/*
 * Screen where the user enters an email verification code. The Done button parses the field as an
 * int and sends it through AccountClient.verifyCode with the stored preferences. Success moves on
 * to RegUserProfileActivity, and a failure is mapped by error code to a toast or a dialog in
 * verifyCodeFailed. A full-screen progress layer is shown while a request is pending and hidden on
 * every outcome. Both the back key and the on-screen arrow lead to RegisterScreenActivity.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.PrintUtil;
import zenbeno.in.smartbuckle.common.webutil.APICallbacks;
import zenbeno.in.smartbuckle.webutil.AccountClient;

import store.gooseberry.smartbuckle.R;

public class VerifyEmailscreen extends AppCompatActivity {
    ImageView navigateVerifyToRegScreen;
    private AccountClient accountClient;
    private SharedPreferencesManager sharedPreferencesManager;
    TextView verifyEmailHeaderTxt;
    TextView verifyEmailSubheaderTxt;
    EditText editTxtVerifyResetcode;
    Button buttonVerifyEmailDone;
    Typeface tf1;
    Typeface tf2;
    private FrameLayout frameLayoutProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_emailscreen);
        init();
        setListener();
        // Fonts are applied after init, which binds the views they are set on.
        tf1 = Typeface.createFromAsset(getAssets(), "futuramediumbt.ttf");
        tf2 = Typeface.createFromAsset(getAssets(), "tt0142m_.ttf");
        verifyEmailHeaderTxt.setTypeface(tf2);
        verifyEmailSubheaderTxt.setTypeface(tf2);
        editTxtVerifyResetcode.setTypeface(tf2);
        buttonVerifyEmailDone.setTypeface(tf1);
    }

    private void init() {
        navigateVerifyToRegScreen = (ImageView) findViewById(R.id.navigateVerifyToRegScreen);
        verifyEmailHeaderTxt = (TextView) findViewById(R.id.verifyEmailHeaderTxt);
        verifyEmailSubheaderTxt = (TextView) findViewById(R.id.verifyEmailSubheaderTxt);
        editTxtVerifyResetcode = (EditText) findViewById(R.id.editTxtVerifyResetcode);
        buttonVerifyEmailDone = (Button) findViewById(R.id.buttonVerifyEmailDone);
        accountClient = new AccountClient();
        sharedPreferencesManager = new SharedPreferencesManager(this);
        frameLayoutProgress = (FrameLayout) findViewById(R.id.frameLayoutProgress);

    }

    private void setListener() {
        navigateVerifyToRegScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VerifyEmailscreen.this, RegisterScreenActivity.class);
                // Dims the arrow as tap feedback. Unlike onBackPressed, this leaves the screen in
                // the back stack.
                v.setAlpha(0.5f);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_none_right);
            }
        });

        buttonVerifyEmailDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected before sending. Text that is not a valid int,
                // such as a code too long for one, is a wrong code and is not sent.
                if (!editTxtVerifyResetcode.getText().toString().isEmpty()) {
                    // The progress layer stays up until verifyCodeFailed or verifyCodeCompleted
                    // hides it.
                    frameLayoutProgress.setVisibility(View.VISIBLE);
                    int code;
                    try {
                        code = Integer.parseInt(editTxtVerifyResetcode.getText().toString());
                    } catch (NumberFormatException e) {
                        // Bad input takes the same path as server code 21 and shows the wrong-code
                        // dialog.
                        verifyCodeFailed(21, null);
                        return;
                    }
                    accountClient.verifyCode(VerifyEmailscreen.this, sharedPreferencesManager, code, new APICallbacks() {
                        @Override
                        public <E> void onSuccess(E responseObject) {
                            verifyCodeCompleted();
                        }

                        @Override
                        public <E> void onFailure(int errorCode, String errorMessage, E failureDetails) {
                            verifyCodeFailed(errorCode, errorMessage);
                        }
                    });
                } else
                    showDialogBox(getResources().getString(R.string.wrong_validation_code), null, getResources().getString(R.string.wrong_validation_title));
            }
        });
    }

    /**
     * Hides the progress layer and picks the message by error code. 0 is treated as no connection,
     * 21 as a wrong code shown in a dialog, and 200 shows the server's own message. Any other code
     * shows a generic sign-up error toast.
     */
    private void verifyCodeFailed(int errorCode, String errorMessage) {
        frameLayoutProgress.setVisibility(View.INVISIBLE);
        switch (errorCode) {
            case 0:
                PrintUtil.showToast(this, getResources().getString(R.string.internet_connection));
                break;
            case 21:
                showDialogBox(getResources().getString(R.string.wrong_email_verification_code), null, getResources().getString(R.string.wrong_code_title));
                break;
            case 200:
                PrintUtil.showToast(this, errorMessage);
                break;
            default:
                PrintUtil.showToast(this, getResources().getString(R.string.error_sign_up));
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog whose only button, Okay, clears editText to a single space and
     * focuses it. When editText is null, as in every call here, Okay only dismisses.
     */
    public void showDialogBox(String message, final EditText editText, String Title) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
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

    /**
     * Hides the progress layer before moving on; this screen stays in the back stack.
     */
    private void verifyCodeCompleted() {
        frameLayoutProgress.setVisibility(View.INVISIBLE);
        Intent intent = new Intent(this, RegUserProfileActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_none);
    }

    @Override
    public void onBackPressed() {
        // Hides the progress layer in case a request is still pending, then opens
        // RegisterScreenActivity with a slide from the left.
        frameLayoutProgress.setVisibility(View.INVISIBLE);
        super.onBackPressed();
        Intent intent = new Intent(this, RegisterScreenActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_none_right);
        finish();
    }
}
