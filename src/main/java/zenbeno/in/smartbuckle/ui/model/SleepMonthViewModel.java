/*
 * Converts per-month graph data into GraphByMoveMonth objects, one for each map entry, and adds
 * two small helpers: one sets a view's margins and one reads the month from a date string.
 * setNumberOnDate is the main path. It walks each GraphByMonth in the map and sends every
 * GraphInfo, by its day number, into the matching numbered step and sleep slots of a new
 * GraphByMoveMonth. It also records the dates it saw. The class keeps no state of its own beyond
 * what BaseViewModel holds, so its methods can be called in any order.
 */
package zenbeno.in.smartbuckle.ui.model;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import zenbeno.in.smartbuckle.model.GraphInfo;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMonth;
import zenbeno.in.smartbuckle.ui.activity.adapter.holder.GraphByMoveMonth;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class SleepMonthViewModel extends BaseViewModel {
    public SleepMonthViewModel(@NonNull final Activity activityContext) {
        super(activityContext);
    }

    /**
     * Changes margins only when the view's layout params are MarginLayoutParams. Any other params
     * type, for example a parent that does not support margins, leaves the view untouched without
     * any error. The params object is changed in place, so the new values become the view's own.
     */
    public void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            // Editing the params object does not trigger a new layout by itself. Without
            // requestLayout the new margins would only show after some later, unrelated layout
            // pass.
            view.requestLayout();
        }
    }


    /**
     * Builds one GraphByMoveMonth for each key of the map, in the map's own key iteration order. A
     * HashMap gives no guaranteed order, while a sorted map would give rows in ascending key
     * order. An empty map returns an empty list. A key whose value is null throws a
     * NullPointerException when its graph infos are read.
     */
    public ArrayList<GraphByMoveMonth> setNumberOnDate(Map<Integer, GraphByMonth> graphByMonthHashMap) {

        Set<Integer> objects = graphByMonthHashMap.keySet();
        ArrayList<GraphByMoveMonth> graphByMoveMonths = new ArrayList<>();
        for (Integer key : objects) {

            GraphByMonth graphByMonth = graphByMonthHashMap.get(key);
            GraphByMoveMonth graphByMoveMonth = new GraphByMoveMonth();

            // Dates are collected in the order of getGraphInfos, not sorted by day number. If two
            // infos share a day number, both dates are added, but the later one overwrites the
            // numbered slots.
            ArrayList<String> dates=new ArrayList<>();

            // Each GraphInfo fills the slot for its own day, so a month with fewer days, for
            // example 28, simply leaves slots 29 to 31 at whatever GraphByMoveMonth starts with.
            for (GraphInfo graphInfo : graphByMonth.getGraphInfos()) {
                // There is no default branch. A day number outside 1 to 31, such as 0 or 32, is
                // skipped completely: no slot is set and its date is not added to the dates list.
                switch (graphInfo.getDayNumber()) {
                    case 1:
                        // The setDateN setters receive the step count, and setSleepN receives the
                        // SleepModel for the same day. Together they pair steps and sleep under
                        // one day index.
                        graphByMoveMonth.setDate1(graphInfo.getSteps());
                        graphByMoveMonth.setSleep1(graphInfo.getSleepModel());
                        // Only day 1 also writes its date back into the source GraphByMonth, so
                        // the method changes the map's values as well as building new objects.
                        graphByMonth.setDate1(graphInfo.getDate());

                        dates.add(graphInfo.getDate());
                        break;
                    case 2:
                        graphByMoveMonth.setDate2(graphInfo.getSteps());
                        graphByMoveMonth.setSleep2(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 3:
                        graphByMoveMonth.setDate3(graphInfo.getSteps());
                        graphByMoveMonth.setSleep3(graphInfo.getSleepModel());


                        dates.add(graphInfo.getDate());
                        break;
                    case 4:
                        graphByMoveMonth.setDate4(graphInfo.getSteps());
                        graphByMoveMonth.setSleep4(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 5:
                        graphByMoveMonth.setDate5(graphInfo.getSteps());
                        graphByMoveMonth.setSleep5(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 6:
                        graphByMoveMonth.setDate6(graphInfo.getSteps());
                        graphByMoveMonth.setSleep6(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 7:
                        graphByMoveMonth.setDate7(graphInfo.getSteps());
                        graphByMoveMonth.setSleep7(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 8:
                        graphByMoveMonth.setDate8(graphInfo.getSteps());
                        graphByMoveMonth.setSleep8(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 9:
                        graphByMoveMonth.setDate9(graphInfo.getSteps());
                        graphByMoveMonth.setSleep9(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 10:
                        graphByMoveMonth.setDate10(graphInfo.getSteps());
                        graphByMoveMonth.setSleep10(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 11:
                        graphByMoveMonth.setDate11(graphInfo.getSteps());
                        graphByMoveMonth.setSleep11(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 12:
                        graphByMoveMonth.setDate12(graphInfo.getSteps());
                        graphByMoveMonth.setSleep12(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 13:
                        graphByMoveMonth.setDate13(graphInfo.getSteps());
                        graphByMoveMonth.setSleep13(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 14:
                        graphByMoveMonth.setDate14(graphInfo.getSteps());
                        graphByMoveMonth.setSleep14(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 15:
                        graphByMoveMonth.setDate15(graphInfo.getSteps());
                        graphByMoveMonth.setSleep15(graphInfo.getSleepModel());


                        dates.add(graphInfo.getDate());
                        break;
                    case 16:
                        graphByMoveMonth.setDate16(graphInfo.getSteps());
                        graphByMoveMonth.setSleep16(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 17:
                        graphByMoveMonth.setDate17(graphInfo.getSteps());
                        graphByMoveMonth.setSleep17(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 18:
                        graphByMoveMonth.setDate18(graphInfo.getSteps());
                        graphByMoveMonth.setSleep18(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 19:
                        graphByMoveMonth.setDate19(graphInfo.getSteps());
                        graphByMoveMonth.setSleep19(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 20:
                        graphByMoveMonth.setDate20(graphInfo.getSteps());
                        graphByMoveMonth.setSleep20(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 21:
                        graphByMoveMonth.setDate21(graphInfo.getSteps());
                        graphByMoveMonth.setSleep21(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 22:
                        graphByMoveMonth.setDate22(graphInfo.getSteps());
                        graphByMoveMonth.setSleep22(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 23:
                        graphByMoveMonth.setDate23(graphInfo.getSteps());
                        graphByMoveMonth.setSleep23(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 24:
                        graphByMoveMonth.setDate24(graphInfo.getSteps());
                        graphByMoveMonth.setSleep24(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 25:
                        graphByMoveMonth.setDate25(graphInfo.getSteps());
                        graphByMoveMonth.setSleep25(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 26:
                        graphByMoveMonth.setDate26(graphInfo.getSteps());
                        graphByMoveMonth.setSleep26(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 27:
                        graphByMoveMonth.setDate27(graphInfo.getSteps());
                        graphByMoveMonth.setSleep27(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 28:
                        graphByMoveMonth.setDate28(graphInfo.getSteps());
                        graphByMoveMonth.setSleep28(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 29:
                        graphByMoveMonth.setDate29(graphInfo.getSteps());
                        graphByMoveMonth.setSleep29(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                    case 30:
                        graphByMoveMonth.setDate30(graphInfo.getSteps());
                        graphByMoveMonth.setSleep30(graphInfo.getSleepModel());
                        dates.add(graphInfo.getDate());
                        break;
                    case 31:
                        graphByMoveMonth.setDate31(graphInfo.getSteps());
                        graphByMoveMonth.setSleep31(graphInfo.getSleepModel());

                        dates.add(graphInfo.getDate());
                        break;
                }
            }
            // The dates list is attached only after every info of this month is processed, so it
            // holds exactly the dates that fell into slots 1 to 31.
            graphByMoveMonth.setDates(dates);
            graphByMoveMonths.add(graphByMoveMonth);
        }
        return graphByMoveMonths;
    }

    /**
     * Reads the month number from a dash-separated date string. For "X-07-Y" the result is 7,
     * because parseInt accepts the leading zero.
     */
    public int getMonth(String date)
    {
        // A string without a dash leaves too few parts and throws ArrayIndexOutOfBoundsException.
        // A non-numeric second part throws NumberFormatException. Neither case is caught here.
        String splitDate[]= date.split("-");
        String monthString=splitDate[1];
        return Integer.parseInt(monthString);
    }
}
