/*
 * Builds SplashPresenter instances as a Dagger Factory, holding providers for a Retrofit, a
 * SplashView.View, a MenuRepo and an InitRepo. A caller obtains the factory through create or the
 * constructor and then calls get. That call resolves all four dependencies and passes them to the
 * presenter's constructor.
 */
package focus.on.noknok.ui.splash;

import dagger.internal.Factory;

import focus.on.noknok.repositories.InitRepo;
import focus.on.noknok.repositories.MenuRepo;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<SplashView.View> splashViewProvider;

  private final Provider<MenuRepo> menuRepoProvider;

  private final Provider<InitRepo> initRepoProvider;

  public SplashPresenter_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<SplashView.View> splashViewProvider,
      Provider<MenuRepo> menuRepoProvider,
      Provider<InitRepo> initRepoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.splashViewProvider = splashViewProvider;
    this.menuRepoProvider = menuRepoProvider;
    this.initRepoProvider = initRepoProvider;
  }

  @Override
  public SplashPresenter get() {
    return new SplashPresenter(
        retrofitProvider.get(), splashViewProvider.get(), menuRepoProvider.get(), initRepoProvider.get());
  }

  public static Factory<SplashPresenter> create(
      Provider<Retrofit> retrofitProvider,
      Provider<SplashView.View> splashViewProvider,
      Provider<MenuRepo> menuRepoProvider,
      Provider<InitRepo> initRepoProvider) {
    return new SplashPresenter_Factory(
        retrofitProvider, splashViewProvider, menuRepoProvider, initRepoProvider);
  }
}
