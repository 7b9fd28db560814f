/*
 * Builds a ContactPresenter from a Retrofit instance, a ContactView.View and a Gson, each drawn
 * from its own provider. ContactModule_ProvideContactViewFactory is a factory of that same view
 * type.
 */
package focus.on.noknok.ui.contact;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ContactPresenter_Factory implements Factory<ContactPresenter> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ContactView.View> contactViewProvider;

  private final Provider<Gson> gsonProvider;

  public ContactPresenter_Factory(
      Provider<Retrofit> retrofitProvider,
      Provider<ContactView.View> contactViewProvider,
      Provider<Gson> gsonProvider) {
    this.retrofitProvider = retrofitProvider;
    this.contactViewProvider = contactViewProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * The three providers are queried in constructor-argument order on every call, and each call
   * yields a new presenter.
   */
  @Override
  public ContactPresenter get() {
    return new ContactPresenter(
        retrofitProvider.get(), contactViewProvider.get(), gsonProvider.get());
  }

  public static Factory<ContactPresenter> create(
      Provider<Retrofit> retrofitProvider,
      Provider<ContactView.View> contactViewProvider,
      Provider<Gson> gsonProvider) {
    return new ContactPresenter_Factory(retrofitProvider, contactViewProvider, gsonProvider);
  }
}
