/*
 * Registers a per-activity injector for GalleryViewActivity. The subcomponent builder is bound
 * into the activity-injector map keyed by that class, so injecting the activity resolves its
 * injector through this entry.
 */
package focus.on.noknok.modules;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import focus.on.noknok.ui.gallery.GalleryViewActivity;

@dagger.Module(subcomponents = BuilderModule_BindGalleryViewActivity.GalleryViewActivitySubcomponent.class)
public abstract class BuilderModule_BindGalleryViewActivity {
  private BuilderModule_BindGalleryViewActivity() {}

  /**
   * The map key is the activity class, so only one entry per class may exist across all such
   * modules.
   */
  @Binds
  @IntoMap
  @ActivityKey(GalleryViewActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      GalleryViewActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface GalleryViewActivitySubcomponent extends AndroidInjector<GalleryViewActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<GalleryViewActivity> {}
  }
}
