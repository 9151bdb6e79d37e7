package unnamed;

import org.lanvevel.marxist.android.MainActivity;

/**
 * Supplier that calls the activity method selected by kind.
 */
public final class ActivityProvider implements Supplier {
    public final int kind;
    public final MainActivity activity;

    public ActivityProvider(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // unnamed.Supplier
    public final Object get() {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                return mainActivity.supplyPrimary();
            case 1:
                return mainActivity.supplySecondary();
            // Any kind other than 0 or 1 falls through to supplyDefault.
            default:
                return mainActivity.supplyDefault();
        }
    }
}
