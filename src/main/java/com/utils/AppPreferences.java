package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, one instance for the whole app.
 */
public class AppPreferences {

    private static AppPreferences appPreferences;
    private final SharedPreferences sharedPreferences;

    private AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static AppPreferences getAppPreferences(Context context) {
        if (appPreferences == null) {
            appPreferences = new AppPreferences(context.getApplicationContext());
        }
        return appPreferences;
    }
}
