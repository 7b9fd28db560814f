/*
 * Registers a per-activity injector for EstateExtrasActivity. The subcomponent builder is bound
 * into the activity-injector map under that class, so dagger.android can locate and run it at
 * injection time.
 */
package focus.on.noknok.modules;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.estate.EstateExtrasActivity;

@dagger.Module(subcomponents = BuilderModule_BindEstateExtrasActivity.EstateExtrasActivitySubcomponent.class)
public abstract class BuilderModule_BindEstateExtrasActivity {
  private BuilderModule_BindEstateExtrasActivity() {}

  /**
   * The builder doubles as the AndroidInjector.Factory held in the map.
   */
  @Binds
  @IntoMap
  @ActivityKey(EstateExtrasActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      EstateExtrasActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface EstateExtrasActivitySubcomponent extends AndroidInjector<EstateExtrasActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EstateExtrasActivity> {}
  }
}
