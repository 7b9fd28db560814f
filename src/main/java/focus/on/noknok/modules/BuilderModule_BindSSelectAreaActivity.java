/*
 * Registers a per-activity injector for SelectAreaActivity. The subcomponent builder is added to
 * the activity-injector map keyed by that class, so dagger.android can find and build it when the
 * activity requests injection.
 */
package focus.on.noknok.modules;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.search.SelectAreaActivity;

@dagger.Module(subcomponents = BuilderModule_BindSSelectAreaActivity.SelectAreaActivitySubcomponent.class)
public abstract class BuilderModule_BindSSelectAreaActivity {
  private BuilderModule_BindSSelectAreaActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(SelectAreaActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      SelectAreaActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface SelectAreaActivitySubcomponent extends AndroidInjector<SelectAreaActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectAreaActivity> {}
  }
}
