package com.obvizo.v2;

import android.app.Application;
import android.content.Context;

import com.obvizo.v2.data.Settings;

/**
 * The application: keeps its context and loads the settings at start
 */
public class GBApplication extends Application {

    private static Context sAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        Settings.load(this);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    /** Prefix of the app's shared preference names */
    public static String getSandboxDirPrefix() {
        return sAppContext.getPackageName() + "_";
    }
}
