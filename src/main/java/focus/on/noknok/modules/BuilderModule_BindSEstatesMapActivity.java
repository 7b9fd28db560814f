/*
 * Registers a per-activity injector for EstatesMapActivity. The subcomponent builder is bound into
 * the activity-injector map under that class key, and the subcomponent installs EstateMapModule so
 * its bindings serve that activity's injection.
 */
package focus.on.noknok.modules;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.estatesMap.EstateMapModule;
import focus.on.noknok.ui.estatesMap.EstatesMapActivity;

@dagger.Module(subcomponents = BuilderModule_BindSEstatesMapActivity.EstatesMapActivitySubcomponent.class)
public abstract class BuilderModule_BindSEstatesMapActivity {
  private BuilderModule_BindSEstatesMapActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(EstatesMapActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      EstatesMapActivitySubcomponent.Builder builder);

  /**
   * EstateMapModule's bindings exist only inside this subcomponent and do not leak into the parent
   * graph or other activities.
   */
  @Subcomponent(
    modules = {
      EstateMapModule.class
    }
  )
  public interface EstatesMapActivitySubcomponent extends AndroidInjector<EstatesMapActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EstatesMapActivity> {}
  }
}
