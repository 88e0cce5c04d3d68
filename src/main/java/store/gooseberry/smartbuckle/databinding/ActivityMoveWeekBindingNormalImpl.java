/*
 * Gives the normal layout variant its own binding class; the constructor passes the component and
 * root view unchanged to the xlarge binding, which does all of the binding work.
 */
package store.gooseberry.smartbuckle.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for the normal variant of the move-week layout. The variants share one set of views,
 * so it binds them as the xlarge variant does.
 */
public class ActivityMoveWeekBindingNormalImpl extends ActivityMoveWeekBindingXlargeImpl {

    public ActivityMoveWeekBindingNormalImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The component may be null; the root view must be the inflated move-week layout.
        super(bindingComponent, root);
    }
}
