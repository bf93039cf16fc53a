/*
 * Dagger module with unscoped providers, so each injection gets a fresh CustomDialog and a newly
 * built Flagsmith client configured with a fixed API key string.
 */
package org.norvovio.live.neir.di.module

import com.example.core.custom.CustomDialog
import com.flagsmith.FlagsmithClient

import dagger.Module
import dagger.Provides

@Module
class CommonModule {

    @Provides
    fun provideCustomDialog(): CustomDialog {
        return CustomDialog()
    }

    @Provides
    fun provideFlagSmith():FlagsmithClient {
        return FlagsmithClient.newBuilder()
            .setApiKey("YOUR_FLAGSMITH_API_KEY")
            .build()
    }


}
