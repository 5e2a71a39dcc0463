package com.vincent.airstep.utils;

import android.util.Log;

/**
 * Debug logging under one tag, or a tag of the caller's.
 */
public class LogUtils {

    private static final String TAG = "AIRSTEP";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
