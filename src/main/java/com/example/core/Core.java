/*
 * A lazily created singleton with one mutable field. getAppContext returns null until
 * setAppContext has run, and a later set replaces the value for every caller.
 */
package com.example.core;

import android.content.Context;

/**
 * Holds the application context for the core module (database, preferences, network), set once by
 * the app's Application.onCreate before anything else uses it.
 */
public class Core {

    private static Core ourInstance;

    private Context appContext;

    private Core() {
    }

    public static synchronized Core getInstance() {
        if (ourInstance == null) {
            ourInstance = new Core();
        }
        return ourInstance;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }
}
