package org.norvovio.live.neir.fragments.biodata

import com.example.core.Core
import com.example.core.common.LocaleManager

/**
 * Preferences the bio-data forms read.
 */
object AppPreferences {
    /** The language chosen on the language screen, as LocaleManager keeps it. */
    val appLanguage: String
        get() = LocaleManager(Core.getInstance().appContext).language
}
