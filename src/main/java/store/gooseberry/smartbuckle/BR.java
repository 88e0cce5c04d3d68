/*
 * Numeric ids that data bindings use to name bindable variables and observed properties.
 */
package store.gooseberry.smartbuckle;

public class BR {
    public static final int _all = 0;
    public static final int model = 1;
}
