/*
 * Stores the running Application in a static field, set in onCreate before CacheManager.init runs,
 * for later retrieval through getApplication.
 */
package com.fg.health;

import android.app.Application;

import com.fg.health.util.CacheManager;

public class App extends Application {

    private static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        CacheManager.init();
    }

    public static Application getApplication() {
        return application;
    }
}
