/*
 * Checks, under Robolectric, that DataBindingUtil turns each layout into the expected binding
 * class. It checks this both when DataBindingUtil inflates the layout itself and when it binds a
 * root that was inflated plainly. The move-week layout has several variants, and its root tag
 * picks the normal, xlarge or normal-xxhdpi binding. With no tag or an unknown tag, binding must
 * fail with exact messages. The helpers build a move-week root with a chosen tag and check the
 * type and message of a failure from the three-argument bind.
 */
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.gooseberry.smartbuckle.R;
import store.gooseberry.smartbuckle.databinding.ActivityMoveMonthSingleBinding;
import store.gooseberry.smartbuckle.databinding.ActivityMoveSingleBinding;
import store.gooseberry.smartbuckle.databinding.ActivityMoveWeekBindingImpl;
import store.gooseberry.smartbuckle.databinding.ActivityMoveWeekBindingNormalImpl;
import store.gooseberry.smartbuckle.databinding.ActivityMoveWeekBindingNormalXxhdpiImpl;
import store.gooseberry.smartbuckle.databinding.ActivityMoveWeekBindingXlargeImpl;
import store.gooseberry.smartbuckle.databinding.ActivityMoveWeekPrimeBinding;
import store.gooseberry.smartbuckle.databinding.ActivityMoveWeekSingleBinding;
import store.gooseberry.smartbuckle.databinding.ActivityRegUserProfileSingleBinding;
import store.gooseberry.smartbuckle.databinding.ActivitySleepMonthSingleBinding;
import store.gooseberry.smartbuckle.databinding.ActivitySleepSingleBinding;
import store.gooseberry.smartbuckle.databinding.ActivitySleepWeekSingleBinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/**
 * The data-binding layouts bound through the checked-in DataBinderMapper, as DataBindingUtil
 * binds them for the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void eachLayoutBindsToItsBindingClass() {
        // The two arrays are read in step, so a layout and its expected binding must sit at the
        // same index. A new layout needs its class at the same place in the other array.
        int[] layouts = {R.layout.activity_move_month_single, R.layout.activity_move_single, R.layout.activity_move_week,
                R.layout.activity_move_week_prime, R.layout.activity_move_week_single, R.layout.activity_reg_user_profile_single,
                R.layout.activity_sleep_month_single, R.layout.activity_sleep_single, R.layout.activity_sleep_week_single};
        Class<?>[] bindings = {ActivityMoveMonthSingleBinding.class, ActivityMoveSingleBinding.class, ActivityMoveWeekBindingImpl.class,
                ActivityMoveWeekPrimeBinding.class, ActivityMoveWeekSingleBinding.class, ActivityRegUserProfileSingleBinding.class,
                ActivitySleepMonthSingleBinding.class, ActivitySleepSingleBinding.class, ActivitySleepWeekSingleBinding.class};
        for (int i = 0; i < layouts.length; i++) {
            assertSame(bindings[i], DataBindingUtil.inflate(inflater, layouts[i], null, false).getClass());
            // A root inflated without binding is bound by its tag.
            assertSame(bindings[i], DataBindingUtil.bind(inflater.inflate(layouts[i], null, false)).getClass());
        }
    }

    @Test
    public void theMoveWeekVariantTagPicksItsBinding() {
        // The same layout is inflated each time and only the tag differs, so the tag alone picks
        // the binding class.
        assertSame(ActivityMoveWeekBindingNormalImpl.class, bindMoveWeek("layout-normal/activity_move_week_0").getClass());
        assertSame(ActivityMoveWeekBindingXlargeImpl.class, bindMoveWeek("layout-xlarge/activity_move_week_0").getClass());
        assertSame(ActivityMoveWeekBindingNormalXxhdpiImpl.class, bindMoveWeek("layout-normal-xxhdpi/activity_move_week_0").getClass());
    }

    @Test
    public void aRootWithoutATagFails() {
        // The same untagged move-week root gives two different messages. Bound as
        // activity_move_week it reports a missing tag; bound as activity_sleep_single it reports
        // the null tag as incorrect.
        assertFails(moveWeek(null), R.layout.activity_move_week, RuntimeException.class, "view must have a tag");
        assertFails(moveWeek(null), R.layout.activity_sleep_single, RuntimeException.class, "view tag isn't correct on view:null");
    }

    @Test
    public void aTagTheMapperDoesNotKnowFails() {
        // The mapper knows no layout for it, so it is no binding layout.
        try {
            // The one-argument bind finds the layout from the tag alone, so an unknown tag fails
            // before any layout is chosen. The three-argument form below is given the layout, and
            // its message names it.
            DataBindingUtil.bind(moveWeek("layout-land/activity_move_week_0"));
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("View is not a binding layout", e.getMessage());
        }
        assertFails(moveWeek("layout-land/activity_move_week_0"), R.layout.activity_move_week, IllegalArgumentException.class,
                "The tag for activity_move_week is invalid. Received: layout-land/activity_move_week_0");
    }

    private View moveWeek(String tag) {
        View root = inflater.inflate(R.layout.activity_move_week, null, false);
        // Setting a null tag replaces the tag the inflater left on the root, which is how the
        // untagged case is built.
        root.setTag(tag);
        return root;
    }

    private ViewDataBinding bindMoveWeek(String tag) {
        return DataBindingUtil.bind(moveWeek(tag));
    }

    /**
     * Binding the root to the layout as inflate and setContentView do.
     */
    private static void assertFails(View root, int layout, Class<? extends RuntimeException> type, String message) {
        try {
            // The first argument is the binding component, null here. The layout id is passed
            // explicitly, so the tag is checked against that layout.
            DataBindingUtil.bind(null, root, layout);
            fail();
        } catch (RuntimeException e) {
            // assertSame on the class, not instanceof, so a subclass of the expected exception
            // type does not pass.
            assertSame(type, e.getClass());
            assertEquals(message, e.getMessage());
        }
    }
}
