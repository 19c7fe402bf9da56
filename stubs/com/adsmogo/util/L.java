/* Stand-in for the AdsMogo SDK's log switch: it logs through android.util.Log only while debug is on. */
package com.adsmogo.util;

import android.util.Log;

public class L {

    public static boolean debug = false;

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }
}
