/*
 * Parcelable creator that rebuilds PageSlidingIndicator.SavedState from a Parcel through its
 * Parcel constructor. It also allocates typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.britezo.android.vertical_5juntiquan.ui.widget.PageSlidingIndicator;

public final class SavedStateCreator implements Parcelable.Creator<PageSlidingIndicator.SavedState> {
    @Override
    public PageSlidingIndicator.SavedState createFromParcel(Parcel in) {
        return new PageSlidingIndicator.SavedState(in);
    }

    @Override
    public PageSlidingIndicator.SavedState[] newArray(int size) {
        return new PageSlidingIndicator.SavedState[size];
    }
}
