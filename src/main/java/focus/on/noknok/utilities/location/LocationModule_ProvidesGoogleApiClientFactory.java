/*
 * Yields a GoogleApiClient as a Dagger Factory, passing the Application from its provider to
 * LocationModule.providesGoogleApiClient. Its type matches the GoogleApiClient provider that
 * LocationService_Factory takes.
 */
package focus.on.noknok.utilities.location;

import android.app.Application;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvidesGoogleApiClientFactory implements Factory<GoogleApiClient> {
  private final LocationModule module;
  private final Provider<Application> applicationProvider;

  public LocationModule_ProvidesGoogleApiClientFactory(
      LocationModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GoogleApiClient get() {
    return Preconditions.checkNotNull(
        module.providesGoogleApiClient(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleApiClient> create(
      LocationModule module,
      Provider<Application> applicationProvider) {
    return new LocationModule_ProvidesGoogleApiClientFactory(module, applicationProvider);
  }
}
