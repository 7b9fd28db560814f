/*
 * Supplies an Application on each get() call by taking the App from its provider and handing it to
 * AppModule.providesApplication. A null return from the module method is rejected with an
 * exception rather than passed on.
 */
package focus.on.noknok.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import focus.on.noknok.App;

import javax.inject.Provider;

public final class AppModule_ProvidesApplicationFactory implements Factory<Application> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppModule_ProvidesApplicationFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.providesApplication(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory around the given module and App provider.
   */
  public static Factory<Application> create(AppModule module, Provider<App> appProvider) {
    return new AppModule_ProvidesApplicationFactory(module, appProvider);
  }
}
