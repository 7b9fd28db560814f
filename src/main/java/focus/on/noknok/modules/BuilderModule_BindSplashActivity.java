/*
 * Registers a per-activity injector for SplashActivity. The subcomponent builder is bound into the
 * activity-injector map under that class, and the subcomponent installs SplashModule for the
 * bindings the activity needs.
 */
package focus.on.noknok.modules;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.splash.SplashActivity;
import focus.on.noknok.ui.splash.SplashModule;

@dagger.Module(subcomponents = BuilderModule_BindSplashActivity.SplashActivitySubcomponent.class)
public abstract class BuilderModule_BindSplashActivity {
  private BuilderModule_BindSplashActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(SplashActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      SplashActivitySubcomponent.Builder builder);

  /**
   * SplashModule is installed here only, so its bindings are visible just while injecting
   * SplashActivity.
   */
  @Subcomponent(
    modules = {
      SplashModule.class
    }
  )
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
