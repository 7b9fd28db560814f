/*
 * Declares the singleton Dagger graph built from five modules; App uses the generated
 * DaggerAppComponent to inject itself.
 */
package focus.on.noknok.components

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule

import focus.on.noknok.App
import focus.on.noknok.modules.AppModule
import focus.on.noknok.modules.BuilderModule
import focus.on.noknok.modules.NetModule
import focus.on.noknok.utilities.location.LocationModule

import javax.inject.Singleton

/**
 * The Application's Dagger Top Level Component
 * This component is always connected to the Application life cycle.
 */
@Singleton
@Component(modules = arrayOf(
        AndroidInjectionModule::class,
        AppModule::class,
        NetModule::class,
        LocationModule::class,
        BuilderModule::class))
interface AppComponent {
    /**
     * The builder receives the App instance through application, which makes it injectable in
     * every module. Calling build before application throws.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: App): Builder

        fun build(): AppComponent
    }

    fun inject(app: App)
}
