/*
 * Binds the activity_sleep_single layout to a SleepViewModel and pushes the model's single
 * typeface onto every text view that carries a binding expression. The static inflate and bind
 * methods build an instance. Its constructor pulls each view out of the tree by index and
 * schedules a first bind. setModel, or setVariable with BR.model, stores the model, listens to it
 * and marks it dirty, and later whole-object change notices from the model arrive through
 * onFieldChange. All of these paths set bits in a shared dirty mask under the instance lock, and
 * executeBindings reads and clears that mask before it applies the typeface.
 */
package store.gooseberry.smartbuckle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zenbeno.in.smartbuckle.ui.model.SleepViewModel;

import store.gooseberry.smartbuckle.BR;
import store.gooseberry.smartbuckle.R;

public class ActivitySleepSingleBinding extends ViewDataBinding {
    /**
     * No other binding layouts are included in this layout, so mapBindings receives null for
     * included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to their slots in the bindings array.
     * Slots 0 to 29 belong to the tagged views that do have expressions, so these views take slots
     * 30 to 54.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Filled once when the class loads. Each value must stay below the 55 passed to
        // mapBindings, or that view would have no slot to land in.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.syncSleepContainer, 30);
        sViewsWithIds.put(R.id.preSleepSyncContainer, 31);
        sViewsWithIds.put(R.id.syncSleepProgressContainer, 32);
        sViewsWithIds.put(R.id.syncSleepCompleteContainer, 33);
        sViewsWithIds.put(R.id.sleepTitle, 34);
        sViewsWithIds.put(R.id.sleepImg, 35);
        sViewsWithIds.put(R.id.dateContainer, 36);
        sViewsWithIds.put(R.id.imageViewBattery, 37);
        sViewsWithIds.put(R.id.awakeAsleepContainer, 38);
        sViewsWithIds.put(R.id.asleepImage, 39);
        sViewsWithIds.put(R.id.awakeImage, 40);
        sViewsWithIds.put(R.id.lightSleepImg, 41);
        sViewsWithIds.put(R.id.imgLightSleepArrow, 42);
        sViewsWithIds.put(R.id.deepSleepImg, 43);
        sViewsWithIds.put(R.id.imgDeepSleepArrow, 44);
        sViewsWithIds.put(R.id.wakeUpImg, 45);
        sViewsWithIds.put(R.id.imgSleepatArrow, 46);
        sViewsWithIds.put(R.id.wakingUpImg, 47);
        sViewsWithIds.put(R.id.imgWakeupArrow, 48);
        sViewsWithIds.put(R.id.totalSleepImg, 49);
        sViewsWithIds.put(R.id.imgTotalsleep, 50);
        sViewsWithIds.put(R.id.threeDotContainer, 51);
        sViewsWithIds.put(R.id.move_first_dot, 52);
        sViewsWithIds.put(R.id.move_second_dot, 53);
        sViewsWithIds.put(R.id.sleepProgressBar, 54);
    }
    // views
    @NonNull
    public final ImageView asleepImage;
    @NonNull
    public final LinearLayout awakeAsleepContainer;
    @NonNull
    public final ImageView awakeImage;
    @NonNull
    public final RelativeLayout dateContainer;
    @NonNull
    public final TextView deepSleepHour;
    @NonNull
    public final ImageView deepSleepImg;
    @NonNull
    public final TextView deepSleepMin;
    @NonNull
    public final TextView deepSleepTxt;
    @NonNull
    public final TextView h1txt;
    @NonNull
    public final TextView h2txt;
    @NonNull
    public final TextView h5txt;
    @NonNull
    public final ImageView imageViewBattery;
    @NonNull
    public final ImageView imgDeepSleepArrow;
    @NonNull
    public final ImageView imgLightSleepArrow;
    @NonNull
    public final ImageView imgSleepatArrow;
    @NonNull
    public final ImageView imgTotalsleep;
    @NonNull
    public final ImageView imgWakeupArrow;
    @NonNull
    public final TextView lightSleepHour;
    @NonNull
    public final ImageView lightSleepImg;
    @NonNull
    public final TextView lightSleepMin;
    @NonNull
    public final TextView lightSleepTxt;
    @NonNull
    public final TextView m1txt;
    @NonNull
    public final TextView m2txt;
    @NonNull
    public final TextView m3txt;
    @NonNull
    public final TextView m4txt;
    @NonNull
    public final TextView m5txt;
    /**
     * Last model passed to setModel. It stays null until then, and executeBindings turns a null
     * model into a null typeface.
     */
    @Nullable
    private SleepViewModel mModel;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    public final View moveFirstDot;
    @NonNull
    public final View moveSecondDot;
    @NonNull
    public final LinearLayout preSleepSyncContainer;
    @NonNull
    public final TextView sleepAtHour;
    @NonNull
    public final TextView sleepAtTxt;
    @NonNull
    public final TextView sleepFragDate;
    @NonNull
    public final ImageView sleepImg;
    /**
     * Held as a FrameLayout taken from slot 54, not as a progress widget, so only FrameLayout
     * methods are available through this field.
     */
    @NonNull
    public final FrameLayout sleepProgressBar;
    @NonNull
    public final RelativeLayout sleepTitle;
    /**
     * Root of the layout, taken from slot 0. It is also the view whose plain tag bind checks
     * before this constructor runs.
     */
    @NonNull
    public final RelativeLayout swipeSleepContainer;
    @NonNull
    public final LinearLayout syncSleepCompleteContainer;
    @NonNull
    public final RelativeLayout syncSleepContainer;
    @NonNull
    public final LinearLayout syncSleepProgressContainer;
    @NonNull
    public final RelativeLayout threeDotContainer;
    @NonNull
    public final ImageView totalSleepImg;
    @NonNull
    public final TextView totalsleepHour;
    @NonNull
    public final TextView totalsleepMin;
    @NonNull
    public final TextView totalsleepTxt;
    @NonNull
    public final TextView txtViewDeepSleepDiff;
    @NonNull
    public final TextView txtViewLightSleepDiff;
    @NonNull
    public final TextView txtViewSleepatDiff;
    @NonNull
    public final TextView txtViewTotsleepDiff;
    @NonNull
    public final TextView txtViewWakeupDiff;
    @NonNull
    public final ImageView wakeUpImg;
    @NonNull
    public final TextView wakeUpTxt;
    @NonNull
    public final TextView wakingUpHour;
    @NonNull
    public final ImageView wakingUpImg;
    // runtime
    private long mDirtyFlags = -1;
    /**
     * Expects root to be an inflated activity_sleep_single tree. The 1 passed to super reserves
     * one observed local field: the model at id 0, which updateRegistration and onFieldChange both
     * use.
     */
    public ActivitySleepSingleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings walks the tree once and fills a 55-slot array, placing tagged views by the
        // number in their tag and the rest by sViewsWithIds. The casts below throw
        // ClassCastException if an element type in the layout no longer matches.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds);
        this.asleepImage = (ImageView) bindings[39];
        this.awakeAsleepContainer = (LinearLayout) bindings[38];
        this.awakeImage = (ImageView) bindings[40];
        this.dateContainer = (RelativeLayout) bindings[36];
        this.deepSleepHour = (TextView) bindings[11];
        // Only views found through a binding tag are cleared like this, which frees their tag for
        // other use. Views located by id through sViewsWithIds keep whatever tag they have.
        this.deepSleepHour.setTag(null);
        this.deepSleepImg = (ImageView) bindings[43];
        this.deepSleepMin = (TextView) bindings[13];
        this.deepSleepMin.setTag(null);
        this.deepSleepTxt = (TextView) bindings[10];
        this.deepSleepTxt.setTag(null);
        this.h1txt = (TextView) bindings[6];
        this.h1txt.setTag(null);
        this.h2txt = (TextView) bindings[12];
        this.h2txt.setTag(null);
        this.h5txt = (TextView) bindings[26];
        this.h5txt.setTag(null);
        this.imageViewBattery = (ImageView) bindings[37];
        this.imgDeepSleepArrow = (ImageView) bindings[44];
        this.imgLightSleepArrow = (ImageView) bindings[42];
        this.imgSleepatArrow = (ImageView) bindings[46];
        this.imgTotalsleep = (ImageView) bindings[50];
        this.imgWakeupArrow = (ImageView) bindings[48];
        this.lightSleepHour = (TextView) bindings[5];
        this.lightSleepHour.setTag(null);
        this.lightSleepImg = (ImageView) bindings[41];
        this.lightSleepMin = (TextView) bindings[7];
        this.lightSleepMin.setTag(null);
        this.lightSleepTxt = (TextView) bindings[4];
        this.lightSleepTxt.setTag(null);
        this.m1txt = (TextView) bindings[8];
        this.m1txt.setTag(null);
        this.m2txt = (TextView) bindings[14];
        this.m2txt.setTag(null);
        this.m3txt = (TextView) bindings[18];
        this.m3txt.setTag(null);
        this.m4txt = (TextView) bindings[22];
        this.m4txt.setTag(null);
        this.m5txt = (TextView) bindings[28];
        this.m5txt.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.moveFirstDot = (View) bindings[52];
        this.moveSecondDot = (View) bindings[53];
        this.preSleepSyncContainer = (LinearLayout) bindings[31];
        this.sleepAtHour = (TextView) bindings[17];
        this.sleepAtHour.setTag(null);
        this.sleepAtTxt = (TextView) bindings[16];
        this.sleepAtTxt.setTag(null);
        this.sleepFragDate = (TextView) bindings[3];
        this.sleepFragDate.setTag(null);
        this.sleepImg = (ImageView) bindings[35];
        this.sleepProgressBar = (FrameLayout) bindings[54];
        this.sleepTitle = (RelativeLayout) bindings[34];
        this.swipeSleepContainer = (RelativeLayout) bindings[0];
        this.swipeSleepContainer.setTag(null);
        this.syncSleepCompleteContainer = (LinearLayout) bindings[33];
        this.syncSleepContainer = (RelativeLayout) bindings[30];
        this.syncSleepProgressContainer = (LinearLayout) bindings[32];
        this.threeDotContainer = (RelativeLayout) bindings[51];
        this.totalSleepImg = (ImageView) bindings[49];
        this.totalsleepHour = (TextView) bindings[25];
        this.totalsleepHour.setTag(null);
        this.totalsleepMin = (TextView) bindings[27];
        this.totalsleepMin.setTag(null);
        this.totalsleepTxt = (TextView) bindings[24];
        this.totalsleepTxt.setTag(null);
        this.txtViewDeepSleepDiff = (TextView) bindings[15];
        this.txtViewDeepSleepDiff.setTag(null);
        this.txtViewLightSleepDiff = (TextView) bindings[9];
        this.txtViewLightSleepDiff.setTag(null);
        this.txtViewSleepatDiff = (TextView) bindings[19];
        this.txtViewSleepatDiff.setTag(null);
        this.txtViewTotsleepDiff = (TextView) bindings[29];
        this.txtViewTotsleepDiff.setTag(null);
        this.txtViewWakeupDiff = (TextView) bindings[23];
        this.txtViewWakeupDiff.setTag(null);
        this.wakeUpImg = (ImageView) bindings[45];
        this.wakeUpTxt = (TextView) bindings[20];
        this.wakeUpTxt.setTag(null);
        this.wakingUpHour = (TextView) bindings[21];
        this.wakingUpHour.setTag(null);
        this.wakingUpImg = (ImageView) bindings[47];
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Sets the full-rebind bit, so the first rebind applies the typeface even if setModel is
        // never called. In that case the model is still null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        // Assigns 0x2 instead of OR-ing it, which drops a pending model bit 0x1. That is harmless
        // because executeBindings tests 0x3, so either bit alone reapplies everything. During
        // construction this also replaces the mask's starting value of -1.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, whether 0x1 from the model or 0x2 from invalidateAll.
        // Only executeBindings resets the mask to zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Generic entry for callers that know only the variable id. Only BR.model is accepted, and
        // its value must be a SleepViewModel or null, or the cast throws. Any other id leaves all
        // state untouched and returns false.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((SleepViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable SleepViewModel Model) {
        // Registers this binding as a listener on the new model under local id 0, replacing the
        // listener on any earlier model. Change notices are then routed into onFieldChange with
        // that id.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks the model as changed. Right after construction the mask holds 0x2;
            // this makes it 0x3, and the next executeBindings computes 0x3 & 0x3 = 0x3 and
            // reapplies the typeface.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its model variable changed, then asks for a rebind
        // pass.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Nullable
    public SleepViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed object reports a change. Local id 0 is the model registered in
        // setModel and the only observed field, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((SleepViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(SleepViewModel Model, int fieldId) {
        // Only a whole-object notice, BR._all, marks the model dirty and returns true. A notice
        // carrying a single property id returns false and changes no views until another bit is
        // set.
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
        // Copy and clear inside the lock, so any change that arrives while the views are being
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read into a local once, so every view in this pass gets its typeface from the same model
        // reference.
        SleepViewModel model = mModel;
        Typeface modelFont_tt0142m = null;
        // Both bits, 0x1 and 0x2, lead to the same work. When the model is null, the typeface
        // stays null and null is what each view receives.
        if ((dirtyFlags & 0x3L) != 0) {
            modelFont_tt0142m = model!=null?model.getFont_tt0142m():null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same typeface goes to every bound TextView. The two private views,
            // mboundView1 and mboundView2, can be changed only through the model.
            this.deepSleepHour.setTypeface(modelFont_tt0142m);
            this.deepSleepMin.setTypeface(modelFont_tt0142m);
            this.deepSleepTxt.setTypeface(modelFont_tt0142m);
            this.h1txt.setTypeface(modelFont_tt0142m);
            this.h2txt.setTypeface(modelFont_tt0142m);
            this.h5txt.setTypeface(modelFont_tt0142m);
            this.lightSleepHour.setTypeface(modelFont_tt0142m);
            this.lightSleepMin.setTypeface(modelFont_tt0142m);
            this.lightSleepTxt.setTypeface(modelFont_tt0142m);
            this.m1txt.setTypeface(modelFont_tt0142m);
            this.m2txt.setTypeface(modelFont_tt0142m);
            this.m3txt.setTypeface(modelFont_tt0142m);
            this.m4txt.setTypeface(modelFont_tt0142m);
            this.m5txt.setTypeface(modelFont_tt0142m);
            this.mboundView1.setTypeface(modelFont_tt0142m);
            this.mboundView2.setTypeface(modelFont_tt0142m);
            this.sleepAtHour.setTypeface(modelFont_tt0142m);
            this.sleepAtTxt.setTypeface(modelFont_tt0142m);
            this.sleepFragDate.setTypeface(modelFont_tt0142m);
            this.totalsleepHour.setTypeface(modelFont_tt0142m);
            this.totalsleepMin.setTypeface(modelFont_tt0142m);
            this.totalsleepTxt.setTypeface(modelFont_tt0142m);
            this.txtViewDeepSleepDiff.setTypeface(modelFont_tt0142m);
            this.txtViewLightSleepDiff.setTypeface(modelFont_tt0142m);
            this.txtViewSleepatDiff.setTypeface(modelFont_tt0142m);
            this.txtViewTotsleepDiff.setTypeface(modelFont_tt0142m);
            this.txtViewWakeupDiff.setTypeface(modelFont_tt0142m);
            this.wakeUpTxt.setTypeface(modelFont_tt0142m);
            this.wakingUpHour.setTypeface(modelFont_tt0142m);
        }
    }
    @NonNull
    public static ActivitySleepSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySleepSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the optional parent, attaching it only if
        // attachToRoot is true, and returns the binding created for its root.
        return (ActivitySleepSingleBinding)DataBindingUtil.<ActivitySleepSingleBinding>inflate(inflater, store.gooseberry.smartbuckle.R.layout.activity_sleep_single, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySleepSingleBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument form with a component, using the app-wide default binding
        // component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySleepSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no layout params from a container. The new
        // tree is then handed straight to bind, which checks its tag.
        return bind(inflater.inflate(store.gooseberry.smartbuckle.R.layout.activity_sleep_single, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySleepSingleBinding bind(@NonNull View view) {
        // Binds an existing view using the app-wide default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySleepSingleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. A root from any other layout fails here, and
        // the tag actually found is put into the exception message.
        if (!"layout/activity_sleep_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The passed component may be null here, because the public bind and inflate entry points
        // allow it.
        return new ActivitySleepSingleBinding(bindingComponent, view);
    }
}
