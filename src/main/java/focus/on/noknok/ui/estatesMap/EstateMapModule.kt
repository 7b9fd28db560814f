/*
 * Dagger module that hands the injected EstatesMapActivity back whenever an EstateView.View is
 * requested.
 */
package focus.on.noknok.ui.estatesMap

import dagger.Module
import dagger.Provides
import focus.on.noknok.ui.estate.EstateView

@Module
class EstateMapModule {
    @Provides
    fun provideEstateActivity(estatesMapActivity: EstatesMapActivity): EstateView.View { return estatesMapActivity }
}
