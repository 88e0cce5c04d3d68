/*
 * Binds the activity_move_month_single layout to typed view fields, with one optional
 * MoveMonthViewModel variable. The constructor asks mapBindings to walk the inflated tree and fill
 * an array of views, using a static table from view ids to array slots; each public field is then
 * cast from its slot. Pending work is a bit mask kept under the instance lock: invalidateAll sets
 * value 2 for a full pass, and a model change notified through onFieldChange adds value 1.
 * executeBindings takes and clears that mask but writes nothing to any view. The static inflate
 * and bind helpers all resolve to DataBindingUtil.inflate or to bind, which accepts only a view
 * whose tag matches this layout.
 */
package store.gooseberry.smartbuckle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zenbeno.in.smartbuckle.ui.model.MoveMonthViewModel;

import store.gooseberry.smartbuckle.BR;
import store.gooseberry.smartbuckle.R;

public class ActivityMoveMonthSingleBinding extends ViewDataBinding {

    /**
     * Null because the layout pulls in no included layouts, so mapBindings has no nested bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id to its slot in the array that mapBindings returns; slot 0 is the untagged
     * root, so ids take slots 1 to 33.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit mask of pending rebind reasons; any non-zero value means hasPendingBindings reports
     * true.
     */
    private long mDirtyFlags;
    @Nullable
    private MoveMonthViewModel mModel;

    @NonNull
    public final TextView averageMonthPaceTxt2;
    @NonNull
    public final ImageView caloriesMonthIcon;
    @NonNull
    public final RelativeLayout caloriesMonthLayout;
    @NonNull
    public final TextView displayWeekSteps;
    @NonNull
    public final TextView displayWeekStepsMin;
    @NonNull
    public final RelativeLayout graphMonthLayout;
    @NonNull
    public final RelativeLayout graphWeekDataLayout;
    @NonNull
    public final TextView kmTxt;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageView monthDistanceIcon;
    @NonNull
    public final RelativeLayout monthDistanceLayout;
    @NonNull
    public final TextView monthHeadTxt;
    @NonNull
    public final RelativeLayout monthHeaderLayout;
    @NonNull
    public final RelativeLayout monthStepsAvgLayout;
    @NonNull
    public final ImageView monthStepsIcon;
    @NonNull
    public final RelativeLayout monthStepsLayout;

    @NonNull
    public final TextView monthYear;

    @NonNull
    public final FrameLayout moveMonthProgressBar;
    @NonNull
    public final TextView moveWeeklyTxt;
    @NonNull
    public final ImageView paceMonthIcon;
    @NonNull
    public final RelativeLayout paceMonthLayout;
    @NonNull
    public final TextView stepsMonthMinTxt;
    @NonNull
    public final TextView stepsinMonthTxt;
    @NonNull
    public final TextView totalCaloryMonthDisp;
    @NonNull
    public final TextView totalCaloryMonthTxt2;
    @NonNull
    public final TextView totalDistanceDisp;
    @NonNull
    public final TextView totalPaceMonthDispbtm;
    @NonNull
    public final TextView totalStepDisp;
    @NonNull
    public final TextView totalTxtMonth;
    @NonNull
    public final TextView totalmonthDistTxt2;
    @NonNull
    public final ViewPager viewpager;
    @NonNull
    public final TextView weeklyAvgTxt;
    @NonNull
    public final RelativeLayout xAxisLayoutMoveMonth;
    @NonNull
    public final View xAxislineMonth;

    static {
        sIncludes = null;
        // The slot numbers here must match the casts in the constructor, or a field gets the wrong
        // view or a ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.monthHeaderLayout, 1);
        sViewsWithIds.put(R.id.monthHeadTxt, 2);
        sViewsWithIds.put(R.id.monthYear, 3);
        sViewsWithIds.put(R.id.monthStepsAvgLayout, 4);
        sViewsWithIds.put(R.id.stepsinMonthTxt, 5);
        sViewsWithIds.put(R.id.weeklyAvgTxt, 6);
        sViewsWithIds.put(R.id.moveWeeklyTxt, 7);
        sViewsWithIds.put(R.id.displayWeekSteps, 8);
        sViewsWithIds.put(R.id.graphMonthLayout, 9);
        sViewsWithIds.put(R.id.viewpager, 10);
        sViewsWithIds.put(R.id.displayWeekStepsMin, 11);
        sViewsWithIds.put(R.id.xAxisLayoutMoveMonth, 12);
        sViewsWithIds.put(R.id.xAxislineMonth, 13);
        sViewsWithIds.put(R.id.graphWeekDataLayout, 14);
        sViewsWithIds.put(R.id.monthStepsLayout, 15);
        sViewsWithIds.put(R.id.monthStepsIcon, 16);
        sViewsWithIds.put(R.id.totalTxtMonth, 17);
        sViewsWithIds.put(R.id.totalStepDisp, 18);
        sViewsWithIds.put(R.id.monthDistanceLayout, 19);
        sViewsWithIds.put(R.id.monthDistanceIcon, 20);
        sViewsWithIds.put(R.id.totalmonthDistTxt2, 21);
        sViewsWithIds.put(R.id.kmTxt, 22);
        sViewsWithIds.put(R.id.totalDistanceDisp, 23);
        sViewsWithIds.put(R.id.caloriesMonthLayout, 24);
        sViewsWithIds.put(R.id.caloriesMonthIcon, 25);
        sViewsWithIds.put(R.id.totalCaloryMonthTxt2, 26);
        sViewsWithIds.put(R.id.totalCaloryMonthDisp, 27);
        sViewsWithIds.put(R.id.paceMonthLayout, 28);
        sViewsWithIds.put(R.id.paceMonthIcon, 29);
        sViewsWithIds.put(R.id.averageMonthPaceTxt2, 30);
        sViewsWithIds.put(R.id.totalPaceMonthDispbtm, 31);
        sViewsWithIds.put(R.id.stepsMonthMinTxt, 32);
        sViewsWithIds.put(R.id.moveMonthProgressBar, 33);
    }

    public ActivityMoveMonthSingleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observable slot, which is the localFieldId 0 handled in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Starts with every bit set so the binding counts as dirty until invalidateAll replaces
        // the mask just below.
        this.mDirtyFlags = -1L;
        // Thirty-four slots: the root at index 0 plus the 33 ids listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds);
        this.averageMonthPaceTxt2 = (TextView) bindings[30];
        this.caloriesMonthIcon = (ImageView) bindings[25];
        this.caloriesMonthLayout = (RelativeLayout) bindings[24];
        this.displayWeekSteps = (TextView) bindings[8];
        this.displayWeekStepsMin = (TextView) bindings[11];
        this.graphMonthLayout = (RelativeLayout) bindings[9];
        this.graphWeekDataLayout = (RelativeLayout) bindings[14];
        this.kmTxt = (TextView) bindings[22];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag; setRootTag below then links the root to this binding.
        this.mboundView0.setTag((Object) null);
        this.monthDistanceIcon = (ImageView) bindings[20];
        this.monthDistanceLayout = (RelativeLayout) bindings[19];
        this.monthHeadTxt = (TextView) bindings[2];
        this.monthHeaderLayout = (RelativeLayout) bindings[1];
        this.monthStepsAvgLayout = (RelativeLayout) bindings[4];
        this.monthStepsIcon = (ImageView) bindings[16];
        this.monthStepsLayout = (RelativeLayout) bindings[15];
        this.monthYear = (TextView) bindings[3];
        this.moveMonthProgressBar = (FrameLayout) bindings[33];
        this.moveWeeklyTxt = (TextView) bindings[7];
        this.paceMonthIcon = (ImageView) bindings[29];
        this.paceMonthLayout = (RelativeLayout) bindings[28];
        this.stepsMonthMinTxt = (TextView) bindings[32];
        this.stepsinMonthTxt = (TextView) bindings[5];
        this.totalCaloryMonthDisp = (TextView) bindings[27];
        this.totalCaloryMonthTxt2 = (TextView) bindings[26];
        this.totalDistanceDisp = (TextView) bindings[23];
        this.totalPaceMonthDispbtm = (TextView) bindings[31];
        this.totalStepDisp = (TextView) bindings[18];
        this.totalTxtMonth = (TextView) bindings[17];
        this.totalmonthDistTxt2 = (TextView) bindings[21];
        this.viewpager = (ViewPager) bindings[10];
        this.weeklyAvgTxt = (TextView) bindings[6];
        this.xAxisLayoutMoveMonth = (RelativeLayout) bindings[12];
        this.xAxislineMonth = (View) bindings[13];
        // Associates this binding with the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks a full pass as pending and schedules it, so the first frame gets a binding pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR, so any earlier pending bits are replaced by the full-pass
            // value.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for any id other than BR.model, telling generic callers the variable was not
     * taken; a wrong type for model throws ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((MoveMonthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference: it sets no dirty bit and requests no rebind, so a new model alone
     * does not start a binding pass.
     */
    public void setModel(@Nullable MoveMonthViewModel Model) {
        this.mModel = Model;
    }

    @Nullable
    public MoveMonthViewModel getModel() {
        return this.mModel;
    }

    /**
     * Slot 0 is the only observable slot reserved in the constructor; any other id reports no
     * change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((MoveMonthViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeModel(MoveMonthViewModel object, int fieldId) {
        // Only a notification for every property (BR._all) marks the binding dirty; a change to
        // one named property returns false and leaves the mask as it was.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Reads and zeroes the mask in one locked step, so a change that arrives afterwards starts a
     * fresh mask and is not lost.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMoveMonthSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoveMonthSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMoveMonthSingleBinding) DataBindingUtil.inflate(inflater, R.layout.activity_move_month_single, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMoveMonthSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoveMonthSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_move_month_single, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMoveMonthSingleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoveMonthSingleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, null included, ends in a RuntimeException rather than a binding over the
        // wrong layout.
        if ("layout/activity_move_month_single_0".equals(view.getTag())) {
            return new ActivityMoveMonthSingleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
