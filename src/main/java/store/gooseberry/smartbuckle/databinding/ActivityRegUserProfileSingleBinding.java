/*
 * Binds the registration profile screen that collects gender, height, weight and units from the
 * activity_reg_user_profile_single layout. The views are exposed as fields, and a RegUserViewModel
 * can be stored. The constructor fills every field once from the array built by mapBindings. After
 * that, setModel, invalidateAll and onFieldChange touch only mDirtyFlags or the stored model.
 * executeBindings clears the dirty flags without updating any view, so every change to screen
 * content goes through the public view fields. The static inflate and bind methods create
 * instances only after checking the root view's layout tag.
 */
package store.gooseberry.smartbuckle.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zenbeno.in.smartbuckle.ui.model.RegUserViewModel;

import store.gooseberry.smartbuckle.BR;
import store.gooseberry.smartbuckle.R;

public class ActivityRegUserProfileSingleBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout includes no sub-layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps 19 view ids to slots 1 to 19. Together with the root in slot 0, these account for every
     * slot in the 20-entry bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.userProfHeadSubhead, 1);
        sViewsWithIds.put(R.id.regUsrHeader, 2);
        sViewsWithIds.put(R.id.regUsrSubhead, 3);
        sViewsWithIds.put(R.id.userData, 4);
        sViewsWithIds.put(R.id.genderLayout, 5);
        sViewsWithIds.put(R.id.genderTxt, 6);
        sViewsWithIds.put(R.id.genderSelect, 7);
        sViewsWithIds.put(R.id.heightLayout, 8);
        sViewsWithIds.put(R.id.heightTxt, 9);
        sViewsWithIds.put(R.id.heightSelect, 10);
        sViewsWithIds.put(R.id.weightLayout, 11);
        sViewsWithIds.put(R.id.weightTxt, 12);
        sViewsWithIds.put(R.id.weightSelect, 13);
        sViewsWithIds.put(R.id.unitLayout, 14);
        sViewsWithIds.put(R.id.unitTxt, 15);
        sViewsWithIds.put(R.id.unitSelect, 16);
        sViewsWithIds.put(R.id.regUserNextBtnLayout, 17);
        sViewsWithIds.put(R.id.regUserNextBtn, 18);
        sViewsWithIds.put(R.id.frameLayoutProgress, 19);
    }
    // views
    @NonNull
    public final FrameLayout frameLayoutProgress;
    @NonNull
    public final RelativeLayout genderLayout;
    @NonNull
    public final TextView genderSelect;
    @NonNull
    public final TextView genderTxt;
    @NonNull
    public final RelativeLayout heightLayout;
    @NonNull
    public final TextView heightSelect;
    @NonNull
    public final TextView heightTxt;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final Button regUserNextBtn;
    @NonNull
    public final RelativeLayout regUserNextBtnLayout;
    @NonNull
    public final TextView regUsrHeader;
    @NonNull
    public final TextView regUsrSubhead;
    @NonNull
    public final RelativeLayout unitLayout;
    @NonNull
    public final TextView unitSelect;
    @NonNull
    public final TextView unitTxt;
    @NonNull
    public final LinearLayout userData;
    @NonNull
    public final RelativeLayout userProfHeadSubhead;
    @NonNull
    public final RelativeLayout weightLayout;
    @NonNull
    public final TextView weightSelect;
    @NonNull
    public final TextView weightTxt;
    // variables
    @Nullable
    private RegUserViewModel mModel;

    /**
     * The view must be the inflated root of activity_reg_user_profile_single, because every slot
     * is cast to a fixed view type.
     */
    public ActivityRegUserProfileSingleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observer slot, index 0, which is the only index onFieldChange handles.
        super(bindingComponent, root, 1);
        // An array length of 20 covers slots 0 to 19. None of the child views are found through
        // binding tags, so only the root's tag is cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.frameLayoutProgress = (FrameLayout) bindings[19];
        this.genderLayout = (RelativeLayout) bindings[5];
        this.genderSelect = (TextView) bindings[7];
        this.genderTxt = (TextView) bindings[6];
        this.heightLayout = (RelativeLayout) bindings[8];
        this.heightSelect = (TextView) bindings[10];
        this.heightTxt = (TextView) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's binding tag once it is captured, and before setRootTag links the view
        // to this binding.
        this.rootLayout.setTag(null);
        this.regUserNextBtn = (Button) bindings[18];
        this.regUserNextBtnLayout = (RelativeLayout) bindings[17];
        this.regUsrHeader = (TextView) bindings[2];
        this.regUsrSubhead = (TextView) bindings[3];
        this.unitLayout = (RelativeLayout) bindings[14];
        this.unitSelect = (TextView) bindings[16];
        this.unitTxt = (TextView) bindings[15];
        this.userData = (LinearLayout) bindings[4];
        this.userProfHeadSubhead = (RelativeLayout) bindings[1];
        this.weightLayout = (RelativeLayout) bindings[11];
        this.weightSelect = (TextView) bindings[13];
        this.weightTxt = (TextView) bindings[12];
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and requests a first pass. That pass only
        // clears the flags.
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
     * Returns false, and leaves the stored model untouched, for every id except BR.model.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 1 is the id of the "model" variable
            if (BR.model == variableId) {
                setModel((RegUserViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Stores the reference, which getModel then returns. It registers no observer, sets no dirty
     * bit and requests no rebind, so this call causes no bind pass.
     */
    public void setModel(@Nullable RegUserViewModel Model) {
        this.mModel = Model;
    }
    @Nullable
    public RegUserViewModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((RegUserViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for a whole-object notification. A notification for a single property
     * returns false and marks nothing.
     */
    private boolean onChangeModel(RegUserViewModel Model, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityRegUserProfileSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegUserProfileSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root and attach handling is left to DataBindingUtil, which returns this binding type
        // for the layout.
        return (ActivityRegUserProfileSingleBinding)android.databinding.DataBindingUtil.<ActivityRegUserProfileSingleBinding>inflate(inflater, store.gooseberry.smartbuckle.R.layout.activity_reg_user_profile_single, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRegUserProfileSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegUserProfileSingleBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then passes the result to bind for the
        // tag check.
        return bind(inflater.inflate(store.gooseberry.smartbuckle.R.layout.activity_reg_user_profile_single, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRegUserProfileSingleBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRegUserProfileSingleBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag differs from this layout's tag, including a null tag, throws a
        // RuntimeException that shows the tag it found.
        if (!"layout/activity_reg_user_profile_single_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegUserProfileSingleBinding(bindingComponent, view);
    }
}
