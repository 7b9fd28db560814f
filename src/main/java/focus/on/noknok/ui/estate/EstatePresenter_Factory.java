/*
 * Builds an EstatePresenter from a Retrofit and an EstateView.View, each drawn from its own
 * provider; the view type matches what EstateModule_ProvideEstateActivityFactory produces.
 */
package focus.on.noknok.ui.estate;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EstatePresenter_Factory implements Factory<EstatePresenter> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<EstateView.View> estateViewProvider;

  public EstatePresenter_Factory(
      Provider<Retrofit> retrofitProvider, Provider<EstateView.View> estateViewProvider) {
    this.retrofitProvider = retrofitProvider;
    this.estateViewProvider = estateViewProvider;
  }

  /**
   * Every call builds a new presenter and queries the Retrofit provider before the view provider.
   */
  @Override
  public EstatePresenter get() {
    return new EstatePresenter(retrofitProvider.get(), estateViewProvider.get());
  }

  public static Factory<EstatePresenter> create(
      Provider<Retrofit> retrofitProvider, Provider<EstateView.View> estateViewProvider) {
    return new EstatePresenter_Factory(retrofitProvider, estateViewProvider);
  }
}
