/*
 * Supplies an EstateView.View by passing the fragment from the fragment provider to the module's
 * provideEstateView and returning what the module builds.
 */
package focus.on.noknok.ui.estates;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import focus.on.noknok.ui.estate.EstateView;

import javax.inject.Provider;

public final class EstatesModule_ProvideEstateViewFactory implements Factory<EstateView.View> {
	private final EstatesModule module;

	private final Provider<EstatesFragment> fragmentProvider;

	public EstatesModule_ProvideEstateViewFactory( EstatesModule module,
												   Provider<EstatesFragment> fragmentProvider ) {
		this.module = module;
		this.fragmentProvider = fragmentProvider;
	}

	@Override
	public EstateView.View get() {
		// If provideEstateView returns null, checkNotNull throws a NullPointerException with this
		// message, so get() never returns null.
		return Preconditions.checkNotNull(
				module.provideEstateView( fragmentProvider.get() ),
				"Cannot return null from a non-@Nullable @Provides method" );
	}

	public static Factory<EstateView.View> create( EstatesModule module,
												   Provider<EstatesFragment> fragmentProvider ) {
		return new EstatesModule_ProvideEstateViewFactory( module, fragmentProvider );
	}
}
