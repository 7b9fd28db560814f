/*
 * Fills six fields of an EstatesFragment from six providers. The constructor, or the static create
 * method, stores the providers once. Each later call to injectMembers asks every provider for a
 * value and passes it to the matching static setter, which writes straight into the fragment's
 * field. The setters can also be called alone with any value, without going through a provider.
 */
package focus.on.noknok.ui.estates;

import com.google.gson.Gson;

import dagger.MembersInjector;

import focus.on.noknok.repositories.InitRepo;
import focus.on.noknok.repositories.MenuRepo;
import focus.on.noknok.ui.estate.EstatePresenter;
import focus.on.noknok.utilities.location.LocationService;

import javax.inject.Provider;

public final class EstatesFragment_MembersInjector implements MembersInjector<EstatesFragment> {
	/**
	 * Each provider below is read only inside injectMembers; this class holds no fetched values
	 * between calls.
	 */
	private final Provider<EstatesPresenter> presenterProvider;
	private final Provider<EstatePresenter> estatePresenterProvider;
	private final Provider<Gson> gsonProvider;
	private final Provider<InitRepo> initRepoProvider;
	private final Provider<LocationService> locationServiceProvider;
	private final Provider<MenuRepo> menuRepoProvider;

	public EstatesFragment_MembersInjector( Provider<EstatesPresenter> presenterProvider,
											Provider<EstatePresenter> estatePresenterProvider,
											Provider<Gson> gsonProvider,
											Provider<InitRepo> initRepoProvider,
											Provider<LocationService> locationServiceProvider,
											Provider<MenuRepo> menuRepoProvider ) {
		this.presenterProvider = presenterProvider;
		this.estatePresenterProvider = estatePresenterProvider;
		this.gsonProvider = gsonProvider;
		this.initRepoProvider = initRepoProvider;
		this.locationServiceProvider = locationServiceProvider;
		this.menuRepoProvider = menuRepoProvider;
	}

	/**
	 * Does the same as the constructor and keeps the argument order: presenter, estate presenter,
	 * Gson, init repo, location service, menu repo.
	 */
	public static MembersInjector<EstatesFragment> create(Provider<EstatesPresenter> presenterProvider,
														  Provider<EstatePresenter> estatePresenterProvider,
														  Provider<Gson> gsonProvider,
														  Provider<InitRepo> initRepoProvider,
														  Provider<LocationService> locationServiceProvider,
														  Provider<MenuRepo> menuRepoProvider ) {
		return new EstatesFragment_MembersInjector( presenterProvider, estatePresenterProvider,
				gsonProvider, initRepoProvider, locationServiceProvider, menuRepoProvider );
	}

	@Override
	public void injectMembers( EstatesFragment instance ) {
		// The providers are called in this fixed order, so any side effect of one get() happens
		// before the next field is set. Each value is fetched at this call and nothing is reused
		// from an earlier injection, so injecting again overwrites all six fields.
		injectPresenter( instance, presenterProvider.get() );
		injectEstatePresenter( instance, estatePresenterProvider.get() );
		injectGson( instance, gsonProvider.get() );
		injectInitRepo( instance, initRepoProvider.get() );
		injectLocationService( instance, locationServiceProvider.get() );
		injectMenuRepo( instance, menuRepoProvider.get() );
	}

	/**
	 * This is a plain field write, so the fragment's field must be visible from this package. A
	 * null argument is stored as is, because none of these setters checks its input.
	 */
	public static void injectPresenter( EstatesFragment instance, EstatesPresenter presenter ) {
		instance.presenter = presenter;
	}

	public static void injectEstatePresenter( EstatesFragment instance, EstatePresenter presenter ) {
		instance.estatePresenter = presenter;
	}

	public static void injectGson( EstatesFragment instance, Gson gson ) {
		instance.gson = gson;
	}

	public static void injectInitRepo( EstatesFragment instance, InitRepo initRepo ) {
		instance.initRepo = initRepo;
	}

	public static void injectLocationService( EstatesFragment instance, LocationService locationService ) {
		instance.locationService = locationService;
	}

	public static void injectMenuRepo( EstatesFragment instance, MenuRepo menuRepo ) {
		instance.menuRepo = menuRepo;
	}
}
