/*
 * Binds the views of the activity_sleep_month_single layout to a SleepMonthViewModel, and the only
 * value it pushes into them is one Typeface read from the model. The constructor takes every view
 * out of the inflated hierarchy by slot index, clears the tags on the tagged ones, then marks
 * everything dirty and asks for a rebind. setModel and model change notifications set bit 0x1 of
 * mDirtyFlags, and invalidateAll sets bit 0x2. executeBindings takes and clears those bits under
 * the object lock, then applies the model's typeface to 32 text views. Instances come from the
 * static inflate and bind methods, and bind first checks the root view's tag.
 */
package store.gooseberry.smartbuckle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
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

import zenbeno.in.smartbuckle.ui.model.SleepMonthViewModel;

import store.gooseberry.smartbuckle.BR;
import store.gooseberry.smartbuckle.R;

public class ActivitySleepMonthSingleBinding extends ViewDataBinding  {

    /**
     * A null value means the layout has no included sub-layouts to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots 33 to 48 of the bindings array to views that are found by their id. Slot 0 is
     * the root, and slots 1 to 32 are filled from binding tags in the layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sleepMonthHeadLayout, 33);
        sViewsWithIds.put(R.id.sleepMonthStepAvgLayout, 34);
        sViewsWithIds.put(R.id.sleepWeekGraph, 35);
        sViewsWithIds.put(R.id.viewpager, 36);
        sViewsWithIds.put(R.id.xAxisLayoutSleepMonth, 37);
        sViewsWithIds.put(R.id.xAxislineMonth, 38);
        sViewsWithIds.put(R.id.sleepWeekGraphDataLayout, 39);
        sViewsWithIds.put(R.id.sleepWeekStepsLayout, 40);
        sViewsWithIds.put(R.id.sleepWeekStepsIcon, 41);
        sViewsWithIds.put(R.id.sleepMonthDistLayout, 42);
        sViewsWithIds.put(R.id.sleepMonthDistIcon, 43);
        sViewsWithIds.put(R.id.sleepMonthCalLayout, 44);
        sViewsWithIds.put(R.id.sleepAtMonthIcon, 45);
        sViewsWithIds.put(R.id.paceMonthLayout, 46);
        sViewsWithIds.put(R.id.paceMonthIcon, 47);
        sViewsWithIds.put(R.id.sleepMonthProgressBar, 48);
    }
    // views
    @NonNull
    public final TextView TxtviewSleepDeepMonthAvgTxt;
    @NonNull
    public final TextView TxtviewSleepDeepMonthHour;
    @NonNull
    public final TextView TxtviewSleepatMonthColon;
    @NonNull
    public final TextView TxtviewSleepatMonthHrdisp;
    @NonNull
    public final TextView TxtviewSleepatMonthMindisp;
    @NonNull
    public final TextView TxtviewSleepdeepMonthAvgDisp;
    @NonNull
    public final TextView TxtviewSleepdeepMonthHrtxt;
    @NonNull
    public final TextView TxtviewTotalSleepMonthColon;
    @NonNull
    public final TextView TxtviewTotalSleepMonthHour;
    @NonNull
    public final TextView TxtviewTotalSleepMonthMinute;
    @NonNull
    public final TextView averageMonthPaceTxt3;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    public final ImageView paceMonthIcon;
    @NonNull
    public final RelativeLayout paceMonthLayout;
    @NonNull
    public final TextView sleepAtMonthAmpm;
    @NonNull
    public final ImageView sleepAtMonthIcon;
    @NonNull
    public final TextView sleepDeepMonthavgTxt;
    @NonNull
    public final TextView sleepLightHourDisp;
    @NonNull
    public final TextView sleepLightHourTxt;
    @NonNull
    public final TextView sleepLightMinDisp;
    @NonNull
    public final TextView sleepLightMinTxt;
    @NonNull
    public final TextView sleepMonth;
    @NonNull
    public final TextView sleepMonthAvgDisp;
    @NonNull
    public final TextView sleepMonthAvgTxt;
    @NonNull
    public final RelativeLayout sleepMonthCalLayout;
    @NonNull
    public final TextView sleepMonthDeepAvgTxt;
    @NonNull
    public final TextView sleepMonthDisplay;
    @NonNull
    public final TextView sleepMonthDisplayMin;
    @NonNull
    public final ImageView sleepMonthDistIcon;
    @NonNull
    public final RelativeLayout sleepMonthDistLayout;
    @NonNull
    public final RelativeLayout sleepMonthHeadLayout;
    @NonNull
    public final TextView sleepMonthHeadTxt;
    @NonNull
    public final FrameLayout sleepMonthProgressBar;
    @NonNull
    public final RelativeLayout sleepMonthStepAvgLayout;
    @NonNull
    public final TextView sleepMonthTxt;
    @NonNull
    public final RelativeLayout sleepWeekGraph;
    @NonNull
    public final RelativeLayout sleepWeekGraphDataLayout;
    @NonNull
    public final ImageView sleepWeekStepsIcon;
    @NonNull
    public final RelativeLayout sleepWeekStepsLayout;
    @NonNull
    public final TextView sleepatMonthAvgTxt;
    @NonNull
    public final TextView totalPaceMonthAmpm;
    @NonNull
    public final ViewPager viewpager;
    @NonNull
    public final RelativeLayout xAxisLayoutSleepMonth;
    @NonNull
    public final View xAxislineMonth;
    // variables
    @Nullable
    private SleepMonthViewModel mModel;

    /**
     * The 1 passed to super is the number of observed objects this binding tracks. It matches
     * local field id 0, which setModel and onFieldChange use for the model.
     */
    public ActivitySleepMonthSingleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 49 is the array size, covering slots 0 to 48. Each field below is cast from a fixed
        // slot, so its type must match the view that the layout puts at that index.
        final Object[] bindings = mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds);
        this.TxtviewSleepDeepMonthAvgTxt = (TextView) bindings[19];
        // Each tagged view has its tag cleared once it has been found, so the tag is free for
        // other uses. Views that are reached only by id, such as slots 33 to 48, are assigned
        // without this step.
        this.TxtviewSleepDeepMonthAvgTxt.setTag(null);
        this.TxtviewSleepDeepMonthHour = (TextView) bindings[22];
        this.TxtviewSleepDeepMonthHour.setTag(null);
        this.TxtviewSleepatMonthColon = (TextView) bindings[26];
        this.TxtviewSleepatMonthColon.setTag(null);
        this.TxtviewSleepatMonthHrdisp = (TextView) bindings[27];
        this.TxtviewSleepatMonthHrdisp.setTag(null);
        this.TxtviewSleepatMonthMindisp = (TextView) bindings[25];
        this.TxtviewSleepatMonthMindisp.setTag(null);
        this.TxtviewSleepdeepMonthAvgDisp = (TextView) bindings[20];
        this.TxtviewSleepdeepMonthAvgDisp.setTag(null);
        this.TxtviewSleepdeepMonthHrtxt = (TextView) bindings[21];
        this.TxtviewSleepdeepMonthHrtxt.setTag(null);
        this.TxtviewTotalSleepMonthColon = (TextView) bindings[31];
        this.TxtviewTotalSleepMonthColon.setTag(null);
        this.TxtviewTotalSleepMonthHour = (TextView) bindings[32];
        this.TxtviewTotalSleepMonthHour.setTag(null);
        this.TxtviewTotalSleepMonthMinute = (TextView) bindings[30];
        this.TxtviewTotalSleepMonthMinute.setTag(null);
        this.averageMonthPaceTxt3 = (TextView) bindings[28];
        this.averageMonthPaceTxt3.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.paceMonthIcon = (ImageView) bindings[47];
        this.paceMonthLayout = (RelativeLayout) bindings[46];
        this.sleepAtMonthAmpm = (TextView) bindings[24];
        this.sleepAtMonthAmpm.setTag(null);
        this.sleepAtMonthIcon = (ImageView) bindings[45];
        this.sleepDeepMonthavgTxt = (TextView) bindings[18];
        this.sleepDeepMonthavgTxt.setTag(null);
        this.sleepLightHourDisp = (TextView) bindings[17];
        this.sleepLightHourDisp.setTag(null);
        this.sleepLightHourTxt = (TextView) bindings[16];
        this.sleepLightHourTxt.setTag(null);
        this.sleepLightMinDisp = (TextView) bindings[15];
        this.sleepLightMinDisp.setTag(null);
        this.sleepLightMinTxt = (TextView) bindings[14];
        this.sleepLightMinTxt.setTag(null);
        this.sleepMonth = (TextView) bindings[2];
        this.sleepMonth.setTag(null);
        this.sleepMonthAvgDisp = (TextView) bindings[4];
        this.sleepMonthAvgDisp.setTag(null);
        this.sleepMonthAvgTxt = (TextView) bindings[5];
        this.sleepMonthAvgTxt.setTag(null);
        this.sleepMonthCalLayout = (RelativeLayout) bindings[44];
        this.sleepMonthDeepAvgTxt = (TextView) bindings[13];
        this.sleepMonthDeepAvgTxt.setTag(null);
        this.sleepMonthDisplay = (TextView) bindings[6];
        this.sleepMonthDisplay.setTag(null);
        this.sleepMonthDisplayMin = (TextView) bindings[7];
        this.sleepMonthDisplayMin.setTag(null);
        this.sleepMonthDistIcon = (ImageView) bindings[43];
        this.sleepMonthDistLayout = (RelativeLayout) bindings[42];
        this.sleepMonthHeadLayout = (RelativeLayout) bindings[33];
        this.sleepMonthHeadTxt = (TextView) bindings[1];
        this.sleepMonthHeadTxt.setTag(null);
        this.sleepMonthProgressBar = (FrameLayout) bindings[48];
        this.sleepMonthStepAvgLayout = (RelativeLayout) bindings[34];
        this.sleepMonthTxt = (TextView) bindings[3];
        this.sleepMonthTxt.setTag(null);
        this.sleepWeekGraph = (RelativeLayout) bindings[35];
        this.sleepWeekGraphDataLayout = (RelativeLayout) bindings[39];
        this.sleepWeekStepsIcon = (ImageView) bindings[41];
        this.sleepWeekStepsLayout = (RelativeLayout) bindings[40];
        this.sleepatMonthAvgTxt = (TextView) bindings[23];
        this.sleepatMonthAvgTxt.setTag(null);
        this.totalPaceMonthAmpm = (TextView) bindings[29];
        this.totalPaceMonthAmpm.setTag(null);
        this.viewpager = (ViewPager) bindings[36];
        this.xAxisLayoutSleepMonth = (RelativeLayout) bindings[37];
        this.xAxislineMonth = (View) bindings[38];
        // Stores this binding on the root view so that the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Schedules the first executeBindings pass. The typeface is therefore applied before any
        // model is set, and with no model it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns the flags rather than OR-ing them, so a pending 0x1 bit is dropped. This does no
        // harm because executeBindings tests 0x3, and either bit leads to the same full update.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, and this binding has no child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((SleepMonthViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Re-registers slot 0 on the new model, stores it, marks bit 0x1 dirty, tells listeners on
     * this binding that model changed, and schedules a rebind. Views are not touched until
     * executeBindings runs.
     */
    public void setModel(@Nullable SleepMonthViewModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Returns the model last passed to setModel, or null if setModel has never been called.
     */
    @Nullable
    public SleepMonthViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((SleepMonthViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, meaning the whole object changed, marks the binding dirty. A change to any
     * single property id returns false and leaves the views as they are. A new font takes effect
     * only after a full change notice, setModel or invalidateAll.
     */
    private boolean onChangeModel(SleepMonthViewModel Model, int fieldId) {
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
        // Copies the flags and clears them under the lock. A bit set by another thread during the
        // view updates below is kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read after the lock is released. A setModel call that races with this pass
        // sets 0x1 again, which causes one more pass.
        SleepMonthViewModel model = mModel;
        Typeface modelFont_tt0142m = null;

        // 0x3 is 0x1 OR 0x2. For example, after setModel alone dirtyFlags is 0x1, and 0x1 & 0x3 =
        // 0x1, which is nonzero, so the font is read. After invalidateAll it is 0x2, and 0x2 & 0x3
        // = 0x2.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model the typeface stays null, and null is what every setTypeface
                // call below receives.
                if (model != null) {
                    modelFont_tt0142m = model.getFont_tt0142m();
                }
        }
        // Updates exactly the 32 tagged TextViews from slots 1 to 32. The root, the image views,
        // the layouts and the id-only views are never changed here.
        if ((dirtyFlags & 0x3L) != 0) {
            this.TxtviewSleepDeepMonthAvgTxt.setTypeface(modelFont_tt0142m);
            this.TxtviewSleepDeepMonthHour.setTypeface(modelFont_tt0142m);
            this.TxtviewSleepatMonthColon.setTypeface(modelFont_tt0142m);
            this.TxtviewSleepatMonthHrdisp.setTypeface(modelFont_tt0142m);
            this.TxtviewSleepatMonthMindisp.setTypeface(modelFont_tt0142m);
            this.TxtviewSleepdeepMonthAvgDisp.setTypeface(modelFont_tt0142m);
            this.TxtviewSleepdeepMonthHrtxt.setTypeface(modelFont_tt0142m);
            this.TxtviewTotalSleepMonthColon.setTypeface(modelFont_tt0142m);
            this.TxtviewTotalSleepMonthHour.setTypeface(modelFont_tt0142m);
            this.TxtviewTotalSleepMonthMinute.setTypeface(modelFont_tt0142m);
            this.averageMonthPaceTxt3.setTypeface(modelFont_tt0142m);
            this.mboundView10.setTypeface(modelFont_tt0142m);
            this.mboundView11.setTypeface(modelFont_tt0142m);
            this.mboundView12.setTypeface(modelFont_tt0142m);
            this.mboundView8.setTypeface(modelFont_tt0142m);
            this.mboundView9.setTypeface(modelFont_tt0142m);
            this.sleepAtMonthAmpm.setTypeface(modelFont_tt0142m);
            this.sleepDeepMonthavgTxt.setTypeface(modelFont_tt0142m);
            this.sleepLightHourDisp.setTypeface(modelFont_tt0142m);
            this.sleepLightHourTxt.setTypeface(modelFont_tt0142m);
            this.sleepLightMinDisp.setTypeface(modelFont_tt0142m);
            this.sleepLightMinTxt.setTypeface(modelFont_tt0142m);
            this.sleepMonth.setTypeface(modelFont_tt0142m);
            this.sleepMonthAvgDisp.setTypeface(modelFont_tt0142m);
            this.sleepMonthAvgTxt.setTypeface(modelFont_tt0142m);
            this.sleepMonthDeepAvgTxt.setTypeface(modelFont_tt0142m);
            this.sleepMonthDisplay.setTypeface(modelFont_tt0142m);
            this.sleepMonthDisplayMin.setTypeface(modelFont_tt0142m);
            this.sleepMonthHeadTxt.setTypeface(modelFont_tt0142m);
            this.sleepMonthTxt.setTypeface(modelFont_tt0142m);
            this.sleepatMonthAvgTxt.setTypeface(modelFont_tt0142m);
            this.totalPaceMonthAmpm.setTypeface(modelFont_tt0142m);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static ActivitySleepMonthSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySleepMonthSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil using this layout's id, and the cast matches the
        // generic type requested. bindingComponent may be null.
        return (ActivitySleepMonthSingleBinding)DataBindingUtil.<ActivitySleepMonthSingleBinding>inflate(inflater, R.layout.activity_sleep_month_single, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySleepMonthSingleBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent, so no parent layout parameters are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySleepMonthSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind. The root view's
        // tag is therefore checked there as well.
        return bind(inflater.inflate(R.layout.activity_sleep_month_single, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySleepMonthSingleBinding bind(@NonNull View view) {
        // Wraps an already inflated view using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySleepMonthSingleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout's tag, or the slot casts in the constructor
        // would run against the wrong views. A missing tag fails too, because equals on the
        // literal with null is false. The exception message includes the tag that was found.
        if (!"layout/activity_sleep_month_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Only a view that passed the tag check reaches the constructor, which maps the hierarchy
        // and schedules the first bindings pass.
        return new ActivitySleepMonthSingleBinding(bindingComponent, view);
    }
}
