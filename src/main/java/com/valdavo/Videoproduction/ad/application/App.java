package com.valdavo.Videoproduction.ad.application;

import android.app.Application;
import android.content.Context;

import com.qw.soul.permission.SoulPermission;

/**
 * The application. Keeps its own context for the classes that have none at hand.
 */
public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        SoulPermission.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
