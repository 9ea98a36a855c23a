/*
 * PushNotifier whose onReceive ignores every broadcast it is given.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class NoopPushNotifier extends PushNotifier {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 不做任何处理
    }
}
