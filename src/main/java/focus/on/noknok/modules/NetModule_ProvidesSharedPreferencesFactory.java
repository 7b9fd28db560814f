/*
 * Supplies SharedPreferences on each get() call. It takes the Application from its provider and
 * hands it to NetModule.providesSharedPreferences, and a null result makes
 * Preconditions.checkNotNull throw.
 */
package focus.on.noknok.modules;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvidesSharedPreferencesFactory(NetModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // Every call invokes the module method again. This factory itself keeps no instance, so reuse
    // depends on how the provider is wrapped.
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a new factory bound to the given module and Application provider.
   */
  public static Factory<SharedPreferences> create(NetModule module, Provider<Application> applicationProvider) {
    return new NetModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
  }
}
