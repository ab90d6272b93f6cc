package com.utils;

import android.util.Log;

import m.hindi.sms.BuildConfig;

public class Logger {

    private static final String TAG = "HindiSms";

    public static void debug(String message) {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, message);
        }
    }
}
