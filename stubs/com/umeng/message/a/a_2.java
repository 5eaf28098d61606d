/* Stand-in for the Umeng push SDK's log: it writes to Android's log. */
package com.umeng.message.a;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
