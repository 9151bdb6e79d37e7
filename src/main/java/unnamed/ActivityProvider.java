/*
 * Supplies a value from MainActivity, calling one of three supply methods chosen by kind each time
 * get() runs.
 */
package unnamed;

import org.lanvevel.marxist.android.MainActivity;

public final class ActivityProvider implements Supplier {
    public final int kind;
    public final MainActivity activity;

    public ActivityProvider(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // unnamed.Supplier
    public final Object get() {
        // Only 0 and 1 are special; any other kind, negatives included, uses supplyDefault.
        switch (this.kind) {
            case 0:
                return activity.supplyPrimary();
            case 1:
                return activity.supplySecondary();
            default:
                return activity.supplyDefault();
        }
    }
}
