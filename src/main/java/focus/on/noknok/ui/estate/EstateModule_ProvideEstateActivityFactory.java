/*
 * Supplies an EstateView.View by passing an EstateItemActivity from its provider to
 * EstateModule.provideEstateActivity, and rejects a null result.
 */
package focus.on.noknok.ui.estate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EstateModule_ProvideEstateActivityFactory implements Factory<EstateView.View> {
  private final EstateModule module;

  private final Provider<EstateItemActivity> estateItemActivityProvider;

  public EstateModule_ProvideEstateActivityFactory(
      EstateModule module, Provider<EstateItemActivity> estateItemActivityProvider) {
    this.module = module;
    this.estateItemActivityProvider = estateItemActivityProvider;
  }

  /**
   * A null from the module raises a NullPointerException with the given message. The activity
   * provider is asked again on each call, and the module decides whether the returned view is that
   * activity itself.
   */
  @Override
  public EstateView.View get() {
    return Preconditions.checkNotNull(
        module.provideEstateActivity(estateItemActivityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EstateView.View> create(
      EstateModule module, Provider<EstateItemActivity> estateItemActivityProvider) {
    return new EstateModule_ProvideEstateActivityFactory(module, estateItemActivityProvider);
  }
}
