/*
 * Lists every activity and fragment that Dagger Android can inject, generating one subcomponent
 * per entry. Each subcomponent sees the parent graph, such as the Application, Gson and Retrofit
 * provided by the other modules, plus only the modules named in its own annotation. A screen must
 * appear here for its AndroidInjection or AndroidSupportInjection call to succeed. Entries with an
 * empty module list get nothing beyond the parent bindings.
 */
package focus.on.noknok.modules

import dagger.Module
import dagger.android.ContributesAndroidInjector

import focus.on.noknok.ui.ads.FullScreenAdActivity
import focus.on.noknok.ui.contact.ContactFormActivity
import focus.on.noknok.ui.contact.ContactFragment
import focus.on.noknok.ui.contact.ContactModule
import focus.on.noknok.ui.contactDetails.ContactDetailsFragment
import focus.on.noknok.ui.estate.EstateExtrasActivity
import focus.on.noknok.ui.estate.EstateItemActivity
import focus.on.noknok.ui.estate.EstateModule
import focus.on.noknok.ui.estates.EstatesFragment
import focus.on.noknok.ui.estates.EstatesModule
import focus.on.noknok.ui.estatesMap.EstateMapModule
import focus.on.noknok.ui.estatesMap.EstatesMapActivity
import focus.on.noknok.ui.gallery.GalleryViewActivity
import focus.on.noknok.ui.main.MainActivity
import focus.on.noknok.ui.main.MainActivityModule
import focus.on.noknok.ui.search.SearchFragment
import focus.on.noknok.ui.search.SelectAreaActivity
import focus.on.noknok.ui.services.ServicesFragment
import focus.on.noknok.ui.settings.SettingsFragment
import focus.on.noknok.ui.splash.SplashActivity
import focus.on.noknok.ui.splash.SplashModule

@Module
abstract class BuilderModule {
    /**
     * Each method's return type picks the injection target; its name is never called and only
     * keeps the declarations distinct.
     */
    @ContributesAndroidInjector(modules = [])
    abstract fun bindFullScreenAdActivity(): FullScreenAdActivity

    /**
     * Bindings from MainActivityModule are visible only inside MainActivity's subcomponent, not to
     * the fragments listed below.
     */
    @ContributesAndroidInjector(modules = [MainActivityModule::class])
    abstract fun bindMainActivity(): MainActivity

    @ContributesAndroidInjector(modules = [EstatesModule::class])
    abstract fun bindEstatesFragment(): EstatesFragment

    @ContributesAndroidInjector(modules = [SplashModule::class])
    abstract fun bindSplashActivity(): SplashActivity

    @ContributesAndroidInjector(modules = [EstateModule::class])
    abstract fun bindEstateItemActivity(): EstateItemActivity

    @ContributesAndroidInjector(modules = [EstateMapModule::class])
    abstract fun bindSEstatesMapActivity(): EstatesMapActivity

    @ContributesAndroidInjector(modules = [])
    abstract fun bindGalleryViewActivity(): GalleryViewActivity

    @ContributesAndroidInjector(modules = [])
    abstract fun bindContactDetailsFragment(): ContactDetailsFragment

    /**
     * ContactModule is scoped to ContactFragment alone; ContactDetailsFragment and
     * ContactFormActivity do not receive its bindings.
     */
    @ContributesAndroidInjector(modules = [ContactModule::class])
    abstract fun bindContactFragment(): ContactFragment

    @ContributesAndroidInjector(modules = [])
    abstract fun bindSettingsFragment(): SettingsFragment

    @ContributesAndroidInjector(modules = [])
    abstract fun bindSearchFragment(): SearchFragment

    @ContributesAndroidInjector(modules = [])
    abstract fun bindSSelectAreaActivity(): SelectAreaActivity

    @ContributesAndroidInjector(modules = [])
    abstract fun bindEstateExtrasActivity(): EstateExtrasActivity

    @ContributesAndroidInjector(modules = [])
    abstract fun bindContactFormActivity(): ContactFormActivity

    @ContributesAndroidInjector(modules = [])
    abstract fun bindServicesFragment(): ServicesFragment
}
