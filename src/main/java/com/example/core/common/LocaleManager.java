/*
 * Reads and writes one preference key holding a language code, and applies that code to a
 * context's resources. getLanguage falls back to the default code when nothing is stored.
 * setNewLocale stores the code first, then changes the process-wide default Locale and the
 * resources' configuration.
 */
package com.example.core.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.preference.PreferenceManager;

import java.util.Locale;

/**
 * The language chosen on the language screen: kept in the default preferences and applied to the
 * configuration of the context's resources. Roman Urdu is "en", the default.
 */
public class LocaleManager {

    private static final String LANGUAGE_KEY = "language_key";
    private static final String DEFAULT_LANGUAGE = "en";

    private final SharedPreferences prefs;

    public LocaleManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getLanguage() {
        return prefs.getString(LANGUAGE_KEY, DEFAULT_LANGUAGE);
    }

    /**
     * Stores the language and applies it to the context's resources and to the default Locale.
     */
    public Context setNewLocale(Context context, String language) {
        // commit writes synchronously, so the choice is stored before the configuration changes.
        prefs.edit().putString(LANGUAGE_KEY, language).commit();
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // A copy is edited and passed to updateConfiguration, leaving the live configuration
        // object untouched until the update.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        // The same context comes back, now with its resources updated.
        return context;
    }
}
