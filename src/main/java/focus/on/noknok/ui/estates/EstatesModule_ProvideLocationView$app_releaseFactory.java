/*
 * Supplies a LocationView by passing the fragment from the fragment provider to the module's
 * provideLocationView$app_release method.
 */
package focus.on.noknok.ui.estates;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import focus.on.noknok.utilities.location.LocationView;

import javax.inject.Provider;

public final class EstatesModule_ProvideLocationView$app_releaseFactory
		implements Factory<LocationView> {
	private final EstatesModule module;

	private final Provider<EstatesFragment> fragmentProvider;

	public EstatesModule_ProvideLocationView$app_releaseFactory( EstatesModule module,
																 Provider<EstatesFragment> fragmentProvider ) {
		this.module = module;
		this.fragmentProvider = fragmentProvider;
	}

	@Override
	public LocationView get() {
		// The method name is used exactly as it appears on the module. A null return makes
		// checkNotNull throw with this message, so callers get a non-null LocationView or an
		// exception.
		return Preconditions.checkNotNull(
				module.provideLocationView$app_release( fragmentProvider.get() ),
				"Cannot return null from a non-@Nullable @Provides method" );
	}

	public static Factory<LocationView>
	create( EstatesModule module, Provider<EstatesFragment> fragmentProvider ) {
		return new EstatesModule_ProvideLocationView$app_releaseFactory( module,
				fragmentProvider );
	}
}
