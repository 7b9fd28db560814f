/*
 * Fills five fields of a MainActivity: a dispatching injector for support-library fragments, the
 * menu repo, the init repo, Gson and the estate presenter. Providers are stored once, and
 * injectMembers fetches one value from each and passes it to a static setter that writes the
 * activity field directly. Because the dispatching injector is placed on the activity, it must be
 * injected before the activity hands that injector to its fragments.
 */
package focus.on.noknok.ui.main;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import focus.on.noknok.repositories.InitRepo;
import focus.on.noknok.repositories.MenuRepo;
import focus.on.noknok.ui.estate.EstatePresenter;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
	/**
	 * Supplies the DispatchingAndroidInjector typed to android.support.v4.app.Fragment. Fragments
	 * from the framework package would need a differently typed injector.
	 */
	private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;
	private final Provider<MenuRepo> menuRepoProvider;
	private final Provider<InitRepo> initRepoProvider;
	private final Provider<Gson> gsonProvider;
	private final Provider<EstatePresenter> estatePresenterProvider;

	public MainActivity_MembersInjector( Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
										 Provider<MenuRepo> menuRepoProvider,
										 Provider<InitRepo> initRepoProvider,
										 Provider<Gson> gsonProvider,
										 Provider<EstatePresenter> estatePresenterProvider ) {
		this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
		this.menuRepoProvider = menuRepoProvider;
		this.initRepoProvider = initRepoProvider;
		this.gsonProvider = gsonProvider;
		this.estatePresenterProvider = estatePresenterProvider;
	}

	public static MembersInjector<MainActivity> create(
			Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
			Provider<MenuRepo> menuRepoProvider,
			Provider<InitRepo> initRepoProvider,
			Provider<Gson> gsonProvider,
			Provider<EstatePresenter> estatePresenterProvider ) {
		return new MainActivity_MembersInjector( fragmentDispatchingAndroidInjectorProvider, menuRepoProvider, initRepoProvider, gsonProvider, estatePresenterProvider );
	}

	@Override
	public void injectMembers( MainActivity instance ) {
		// Fields are set in this order: dispatching injector, menu repo, init repo, Gson, estate
		// presenter. Each provider is asked again on every injection, so repeat calls overwrite
		// earlier values.
		injectFragmentDispatchingAndroidInjector( instance, fragmentDispatchingAndroidInjectorProvider.get() );
		injectMenuRepo( instance, menuRepoProvider.get() );
		injectInitRepo( instance, initRepoProvider.get() );
		injectGson( instance, gsonProvider.get() );
		injectEstatePresenter( instance, estatePresenterProvider.get() );
	}

	/**
	 * Stores the injector with no null check. It is a direct write to a field visible from this
	 * package.
	 */
	public static void injectFragmentDispatchingAndroidInjector(
			MainActivity instance,
			DispatchingAndroidInjector<Fragment> injector ) {
		instance.fragmentDispatchingAndroidInjector = injector;
	}

	public static void injectMenuRepo( MainActivity instance, MenuRepo menuRepo ) {
		instance.menuRepo = menuRepo;
	}

	public static void injectInitRepo( MainActivity instance, InitRepo initRepo ) {
		instance.initRepo = initRepo;
	}

	public static void injectGson( MainActivity instance, Gson gson ) {
		instance.gson = gson;
	}

	public static void injectEstatePresenter( MainActivity instance,
											  EstatePresenter estatePresenter ) {
		instance.estatePresenter = estatePresenter;
	}
}
