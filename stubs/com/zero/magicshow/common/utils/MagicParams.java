/*
 * Stand-in for the magicshow library's global parameters (the library is not served by any
 * registry): the application context the app hands in at start.
 */
package com.zero.magicshow.common.utils;

import android.content.Context;

public class MagicParams {
    public static Context context;
}
