/*
 * Binds the activity_sleep_week_single layout to a SleepWeekViewModel, whose only effect on the
 * views is one typeface applied to the text views. The constructor looks up the views in the
 * inflated tree, stores them in final fields, and marks everything dirty so the first binding pass
 * runs. Setting a model, or a whole-object change notification from it, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the lock and
 * reapplies the typeface. The static inflate and bind helpers build instances, and bind first
 * checks the root view's tag.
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
import android.widget.TableLayout;
import android.widget.TextView;

import zenbeno.in.smartbuckle.ui.model.SleepWeekViewModel;

import store.gooseberry.smartbuckle.BR;
import store.gooseberry.smartbuckle.R;

/**
 * Each view of interest is held in a final field set once in the constructor. Callers can reach
 * every view except rootLayout directly, and rootLayout is the same object as the binding's root
 * view.
 */
public class ActivitySleepWeekSingleBinding extends ViewDataBinding {
    /**
     * The layout pulls in no other layouts, so mapBindings has no included bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to the binding slots 35 to 51. These views are found by id instead of by
     * tag, have no expressions, and are never touched in executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView TextviewLightSleepDisp;
    @NonNull
    public final TextView TxtViewLightsleepMinText;
    @NonNull
    public final TextView TxtviewLightsleepHrDisp;
    @NonNull
    public final TextView TxtviewLightsleepHrTxt;
    @NonNull
    public final TextView TxtviewPaceAmpm;
    @NonNull
    public final TextView TxtviewPaceColon;
    @NonNull
    public final TextView TxtviewPaceHrDisp;
    @NonNull
    public final TextView TxtviewSleepDeepHrDisp;
    @NonNull
    public final TextView TxtviewSleepDeepHrTxt;
    @NonNull
    public final TextView TxtviewSleepDeepMinDisp;
    @NonNull
    public final TextView TxtviewSleepatHrDisp;
    @NonNull
    public final TextView TxtviewSleepatMinDisp;
    @NonNull
    public final TextView TxtviewSleepatPmam;
    @NonNull
    public final TextView TxtviewWeekSleepatColon;
    /**
     * Slot 0 of the bindings array, which is always the root of the inflated tree.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView paceMonthIcon;
    @NonNull
    public final RelativeLayout paceMonthLayout;
    @NonNull
    public final ImageView sleepCalMonthIcon;
    @NonNull
    public final TextView sleepDailyAvgTxt;
    @NonNull
    public final TextView sleepDailyTxt;
    @NonNull
    public final TextView sleepDeepAvgDisp;
    @NonNull
    public final TextView sleepDeepavgTxt;
    @NonNull
    public final RelativeLayout sleepMonthCalLayout;
    @NonNull
    public final ImageView sleepMonthDistIcon;
    @NonNull
    public final RelativeLayout sleepMonthDistLayout;
    @NonNull
    public final RelativeLayout sleepStepAvgLayout;
    @NonNull
    public final TextView sleepStepsMonthMinTxt;
    @NonNull
    public final TextView sleepWeekAvgTxt;
    @NonNull
    public final TextView sleepWeekDisplay;
    @NonNull
    public final TextView sleepWeekDisplayMin;
    @NonNull
    public final RelativeLayout sleepWeekGraph;
    @NonNull
    public final RelativeLayout sleepWeekGraphDataLayout;
    @NonNull
    public final RelativeLayout sleepWeekHeadLayout;
    @NonNull
    public final TextView sleepWeekHeadTxt;
    @NonNull
    public final FrameLayout sleepWeekProgressBar;
    @NonNull
    public final ImageView sleepWeekStepsIcon;
    @NonNull
    public final RelativeLayout sleepWeekStepsLayout;
    @NonNull
    public final TextView sleepWeekTxt;
    @NonNull
    public final TextView sleepWeeklyDate;
    @NonNull
    public final TextView sleepatAvgTxt;
    @NonNull
    public final TextView sleepaverageMonthPaceTxt;
    /**
     * Null until setModel is called. executeBindings reads it without the lock, so the pass uses
     * whichever model is set when it runs.
     */
    @Nullable
    private SleepWeekViewModel mModel;
    /**
     * Bit value 1 means the model changed and bit value 2 means invalidateAll was called. The mask
     * 3 used in executeBindings tests both. Every read and write happens while synchronized on
     * this.
     */
    private long mDirtyFlags;
    @NonNull
    public final ViewPager viewpager;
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

    static {
        // Filled once when the class loads, before any instance calls mapBindings with it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sleepWeekHeadLayout, 35);
        sViewsWithIds.put(R.id.sleepStepAvgLayout, 36);
        sViewsWithIds.put(R.id.sleepWeekGraph, 37);
        sViewsWithIds.put(R.id.viewpager, 38);
        sViewsWithIds.put(R.id.xAxisLayout, 39);
        sViewsWithIds.put(R.id.xAxisline, 40);
        sViewsWithIds.put(R.id.xAxisText, 41);
        sViewsWithIds.put(R.id.sleepWeekGraphDataLayout, 42);
        sViewsWithIds.put(R.id.sleepWeekStepsLayout, 43);
        sViewsWithIds.put(R.id.sleepWeekStepsIcon, 44);
        sViewsWithIds.put(R.id.sleepMonthDistLayout, 45);
        sViewsWithIds.put(R.id.sleepMonthDistIcon, 46);
        sViewsWithIds.put(R.id.sleepMonthCalLayout, 47);
        sViewsWithIds.put(R.id.sleepCalMonthIcon, 48);
        sViewsWithIds.put(R.id.paceMonthLayout, 49);
        sViewsWithIds.put(R.id.paceMonthIcon, 50);
        sViewsWithIds.put(R.id.sleepWeekProgressBar, 51);
    }

    @SuppressWarnings("unchecked")
	public ActivitySleepWeekSingleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields, and it matches the single registration id
        // 0 used in setModel.
        super(bindingComponent, root, 1);
        // Setting all bits keeps hasPendingBindings true for the whole construction, until
        // invalidateAll narrows the value to 2.
        this.mDirtyFlags = -1L;
        // 52 is the slot count: slots 0 to 34 are views found through binding tags, and slots 35
        // to 51 come from sViewsWithIds. Each field below casts its slot to the view type declared
        // in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds);
        this.TextviewLightSleepDisp = (TextView) bindings[17];
        // Clears the tag used to locate this view, so the view carries no leftover tag once
        // binding is set up. Id-only views such as the one in slot 50 skip this step because they
        // were never tagged.
        this.TextviewLightSleepDisp.setTag(null);
        this.TxtViewLightsleepMinText = (TextView) bindings[16];
        this.TxtViewLightsleepMinText.setTag(null);
        this.TxtviewLightsleepHrDisp = (TextView) bindings[19];
        this.TxtviewLightsleepHrDisp.setTag(null);
        this.TxtviewLightsleepHrTxt = (TextView) bindings[18];
        this.TxtviewLightsleepHrTxt.setTag(null);
        this.TxtviewPaceAmpm = (TextView) bindings[31];
        this.TxtviewPaceAmpm.setTag(null);
        this.TxtviewPaceColon = (TextView) bindings[33];
        this.TxtviewPaceColon.setTag(null);
        this.TxtviewPaceHrDisp = (TextView) bindings[34];
        this.TxtviewPaceHrDisp.setTag(null);
        this.TxtviewSleepDeepHrDisp = (TextView) bindings[24];
        this.TxtviewSleepDeepHrDisp.setTag(null);
        this.TxtviewSleepDeepHrTxt = (TextView) bindings[23];
        this.TxtviewSleepDeepHrTxt.setTag(null);
        this.TxtviewSleepDeepMinDisp = (TextView) bindings[22];
        this.TxtviewSleepDeepMinDisp.setTag(null);
        this.TxtviewSleepatHrDisp = (TextView) bindings[29];
        this.TxtviewSleepatHrDisp.setTag(null);
        this.TxtviewSleepatMinDisp = (TextView) bindings[27];
        this.TxtviewSleepatMinDisp.setTag(null);
        this.TxtviewSleepatPmam = (TextView) bindings[26];
        this.TxtviewSleepatPmam.setTag(null);
        this.TxtviewWeekSleepatColon = (TextView) bindings[28];
        this.TxtviewWeekSleepatColon.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 35 to 51 hold views found by id, so there is no tag to clear.
        this.paceMonthIcon = (ImageView) bindings[50];
        this.paceMonthLayout = (RelativeLayout) bindings[49];
        this.sleepCalMonthIcon = (ImageView) bindings[48];
        this.sleepDailyAvgTxt = (TextView) bindings[4];
        this.sleepDailyAvgTxt.setTag(null);
        this.sleepDailyTxt = (TextView) bindings[5];
        this.sleepDailyTxt.setTag(null);
        this.sleepDeepAvgDisp = (TextView) bindings[21];
        this.sleepDeepAvgDisp.setTag(null);
        this.sleepDeepavgTxt = (TextView) bindings[20];
        this.sleepDeepavgTxt.setTag(null);
        this.sleepMonthCalLayout = (RelativeLayout) bindings[47];
        this.sleepMonthDistIcon = (ImageView) bindings[46];
        this.sleepMonthDistLayout = (RelativeLayout) bindings[45];
        this.sleepStepAvgLayout = (RelativeLayout) bindings[36];
        this.sleepStepsMonthMinTxt = (TextView) bindings[32];
        this.sleepStepsMonthMinTxt.setTag(null);
        this.sleepWeekAvgTxt = (TextView) bindings[15];
        this.sleepWeekAvgTxt.setTag(null);
        this.sleepWeekDisplay = (TextView) bindings[6];
        this.sleepWeekDisplay.setTag(null);
        this.sleepWeekDisplayMin = (TextView) bindings[7];
        this.sleepWeekDisplayMin.setTag(null);
        this.sleepWeekGraph = (RelativeLayout) bindings[37];
        this.sleepWeekGraphDataLayout = (RelativeLayout) bindings[42];
        this.sleepWeekHeadLayout = (RelativeLayout) bindings[35];
        this.sleepWeekHeadTxt = (TextView) bindings[1];
        this.sleepWeekHeadTxt.setTag(null);
        this.sleepWeekProgressBar = (FrameLayout) bindings[51];
        this.sleepWeekStepsIcon = (ImageView) bindings[44];
        this.sleepWeekStepsLayout = (RelativeLayout) bindings[43];
        this.sleepWeekTxt = (TextView) bindings[3];
        this.sleepWeekTxt.setTag(null);
        this.sleepWeeklyDate = (TextView) bindings[2];
        this.sleepWeeklyDate.setTag(null);
        this.sleepatAvgTxt = (TextView) bindings[25];
        this.sleepatAvgTxt.setTag(null);
        this.sleepaverageMonthPaceTxt = (TextView) bindings[30];
        this.sleepaverageMonthPaceTxt.setTag(null);
        this.viewpager = (ViewPager) bindings[38];
        this.xAxisLayout = (RelativeLayout) bindings[39];
        this.xAxisText = (TableLayout) bindings[41];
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
        this.xAxisline = (View) bindings[40];
        // Stores this binding on the root view so that later lookups of the binding from that view
        // find this instance.
        this.setRootTag(root);
        // Schedules the first pass, so the typeface is applied even if setModel is never called;
        // in that case the typeface is null.
        this.invalidateAll();
    }

    /**
     * Forces a full rebind on the next pass, whatever changed before.
     */
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not OR, so a pending value of 1 is replaced by 2. Both
            // values pass the mask 3, so nothing is lost.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    /**
     * Stays true from any change until executeBindings resets the flags to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only BR.model is accepted. Any other id returns false so the caller knows this layout has no
     * such variable. A value of the wrong type throws ClassCastException from the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            this.setModel((SleepWeekViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable SleepWeekViewModel model) {
        // Listens to the new model under local field id 0 and drops the listener on any previous
        // model, which is why onFieldChange routes id 0 to onChangeModel. A null model just
        // removes the listener.
        this.updateRegistration(0, model);
        this.mModel = model;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Notifies observers of this binding itself that its model property changed, separately
        // from the view rebind below.
        this.notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Nullable
    public SleepWeekViewModel getModel() {
        return this.mModel;
    }

    /**
     * Called when a registered object reports a change. Only local id 0, the model, exists, so any
     * other id reports no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeModel;
        switch (localFieldId) {
            case 0: {
                onChangeModel = this.onChangeModel((SleepWeekViewModel) object, fieldId);
                break;
            }
            default: {
                onChangeModel = false;
                break;
            }
        }
        return onChangeModel;
    }
@SuppressWarnings("unused")
	private boolean onChangeModel(SleepWeekViewModel model, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a snapshot and clearing it under the lock means changes that arrive during
            // this pass set fresh bits and get their own rebind, instead of being wiped out.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SleepWeekViewModel model = this.mModel;
        // Stays null when the model is null, and TextView.setTypeface(null) then falls back to the
        // default typeface.
        Typeface typeface = null;
        // Example: right after construction the flags are 2, and 2 & 3 = 2, so the font is read.
        // After setModel alone the flags are 1, and 1 & 3 = 1, so it is read too.
        if ((dirtyFlags & 3L) != 0L && model != null) {
            typeface = model.getFont_tt0142m();
        }
        // This check is kept apart from the null test above so that clearing the model still
        // resets every text view to the null typeface. The same typeface is applied to all 34 text
        // views here.
        if ((dirtyFlags & 3L) != 0L) {
            this.TextviewLightSleepDisp.setTypeface(typeface);
            this.TxtViewLightsleepMinText.setTypeface(typeface);
            this.TxtviewLightsleepHrDisp.setTypeface(typeface);
            this.TxtviewLightsleepHrTxt.setTypeface(typeface);
            this.TxtviewPaceAmpm.setTypeface(typeface);
            this.TxtviewPaceColon.setTypeface(typeface);
            this.TxtviewPaceHrDisp.setTypeface(typeface);
            this.TxtviewSleepDeepHrDisp.setTypeface(typeface);
            this.TxtviewSleepDeepHrTxt.setTypeface(typeface);
            this.TxtviewSleepDeepMinDisp.setTypeface(typeface);
            this.TxtviewSleepatHrDisp.setTypeface(typeface);
            this.TxtviewSleepatMinDisp.setTypeface(typeface);
            this.TxtviewSleepatPmam.setTypeface(typeface);
            this.TxtviewWeekSleepatColon.setTypeface(typeface);
            this.sleepDailyAvgTxt.setTypeface(typeface);
            this.sleepDailyTxt.setTypeface(typeface);
            this.sleepDeepAvgDisp.setTypeface(typeface);
            this.sleepDeepavgTxt.setTypeface(typeface);
            this.sleepStepsMonthMinTxt.setTypeface(typeface);
            this.sleepWeekAvgTxt.setTypeface(typeface);
            this.sleepWeekDisplay.setTypeface(typeface);
            this.sleepWeekDisplayMin.setTypeface(typeface);
            this.sleepWeekHeadTxt.setTypeface(typeface);
            this.sleepWeekTxt.setTypeface(typeface);
            this.sleepWeeklyDate.setTypeface(typeface);
            this.sleepatAvgTxt.setTypeface(typeface);
            this.sleepaverageMonthPaceTxt.setTypeface(typeface);
            this.xAxisTextF.setTypeface(typeface);
            this.xAxisTextM.setTypeface(typeface);
            this.xAxisTextS.setTypeface(typeface);
            this.xAxisTextSa.setTypeface(typeface);
            this.xAxisTextT.setTypeface(typeface);
            this.xAxisTextTh.setTypeface(typeface);
            this.xAxisTextW.setTypeface(typeface);
        }
    }

    @NonNull
    public static ActivitySleepWeekSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySleepWeekSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent, attaches it only when
        // attachToRoot is true, and returns the binding created for its root.
        return (ActivitySleepWeekSingleBinding) DataBindingUtil.inflate(inflater, R.layout.activity_sleep_week_single, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySleepWeekSingleBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySleepWeekSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then goes through bind, so the tag check
        // below still applies.
        return bind(inflater.inflate(R.layout.activity_sleep_week_single, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySleepWeekSingleBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySleepWeekSingleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from this layout, including one with a null tag, before
        // the constructor maps bindings. This prevents slot casts against the wrong view tree.
        if (!"layout/activity_sleep_week_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySleepWeekSingleBinding(bindingComponent, view);
    }
}
