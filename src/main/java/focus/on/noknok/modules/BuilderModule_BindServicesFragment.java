/*
 * Registers a per-fragment injector for ServicesFragment. The subcomponent builder is placed in
 * the fragment-injector map keyed by that class, and dagger.android reads the map to inject the
 * fragment.
 */
package focus.on.noknok.modules;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.services.ServicesFragment;

@dagger.Module(subcomponents = BuilderModule_BindServicesFragment.ServicesFragmentSubcomponent.class)
public abstract class BuilderModule_BindServicesFragment {
  private BuilderModule_BindServicesFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ServicesFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ServicesFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ServicesFragmentSubcomponent extends AndroidInjector<ServicesFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ServicesFragment> {}
  }
}
