/*
 * Test application that gives Core its context in onCreate, before any test body runs, and
 * supplies a login navigator whose only effect is to count how often it is called.
 */
package com.example.core;

import android.app.Application;

import com.example.core.common.LoginProvider;
import com.example.core.common.LoginProviderImplementer;

/**
 * The application the core's tests run in: it hands its context to Core, as the app's
 * Application does, and provides the login navigator TokenInterceptor asks for (it counts the
 * times the login screen would be shown).
 */
public class CoreTestApplication extends Application implements LoginProviderImplementer {

    /**
     * Public so tests can read and reset it. Nothing synchronizes it.
     */
    public int loginShown;

    @Override
    public void onCreate() {
        super.onCreate();
        Core.getInstance().setAppContext(this);
    }

    @Override
    public LoginProvider provideLoginNavigator() {
        // Each call returns a new navigator, but every one of them increments this application's
        // single counter.
        return () -> loginShown++;
    }
}
