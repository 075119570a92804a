package dev.jxsoft.tajtunnel;

import android.app.Application;

import app.prefs.AppPreferences;

public class VpnApp extends Application {
    private static VpnApp instance;

    public static VpnApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the preferences are initialized, so getInstance already works while they do.
        instance = this;
        AppPreferences.defaultInstance.init(this);
    }
}
