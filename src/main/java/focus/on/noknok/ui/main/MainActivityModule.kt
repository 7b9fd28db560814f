/*
 * Dagger module that binds the single MainActivity to three interfaces, so requests for
 * MainActivityView.View, MainActivityView.Actions or EstateView.View all receive that activity.
 */
package focus.on.noknok.ui.main

import dagger.Module
import dagger.Provides

import focus.on.noknok.ui.estate.EstateView

@Module
class MainActivityModule {
    @Provides
    fun provideMainActivityView( mainActivity : MainActivity ) : MainActivityView.View = mainActivity

    @Provides
    fun provideMainActivityActions( mainActivity : MainActivity ) : MainActivityView.Actions = mainActivity

    @Provides
    fun provideEstateViewView( mainActivity : MainActivity  ) : EstateView.View = mainActivity
}
