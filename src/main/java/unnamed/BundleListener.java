/*
 * Callback that ListenerRegistry calls with itself and the Bundle being published.
 */
package unnamed;

import android.os.Bundle;

public interface BundleListener {
    void onNotify(ListenerRegistry listenerRegistry, Bundle bundle);
}
