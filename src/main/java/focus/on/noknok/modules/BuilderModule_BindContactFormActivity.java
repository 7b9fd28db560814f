/*
 * Registers a per-activity injector for ContactFormActivity. The subcomponent builder is bound
 * into the activity-injector map under that class key, so injecting the activity finds its
 * injector there.
 */
package focus.on.noknok.modules;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.contact.ContactFormActivity;

@dagger.Module(subcomponents = BuilderModule_BindContactFormActivity.ContactFormActivitySubcomponent.class)
public abstract class BuilderModule_BindContactFormActivity {
  private BuilderModule_BindContactFormActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ContactFormActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ContactFormActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface ContactFormActivitySubcomponent extends AndroidInjector<ContactFormActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ContactFormActivity> {}
  }
}
