/*
 * Maps layout resource ids and view tags to data-binding objects for the app's screens.
 * getLayoutId turns a root view's tag, such as "layout/activity_sleep_single_0", into a layout id,
 * and getDataBinder turns a layout id plus that root view into a ViewDataBinding. For
 * activity_move_week, four tags lead to the same layout id, so getDataBinder reads the tag again
 * to pick the implementation class to construct. convertBrIdToString turns small integer ids into
 * names from a fixed table. The class holds no instance state, so its methods can be called in any
 * order.
 */
package android.databinding;

/**
 * Enables injection of data binders into their proper {@link android.view.View}.
 * <p>
 * This class provides a list of data binders (one for each layout file)
 * and it will be used by the binding components to provide the an instance necessary for a
 * certain view.
 */
/*package*/  class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    public DataBinderMapper() {
    }

    /**
     * Builds the binding for a single root view. Most layouts delegate to their binding class's
     * static bind(view, component), while activity_move_week also needs the view's tag. A layoutId
     * not listed here returns null rather than throwing, so callers must handle null.
     */
    public android.databinding.ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
                case store.gooseberry.smartbuckle.R.layout.activity_move_month_single: {
                    return store.gooseberry.smartbuckle.databinding.ActivityMoveMonthSingleBinding.bind(view, bindingComponent);
                }
                case store.gooseberry.smartbuckle.R.layout.activity_move_single: {
                    return store.gooseberry.smartbuckle.databinding.ActivityMoveSingleBinding.bind(view, bindingComponent);
                }
                case store.gooseberry.smartbuckle.R.layout.activity_move_week: {
                    // activity_move_week has four resource variants (default, normal, xlarge,
                    // normal-xxhdpi) that share one layout id. The tag carried by the inflated
                    // root is what tells them apart here.
                    final Object tag = view.getTag();
                    if(tag == null) {
                        // A view without a tag cannot be matched to any variant, so this fails
                        // instead of picking one.
                        throw new RuntimeException("view must have a tag");
                    }
                    // Switching on String.hashCode narrows the candidates cheaply. Each case still
                    // checks equals because different strings can share a hash, and a failed check
                    // breaks out to the exception below.
                    switch(tag.hashCode()) {
                        case 500190056: {
                            if(tag.equals("layout/activity_move_week_0")) {
                                return new store.gooseberry.smartbuckle.databinding.ActivityMoveWeekBindingImpl(bindingComponent, view);
                            }
                            break;
                        }
                        case 1487943080: {
                            if(tag.equals("layout-normal/activity_move_week_0")) {
                                return new store.gooseberry.smartbuckle.databinding.ActivityMoveWeekBindingNormalImpl(bindingComponent, view);
                            }
                            break;
                        }
                        case -995946932: {
                            if(tag.equals("layout-xlarge/activity_move_week_0")) {
                                return new store.gooseberry.smartbuckle.databinding.ActivityMoveWeekBindingXlargeImpl(bindingComponent, view);
                            }
                            break;
                        }
                        case -847996390: {
                            if(tag.equals("layout-normal-xxhdpi/activity_move_week_0")) {
                                return new store.gooseberry.smartbuckle.databinding.ActivityMoveWeekBindingNormalXxhdpiImpl(bindingComponent, view);
                            }
                            break;
                        }
                    }
                    // Reached by any tag that is not one of the four variant names, including one
                    // whose hash matched but whose equals check failed.
                    throw new IllegalArgumentException("The tag for activity_move_week is invalid. Received: " + tag);
                }
                case store.gooseberry.smartbuckle.R.layout.activity_move_week_prime: {
                    return store.gooseberry.smartbuckle.databinding.ActivityMoveWeekPrimeBinding.bind(view, bindingComponent);
                }
                case store.gooseberry.smartbuckle.R.layout.activity_move_week_single: {
                    return store.gooseberry.smartbuckle.databinding.ActivityMoveWeekSingleBinding.bind(view, bindingComponent);
                }
                case store.gooseberry.smartbuckle.R.layout.activity_reg_user_profile_single: {
                    return store.gooseberry.smartbuckle.databinding.ActivityRegUserProfileSingleBinding.bind(view, bindingComponent);
                }
                case store.gooseberry.smartbuckle.R.layout.activity_sleep_month_single: {
                    return store.gooseberry.smartbuckle.databinding.ActivitySleepMonthSingleBinding.bind(view, bindingComponent);
                }
                case store.gooseberry.smartbuckle.R.layout.activity_sleep_single: {
                    return store.gooseberry.smartbuckle.databinding.ActivitySleepSingleBinding.bind(view, bindingComponent);
                }
                case store.gooseberry.smartbuckle.R.layout.activity_sleep_week_single: {
                    return store.gooseberry.smartbuckle.databinding.ActivitySleepWeekSingleBinding.bind(view, bindingComponent);
                }
        }
        return null;
    }

    /**
     * Returns null for every layoutId and views array; only the single-view overload produces
     * bindings.
     */
    android.databinding.ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
            return null;
    }

    /**
     * Reverse lookup from a view tag to its layout id, using the same hash-then-equals pattern,
     * with 0 for a null or unknown tag. Example: "layout-xlarge/activity_move_week_0" returns
     * R.layout.activity_move_week. Passing that id and the same view to getDataBinder repeats the
     * tag switch and constructs ActivityMoveWeekBindingXlargeImpl.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        switch(code) {
            case 500190056: {
                if(tag.equals("layout/activity_move_week_0")) {
                    return store.gooseberry.smartbuckle.R.layout.activity_move_week;
                }
                break;
            }
            case -75797459: {
                if(tag.equals("layout/activity_reg_user_profile_single_0")) {
                    return store.gooseberry.smartbuckle.R.layout.activity_reg_user_profile_single;
                }
                break;
            }
            case -2017475647: {
                if(tag.equals("layout/activity_move_week_single_0")) {
                    return store.gooseberry.smartbuckle.R.layout.activity_move_week_single;
                }
                break;
            }
            case 1959140264: {
                if(tag.equals("layout/activity_move_week_prime_0")) {
                    return store.gooseberry.smartbuckle.R.layout.activity_move_week_prime;
                }
                break;
            }
            case 1231050156: {
                if(tag.equals("layout/activity_sleep_single_0")) {
                    return store.gooseberry.smartbuckle.R.layout.activity_sleep_single;
                }
                break;
            }
            // All four activity_move_week variant tags collapse to the same layout id here. The
            // variant is recovered later from the tag in getDataBinder.
            case 1487943080: {
                if(tag.equals("layout-normal/activity_move_week_0")) {
                    return store.gooseberry.smartbuckle.R.layout.activity_move_week;
                }
                break;
            }
            case -186228149: {
                if(tag.equals("layout/activity_sleep_month_single_0")) {
                    return store.gooseberry.smartbuckle.R.layout.activity_sleep_month_single;
                }
                break;
            }
            case -995946932: {
                if(tag.equals("layout-xlarge/activity_move_week_0")) {
                    return store.gooseberry.smartbuckle.R.layout.activity_move_week;
                }
                break;
            }
            case 774456828: {
                if(tag.equals("layout/activity_move_single_0")) {
                    return store.gooseberry.smartbuckle.R.layout.activity_move_single;
                }
                break;
            }
            case -847996390: {
                if(tag.equals("layout-normal-xxhdpi/activity_move_week_0")) {
                    return store.gooseberry.smartbuckle.R.layout.activity_move_week;
                }
                break;
            }
            case -2094147941: {
                if(tag.equals("layout/activity_move_month_single_0")) {
                    return store.gooseberry.smartbuckle.R.layout.activity_move_month_single;
                }
                break;
            }
            case -1678835183: {
                if(tag.equals("layout/activity_sleep_week_single_0")) {
                    return store.gooseberry.smartbuckle.R.layout.activity_sleep_week_single;
                }
                break;
            }
        }
        return 0;
    }

    /**
     * Checks bounds before indexing sKeys: id 0 gives "_all", 1 gives "model", and -1 or 2 give
     * null instead of throwing ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * As a nested class, its name table is initialized only when convertBrIdToString first reads
     * it. The array index is the id.
     */
    private static class InnerBrLookup {
        static String[] sKeys = {
            "_all", 
            "model"};
    }
}
