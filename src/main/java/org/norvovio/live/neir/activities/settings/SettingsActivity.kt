/*
 * Shows SettingsFragment as the whole content of the window, with no layout of its own.
 */
package org.norvovio.live.neir.activities.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.norvovio.live.neir.fragments.settings.SettingsFragment

/**
 * The settings screen that Home and Login open; SettingsFragment reads the pref_is_logged_in extra
 * from this activity's intent.
 */
class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after a recreation the fragment manager has already restored the
        // fragment, and replacing it would throw away its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment())
                .commit()
        }
    }
}
