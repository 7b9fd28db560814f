/*
 * Binds the view interface to EstateItemActivity for injection.
 */
package focus.on.noknok.ui.estate

import dagger.Module
import dagger.Provides

@Module
class EstateModule {
    @Provides
    fun provideEstateActivity(estateItemActivity: EstateItemActivity): EstateView.View {
        return estateItemActivity
    }
}
