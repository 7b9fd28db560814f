/*
 * Builds an EstatesPresenter from three providers: Gson, Retrofit and the estates view.
 */
package focus.on.noknok.ui.estates;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EstatesPresenter_Factory implements Factory<EstatesPresenter> {
	private final Provider<Gson> gsonProvider;
	private final Provider<Retrofit> retrofitProvider;
	private final Provider<EstatesView.View> viewProvider;

	public EstatesPresenter_Factory( Provider<Gson> gsonProvider,
									 Provider<Retrofit> retrofitProvider,
									 Provider<EstatesView.View> viewProvider ) {
		this.gsonProvider = gsonProvider;
		this.retrofitProvider = retrofitProvider;
		this.viewProvider = viewProvider;
	}

	@Override
	public EstatesPresenter get() {
		// Every get() creates a new presenter and asks each provider for a value in the
		// constructor's parameter order: Gson, then Retrofit, then view. No null check is made, so
		// whatever the providers return goes straight to the constructor.
		return new EstatesPresenter(
				gsonProvider.get(),
				retrofitProvider.get(),
				viewProvider.get() );
	}

	public static Factory<EstatesPresenter> create(
			Provider<Gson> gsonProvider,
			Provider<Retrofit> retrofitProvider,
			Provider<EstatesView.View> viewProvider ) {
		return new EstatesPresenter_Factory( gsonProvider, retrofitProvider, viewProvider );
	}
}
