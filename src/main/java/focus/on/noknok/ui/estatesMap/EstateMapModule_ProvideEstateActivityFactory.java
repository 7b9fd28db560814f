/*
 * Supplies an EstateView.View for the map screen by passing the EstatesMapActivity from the
 * activity provider to the module's provideEstateActivity.
 */
package focus.on.noknok.ui.estatesMap;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import focus.on.noknok.ui.estate.EstateView;

import javax.inject.Provider;

public final class EstateMapModule_ProvideEstateActivityFactory
		implements Factory<EstateView.View> {
	private final EstateMapModule module;

	private final Provider<EstatesMapActivity> activityProvider;

	public EstateMapModule_ProvideEstateActivityFactory( EstateMapModule module,
														 Provider<EstatesMapActivity> activityProvider ) {
		this.module = module;
		this.activityProvider = activityProvider;
	}

	@Override
	public EstateView.View get() {

		// The result is checked before it is stored. If the module returns null, a
		// NullPointerException with this message is thrown, and view is never null on the return
		// line.
		EstateView.View view = Preconditions.checkNotNull(
				module.provideEstateActivity( activityProvider.get() ),
				"Cannot return null from a non-@Nullable @Provides method" );

		return view;
	}

	public static Factory<EstateView.View>
	create( EstateMapModule module,
			Provider<EstatesMapActivity> activityProvider ) {
		return new EstateMapModule_ProvideEstateActivityFactory( module,
				activityProvider );
	}
}
