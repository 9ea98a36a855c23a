/*
 * A Handler that refers to its target only through a WeakReference, so a pending message does not
 * keep the target from being garbage-collected. Subclasses get the target through get(), which
 * returns null once it has been collected, so a null check is needed before using it.
 */
package unnamed;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakRefHandler<T> extends Handler {
    private WeakReference<T> mRef;

    public WeakRefHandler(T context) {
        mRef = new WeakReference<T>(context);
    }

    public T get() {
        return mRef.get();
    }
}
