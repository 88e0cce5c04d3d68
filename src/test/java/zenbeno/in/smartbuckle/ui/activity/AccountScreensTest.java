/*
 * Drives the account screens through Robolectric against an AccountApiServer on the port of
 * api_base_url. The flows covered are sign-up with code check and profile, log-in, password reset
 * and profile edit, plus the dialogs for bad input and the toast for a lost connection. Each flow
 * builds a screen, fills it with type and choose, taps through submit, and builds the next screen
 * from the intent submit returns, so the steps must run in that order. awaitReply idles the main
 * looper until the progress overlay stops being VISIBLE, and results are read back from
 * SharedPreferencesManager and UserHelper.
 */
package zenbeno.in.smartbuckle.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import zenbeno.in.smartbuckle.LauncherActivity;
import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.database.UserHelper;
import zenbeno.in.smartbuckle.model.UserVo;
import zenbeno.in.smartbuckle.stubs.AccountApiServer;

import store.gooseberry.smartbuckle.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens against the web API stand-in, which listens on the port of api_base_url.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private static final String EMAIL = "walker@example.com";
    private Context context;
    /**
     * This stays null unless the test calls startServer. The validation and connection tests leave
     * it null on purpose.
     */
    private AccountApiServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Only a server that was started is stopped, because several tests never create one.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void signUpVerifyAndProfileLeadToPairing() throws Exception {
        startServer();
        RegisterScreenActivity register = Robolectric.buildActivity(RegisterScreenActivity.class).setup().get();
        type(register, R.id.registerName, "Walker Gray");
        type(register, R.id.registerEmail, EMAIL);
        type(register, R.id.registerPassword, "secret1");
        // Registering must open VerifyEmailscreen. The returned intent builds that screen, so the
        // verify step sees what registration passed on.
        Intent next = submit(register, R.id.buttonRegister, VerifyEmailscreen.class);

        VerifyEmailscreen verify = Robolectric.buildActivity(VerifyEmailscreen.class, next).setup().get();
        // The typed code is the one the server issued for this address, so verification succeeds
        // and a session value is saved.
        type(verify, R.id.editTxtVerifyResetcode, server.getIssuedCode(EMAIL));
        next = submit(verify, R.id.buttonVerifyEmailDone, RegUserProfileActivity.class);
        assertFalse(SharedPreferencesManager.getInstance(context).getPreferenceValueString("session").isEmpty());

        RegUserProfileActivity profile = Robolectric.buildActivity(RegUserProfileActivity.class, next).setup().get();
        choose(profile, R.id.genderSelect, 0);
        // Height item 58 shows 178 cm, as the next line checks, and weight item 40 gives the 70 kg
        // checked below.
        choose(profile, R.id.heightSelect, 58);
        choose(profile, R.id.weightSelect, 40);
        assertEquals("178 cm", ((TextView) profile.findViewById(R.id.heightSelect)).getText().toString());
        // Submitting the profile must open DeviceConnectActivity. The server then holds 70 and
        // 154, since 178 / 2.54 ≈ 70.1 and 70 × 2.2046 ≈ 154.3.
        submit(profile, R.id.regUserNextBtn, DeviceConnectActivity.class);

        // 178 cm and 70 kg travel as inches and pounds, and come back as the stored profile.
        assertEquals("Walker Gray, walker@example.com, M, 70, 154", server.getProfile("Walker Gray"));
        // Locally the profile stays metric, with 178 cm, 70 kg and units Metric. The gender item
        // picked first is stored as Male.
        UserVo stored = UserHelper.getInstance(context).getUser();
        assertEquals("Male", stored.getGender());
        assertEquals(178, stored.getHeightCm());
        assertEquals(70, stored.getWeightKg());
        assertEquals("Metric", stored.getUnits());
    }

    @Test
    public void loginStoresTheSessionAndTheProfile() throws Exception {
        startServer();
        // This server user has 70 inches and 154 pounds. They read back as 5 ft 10 in (5 × 12 + 10
        // = 70), and 154 / 2.2046 ≈ 69.9 rounds to 70 kg.
        server.addUser("walker", "secret1", EMAIL, "M", 70, 154);
        logIn("walker", "secret1");

        // A successful log-in leaves a non-empty session value in the shared preferences.
        assertFalse(SharedPreferencesManager.getInstance(context).getPreferenceValueString("session").isEmpty());
        UserVo stored = UserHelper.getInstance(context).getUser();
        assertEquals(EMAIL, stored.getEmail());
        assertEquals(5, stored.getHeightFeet());
        assertEquals(10, stored.getHeightInch());
        assertEquals(70, stored.getWeightKg());
    }

    /**
     * The update screen hides its progress overlay when the password is changed.
     */
    @Test
    public void resetPasswordWithItsCodeThenLogInWithTheNewOne() throws Exception {
        startServer();
        server.addUser("walker", "secret1", EMAIL, "M", 70, 154);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.resetEmail, EMAIL);
        // Asking for a reset must open ResetPasswordCode with the intent used to build it.
        Intent next = submit(reset, R.id.buttonResetPassword, ResetPasswordCode.class);

        ResetPasswordCode code = Robolectric.buildActivity(ResetPasswordCode.class, next).setup().get();
        // The code issued to this address for the reset is typed in.
        type(code, R.id.resetCodeDigit, server.getIssuedCode(EMAIL));
        next = submit(code, R.id.buttonResetCodeDone, ResetPasswordUpdate.class);

        ResetPasswordUpdate update = Robolectric.buildActivity(ResetPasswordUpdate.class, next).setup().get();
        type(update, R.id.EditTxtupdatedPassword, "newpass1");
        type(update, R.id.EditupdatedReenterPassword, "newpass1");
        submit(update, R.id.buttonUpdatePassword, LoginScreenActivity.class);
        // submit only waits for the overlay to leave VISIBLE, so the GONE state is checked
        // separately.
        assertEquals(View.GONE, update.findViewById(R.id.frameLayoutProgress).getVisibility());

        // Logging in with the new password must reach LauncherActivity, which shows the server
        // kept the change.
        logIn("walker", "newpass1");
    }

    @Test
    public void editedProfileIsSavedAndStored() throws Exception {
        startServer();
        server.addUser("walker", "secret1", EMAIL, "M", 70, 154);
        logIn("walker", "secret1");

        // The screen is built after logIn so it reads the stored profile, shown in kg because the
        // units are Metric.
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals("70 kg", ((TextView) edit.findViewById(R.id.weightSelect)).getText().toString());
        type(edit, R.id.editProfileFirstName, "Walt");
        // Unit item 1 switches the screen to Imperial, and weight item 100 then stands for 166 lb.
        // That value reaches the server in its pound field while the height stays 70.
        choose(edit, R.id.unitSelect, 1);
        choose(edit, R.id.weightSelect, 100);
        // Saving finishes this screen instead of starting another, so awaitReply is called
        // directly rather than submit.
        edit.findViewById(R.id.buttonSaveProfile).performClick();
        awaitReply(edit);

        assertTrue(edit.isFinishing());
        assertEquals("Walt , walker@example.com, M, 70, 166", server.getProfile("walker"));
        UserVo stored = UserHelper.getInstance(context).getUser();
        assertEquals("Walt", stored.getFirstName());
        assertEquals(166, stored.getWeightLbs());
        assertEquals("Imperial", stored.getUnits());
    }

    @Test
    public void emptyCodeFieldAsksForTheCode() {
        // With an empty code field and no server, the check fails before any reply. The
        // wrong_validation_code dialog shows and the overlay is GONE.
        VerifyEmailscreen verify = Robolectric.buildActivity(VerifyEmailscreen.class).setup().get();
        verify.findViewById(R.id.buttonVerifyEmailDone).performClick();

        assertEquals(context.getString(R.string.wrong_validation_code), latestDialogMessage());
        assertEquals(View.GONE, verify.findViewById(R.id.frameLayoutProgress).getVisibility());
    }

    @Test
    public void aCodeTooLongForANumberIsAWrongCode() {
        VerifyEmailscreen verify = Robolectric.buildActivity(VerifyEmailscreen.class).setup().get();
        // Eleven digits are answered without a server reply by the wrong_email_verification_code
        // dialog. Here the overlay ends INVISIBLE rather than GONE.
        type(verify, R.id.editTxtVerifyResetcode, "12345678901");
        verify.findViewById(R.id.buttonVerifyEmailDone).performClick();

        assertEquals(context.getString(R.string.wrong_email_verification_code), latestDialogMessage());
        assertEquals(View.INVISIBLE, verify.findViewById(R.id.frameLayoutProgress).getVisibility());
    }

    @Test
    public void passwordShorterThanSixIsRefused() {
        ResetPasswordUpdate update = Robolectric.buildActivity(ResetPasswordUpdate.class).setup().get();
        // Five characters fall one short of the six the test name requires. The screen answers
        // with error_empty_password, the same message as an empty field.
        type(update, R.id.EditTxtupdatedPassword, "abc12");
        type(update, R.id.EditupdatedReenterPassword, "abc12");
        update.findViewById(R.id.buttonUpdatePassword).performClick();

        assertEquals(context.getString(R.string.error_empty_password), latestDialogMessage());
        assertEquals(View.GONE, update.findViewById(R.id.frameLayoutProgress).getVisibility());
    }

    @Test
    public void passwordsThatDoNotMatchAreRefused() {
        ResetPasswordUpdate update = Robolectric.buildActivity(ResetPasswordUpdate.class).setup().get();
        type(update, R.id.EditTxtupdatedPassword, "abc123");
        // The second entry differs only by a trailing space, and that is enough to refuse the
        // pair, so the two entries are compared exactly.
        type(update, R.id.EditupdatedReenterPassword, "abc123 ");
        update.findViewById(R.id.buttonUpdatePassword).performClick();

        assertEquals(context.getString(R.string.error_password_match), latestDialogMessage());
    }

    @Test
    public void wrongCodeShowsTheWrongCodeDialog() throws Exception {
        startServer();
        VerifyEmailscreen verify = Robolectric.buildActivity(VerifyEmailscreen.class).setup().get();
        // The server issues six-digit codes only.
        type(verify, R.id.editTxtVerifyResetcode, "123");
        // A code the server never issued is refused in its reply, so awaitReply must run before
        // the dialog appears. The session value stays empty.
        verify.findViewById(R.id.buttonVerifyEmailDone).performClick();
        awaitReply(verify);

        assertEquals(context.getString(R.string.wrong_email_verification_code), latestDialogMessage());
        assertEquals("", SharedPreferencesManager.getInstance(context).getPreferenceValueString("session"));
    }

    @Test
    public void unreachableServerShowsTheConnectionMessage() throws Exception {
        // No server is started here, so the request fails and the screen shows internet_connection
        // as a toast, not a dialog.
        VerifyEmailscreen verify = Robolectric.buildActivity(VerifyEmailscreen.class).setup().get();
        type(verify, R.id.editTxtVerifyResetcode, "123456");
        verify.findViewById(R.id.buttonVerifyEmailDone).performClick();
        awaitReply(verify);

        assertEquals(context.getString(R.string.internet_connection), ShadowToast.getTextOfLatestToast());
    }

    private void startServer() throws Exception {
        // The port comes from api_base_url, so the screens' requests reach this server without any
        // other setting.
        server = new AccountApiServer(URI.create(context.getString(R.string.api_base_url)).getPort());
        server.start();
    }

    private void logIn(String userName, String password) throws InterruptedException {
        LoginScreenActivity login = Robolectric.buildActivity(LoginScreenActivity.class).setup().get();
        type(login, R.id.loginUserName, userName);
        type(login, R.id.loginPassword, password);
        // The log-in counts as successful only when LauncherActivity is the next screen started.
        submit(login, R.id.buttonLogin, LauncherActivity.class);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void choose(Activity activity, int selectId, int item) {
        // Clicking the select view opens an AlertDialog list, and clicking the item at the given
        // index picks it as a user would.
        activity.findViewById(selectId).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    /**
     * Clicks, waits for the answer and returns the screen started next, which must be of the given
     * class.
     */
    private static Intent submit(Activity activity, int buttonId, Class<?> nextScreen) throws InterruptedException {
        activity.findViewById(buttonId).performClick();
        awaitReply(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The failure message is the latest toast, so a failed step reports what the screen told
        // the user. A null next intent compares as a null class name.
        assertEquals(ShadowToast.getTextOfLatestToast(), nextScreen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /**
     * loopj calls on its own threads and answers through the main looper: idle it until the
     * screen hides its progress overlay.
     */
    private static void awaitReply(Activity activity) throws InterruptedException {
        View overlay = activity.findViewById(R.id.frameLayoutProgress);
        // This polls every 10 ms for at most 10 s. Each round idles the main looper, so that
        // replies posted from the request threads run and can hide the overlay.
        long end = System.currentTimeMillis() + 10000;
        while (overlay.getVisibility() == View.VISIBLE) {
            assertTrue("no answer within 10 s", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static String latestDialogMessage() {
        // android.R.id.message is the text view of the dialog shown last.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
