package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The "no super state" sentinel of BaseSavedState. */
final class EmptyState extends BaseSavedState {
}

/**
 * BaseSavedState's creator: reads back the sentinel, whose super state must be absent (customview's
 * AbsSavedState creator).
 */
final class StateCreator implements Parcelable.ClassLoaderCreator<BaseSavedState> {
    private final int kind;

    StateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public BaseSavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        if (parcel.readParcelable(loader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return BaseSavedState.EMPTY_STATE;
    }

    @Override
    public BaseSavedState createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public BaseSavedState[] newArray(int size) {
        return new BaseSavedState[size];
    }
}
