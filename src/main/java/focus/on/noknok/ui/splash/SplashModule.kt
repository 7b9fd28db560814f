/*
 * Lets Dagger supply SplashActivity wherever SplashPresenter's constructor asks for
 * SplashView.View.
 */
package focus.on.noknok.ui.splash

import dagger.Module
import dagger.Provides

@Module
class SplashModule {

    @Provides
    fun provideSplashView(splashActivity: SplashActivity): SplashView.View {
        return splashActivity
    }
}
