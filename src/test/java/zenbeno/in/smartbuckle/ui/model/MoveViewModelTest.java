package zenbeno.in.smartbuckle.ui.model;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zenbeno.in.smartbuckle.ble.connection.DateUtils;
import zenbeno.in.smartbuckle.ble.db.DbUtils;
import zenbeno.in.smartbuckle.common.util.CalendarUtil;

import store.gooseberry.smartbuckle.R;

import static org.junit.Assert.assertEquals;

/**
 * The step and time cards of the day screen, compared with the previous recorded day.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveViewModelTest {
    private Activity activity;
    private String today;
    private String yesterday;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        today = DateUtils.getCurrentDate();
        yesterday = CalendarUtil.getYesterday(today);
    }

    @Test
    public void aStepDifferenceOverAThousandShowsWholeThousands() {
        DbUtils.replaceStep(activity, "1000", yesterday + " 10:00", 600);
        DbUtils.replaceStep(activity, "13345", today + " 10:00", 600);

        MoveViewHelper steps = model().getStepsData();
        assertEquals(13345, steps.getDisplayValue());
        assertEquals(R.mipmap.up_arrow, steps.getArrowIcon());
        assertEquals("12K", steps.getDifference());
    }

    @Test
    public void timeComparesWholeDurationsInMinutes() {
        // 2 h 05 today against 1 h 50 the day before.
        DbUtils.replaceStep(activity, "500", yesterday + " 10:00", 6600);
        DbUtils.replaceStep(activity, "500", today + " 10:00", 7500);

        MoveViewHelper time = model().getTotalTime();
        assertEquals(2, time.getDisplayHr());
        assertEquals(5, time.getDisplayMin());
        assertEquals(R.mipmap.up_arrow, time.getArrowIcon());
        assertEquals("15", time.getDifference());
    }

    private MoveViewModel model() {
        MoveViewModel model = new MoveViewModel(activity);
        model.updateData();
        return model;
    }
}
