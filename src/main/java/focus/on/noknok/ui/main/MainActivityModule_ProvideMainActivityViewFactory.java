/*
 * Supplies a MainActivityView.View by passing the MainActivity from the activity provider to the
 * module's provideMainActivityView.
 */
package focus.on.noknok.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityModule_ProvideMainActivityViewFactory
		implements Factory<MainActivityView.View> {
	private final MainActivityModule module;

	private final Provider<MainActivity> activityProvider;

	public MainActivityModule_ProvideMainActivityViewFactory( MainActivityModule module,
															  Provider<MainActivity> activityProvider ) {
		this.module = module;
		this.activityProvider = activityProvider;
	}

	@Override
	public MainActivityView.View get() {
		// A null from the module is turned into a NullPointerException with this message. A
		// successful call always returns the non-null view the module built for this activity.
		return Preconditions.checkNotNull(
				module.provideMainActivityView( activityProvider.get() ),
				"Cannot return null from a non-@Nullable @Provides method" );
	}

	public static Factory<MainActivityView.View>
	create( MainActivityModule module, Provider<MainActivity> activityProvider ) {
		return new MainActivityModule_ProvideMainActivityViewFactory( module,
				activityProvider );
	}
}
