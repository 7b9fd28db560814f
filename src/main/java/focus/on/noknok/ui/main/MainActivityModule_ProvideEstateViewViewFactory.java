/*
 * Supplies an EstateView.View built from the main screen: the module's provideEstateViewView
 * receives the MainActivity taken from the activity provider.
 */
package focus.on.noknok.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import focus.on.noknok.ui.estate.EstateView;

import javax.inject.Provider;

public final class MainActivityModule_ProvideEstateViewViewFactory
		implements Factory<EstateView.View> {
	private final MainActivityModule module;

	private final Provider<MainActivity> activityProvider;

	public MainActivityModule_ProvideEstateViewViewFactory( MainActivityModule module,
															Provider<MainActivity> activityProvider ) {
		this.module = module;
		this.activityProvider = activityProvider;
	}

	@Override
	public EstateView.View get() {
		// Every get() takes the activity from the provider again. A null from the module makes
		// checkNotNull throw a NullPointerException with this message, so no null view is ever
		// returned.
		return Preconditions.checkNotNull(
				module.provideEstateViewView( activityProvider.get() ),
				"Cannot return null from a non-@Nullable @Provides method" );
	}

	public static Factory<EstateView.View>
	create( MainActivityModule module, Provider<MainActivity> activityProvider ) {
		return new MainActivityModule_ProvideEstateViewViewFactory( module,
				activityProvider );
	}
}
