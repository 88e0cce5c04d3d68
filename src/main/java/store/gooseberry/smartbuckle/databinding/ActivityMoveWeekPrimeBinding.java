/*
 * Binds the prime layout of the move-week screen. It exposes each of its 41 identified views as a
 * public field and holds an optional MoveWeekViewModel. The static inflate and bind methods are
 * the ways in: they either let DataBindingUtil inflate the layout or inflate it directly and call
 * bind. bind checks the root view's layout tag before it builds the binding. The constructor fills
 * the fields from a 42-slot array made by mapBindings, using slot numbers from the static table.
 * As in the other binding, mDirtyFlags records pending work: invalidateAll and onChangeModel set
 * bits in it, hasPendingBindings reads it and executeBindings clears it, always under the object's
 * lock.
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
import android.widget.TableLayout;
import android.widget.TextView;

import zenbeno.in.smartbuckle.ui.model.MoveWeekViewModel;

import store.gooseberry.smartbuckle.BR;
import store.gooseberry.smartbuckle.R;

/**
 * Unlike the variant class, this class declares its own view fields and mModel, and it adds the
 * static inflate and bind methods.
 */
public class ActivityMoveWeekPrimeBinding extends ViewDataBinding {
    /**
     * Stays null because the layout has no included sub-layouts; it is passed to mapBindings only
     * to fill that parameter.
     */
    @SuppressWarnings("UnusedDeclaration")
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Slot 0 is left for the root, so slots 1 to
     * 41 come from the table and each must match a cast in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.moveWeekProgressBar is mapped to 41, so bindings[41] is cast to
        // FrameLayout and stored in moveWeekProgressBar.
        sViewsWithIds.put(R.id.weekHeaderLayout, 1);
        sViewsWithIds.put(R.id.weekHeadTxt, 2);
        sViewsWithIds.put(R.id.weeklyDate, 3);
        sViewsWithIds.put(R.id.stepsAndAvgLayout, 4);
        sViewsWithIds.put(R.id.stepsTxt, 5);
        sViewsWithIds.put(R.id.dailyAvgTxt, 6);
        sViewsWithIds.put(R.id.textViewMove, 7);
        sViewsWithIds.put(R.id.displaySteps, 8);
        sViewsWithIds.put(R.id.graphLayout, 9);
        sViewsWithIds.put(R.id.viewpager, 10);
        sViewsWithIds.put(R.id.displayStepsMin, 11);
        sViewsWithIds.put(R.id.xAxisLayout, 12);
        sViewsWithIds.put(R.id.xAxisline, 13);
        sViewsWithIds.put(R.id.xAxisText, 14);
        sViewsWithIds.put(R.id.xAxisTextS, 15);
        sViewsWithIds.put(R.id.xAxisTextM, 16);
        sViewsWithIds.put(R.id.xAxisTextT, 17);
        sViewsWithIds.put(R.id.xAxisTextW, 18);
        sViewsWithIds.put(R.id.xAxisTextTh, 19);
        sViewsWithIds.put(R.id.xAxisTextF, 20);
        sViewsWithIds.put(R.id.xAxisTextSa, 21);
        sViewsWithIds.put(R.id.graphdataLayout, 22);
        sViewsWithIds.put(R.id.stepsLayout, 23);
        sViewsWithIds.put(R.id.stepsIcon, 24);
        sViewsWithIds.put(R.id.totalTxt, 25);
        sViewsWithIds.put(R.id.sleepTotalDisp, 26);
        sViewsWithIds.put(R.id.monthDistanceLayout, 27);
        sViewsWithIds.put(R.id.monthDistanceIcon, 28);
        sViewsWithIds.put(R.id.totalmonthDistTxt, 29);
        sViewsWithIds.put(R.id.weekKmTxt, 30);
        sViewsWithIds.put(R.id.dispDistance, 31);
        sViewsWithIds.put(R.id.caloriesMonthLayout, 32);
        sViewsWithIds.put(R.id.caloriesMonthIcon, 33);
        sViewsWithIds.put(R.id.totalCaloryMonthTxt, 34);
        sViewsWithIds.put(R.id.caloryDisp, 35);
        sViewsWithIds.put(R.id.paceMonthLayout, 36);
        sViewsWithIds.put(R.id.paceMonthIcon, 37);
        sViewsWithIds.put(R.id.averageMonthPaceTxt, 38);
        sViewsWithIds.put(R.id.totalPaceMonthDisp, 39);
        sViewsWithIds.put(R.id.stepsMonthMinTxt, 40);
        sViewsWithIds.put(R.id.moveWeekProgressBar, 41);
    }

    /**
     * Each public view field is set exactly once, in the constructor, from its slot, so callers
     * can read it directly after bind or inflate returns.
     */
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
     * Stays null until setModel or setVariable supplies a model; setModel(null) clears it again.
     */
    @Nullable
    private MoveWeekViewModel mModel;
    /**
     * Holds slot 0, the outermost RelativeLayout, which mapBindings fills from the root view
     * passed in.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    public ActivityMoveWeekPrimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed local field, which onFieldChange handles as id 0.
        super(bindingComponent, root, 1);
        // Returns an array of 42 slots: the root in slot 0 and the 41 mapped views in slots 1 to
        // 41.
        Object[] bindings = mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds);
        // The slot used for each field must match its id in sViewsWithIds. If a slot holds a view
        // of another type, the cast throws ClassCastException.
        this.averageMonthPaceTxt = (TextView) bindings[38];
        this.caloriesMonthIcon = (ImageView) bindings[33];
        this.caloriesMonthLayout = (RelativeLayout) bindings[32];
        this.caloryDisp = (TextView) bindings[35];
        this.dailyAvgTxt = (TextView) bindings[6];
        this.dispDistance = (TextView) bindings[31];
        this.displaySteps = (TextView) bindings[8];
        this.displayStepsMin = (TextView) bindings[11];
        this.graphLayout = (RelativeLayout) bindings[9];
        this.graphdataLayout = (RelativeLayout) bindings[22];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, so the "layout/..." marker that bind checked is gone once
        // this binding owns the view.
        this.rootLayout.setTag(null);
        this.monthDistanceIcon = (ImageView) bindings[28];
        this.monthDistanceLayout = (RelativeLayout) bindings[27];
        this.moveWeekProgressBar = (FrameLayout) bindings[41];
        this.paceMonthIcon = (ImageView) bindings[37];
        this.paceMonthLayout = (RelativeLayout) bindings[36];
        this.sleepTotalDisp = (TextView) bindings[26];
        this.stepsAndAvgLayout = (RelativeLayout) bindings[4];
        this.stepsIcon = (ImageView) bindings[24];
        this.stepsLayout = (RelativeLayout) bindings[23];
        this.stepsMonthMinTxt = (TextView) bindings[40];
        this.stepsTxt = (TextView) bindings[5];
        this.textViewMove = (TextView) bindings[7];
        this.totalCaloryMonthTxt = (TextView) bindings[34];
        this.totalPaceMonthDisp = (TextView) bindings[39];
        this.totalTxt = (TextView) bindings[25];
        this.totalmonthDistTxt = (TextView) bindings[29];
        this.viewpager = (ViewPager) bindings[10];
        this.weekHeadTxt = (TextView) bindings[2];
        this.weekHeaderLayout = (RelativeLayout) bindings[1];
        this.weekKmTxt = (TextView) bindings[30];
        this.weeklyDate = (TextView) bindings[3];
        this.xAxisLayout = (RelativeLayout) bindings[12];
        this.xAxisText = (TableLayout) bindings[14];
        this.xAxisTextF = (TextView) bindings[20];
        this.xAxisTextM = (TextView) bindings[16];
        this.xAxisTextS = (TextView) bindings[15];
        this.xAxisTextSa = (TextView) bindings[21];
        this.xAxisTextT = (TextView) bindings[17];
        this.xAxisTextTh = (TextView) bindings[19];
        this.xAxisTextW = (TextView) bindings[18];
        this.xAxisline = (View) bindings[13];
        // Links this binding to the root view before the first rebind is scheduled.
        setRootTag(root);
        // Must come after every field is assigned. It replaces the all-ones starting value of
        // mDirtyFlags with 0x2 and requests the first pass.
        invalidateAll();
    }

    /**
     * Uses DataBindingUtil's default component when the caller does not supply one.
     */
    @NonNull
    public static ActivityMoveWeekPrimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoveWeekPrimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_move_week_prime into the optional parent,
        // attaching it only when attachToRoot is true, and returns the binding for that layout,
        // which is cast here.
        return (ActivityMoveWeekPrimeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_move_week_prime, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMoveWeekPrimeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument form below, with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoveWeekPrimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, so the layout params on the layout's root
        // element are not applied by a parent. bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_move_week_prime, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMoveWeekPrimeBinding bind(@NonNull View view) {
        // Binds an existing view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoveWeekPrimeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry exactly the tag "layout/activity_move_week_prime_0". A null tag
        // or a tag from another layout or variant fails the check.
        if (!"layout/activity_move_week_prime_0".equals(view.getTag())) {
            // Stops before mapBindings runs on a view tree that may not match the slot table.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMoveWeekPrimeBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier bits are dropped and only flag 1 (0x2)
            // stays pending.
            mDirtyFlags = 0x2L;
        }
        // This only schedules executeBindings; it does not run it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The bindings are pending after invalidateAll (0x2) or after a full model change
            // (0x1), and until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.model is accepted. Any other id returns false and leaves the state unchanged,
        // and an object that is not a MoveWeekViewModel throws ClassCastException.
        boolean variableSet = true;
        // 1 is the id of the "model" variable
        if (BR.model == variableId) {
            setModel((MoveWeekViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * This only stores the reference. It sets no dirty bit and requests no rebind, so
     * hasPendingBindings does not change.
     */
    public void setModel(@Nullable MoveWeekViewModel Model) {
        this.mModel = Model;
    }

    @Nullable
    public MoveWeekViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the model slot reserved by the count of 1 in the constructor. Any other
        // id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeModel((MoveWeekViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(MoveWeekViewModel Model, int fieldId) {
        // Only the all-properties notification sets flag 0, so the flags go from 0x2 to 0x3 after
        // invalidateAll. A single property id returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and reset under one lock, so a change made at the same time either
        // falls in this read or sets bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
	flag mapping end*/
}
