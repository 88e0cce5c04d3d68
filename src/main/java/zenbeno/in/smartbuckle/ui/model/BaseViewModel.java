/*
 * Base for view models that hold their activity only through a weak reference, so the view model
 * does not keep the activity alive. Subclasses reach it through getActivityContext, which yields
 * null once the activity has been collected.
 */
package zenbeno.in.smartbuckle.ui.model;

import android.app.Activity;
import android.content.Context;
import android.databinding.BaseObservable;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public class BaseViewModel extends BaseObservable {

    private final WeakReference<Activity> mActivity;

    protected BaseViewModel(@NonNull Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Nullable
    protected Context getActivityContext() {
        return mActivity.get();
    }

    /**
     * Builds a new Typeface from the asset on each call, through the activity's assets.
     */
    public Typeface getFont_tt0142m(){
        return Typeface.createFromAsset(getActivityContext().getAssets(), "tt0142m_.ttf");
    }

}
