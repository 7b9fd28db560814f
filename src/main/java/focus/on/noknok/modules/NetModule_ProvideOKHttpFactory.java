/*
 * Supplies an OkHttpClient on each get() call: it pulls a Cache from its provider and passes it to
 * NetModule.provideOKHttp. A null result is rejected with an exception instead of being returned.
 */
package focus.on.noknok.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetModule_ProvideOKHttpFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Cache> cacheProvider;

  public NetModule_ProvideOKHttpFactory(NetModule module, Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The cache is fetched before the module method runs, so any failure in building the cache
    // surfaces here first.
    return Preconditions.checkNotNull(
        module.provideOKHttp(cacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor; each call makes a new factory.
   */
  public static Factory<OkHttpClient> create(NetModule module, Provider<Cache> cacheProvider) {
    return new NetModule_ProvideOKHttpFactory(module, cacheProvider);
  }
}
