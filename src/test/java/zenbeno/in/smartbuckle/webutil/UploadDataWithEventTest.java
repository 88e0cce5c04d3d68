/*
 * Starts an AccountApiServer on the app's API port and logs a user in through AccountClient so
 * that a session is stored. It then writes two step rows and a sleep summary to the database and
 * runs UploadDataWithEvent's upload. Finally it checks that the server holds, for that user, the
 * same rows that DbUtils reads back. The test does not wait for the upload call itself, so it
 * polls the server instead.
 */
package zenbeno.in.smartbuckle.webutil;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;

import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.webutil.APICallbacks;
import zenbeno.in.smartbuckle.model.UserVo;
import zenbeno.in.smartbuckle.stubs.AccountApiServer;

import store.gooseberry.smartbuckle.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The step and sleep rows reach the web API stand-in under the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadDataWithEventTest {
    private Context context;
    private AccountApiServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // URI.getPort gives -1 when api_base_url names no explicit port, so the resource must
        // carry one for the server to get a usable port.
        server = new AccountApiServer(URI.create(context.getString(R.string.api_base_url)).getPort());
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void serverHoldsTheRowsSent() throws Exception {
        server.addUser("walker", "secret1", "walker@example.com", "M", 70, 154);
        logIn("walker", "secret1");
        DbUtils.replaceStep(context, "100", "2018-01-08 13:00", 600);
        DbUtils.replaceStep(context, "50", "2018-01-08 13:10", 300);
        DbUtils.replaceSleepSum(context, "10", "200", "100", "2018-01-08 22:30", "2018-01-09 05:30", "2018-01-08");

        new UploadDataWithEvent(context).writeDataStepsAndSleep();
        long end = System.currentTimeMillis() + 10000;
        // The loop ends on the first sleep row to arrive. If none comes, assertTrue fails the test
        // after 10 seconds instead of letting it spin forever.
        while (server.getSleepRows("walker").isEmpty()) {
            assertTrue("nothing uploaded within 10 s", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }

        // The set comparison ignores the order of the rows. The size check after it keeps a
        // duplicated server row from passing unseen.
        assertEquals(new HashSet<>(Arrays.asList(DbUtils.getMoveModels(context).split("\n"))),
                new HashSet<>(server.getStepRows("walker")));
        assertEquals(2, server.getStepRows("walker").size());
        assertEquals(DbUtils.getSleepModels(context), server.getSleepRows("walker").get(0));
    }

    /**
     * Logs in through AccountClient, whose mapper stores the session.
     */
    private void logIn(String userName, String password) throws InterruptedException {
        UserVo user = new UserVo();
        user.setUserName(userName);
        user.setPassword(password);
        // A one-element array lets the anonymous callback hand back its result, because a captured
        // local must be effectively final.
        final String[] outcome = new String[1];
        new AccountClient().login(context, user, new APICallbacks() {
            @Override
            public <E> void onSuccess(E session) {
                outcome[0] = "session";
            }

            @Override
            public <E> void onFailure(int statusCode, String errorMSG, E result) {
                outcome[0] = statusCode + " " + errorMSG;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (outcome[0] == null) {
            assertTrue("no answer within 10 s", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Idling the main looper on each pass runs whatever has been posted to it, so a
            // callback delivered on the main thread can set outcome during the wait.
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("session", outcome[0]);
    }
}
