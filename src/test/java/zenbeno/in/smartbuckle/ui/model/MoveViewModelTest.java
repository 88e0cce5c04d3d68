/*
 * Seeds the app database with a step row for yesterday and a larger one for today, both at 10:00,
 * through a Robolectric activity. It then checks that MoveViewModel's step card shows today's
 * count, an up arrow and the difference in thousands.
 */
package zenbeno.in.smartbuckle.ui.model;

import android.app.Activity;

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
 * The step card of the day screen, compared with the previous recorded day.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveViewModelTest {

    @Test
    public void aStepDifferenceOverAThousandShowsWholeThousands() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String today = DateUtils.getCurrentDate();
        DbUtils.replaceStep(activity, "1000", CalendarUtil.getYesterday(today) + " 10:00", 600);
        DbUtils.replaceStep(activity, "13345", today + " 10:00", 600);

        MoveViewModel model = new MoveViewModel(activity);
        model.updateData();
        MoveViewHelper steps = model.getStepsData();
        assertEquals(13345, steps.getDisplayValue());
        assertEquals(R.mipmap.up_arrow, steps.getArrowIcon());
        // Today's 13345 steps less yesterday's 1000 gives 12345 more steps, which is expected to
        // show as 12K, counted in whole thousands.
        assertEquals("12K", steps.getDifference());
    }
}
