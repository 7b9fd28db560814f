/*
 * Registers a per-fragment injector for EstatesFragment. The subcomponent builder is stored in the
 * fragment-injector map keyed by that class, and the subcomponent adds EstatesModule to the
 * bindings used when the fragment is injected.
 */
package focus.on.noknok.modules;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.estates.EstatesFragment;
import focus.on.noknok.ui.estates.EstatesModule;

@dagger.Module(subcomponents = BuilderModule_BindEstatesFragment.EstatesFragmentSubcomponent.class)
public abstract class BuilderModule_BindEstatesFragment {
  private BuilderModule_BindEstatesFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(EstatesFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      EstatesFragmentSubcomponent.Builder builder);

  /**
   * EstatesModule is installed only in this subcomponent, so its bindings apply to EstatesFragment
   * injection and not to the parent graph.
   */
  @Subcomponent(
    modules = {
      EstatesModule.class
    }
  )
  public interface EstatesFragmentSubcomponent extends AndroidInjector<EstatesFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EstatesFragment> {}
  }
}
