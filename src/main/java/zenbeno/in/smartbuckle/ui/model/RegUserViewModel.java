/*
 * Adds nothing to BaseViewModel; constructing it only passes the activity on.
 */
package zenbeno.in.smartbuckle.ui.model;

import android.app.Activity;
import android.support.annotation.NonNull;

public class RegUserViewModel extends BaseViewModel {

    public RegUserViewModel(@NonNull Activity activity) {
        super(activity);
    }
}
