/*
 * Keeps a thread-safe list of BundleListeners with no duplicates and notifies them in registration
 * order.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

public class ListenerRegistry {
    private ArrayList<BundleListener> listeners = new ArrayList<BundleListener>();

    public synchronized void addListener(BundleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(BundleListener listener) {
        listeners.remove(listener);
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    /**
     * Works on a copy taken under the lock, so listeners can add or remove themselves inside
     * onNotify, and callbacks run without the lock held.
     */
    public void notifyListeners(Bundle bundle) {
        ArrayList<BundleListener> copy;
        synchronized (this) {
            copy = new ArrayList<BundleListener>(listeners);
        }
        for (BundleListener listener : copy) {
            listener.onNotify(this, bundle);
        }
    }
}
