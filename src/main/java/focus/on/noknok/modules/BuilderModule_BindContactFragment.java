/*
 * Registers a per-fragment injector for ContactFragment. Its builder goes into the
 * fragment-injector map keyed by the ContactFragment class, and the subcomponent adds
 * ContactModule to the bindings used when that fragment is injected.
 */
package focus.on.noknok.modules;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.contact.ContactFragment;
import focus.on.noknok.ui.contact.ContactModule;

@dagger.Module(subcomponents = BuilderModule_BindContactFragment.ContactFragmentSubcomponent.class)
public abstract class BuilderModule_BindContactFragment {
  private BuilderModule_BindContactFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ContactFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ContactFragmentSubcomponent.Builder builder);

  /**
   * Because ContactModule is listed here, its bindings are visible only inside this subcomponent,
   * that is, while injecting a ContactFragment.
   */
  @Subcomponent(
    modules = {
      ContactModule.class
    }
  )
  public interface ContactFragmentSubcomponent extends AndroidInjector<ContactFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ContactFragment> {}
  }
}
