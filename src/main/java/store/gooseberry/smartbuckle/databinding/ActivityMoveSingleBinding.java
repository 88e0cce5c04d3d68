/*
 * Binds the activity_move_single layout to typed view fields and one MoveViewModel slot. A static
 * table gives each view with an id a slot from 1 to 45. The constructor has mapBindings fill a
 * 46-slot array, with slot 0 as the root, then casts each slot into its field. Dirty state lives
 * in mDirtyFlags: invalidateAll and model change notices set bits, hasPendingBindings tests them,
 * and executeBindings reads and clears them, all under the same lock. The static inflate and bind
 * methods are the entry points; they return a binding either from DataBindingUtil or from bind's
 * tag check followed by the constructor.
 */
package store.gooseberry.smartbuckle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zenbeno.in.smartbuckle.ui.model.MoveViewModel;

import store.gooseberry.smartbuckle.BR;
import store.gooseberry.smartbuckle.R;

public class ActivityMoveSingleBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts to map; mapBindings receives it as it is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. The constructor reads
     * the same slot numbers, so a number changed here must change there too; for example,
     * R.id.stepTxt goes to 11, and bindings[11] becomes stepTxt.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView calTxt1;
    @NonNull
    public final ImageView caloriesImg;
    @NonNull
    public final TextView caloryTxt;
    @NonNull
    public final RelativeLayout dateConatiner;
    @NonNull
    public final ImageView distanceImg;
    @NonNull
    public final TextView distanceTxt;
    @NonNull
    public final TextView distanceTxt1;
    @NonNull
    public final TextView hour;
    @NonNull
    public final ImageView imageViewBattery;
    @NonNull
    public final TextView kmsTxt;
    @NonNull
    public final TextView minute;
    @NonNull
    public final View moveFirstDot;
    @NonNull
    public final TextView moveFragDate;
    @NonNull
    public final ImageView moveImg;
    @NonNull
    public final RelativeLayout moveLastLayout;
    @NonNull
    public final View moveSecondDot;
    @NonNull
    public final RelativeLayout moveThreeDotContainer;
    @NonNull
    public final RelativeLayout moveToolbar;
    @NonNull
    public final ImageView paceImg;
    @NonNull
    public final TextView paceSubTxt;
    @NonNull
    public final TextView paceTxt;
    @NonNull
    public final TextView paceTxt1;
    @NonNull
    public final LinearLayout preSyncContainer;
    @NonNull
    public final ImageView stepImg;
    @NonNull
    public final TextView stepTxt;
    @NonNull
    public final TextView stepTxt1;
    @NonNull
    public final RelativeLayout stepsUpdater;
    @NonNull
    public final RelativeLayout swipeMoveContainer;
    @NonNull
    public final LinearLayout syncCompleteContainer;
    @NonNull
    public final RelativeLayout syncContainer;
    @NonNull
    public final LinearLayout syncProgressContainer;
    @NonNull
    public final TextView timeTxt;
    @NonNull
    public final TextView timeTxt1;
    @NonNull
    public final TextView totalMinute;
    @NonNull
    public final ImageView totalTimeImg;
    @NonNull
    public final RelativeLayout totalTimeRightContainer;
    @NonNull
    public final TextView txtViewCaloryDiff;
    @NonNull
    public final TextView txtViewDistanceDiff;
    @NonNull
    public final TextView txtViewPaceDiff;
    @NonNull
    public final TextView txtViewStepDiff;
    @NonNull
    public final TextView txtViewTotaltimeDiff;
    @NonNull
    public final ImageView updownArr1;
    @NonNull
    public final ImageView updownArr2;
    @NonNull
    public final ImageView updownArr3;
    @NonNull
    public final ImageView updownArr4;
    @NonNull
    public final ImageView updownArr5;
    /**
     * Bit 0x1 marks a model change and bit 0x2 is set by invalidateAll; after construction, every
     * read and write of this field happens inside synchronized(this).
     */
    private long mDirtyFlags;
    /**
     * Set only through setModel or setVariable; within this class only getModel reads it.
     */
    @Nullable
    private MoveViewModel mModel;

    static {
        sIncludes = null;
        // Slot 0 is absent from the table because mapBindings gives it to the root view; the ids
        // here run 1 through 45, which is why the constructor asks for 46 slots.
        sViewsWithIds = new SparseIntArray();
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.syncContainer, 1);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.preSyncContainer, 2);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.syncProgressContainer, 3);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.syncCompleteContainer, 4);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.moveToolbar, 5);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.moveImg, 6);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.dateConatiner, 7);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.moveFragDate, 8);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.imageViewBattery, 9);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.stepImg, 10);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.stepTxt, 11);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.stepTxt1, 12);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.stepsUpdater, 13);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.updownArr1, 14);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.txtViewStepDiff, 15);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.paceImg, 16);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.paceTxt, 17);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.paceSubTxt, 18);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.paceTxt1, 19);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.updownArr2, 20);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.txtViewPaceDiff, 21);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.caloriesImg, 22);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.caloryTxt, 23);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.calTxt1, 24);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.updownArr3, 25);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.txtViewCaloryDiff, 26);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.totalTimeImg, 27);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.timeTxt, 28);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.timeTxt1, 29);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.hour, 30);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.minute, 31);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.totalMinute, 32);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.totalTimeRightContainer, 33);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.updownArr4, 34);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.txtViewTotaltimeDiff, 35);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.distanceImg, 36);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.distanceTxt, 37);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.moveLastLayout, 38);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.distanceTxt1, 39);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.updownArr5, 40);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.kmsTxt, 41);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.txtViewDistanceDiff, 42);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.moveThreeDotContainer, 43);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.move_first_dot, 44);
        ActivityMoveSingleBinding.sViewsWithIds.put(R.id.move_second_dot, 45);
    }

    /**
     * Builds the binding for an already inflated root. The view must come from
     * activity_move_single so that each slot in the table holds a view of the type cast below;
     * otherwise a cast can fail here.
     */
    public ActivityMoveSingleBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 1 reserves one observable slot, localFieldId 0, which onFieldChange routes to the
        // model.
        super(bindingComponent, root, 1);
        // All bits set marks everything dirty until invalidateAll at the end narrows the flags to
        // 2L.
        this.mDirtyFlags = -1L;
        // 46 is the highest slot in the table, 45, plus one for the root in slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 46, ActivityMoveSingleBinding.sIncludes, ActivityMoveSingleBinding.sViewsWithIds);
        this.calTxt1 = (TextView) bindings[24];
        this.caloriesImg = (ImageView) bindings[22];
        this.caloryTxt = (TextView) bindings[23];
        this.dateConatiner = (RelativeLayout) bindings[7];
        this.distanceImg = (ImageView) bindings[36];
        this.distanceTxt = (TextView) bindings[37];
        this.distanceTxt1 = (TextView) bindings[39];
        this.hour = (TextView) bindings[30];
        this.imageViewBattery = (ImageView) bindings[9];
        this.kmsTxt = (TextView) bindings[41];
        this.minute = (TextView) bindings[31];
        this.moveFirstDot = (View) bindings[44];
        this.moveFragDate = (TextView) bindings[8];
        this.moveImg = (ImageView) bindings[6];
        this.moveLastLayout = (RelativeLayout) bindings[38];
        this.moveSecondDot = (View) bindings[45];
        this.moveThreeDotContainer = (RelativeLayout) bindings[43];
        this.moveToolbar = (RelativeLayout) bindings[5];
        this.paceImg = (ImageView) bindings[16];
        this.paceSubTxt = (TextView) bindings[18];
        this.paceTxt = (TextView) bindings[17];
        this.paceTxt1 = (TextView) bindings[19];
        this.preSyncContainer = (LinearLayout) bindings[2];
        this.stepImg = (ImageView) bindings[10];
        this.stepTxt = (TextView) bindings[11];
        this.stepTxt1 = (TextView) bindings[12];
        this.stepsUpdater = (RelativeLayout) bindings[13];
        // Slot 0 is the root view itself, so swipeMoveContainer is the view passed in; its plain
        // tag is cleared once mapping is done with it.
        this.swipeMoveContainer = (RelativeLayout) bindings[0];
        this.swipeMoveContainer.setTag((Object) null);
        this.syncCompleteContainer = (LinearLayout) bindings[4];
        this.syncContainer = (RelativeLayout) bindings[1];
        this.syncProgressContainer = (LinearLayout) bindings[3];
        this.timeTxt = (TextView) bindings[28];
        this.timeTxt1 = (TextView) bindings[29];
        this.totalMinute = (TextView) bindings[32];
        this.totalTimeImg = (ImageView) bindings[27];
        this.totalTimeRightContainer = (RelativeLayout) bindings[33];
        this.txtViewCaloryDiff = (TextView) bindings[26];
        this.txtViewDistanceDiff = (TextView) bindings[42];
        this.txtViewPaceDiff = (TextView) bindings[21];
        this.txtViewStepDiff = (TextView) bindings[15];
        this.txtViewTotaltimeDiff = (TextView) bindings[35];
        this.updownArr1 = (ImageView) bindings[14];
        this.updownArr2 = (ImageView) bindings[20];
        this.updownArr3 = (ImageView) bindings[25];
        this.updownArr4 = (ImageView) bindings[34];
        this.updownArr5 = (ImageView) bindings[40];
        // Associates this binding with root so that later lookups on the view can find it.
        this.setRootTag(root);
        // Comes last because it requests a rebind, which can run executeBindings; every field must
        // be assigned before that happens.
        this.invalidateAll();
    }

    /**
     * Overwrites the flags rather than ORing into them, which drops any pending 0x1 bit; 2L alone
     * still makes hasPendingBindings true. requestRebind runs after the lock is released.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    /**
     * True while any bit is set; once executeBindings zeroes the flags, it stays false until
     * invalidateAll or a model change sets a bit again.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Returns true only for BR.model; any other id changes nothing and returns false. A non-null
     * variable that is not a MoveViewModel throws ClassCastException at the cast, while null is
     * accepted and clears the model.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            this.setModel((MoveViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference only; it sets no dirty bit and does not request a rebind.
     */
    public void setModel(@Nullable final MoveViewModel Model) {
        this.mModel = Model;
    }

    @Nullable
    public MoveViewModel getModel() {
        return this.mModel;
    }

    /**
     * Slot 0 is the only observable slot, so any other localFieldId returns false without touching
     * the flags.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        boolean onChangeModel = false;
        switch (localFieldId) {
            case 0: {
                onChangeModel = this.onChangeModel((MoveViewModel) object, fieldId);
                break;
            }
        }
        return onChangeModel;
    }

    /**
     * Only a BR._all notice, meaning the whole object changed, sets bit 0x1 and returns true. A
     * notice for a single property id returns false and leaves the flags as they were.
     */
    private boolean onChangeModel(final MoveViewModel Model, final int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags in one locked step, so a bit set by another thread after the
     * lock is released stays pending for the next pass.
     */
    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Uses the default component; DataBindingUtil.inflate picks the binding from the layout id.
     */
    @NonNull
    public static ActivityMoveSingleBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMoveSingleBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_move_single, root, attachToRoot, bindingComponent);
    }

    /**
     * Uses the default component and no parent.
     */
    @NonNull
    public static ActivityMoveSingleBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent and attachToRoot false, then goes through bind, so the tag check
     * there applies to the new view.
     */
    @NonNull
    public static ActivityMoveSingleBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_move_single, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMoveSingleBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry the tag string checked below; otherwise the method throws a
     * RuntimeException that names the tag it found. Because the constructor sets the root's plain
     * tag to null, a second bind on the same view also fails this check.
     */
    @NonNull
    public static ActivityMoveSingleBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/activity_move_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMoveSingleBinding(bindingComponent, view);
    }
}
