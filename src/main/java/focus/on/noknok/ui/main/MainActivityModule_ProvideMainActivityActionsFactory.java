/*
 * Supplies MainActivityView.Actions by passing the MainActivity from the activity provider to the
 * module's provideMainActivityActions.
 */
package focus.on.noknok.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideMainActivityActionsFactory
		implements Factory<MainActivityView.Actions> {
	private final MainActivityModule module;

	private final Provider<MainActivity> activityProvider;

	public MainActivityModule_ProvideMainActivityActionsFactory( MainActivityModule module,
																 Provider<MainActivity> activityProvider ) {
		this.module = module;
		this.activityProvider = activityProvider;
	}

	@Override
	public MainActivityView.Actions get() {
		// The module's result is returned only when it is non-null. Otherwise checkNotNull throws
		// a NullPointerException carrying this message, so callers never have to handle a null
		// Actions value.
		return Preconditions.checkNotNull(
				module.provideMainActivityActions( activityProvider.get() ),
				"Cannot return null from a non-@Nullable @Provides method" );
	}

	public static Factory<MainActivityView.Actions>
	create( MainActivityModule module, Provider<MainActivity> activityProvider ) {
		return new MainActivityModule_ProvideMainActivityActionsFactory( module,
				activityProvider );
	}
}
