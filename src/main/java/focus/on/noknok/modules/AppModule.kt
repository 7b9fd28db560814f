/*
 * Dagger module that exposes the injected App as the app-wide Application singleton and supplies
 * its application context wherever a Context is requested.
 */
package focus.on.noknok.modules

import android.app.Application
import android.content.Context

import dagger.Module
import dagger.Provides

import focus.on.noknok.App

import javax.inject.Singleton

@Module
class AppModule {
    @Provides
    @Singleton
    fun providesApplication(application: App): Application {
        return application
    }

    @Provides
    fun provideContext(application: App): Context {
        return application.applicationContext
    }
}
