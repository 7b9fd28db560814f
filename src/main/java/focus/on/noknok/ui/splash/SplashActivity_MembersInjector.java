/*
 * Supplies a SplashActivity with its presenter, SharedPreferences and InitRepo through Dagger's
 * MembersInjector contract. The providers are kept from construction, and injectMembers pulls from
 * each and passes the values to static setters that assign the activity's fields directly. The
 * SplashPresenter provider matches SplashPresenter_Factory by type. That factory's get() needs a
 * SplashView.View, which SplashModule_ProvideSplashViewFactory produces from a SplashActivity.
 */
package focus.on.noknok.ui.splash;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import focus.on.noknok.repositories.InitRepo;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenter> splashPresenterProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<InitRepo> initRepoProvider;

  public SplashActivity_MembersInjector(
      Provider<SplashPresenter> splashPresenterProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<InitRepo> initRepoProvider) {
    this.splashPresenterProvider = splashPresenterProvider;
    this.preferencesProvider = preferencesProvider;
    this.initRepoProvider = initRepoProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<SplashPresenter> splashPresenterProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<InitRepo> initRepoProvider) {
    return new SplashActivity_MembersInjector(
        splashPresenterProvider, preferencesProvider, initRepoProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectSplashPresenter(instance, splashPresenterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectInitRepo(instance, initRepoProvider.get());
  }

  public static void injectSplashPresenter(
      SplashActivity instance, SplashPresenter splashPresenter) {
    instance.splashPresenter = splashPresenter;
  }

  public static void injectPreferences(
      SplashActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectInitRepo(SplashActivity instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }
}
