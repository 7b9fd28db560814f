/*
 * Fills two fields of an EstateItemActivity, a Gson and an EstatePresenter, taking each from its
 * provider in injectMembers and storing it through the matching static setter. The setters write
 * the fields directly, so both fields must be reachable from this package.
 */
package focus.on.noknok.ui.estate;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EstateItemActivity_MembersInjector implements MembersInjector<EstateItemActivity> {
  private final Provider<Gson> gsonProvider;

  private final Provider<EstatePresenter> estatePresenterProvider;

  public EstateItemActivity_MembersInjector(
      Provider<Gson> gsonProvider, Provider<EstatePresenter> estatePresenterProvider) {
    this.gsonProvider = gsonProvider;
    this.estatePresenterProvider = estatePresenterProvider;
  }

  public static MembersInjector<EstateItemActivity> create(
      Provider<Gson> gsonProvider, Provider<EstatePresenter> estatePresenterProvider) {
    return new EstateItemActivity_MembersInjector(gsonProvider, estatePresenterProvider);
  }

  /**
   * Gson is requested and stored before the presenter provider is called, so if that call throws,
   * the activity keeps its Gson but has no presenter.
   */
  @Override
  public void injectMembers(EstateItemActivity instance) {
    injectGson(instance, gsonProvider.get());
    injectEstatePresenter(instance, estatePresenterProvider.get());
  }

  public static void injectGson(EstateItemActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectEstatePresenter(
      EstateItemActivity instance, EstatePresenter estatePresenter) {
    instance.estatePresenter = estatePresenter;
  }
}
