/*
 * Declares the typed view fields of the activity_move_week layout and a MoveWeekViewModel slot,
 * leaving setModel to a concrete subclass. The constructor receives every view already looked up,
 * along with the count of observable slots, and only stores them, so finding the views happens
 * before this class sees them. The static inflate and bind methods pass the layout id to
 * DataBindingUtil or to the inherited static bind. Those return the built binding, cast to this
 * type.
 */
package store.gooseberry.smartbuckle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import zenbeno.in.smartbuckle.ui.model.MoveWeekViewModel;

import store.gooseberry.smartbuckle.R;

/**
 * Abstract, so setModel must come from a subclass; callers can still hold this type and reach
 * views directly, such as viewpager or xAxisText.
 */
public abstract class ActivityMoveWeekBinding extends ViewDataBinding {
    @NonNull
    public final TextView averageMonthPaceTxt;
    @NonNull
    public final ImageView caloriesMonthIcon;
    @NonNull
    public final RelativeLayout caloriesMonthLayout;
    @NonNull
    public final TextView caloryDisp;
    @NonNull
    public final TextView dailyAvgTxt;
    @NonNull
    public final TextView dispDistance;
    @NonNull
    public final TextView displaySteps;
    @NonNull
    public final TextView displayStepsMin;
    @NonNull
    public final RelativeLayout graphLayout;
    @NonNull
    public final RelativeLayout graphdataLayout;
    @NonNull
    public final ImageView monthDistanceIcon;
    @NonNull
    public final RelativeLayout monthDistanceLayout;
    @NonNull
    public final FrameLayout moveWeekProgressBar;
    @NonNull
    public final ImageView paceMonthIcon;
    @NonNull
    public final RelativeLayout paceMonthLayout;
    @NonNull
    public final TextView sleepTotalDisp;
    @NonNull
    public final RelativeLayout stepsAndAvgLayout;
    @NonNull
    public final ImageView stepsIcon;
    @NonNull
    public final RelativeLayout stepsLayout;
    @NonNull
    public final TextView stepsMonthMinTxt;
    @NonNull
    public final TextView stepsTxt;
    @NonNull
    public final TextView textViewMove;
    @NonNull
    public final TextView totalCaloryMonthTxt;
    @NonNull
    public final TextView totalPaceMonthDisp;
    @NonNull
    public final TextView totalTxt;
    @NonNull
    public final TextView totalmonthDistTxt;
    @NonNull
    public final ViewPager viewpager;
    @NonNull
    public final TextView weekHeadTxt;
    @NonNull
    public final RelativeLayout weekHeaderLayout;
    @NonNull
    public final TextView weekKmTxt;
    @NonNull
    public final TextView weeklyDate;
    @NonNull
    public final RelativeLayout xAxisLayout;
    @NonNull
    public final TableLayout xAxisText;
    @NonNull
    public final TextView xAxisTextF;
    @NonNull
    public final TextView xAxisTextM;
    @NonNull
    public final TextView xAxisTextS;
    @NonNull
    public final TextView xAxisTextSa;
    @NonNull
    public final TextView xAxisTextT;
    @NonNull
    public final TextView xAxisTextTh;
    @NonNull
    public final TextView xAxisTextW;
    @NonNull
    public final View xAxisline;
    /**
     * Protected so a subclass can store the model here; getModel returns whatever it holds, which
     * is null until something assigns it.
     */
    protected MoveWeekViewModel mModel;

    protected ActivityMoveWeekBinding(@Nullable final DataBindingComponent bindingComponent, @Nullable final View root_, final int localFieldCount, final TextView averageMonthPaceTxt, final ImageView caloriesMonthIcon, final RelativeLayout caloriesMonthLayout, final TextView caloryDisp, final TextView dailyAvgTxt, final TextView dispDistance, final TextView displaySteps, final TextView displayStepsMin, final RelativeLayout graphLayout, final RelativeLayout graphdataLayout, final ImageView monthDistanceIcon, final RelativeLayout monthDistanceLayout, final FrameLayout moveWeekProgressBar, final ImageView paceMonthIcon, final RelativeLayout paceMonthLayout, final TextView sleepTotalDisp, final RelativeLayout stepsAndAvgLayout, final ImageView stepsIcon, final RelativeLayout stepsLayout, final TextView stepsMonthMinTxt, final TextView stepsTxt, final TextView textViewMove, final TextView totalCaloryMonthTxt, final TextView totalPaceMonthDisp, final TextView totalTxt, final TextView totalmonthDistTxt, final ViewPager viewpager, final TextView weekHeadTxt, final RelativeLayout weekHeaderLayout, final TextView weekKmTxt, final TextView weeklyDate, final RelativeLayout xAxisLayout, final TableLayout xAxisText, final TextView xAxisTextF, final TextView xAxisTextM, final TextView xAxisTextS, final TextView xAxisTextSa, final TextView xAxisTextT, final TextView xAxisTextTh, final TextView xAxisTextW, final View xAxisline) {
        super(bindingComponent, root_, localFieldCount);
        this.averageMonthPaceTxt = averageMonthPaceTxt;
        this.caloriesMonthIcon = caloriesMonthIcon;
        this.caloriesMonthLayout = caloriesMonthLayout;
        this.caloryDisp = caloryDisp;
        this.dailyAvgTxt = dailyAvgTxt;
        this.dispDistance = dispDistance;
        this.displaySteps = displaySteps;
        this.displayStepsMin = displayStepsMin;
        this.graphLayout = graphLayout;
        this.graphdataLayout = graphdataLayout;
        this.monthDistanceIcon = monthDistanceIcon;
        this.monthDistanceLayout = monthDistanceLayout;
        this.moveWeekProgressBar = moveWeekProgressBar;
        this.paceMonthIcon = paceMonthIcon;
        this.paceMonthLayout = paceMonthLayout;
        this.sleepTotalDisp = sleepTotalDisp;
        this.stepsAndAvgLayout = stepsAndAvgLayout;
        this.stepsIcon = stepsIcon;
        this.stepsLayout = stepsLayout;
        this.stepsMonthMinTxt = stepsMonthMinTxt;
        this.stepsTxt = stepsTxt;
        this.textViewMove = textViewMove;
        this.totalCaloryMonthTxt = totalCaloryMonthTxt;
        this.totalPaceMonthDisp = totalPaceMonthDisp;
        this.totalTxt = totalTxt;
        this.totalmonthDistTxt = totalmonthDistTxt;
        this.viewpager = viewpager;
        this.weekHeadTxt = weekHeadTxt;
        this.weekHeaderLayout = weekHeaderLayout;
        this.weekKmTxt = weekKmTxt;
        this.weeklyDate = weeklyDate;
        this.xAxisLayout = xAxisLayout;
        this.xAxisText = xAxisText;
        this.xAxisTextF = xAxisTextF;
        this.xAxisTextM = xAxisTextM;
        this.xAxisTextS = xAxisTextS;
        this.xAxisTextSa = xAxisTextSa;
        this.xAxisTextT = xAxisTextT;
        this.xAxisTextTh = xAxisTextTh;
        this.xAxisTextW = xAxisTextW;
        this.xAxisline = xAxisline;
    }

    @Nullable
    public MoveWeekViewModel getModel() {
        return this.mModel;
    }

    /**
     * Left to subclasses, which decide whether setting the model also marks dirty state or
     * requests a rebind.
     */
    public abstract void setModel(@Nullable MoveWeekViewModel model);

    /**
     * Uses the default component.
     */
    @NonNull
    public static ActivityMoveWeekBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoveWeekBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoveWeekBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding from R.layout.activity_move_week, so a generated binding must exist for
     * that layout id.
     */
    @NonNull
    public static ActivityMoveWeekBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_move_week, root, attachToRoot, bindingComponent);
    }

    /**
     * Passes a null parent with attachToRoot false, so the inflated view stays detached.
     */
    @NonNull
    public static ActivityMoveWeekBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_move_week, null, false, bindingComponent);
    }

    /**
     * Delegates to the inherited static bind with this layout id and casts the result to this
     * type.
     */
    @NonNull
    public static ActivityMoveWeekBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        return (ActivityMoveWeekBinding) bind(bindingComponent, view, R.layout.activity_move_week);
    }
}
