/*
 * Registers a per-fragment injector for SearchFragment. Its subcomponent builder is bound into the
 * fragment-injector map under the SearchFragment class key and is used when that fragment requests
 * injection.
 */
package focus.on.noknok.modules;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.search.SearchFragment;

@dagger.Module(subcomponents = BuilderModule_BindSearchFragment.SearchFragmentSubcomponent.class)
public abstract class BuilderModule_BindSearchFragment {
  private BuilderModule_BindSearchFragment() {}

  /**
   * The map key is the fragment class, so a second binding for the same class would clash.
   */
  @Binds
  @IntoMap
  @FragmentKey(SearchFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SearchFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchFragment> {}
  }
}
