/*
 * Dagger module that hands out the one Application it was built with, under both Application and
 * Context, each as a singleton.
 */
package org.norvovio.live.neir.di.module

import android.app.Application
import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ApplicationModule(private val application: Application) {
    @Provides
    @Singleton
    fun provideApplication(): Application {
        return application
    }

    @Provides
    @Singleton
    fun provideContext(): Context {
        return application
    }

}
