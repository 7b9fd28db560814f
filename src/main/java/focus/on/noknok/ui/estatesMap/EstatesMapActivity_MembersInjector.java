/*
 * Fills three fields of an EstatesMapActivity: init repo, estate presenter and Gson. Providers are
 * stored at construction. Each injectMembers call takes one value from each provider and passes it
 * to a static setter that assigns the activity's field directly.
 */
package focus.on.noknok.ui.estatesMap;

import com.google.gson.Gson;

import dagger.MembersInjector;

import focus.on.noknok.repositories.InitRepo;
import focus.on.noknok.ui.estate.EstatePresenter;

import javax.inject.Provider;

public final class EstatesMapActivity_MembersInjector implements MembersInjector<EstatesMapActivity> {
	private final Provider<InitRepo> initRepoProvider;
	private final Provider<EstatePresenter> estatePresenterProvider;
	private final Provider<Gson> gsonProvider;

	public EstatesMapActivity_MembersInjector( Provider<InitRepo> initRepoProvider,
											   Provider<EstatePresenter> estatePresenterProvider,
											   Provider<Gson> gsonProvider ) {
		this.initRepoProvider = initRepoProvider;
		this.estatePresenterProvider = estatePresenterProvider;
		this.gsonProvider = gsonProvider;
	}

	public static MembersInjector<EstatesMapActivity> create(
			Provider<InitRepo> initRepoProvider,
			Provider<EstatePresenter> estatePresenterProvider,
			Provider<Gson> gsonProvider ) {
		return new EstatesMapActivity_MembersInjector( initRepoProvider, estatePresenterProvider, gsonProvider );
	}

	@Override
	public void injectMembers( EstatesMapActivity instance ) {
		// The order is init repo, estate presenter, Gson. Each value is fetched at this call, so
		// injecting the same activity again replaces all three fields with whatever the providers
		// return then.
		injectInitRepo( instance, initRepoProvider.get() );
		injectEstatePresenter( instance, estatePresenterProvider.get() );
		injectGson( instance, gsonProvider.get() );
	}

	/**
	 * This is a direct field write with no null check. The setter can also be used without a
	 * provider, for example to put a prepared InitRepo into an activity.
	 */
	public static void injectInitRepo( EstatesMapActivity instance, InitRepo initRepo ) {
		instance.initRepo = initRepo;
	}

	public static void injectEstatePresenter( EstatesMapActivity instance, EstatePresenter estatePresenter ) {
		instance.estatePresenter = estatePresenter;
	}

	public static void injectGson( EstatesMapActivity instance, Gson gson ) {
		instance.gson = gson;
	}
}
