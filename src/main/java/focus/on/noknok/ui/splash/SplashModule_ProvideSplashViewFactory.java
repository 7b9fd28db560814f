/*
 * Produces the SplashView.View as a Dagger Factory, passing the SplashActivity from its provider
 * to SplashModule.provideSplashView.
 */
package focus.on.noknok.ui.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SplashModule_ProvideSplashViewFactory implements Factory<SplashView.View> {
  private final SplashModule module;
  private final Provider<SplashActivity> activityProvider;

  public SplashModule_ProvideSplashViewFactory(
      SplashModule module,
      Provider<SplashActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SplashView.View get() {
    return Preconditions.checkNotNull(
        module.provideSplashView(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SplashView.View> create(
      SplashModule module,
      Provider<SplashActivity> activityProvider) {
    return new SplashModule_ProvideSplashViewFactory(module, activityProvider);
  }
}
