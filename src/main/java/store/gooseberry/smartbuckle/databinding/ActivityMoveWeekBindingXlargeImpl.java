/*
 * Binds the extra-large variant of the move-week screen to its views and tracks when it needs
 * rebinding. A static table gives each view id a slot number. The constructor has mapBindings fill
 * a 42-slot array, passes slots 1–41 to the parent binding and keeps slot 0 as the root
 * RelativeLayout. The long mDirtyFlags holds pending work: invalidateAll and onChangeModel set
 * bits in it, and executeBindings reads and clears them under the object's lock. The model is the
 * only variable that setVariable accepts.
 */
package store.gooseberry.smartbuckle.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import zenbeno.in.smartbuckle.ui.model.MoveWeekViewModel;

import store.gooseberry.smartbuckle.BR;
import store.gooseberry.smartbuckle.R;

/**
 * The view fields and mModel are not declared here, so they come from ActivityMoveWeekBinding;
 * this class adds only construction, variable handling and dirty-flag handling.
 */
public class ActivityMoveWeekBindingXlargeImpl extends ActivityMoveWeekBinding  {

    /**
     * The layout has no included sub-layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is not listed because the root view
     * fills it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // For example, R.id.viewpager is mapped to 10, so bindings[10] is the view that gets cast
        // to ViewPager for the parent constructor.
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
     * Holds slot 0 of the bindings array, the outermost view of the layout.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    /**
     * 42 is the slot count: the root in slot 0 plus the 41 ids in the table, whose highest slot is
     * 41.
     */
    public ActivityMoveWeekBindingXlargeImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the parent constructor's parameter order, not slot order, so the first view
     * passed is bindings[38]; moving a line gives a parent field the wrong view or throws
     * ClassCastException.
     */
    private ActivityMoveWeekBindingXlargeImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[29]
            , (android.support.v4.view.ViewPager) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TableLayout) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[13]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag before setRootTag links this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers run after the super call returns, so mDirtyFlags is all ones here;
        // invalidateAll replaces that with 0x2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are dropped and only flag 1
                // (0x2) is left.
                mDirtyFlags = 0x2L;
        }
        // This only schedules executeBindings; it does not run it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, for example 0x1 after a model change or 0x2 after
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.model and leaves the state unchanged. Null passes
        // the cast, but an object of another type throws ClassCastException.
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

    @Override
    public void setModel(@Nullable MoveWeekViewModel Model) {
        // This only stores the reference; it sets no dirty bit and requests no rebind.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the single observed slot, matching the count of 1 passed to the parent
        // constructor; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((MoveWeekViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(MoveWeekViewModel Model, int fieldId) {
        // Only the all-properties notification sets flag 0; a change to a single property returns
        // false and leaves the flags as they are.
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
        synchronized(this) {
            // The flags are read and reset under one lock, so a change that arrives at the same
            // time either falls in this read or sets bits again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
	flag mapping end*/
}
