/*
 * Registers a per-fragment injector for SettingsFragment. The subcomponent builder goes into the
 * fragment-injector map under that class key, from which the injector is built when the fragment
 * requests injection.
 */
package focus.on.noknok.modules;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.settings.SettingsFragment;

@dagger.Module(subcomponents = BuilderModule_BindSettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class BuilderModule_BindSettingsFragment {
  private BuilderModule_BindSettingsFragment() {}

  /**
   * The builder doubles as the Factory value, so no method body or conversion is required.
   */
  @Binds
  @IntoMap
  @FragmentKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {}
  }
}
