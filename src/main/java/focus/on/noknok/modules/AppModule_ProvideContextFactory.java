/*
 * Supplies a Context on each get() call: it takes the App from the injected provider and passes it
 * to AppModule.provideContext. A null result from that method causes Preconditions.checkNotNull to
 * throw, so callers never receive null.
 */
package focus.on.noknok.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import focus.on.noknok.App;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<App> appProvider;

  public AppModule_ProvideContextFactory(AppModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor. Each call builds a new, separate factory.
   */
  public static Factory<Context> create(AppModule module, Provider<App> appProvider) {
    return new AppModule_ProvideContextFactory(module, appProvider);
  }
}
