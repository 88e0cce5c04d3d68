/*
 * Handles the password-reset step where the user types a numeric code and submits it for
 * verification. onCreate runs init, which binds the views and creates the clients, then
 * setListener, then applies the typefaces. The Done button sends the code through
 * AccountClient.verifyCode. The callback goes to verifyCodeCompleted, which opens
 * ResetPasswordUpdate, or to verifyCodeFailed, which reports by error code. The back arrow, its
 * surrounding layout and the system back button all return to ResetPasswordActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.PrintUtil;
import zenbeno.in.smartbuckle.common.webutil.APICallbacks;
import zenbeno.in.smartbuckle.webutil.AccountClient;

import store.gooseberry.smartbuckle.R;

public class ResetPasswordCode extends BaseActivity {
    ImageView navigateResetcodeToReset;
    Button buttonResetCodeDone;
    EditText resetCodeDigit;
    TextView resetCodeHeaderTxt, resetCodeSubheaderTxt;
    private SharedPreferencesManager sharedPreferencesManager;
    private AccountClient accountClient;
    /**
     * Progress overlay shown while verifyCode is in flight and hidden again on success, failure or
     * back press.
     */
    private FrameLayout frameLayoutProgress;
    Typeface tf1,tf2,tf3;
    private RelativeLayout relLayoutResetcodetoPass;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_code);

        // init must run before setListener and the typeface calls, because both dereference the
        // view fields it fills in.
        init();
        setListener();
        // Fonts are loaded by file name from the app's assets folder.
        tf1 = Typeface.createFromAsset(getAssets(),"futuramediumbt.ttf");
        tf2 = Typeface.createFromAsset(getAssets(),"tt0142m_.ttf");
        tf3 = Typeface.createFromAsset(getAssets(), "tt0140m_.ttf");

        resetCodeHeaderTxt.setTypeface(tf2);
        resetCodeSubheaderTxt.setTypeface(tf2);
        resetCodeDigit.setTypeface(tf3);
        buttonResetCodeDone.setTypeface(tf1);



    }

    private void init() {
        accountClient = new AccountClient();
        sharedPreferencesManager = new SharedPreferencesManager(this);
        resetCodeHeaderTxt = (TextView)findViewById(R.id.resetCodeHeaderTxt);
        resetCodeSubheaderTxt = (TextView)findViewById(R.id.resetCodeSubheaderTxt);
        resetCodeDigit = (EditText)findViewById(R.id.resetCodeDigit);
        buttonResetCodeDone = (Button)findViewById(R.id.buttonResetCodeDone);
        navigateResetcodeToReset = (ImageView)findViewById(R.id.navigateResetcodeToReset);
        frameLayoutProgress = (FrameLayout) findViewById(R.id.frameLayoutProgress);
        relLayoutResetcodetoPass = (RelativeLayout) findViewById(R.id.relLayoutResetcodetoPass);

    }

    private void setListener() {
        navigateResetcodeToReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentResetCodeToReset = new Intent(ResetPasswordCode.this, ResetPasswordActivity.class);
                v.setAlpha(0.5f);
                startActivity(intentResetCodeToReset);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_none_right);
            }
        });

        // Starts the same navigation as the arrow, so the whole layout acts as a larger tap target
        // for going back.
        relLayoutResetcodetoPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentResetCodeToReset = new Intent(ResetPasswordCode.this, ResetPasswordActivity.class);
                v.setAlpha(0.5f);
                startActivity(intentResetCodeToReset);
                overridePendingTransition(R.anim.slide_from_left, R.anim.slide_none_right);
            }
        });

        buttonResetCodeDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input never reaches the server; the dialog gets a null EditText, so its
                // Okay button only dismisses it.
                if (!resetCodeDigit.getText().toString().isEmpty()) {
                    // The overlay is shown before the call, and both callback paths hide it.
                    frameLayoutProgress.setVisibility(View.VISIBLE);
                    // The text is read as an int, so leading zeros are dropped, e.g. "0412" is
                    // sent as 412.
                    int code = Integer.parseInt(resetCodeDigit.getText().toString());

                    // The response object is ignored; reaching onSuccess is enough to move on to
                    // the update screen.
                    accountClient.verifyCode(ResetPasswordCode.this, sharedPreferencesManager, code, new APICallbacks() {
                        @Override
                        public <E> void onSuccess(E responseObject) {
                            verifyCodeCompleted();

                        }

                        @Override
                        public <E> void onFailure(int err, String errMsg, E errObject) {
                            verifyCodeFailed(err, errMsg);
                        }
                    });
                }else{
                    showDialogBox(getResources().getString(R.string.wrong_validation_code), null, getResources().getString(R.string.wrong_validation_title));
                }



            }
        });


    }

    private void verifyCodeFailed ( int err, String errMsg){
        frameLayoutProgress.setVisibility(View.INVISIBLE);
        // Error 0 shows the internet-connection toast, 21 shows the wrong-code dialog and 200
        // shows the errMsg text as received. Any other code gets the generic message.
        switch (err) {
            case 0:
                // check for internet connection
                PrintUtil.showToast(ResetPasswordCode.this, getResources().getString(R.string.internet_connection));
                break;
            case 21:
                showDialogBox(getResources().getString(R.string.wrong_reset_password_code), null, getResources().getString(R.string.wrong_code_title));
                break;
            case 200:
                PrintUtil.showToast(ResetPasswordCode.this, errMsg);
                break;
            default:
                PrintUtil.showToast(ResetPasswordCode.this, getResources().getString(R.string.something_went_wrong));
                break;

        }
    }

    /**
     * Both the builder and the dialog are non-cancelable, so only Okay closes the dialog. When an
     * EditText is given, Okay replaces its text with a single space and gives it focus.
     */
    public void showDialogBox(String message, final EditText editText, String Title)
    {

        AlertDialog.Builder aAlert = new AlertDialog.Builder(ResetPasswordCode.this);
        aAlert.setTitle(Title);
        aAlert.setMessage(message);
        aAlert.setCancelable(false);
        aAlert.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if(editText != null)
                {
                    editText.setText(" ");
                    editText.requestFocus();
                }
            }
        });

        AlertDialog alert = aAlert.create();
        alert.setCancelable(false);
        alert.show();

    }
    private void verifyCodeCompleted (){
        frameLayoutProgress.setVisibility(View.INVISIBLE);


        // This activity is not finished here, so pressing back on the update screen returns to
        // this code screen.
        Intent intentUpdate = new Intent(this, ResetPasswordUpdate.class);
        startActivity(intentUpdate);
        overridePendingTransition(R.anim.slide_from_right,R.anim.slide_none);
    }

    /**
     * A touch that no child view consumes hides the soft keyboard from whichever view has focus.
     * Returning true marks the event as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        return true;
    }
    @Override
    public void onBackPressed() {
        // The overlay is hidden before leaving. super.onBackPressed finishes this activity, and a
        // new ResetPasswordActivity is then started with the leftward slide.
        frameLayoutProgress.setVisibility(View.INVISIBLE);

        super.onBackPressed();

        Intent intentResetCodeToReset = new Intent(this, ResetPasswordActivity.class);
        startActivity(intentResetCodeToReset);
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_none_right);
        finish();
    }
}
