package com.vincent.airstep;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * Application: keeps the screen size that dialogs are sized from, and the context that the static
 * utilities use.
 */
public class App extends Application {

    public static int screenWidth;
    public static int screenHeight;
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static App getInstance() {
        return instance;
    }
}
