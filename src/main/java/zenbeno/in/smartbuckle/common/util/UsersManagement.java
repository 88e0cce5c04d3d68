/*
 * Reads the current user through UserHelper with the preference manager's context, and fills in a
 * default unit before returning it.
 */
package zenbeno.in.smartbuckle.common.util;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.database.UserHelper;
import zenbeno.in.smartbuckle.model.UserVo;

public class UsersManagement {

    /**
     * The user stored by UserHelper, or an empty user when none is stored. Never null, and its
     * units are "Metric" unless the stored user says otherwise.
     */
    public static UserVo getCurrentUser(SharedPreferencesManager prefManager) {
        UserVo userVo = UserHelper.getInstance(prefManager.getContext()).getUser();
        // Both null and "" count as unset, so callers can branch on the unit without checking.
        if (userVo.getUnits() == null || userVo.getUnits().isEmpty()) {
            userVo.setUnits("Metric");
        }
        return userVo;
    }
}
