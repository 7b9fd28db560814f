/*
 * Registers a per-activity injector for EstateItemActivity. The subcomponent builder is bound into
 * the activity-injector map under that class key, and the subcomponent brings in EstateModule for
 * that activity's dependencies.
 */
package focus.on.noknok.modules;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.estate.EstateItemActivity;
import focus.on.noknok.ui.estate.EstateModule;

@dagger.Module(subcomponents = BuilderModule_BindEstateItemActivity.EstateItemActivitySubcomponent.class)
public abstract class BuilderModule_BindEstateItemActivity {
  private BuilderModule_BindEstateItemActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(EstateItemActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      EstateItemActivitySubcomponent.Builder builder);

  /**
   * EstateModule's bindings are reachable only within this subcomponent, so only
   * EstateItemActivity injection sees them here.
   */
  @Subcomponent(
    modules = {
      EstateModule.class
    }
  )
  public interface EstateItemActivitySubcomponent extends AndroidInjector<EstateItemActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EstateItemActivity> {}
  }
}
