/*
 * Stand-in for io.vov.vitamio.Vitamio (Vitamio 4.x player library, native, not served here):
 * only the member the app calls. There are no native libraries to unpack.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean initialize(Context ctx) {
        return true;
    }
}
