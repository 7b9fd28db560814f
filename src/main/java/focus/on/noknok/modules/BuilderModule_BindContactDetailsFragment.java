/*
 * Registers a per-fragment injector for ContactDetailsFragment. The subcomponent's builder is
 * added to the fragment-injector map under that class key, and dagger.android looks it up there
 * when the fragment requests injection.
 */
package focus.on.noknok.modules;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.contactDetails.ContactDetailsFragment;

@dagger.Module(subcomponents = BuilderModule_BindContactDetailsFragment.ContactDetailsFragmentSubcomponent.class)
public abstract class BuilderModule_BindContactDetailsFragment {
  private BuilderModule_BindContactDetailsFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ContactDetailsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ContactDetailsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ContactDetailsFragmentSubcomponent extends AndroidInjector<ContactDetailsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ContactDetailsFragment> {}
  }
}
