/*
 * Binds a weekly step-activity screen: each view in the activity_move_week_single layout is
 * exposed as a field, and one font taken from a MoveWeekViewModel is applied to the screen's text
 * views. The views are fetched once, in the constructor, from the array that mapBindings fills
 * from the root view. setModel, invalidateAll and model notifications only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later reads and clears those bits and, if either bit is
 * set, pushes the model's font to 24 text views. Instances come only from the static inflate and
 * bind methods, which check the root view's layout tag first.
 */
package store.gooseberry.smartbuckle.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import zenbeno.in.smartbuckle.ui.model.MoveWeekViewModel;

import store.gooseberry.smartbuckle.BR;
import store.gooseberry.smartbuckle.R;

public class ActivityMoveWeekSingleBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout has no included sub-layouts to map into the bindings array.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to bindings-array slots 25 to 41. These are views that are reached
     * only by id. Slots 1 to 24 are filled from views that carry binding tags, and slot 0 is the
     * root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.weekHeaderLayout, 25);
        sViewsWithIds.put(R.id.stepsAndAvgLayout, 26);
        sViewsWithIds.put(R.id.graphLayout, 27);
        sViewsWithIds.put(R.id.viewpager, 28);
        sViewsWithIds.put(R.id.xAxisLayout, 29);
        sViewsWithIds.put(R.id.xAxisline, 30);
        sViewsWithIds.put(R.id.xAxisText, 31);
        sViewsWithIds.put(R.id.graphdataLayout, 32);
        sViewsWithIds.put(R.id.stepsLayout, 33);
        sViewsWithIds.put(R.id.stepsIcon, 34);
        sViewsWithIds.put(R.id.monthDistanceLayout, 35);
        sViewsWithIds.put(R.id.monthDistanceIcon, 36);
        sViewsWithIds.put(R.id.caloriesMonthLayout, 37);
        sViewsWithIds.put(R.id.caloriesMonthIcon, 38);
        sViewsWithIds.put(R.id.paceMonthLayout, 39);
        sViewsWithIds.put(R.id.paceMonthIcon, 40);
        sViewsWithIds.put(R.id.moveWeekProgressBar, 41);
    }
    // views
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
    /**
     * Private because nothing outside needs the root, but it is still read from slot 0 so its tag
     * can be cleared.
     */
    @NonNull
    private final LinearLayout rootLayout;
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
    // variables
    @Nullable
    private MoveWeekViewModel mModel;

    /**
     * Must be given the inflated root of activity_move_week_single. Every cast below depends on
     * each slot holding the view type that the layout places there.
     */
    public ActivityMoveWeekSingleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observer slot, which is index 0. setModel registers the model in it,
        // and onFieldChange routes its callbacks.
        super(bindingComponent, root, 1);
        // 42 is the size of the array, covering slots 0 to 41. That is one past the highest index
        // used in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds);
        this.averageMonthPaceTxt = (TextView) bindings[22];
        // Tagged views are found through their binding tags. Once a view is stored in a field, its
        // tag is reset to null so the framework tag is not left on the view.
        this.averageMonthPaceTxt.setTag(null);
        this.caloriesMonthIcon = (ImageView) bindings[38];
        this.caloriesMonthLayout = (RelativeLayout) bindings[37];
        this.caloryDisp = (TextView) bindings[21];
        this.caloryDisp.setTag(null);
        this.dailyAvgTxt = (TextView) bindings[4];
        this.dailyAvgTxt.setTag(null);
        this.dispDistance = (TextView) bindings[19];
        this.dispDistance.setTag(null);
        this.displaySteps = (TextView) bindings[6];
        this.displaySteps.setTag(null);
        this.displayStepsMin = (TextView) bindings[7];
        this.displayStepsMin.setTag(null);
        this.graphLayout = (RelativeLayout) bindings[27];
        this.graphdataLayout = (RelativeLayout) bindings[32];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.monthDistanceIcon = (ImageView) bindings[36];
        this.monthDistanceLayout = (RelativeLayout) bindings[35];
        this.moveWeekProgressBar = (FrameLayout) bindings[41];
        this.paceMonthIcon = (ImageView) bindings[40];
        this.paceMonthLayout = (RelativeLayout) bindings[39];
        this.sleepTotalDisp = (TextView) bindings[16];
        this.sleepTotalDisp.setTag(null);
        this.stepsAndAvgLayout = (RelativeLayout) bindings[26];
        this.stepsIcon = (ImageView) bindings[34];
        this.stepsLayout = (RelativeLayout) bindings[33];
        this.stepsMonthMinTxt = (TextView) bindings[24];
        this.stepsMonthMinTxt.setTag(null);
        this.stepsTxt = (TextView) bindings[3];
        this.stepsTxt.setTag(null);
        this.textViewMove = (TextView) bindings[5];
        this.textViewMove.setTag(null);
        this.totalCaloryMonthTxt = (TextView) bindings[20];
        this.totalCaloryMonthTxt.setTag(null);
        this.totalPaceMonthDisp = (TextView) bindings[23];
        this.totalPaceMonthDisp.setTag(null);
        this.totalTxt = (TextView) bindings[15];
        this.totalTxt.setTag(null);
        this.totalmonthDistTxt = (TextView) bindings[17];
        this.totalmonthDistTxt.setTag(null);
        this.viewpager = (ViewPager) bindings[28];
        this.weekHeadTxt = (TextView) bindings[1];
        this.weekHeadTxt.setTag(null);
        this.weekHeaderLayout = (RelativeLayout) bindings[25];
        this.weekKmTxt = (TextView) bindings[18];
        this.weekKmTxt.setTag(null);
        this.weeklyDate = (TextView) bindings[2];
        this.weeklyDate.setTag(null);
        this.xAxisLayout = (RelativeLayout) bindings[29];
        this.xAxisText = (TableLayout) bindings[31];
        this.xAxisTextF = (TextView) bindings[13];
        this.xAxisTextF.setTag(null);
        this.xAxisTextM = (TextView) bindings[9];
        this.xAxisTextM.setTag(null);
        this.xAxisTextS = (TextView) bindings[8];
        this.xAxisTextS.setTag(null);
        this.xAxisTextSa = (TextView) bindings[14];
        this.xAxisTextSa.setTag(null);
        this.xAxisTextT = (TextView) bindings[10];
        this.xAxisTextT.setTag(null);
        this.xAxisTextTh = (TextView) bindings[12];
        this.xAxisTextTh.setTag(null);
        this.xAxisTextW = (TextView) bindings[11];
        this.xAxisTextW.setTag(null);
        this.xAxisline = (View) bindings[30];
        // Attaches this binding to the root view so the framework can look the binding up again
        // from that view.
        setRootTag(root);
        // Overwrites the all-ones value that mDirtyFlags starts with by setting 0x2. This queues
        // the first bind, which sets the font even before any model exists.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.model, and in that case leaves state untouched, so
     * callers can tell the id was not accepted.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 1 is the id of the "model" variable
            if (BR.model == variableId) {
                setModel((MoveWeekViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Accepts null. The next bind then passes a null typeface to every text view.
     */
    public void setModel(@Nullable MoveWeekViewModel Model) {
        // Must come before the field assignment so that notifications from the new model reach
        // onFieldChange with local id 0, and the old model's observer is dropped.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears the flags under the same
            // monitor. Without it, a bit set during a bind could be lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public MoveWeekViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((MoveWeekViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to a whole-object notification. A notification for one named property returns
     * false and marks nothing dirty, so a font change on the model shows up only through a
     * whole-object notification or setModel.
     */
    private boolean onChangeModel(MoveWeekViewModel Model, int fieldId) {
        // 0 means any property of the model changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and zeroes them atomically. A change that arrives during
        // this pass sets new bits and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Typeface modelFont = null;
        MoveWeekViewModel model = mModel;

        // The 0x3 mask covers both bits. For example, flags of 0x1 after setModel give 0x1 & 0x3 =
        // 1, and flags of 0x2 after invalidateAll give 2. Either one reapplies the font, while 0
        // skips the whole block.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // Left null when no model is set, so the views receive null rather than
                    // keeping the previous typeface.
                    modelFont = model.getFont_tt0142m();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.averageMonthPaceTxt.setTypeface(modelFont);
            this.caloryDisp.setTypeface(modelFont);
            this.dailyAvgTxt.setTypeface(modelFont);
            this.dispDistance.setTypeface(modelFont);
            this.displaySteps.setTypeface(modelFont);
            this.displayStepsMin.setTypeface(modelFont);
            this.sleepTotalDisp.setTypeface(modelFont);
            this.stepsMonthMinTxt.setTypeface(modelFont);
            this.stepsTxt.setTypeface(modelFont);
            this.textViewMove.setTypeface(modelFont);
            this.totalCaloryMonthTxt.setTypeface(modelFont);
            this.totalPaceMonthDisp.setTypeface(modelFont);
            this.totalTxt.setTypeface(modelFont);
            this.totalmonthDistTxt.setTypeface(modelFont);
            this.weekHeadTxt.setTypeface(modelFont);
            this.weekKmTxt.setTypeface(modelFont);
            this.weeklyDate.setTypeface(modelFont);
            this.xAxisTextF.setTypeface(modelFont);
            this.xAxisTextM.setTypeface(modelFont);
            this.xAxisTextS.setTypeface(modelFont);
            this.xAxisTextSa.setTypeface(modelFont);
            this.xAxisTextT.setTypeface(modelFont);
            this.xAxisTextTh.setTypeface(modelFont);
            this.xAxisTextW.setTypeface(modelFont);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default binding component. The 4-argument overload does the actual inflation.
     */
    @NonNull
    public static ActivityMoveWeekSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMoveWeekSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil so the framework can attach the view to root when
        // attachToRoot is true and return this binding type.
        return (ActivityMoveWeekSingleBinding)android.databinding.DataBindingUtil.<ActivityMoveWeekSingleBinding>inflate(inflater, store.gooseberry.smartbuckle.R.layout.activity_move_week_single, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMoveWeekSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMoveWeekSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and binds through bind.
        return bind(inflater.inflate(store.gooseberry.smartbuckle.R.layout.activity_move_week_single, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMoveWeekSingleBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMoveWeekSingleBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout root must carry exactly this tag. Any other view, including one with a null
        // tag, throws instead of producing a binding with mismatched views.
        if (!"layout/activity_move_week_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMoveWeekSingleBinding(bindingComponent, view);
    }
}
