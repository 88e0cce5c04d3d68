/*
 * Supplies the monthly move screen: it reads the current user and the cached list of monthly graph
 * entries from shared preferences, and decodes that list from JSON with Gson. It also formats the
 * current month label and the user's distance unit. The preferences manager and the user are
 * loaded once, in the constructor, so every later call works with that snapshot of the user.
 */
package zenbeno.in.smartbuckle.ui.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import zenbeno.in.smartbuckle.common.sharedpreferences.SharedPreferencesManager;
import zenbeno.in.smartbuckle.common.util.UsersManagement;
import zenbeno.in.smartbuckle.model.UserVo;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveMonth;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MoveMonthViewModel extends BaseViewModel {

    private SharedPreferencesManager prefManager;
    private ArrayList<GraphByMoveMonth> sharedPrefGraphByMoveMonths;
    private UserVo userVo;
    public String IMPERIAL = "Imperial";
    private boolean isInSp = false;

    public MoveMonthViewModel(@NonNull Activity activity) {
        super(activity);
        init();
    }

    private void init() {
        prefManager = SharedPreferencesManager.getInstance(getActivityContext());
        userVo = UsersManagement.getCurrentUser(prefManager);
    }

    /**
     * Changes margins only when the view's layout params support them; any other view is left
     * untouched. requestLayout makes the new margins take effect.
     */
    public void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public ArrayList<GraphByMoveMonth> jsonToGraphByMoveMonth() {
        ArrayList<GraphByMoveMonth> graphByMoveMonths = new ArrayList<>();
        String moveMonthDataJson = prefManager.getMoveMonthObject("moveMonthData");
        // An empty stored string gives an empty list and no parse attempt.
        if (!moveMonthDataJson.equals("")) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // GraphByMoveMonth objects rather than generic maps.
            Type type = new TypeToken<ArrayList<GraphByMoveMonth>>() {
            }.getType();
            graphByMoveMonths = gson.fromJson(moveMonthDataJson, type);
        }
        return graphByMoveMonths;
    }

    public String currentMonthDate() {
        // The pattern joins year, full month name and day with "-", so index 1 is the month name
        // and index 0 is the year. The result is "Month,Year" with no space.
        String[] monthString = ((String) DateFormat.format("yyyy-MMMM-dd", System.currentTimeMillis())).split("-");
        return monthString[1] + "," + monthString[0];
    }

    public String getDistanceText() {
        // Any unit other than "Imperial" shows as "kms".
        return userVo.getUnits().equals(IMPERIAL) ? "miles" : "kms";
    }
}
