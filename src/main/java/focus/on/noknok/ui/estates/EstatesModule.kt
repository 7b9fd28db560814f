/*
 * Binds the single EstatesFragment to three view interfaces, so Dagger injects that same fragment
 * wherever the estates view, location view or estate view is asked for.
 */
package focus.on.noknok.ui.estates

import dagger.Module
import dagger.Provides

import focus.on.noknok.ui.estate.EstateView
import focus.on.noknok.utilities.location.LocationView

@Module
class EstatesModule {

    @Provides
    fun provideFeaturedView(estatesFragment: EstatesFragment): EstatesView.View = estatesFragment

    @Provides
    internal fun provideLocationView(estatesFragment: EstatesFragment): LocationView = estatesFragment

    @Provides
    fun provideEstateView(estatesFragment: EstatesFragment): EstateView.View = estatesFragment
}
