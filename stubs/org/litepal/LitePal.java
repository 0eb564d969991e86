/*
 * Stand-in for the LitePal database library (not served by any registry). The app only
 * initializes it and keeps no tables, so this keeps the application context for later use.
 */
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }
}
