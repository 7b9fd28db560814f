/*
 * Constructs LocationService objects as a Dagger Factory from three providers: a GoogleApiClient,
 * a LocationView and a Context. The client provider matches the type produced by
 * LocationModule_ProvidesGoogleApiClientFactory. The other two come from whatever the caller
 * passes to create or the constructor.
 */
package focus.on.noknok.utilities.location;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationService_Factory implements Factory<LocationService> {
  private final Provider<GoogleApiClient> googleApiClientProvider;

  private final Provider<LocationView> locationViewProvider;

  private final Provider<Context> contextProvider;

  public LocationService_Factory(
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<LocationView> locationViewProvider,
      Provider<Context> contextProvider) {
    this.googleApiClientProvider = googleApiClientProvider;
    this.locationViewProvider = locationViewProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationService get() {
    return new LocationService(
        googleApiClientProvider.get(), locationViewProvider.get(), contextProvider.get());
  }

  public static Factory<LocationService> create(
      Provider<GoogleApiClient> googleApiClientProvider,
      Provider<LocationView> locationViewProvider,
      Provider<Context> contextProvider) {
    return new LocationService_Factory(
        googleApiClientProvider, locationViewProvider, contextProvider);
  }
}
