/*
 * Wraps a parent Parcelable state. EMPTY_STATE stands in for "no parent state", so a null read
 * from a parcel becomes EMPTY_STATE, and passing EMPTY_STATE to the constructor stores null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseSavedState implements Parcelable {
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public static final Parcelable.Creator<BaseSavedState> CREATOR = new StateCreator(1);
    public final Parcelable superState;

    public BaseSavedState() {
        this.superState = null;
    }

    /**
     * Reads the parent state with the given class loader. A null read is replaced by EMPTY_STATE,
     * so superState is never null on this path.
     */
    public BaseSavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable parcelable = parcel.readParcelable(classLoader);
        this.superState = parcelable == null ? EMPTY_STATE : parcelable;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * A null argument is rejected. EMPTY_STATE is turned back into null, so it survives a parcel
     * round trip: it is written as null and read back as EMPTY_STATE.
     */
    public BaseSavedState(Parcelable parcelable) {
        if (parcelable == null) {
            Failures.raise("superState must not be null");
            throw null;
        } else if (parcelable == EMPTY_STATE) {
            parcelable = null;
        }
        this.superState = parcelable;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.superState, i);
    }
}
