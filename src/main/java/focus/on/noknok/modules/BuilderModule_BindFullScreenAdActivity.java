/*
 * Registers a per-activity injector for FullScreenAdActivity. The subcomponent builder is placed
 * in the activity-injector map under that class key, from which dagger.android builds the injector
 * when the activity asks for injection.
 */
package focus.on.noknok.modules;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.ads.FullScreenAdActivity;

@dagger.Module(subcomponents = BuilderModule_BindFullScreenAdActivity.FullScreenAdActivitySubcomponent.class)
public abstract class BuilderModule_BindFullScreenAdActivity {
  private BuilderModule_BindFullScreenAdActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(FullScreenAdActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      FullScreenAdActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface FullScreenAdActivitySubcomponent extends AndroidInjector<FullScreenAdActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FullScreenAdActivity> {}
  }
}
