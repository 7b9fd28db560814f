/*
 * Supplies an EstatesView.View by passing the fragment from the fragment provider to the module's
 * provideFeaturedView.
 */
package focus.on.noknok.ui.estates;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EstatesModule_ProvideFeaturedViewFactory
		implements Factory<EstatesView.View> {
	private final EstatesModule module;

	private final Provider<EstatesFragment> fragmentProvider;

	public EstatesModule_ProvideFeaturedViewFactory( EstatesModule module,
													 Provider<EstatesFragment> fragmentProvider ) {
		this.module = module;
		this.fragmentProvider = fragmentProvider;
	}

	@Override
	public EstatesView.View get() {
		// A fragment is taken from the provider on every call. A null result from the module ends
		// in a NullPointerException here instead of a null value.
		return Preconditions.checkNotNull(
				module.provideFeaturedView(
						fragmentProvider.get() ), "Cannot return null from a non-@Nullable @Provides method" );
	}

	public static Factory<EstatesView.View>
	create( EstatesModule module, Provider<EstatesFragment> fragmentProvider ) {
		return new EstatesModule_ProvideFeaturedViewFactory( module,
				fragmentProvider );
	}
}
