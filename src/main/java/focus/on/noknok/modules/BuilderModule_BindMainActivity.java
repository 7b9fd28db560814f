package focus.on.noknok.modules;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.main.MainActivity;
import focus.on.noknok.ui.main.MainActivityModule;

@dagger.Module(subcomponents = BuilderModule_BindMainActivity.MainActivitySubcomponent.class)
public abstract class BuilderModule_BindMainActivity {
  /**
   * Holds only binding declarations and is never instantiated.
   */
  private BuilderModule_BindMainActivity() {}

  /**
   * Maps MainActivity to this builder so it can be injected.
   */
  @Binds
  @IntoMap
  @ActivityKey(MainActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Builder builder);

  /**
   * MainActivityModule is installed only in this subcomponent, so its bindings serve MainActivity
   * and stay out of the parent graph.
   */
  @Subcomponent(
    modules = {
      MainActivityModule.class
    }
  )
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
