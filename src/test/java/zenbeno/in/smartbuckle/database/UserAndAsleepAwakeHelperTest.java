/*
 * Covers UserHelper, which holds the user profile and updates it when a user with the same email
 * is stored again. It also covers AsleepAwakeHelper, which stores sleep records given as six
 * strings and lists them newest first. Both helpers are singletons obtained from the application
 * context, so setUp only fetches that context.
 */
package zenbeno.in.smartbuckle.database;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenbeno.in.smartbuckle.model.UserVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The user row of UserHelper and the asleep/awake records of AsleepAwakeHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAndAsleepAwakeHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void userIsStoredReplacedByEmailAndReadBack() {
        UserHelper helper = UserHelper.getInstance(context);
        // After deleteUser the helper still returns a user object, with an empty email.
        helper.deleteUser();
        assertEquals("", helper.getUser().getEmail());

        UserVo user = new UserVo();
        user.setEmail("walker@example.com");
        user.setUserName("walker");
        user.setHeightCm(178);
        user.setWeightKg(70);
        user.setUnits("Imperial");
        user.setUserId(7);
        // The second insert has the same email and a new weight, so it must update the one row
        // instead of adding another.
        helper.insertOrUpdateUser(user);
        user.setWeightKg(72);
        helper.insertOrUpdateUser(user);

        UserVo stored = helper.getUser();
        // One row whose weight is 72 shows that the second call replaced the first by email.
        assertEquals(1, helper.getNumOfRows());
        assertEquals("walker", stored.getUserName());
        assertEquals(178, stored.getHeightCm());
        assertEquals(72, stored.getWeightKg());
        assertEquals("Imperial", stored.getUnits());
        assertEquals(7, stored.getUserId());
    }

    @Test
    public void asleepAwakeRecordsAreStoredOnceNewestFirst() {
        AsleepAwakeHelper helper = AsleepAwakeHelper.getInstance(context);
        // The arguments are active, light and deep amounts, then start, end and the date of the
        // night, the same order as DbUtils.replaceSleepSum.
        helper.insertInDb(context, "10", "200", "100", "2018-01-08 22:30", "2018-01-09 05:30", "2018-01-08");
        helper.insertInDb(context, "5", "150", "90", "2018-01-09 23:00", "2018-01-10 06:00", "2018-01-09");
        // This is an exact repeat of the first record, so it must not be stored twice.
        helper.insertInDb(context, "10", "200", "100", "2018-01-08 22:30", "2018-01-09 05:30", "2018-01-08");

        ArrayList<List<String>> rows = helper.getAllValues(context);
        // Two rows remain. The night dated 2018-01-09 comes first, with its six values in the
        // order they were given.
        assertEquals(2, rows.size());
        assertEquals(Arrays.asList("5", "150", "90", "2018-01-09 23:00", "2018-01-10 06:00", "2018-01-09"),
                rows.get(0));
    }
}
