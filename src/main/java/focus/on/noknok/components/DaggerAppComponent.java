/*
 * Builds and holds the app's dependency graph, then injects the App, its activities and their
 * fragments. A caller goes builder(), application(app), build(), which runs initialize() to set up
 * memoized providers for Gson, the HTTP cache, OkHttpClient, Retrofit, SharedPreferences, the
 * Application and GoogleApiClient, plus one provider per screen that hands out a fresh
 * subcomponent builder. inject(App) gives the App a dispatcher keyed by nine activity classes.
 * Each activity subcomponent fills its activity's fields, and the main and contact-form activities
 * also get a dispatcher for six fragment classes. All subcomponents are inner classes, so they
 * read the root component's shared providers, while repos and presenters are created anew on every
 * injection.
 */
package focus.on.noknok.components;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import focus.on.noknok.App;
import focus.on.noknok.App_MembersInjector;
import focus.on.noknok.modules.AppModule;
import focus.on.noknok.modules.AppModule_ProvidesApplicationFactory;
import focus.on.noknok.modules.BuilderModule_BindContactDetailsFragment.ContactDetailsFragmentSubcomponent;
import focus.on.noknok.modules.BuilderModule_BindContactFormActivity.ContactFormActivitySubcomponent;
import focus.on.noknok.modules.BuilderModule_BindContactFragment.ContactFragmentSubcomponent;
import focus.on.noknok.modules.BuilderModule_BindEstateExtrasActivity.EstateExtrasActivitySubcomponent;
import focus.on.noknok.modules.BuilderModule_BindEstateItemActivity.EstateItemActivitySubcomponent;
import focus.on.noknok.modules.BuilderModule_BindEstatesFragment.EstatesFragmentSubcomponent;
import focus.on.noknok.modules.BuilderModule_BindFullScreenAdActivity.FullScreenAdActivitySubcomponent;
import focus.on.noknok.modules.BuilderModule_BindGalleryViewActivity.GalleryViewActivitySubcomponent;
import focus.on.noknok.modules.BuilderModule_BindMainActivity.MainActivitySubcomponent;
import focus.on.noknok.modules.BuilderModule_BindSEstatesMapActivity.EstatesMapActivitySubcomponent;
import focus.on.noknok.modules.BuilderModule_BindSSelectAreaActivity.SelectAreaActivitySubcomponent;
import focus.on.noknok.modules.BuilderModule_BindSearchFragment.SearchFragmentSubcomponent;
import focus.on.noknok.modules.BuilderModule_BindServicesFragment.ServicesFragmentSubcomponent;
import focus.on.noknok.modules.BuilderModule_BindSettingsFragment.SettingsFragmentSubcomponent;
import focus.on.noknok.modules.BuilderModule_BindSplashActivity.SplashActivitySubcomponent;
import focus.on.noknok.modules.NetModule;
import focus.on.noknok.modules.NetModule_ProvideGsonFactory;
import focus.on.noknok.modules.NetModule_ProvideOKHttpFactory;
import focus.on.noknok.modules.NetModule_ProvideOkHttpCacheFactory;
import focus.on.noknok.modules.NetModule_ProvideRetrofitFactory;
import focus.on.noknok.modules.NetModule_ProvidesSharedPreferencesFactory;
import focus.on.noknok.repositories.InitRepo;
import focus.on.noknok.repositories.MenuRepo;
import focus.on.noknok.ui.ads.FullScreenAdActivity;
import focus.on.noknok.ui.ads.FullScreenAdActivity_MembersInjector;
import focus.on.noknok.ui.contact.ContactFormActivity;
import focus.on.noknok.ui.contact.ContactFormActivity_MembersInjector;
import focus.on.noknok.ui.contact.ContactFragment;
import focus.on.noknok.ui.contact.ContactFragment_MembersInjector;
import focus.on.noknok.ui.contact.ContactModule;
import focus.on.noknok.ui.contact.ContactPresenter;
import focus.on.noknok.ui.contactDetails.ContactDetailsFragment;
import focus.on.noknok.ui.contactDetails.ContactDetailsFragment_MembersInjector;
import focus.on.noknok.ui.estate.EstateExtrasActivity;
import focus.on.noknok.ui.estate.EstateExtrasActivity_MembersInjector;
import focus.on.noknok.ui.estate.EstateItemActivity;
import focus.on.noknok.ui.estate.EstateItemActivity_MembersInjector;
import focus.on.noknok.ui.estate.EstateModule;
import focus.on.noknok.ui.estate.EstatePresenter;
import focus.on.noknok.ui.estates.EstatesFragment;
import focus.on.noknok.ui.estates.EstatesFragment_MembersInjector;
import focus.on.noknok.ui.estates.EstatesModule;
import focus.on.noknok.ui.estates.EstatesPresenter;
import focus.on.noknok.ui.estatesMap.EstateMapModule;
import focus.on.noknok.ui.estatesMap.EstatesMapActivity;
import focus.on.noknok.ui.estatesMap.EstatesMapActivity_MembersInjector;
import focus.on.noknok.ui.gallery.GalleryViewActivity;
import focus.on.noknok.ui.gallery.GalleryViewActivity_MembersInjector;
import focus.on.noknok.ui.main.MainActivity;
import focus.on.noknok.ui.main.MainActivityModule;
import focus.on.noknok.ui.main.MainActivity_MembersInjector;
import focus.on.noknok.ui.search.SearchFragment;
import focus.on.noknok.ui.search.SearchFragment_MembersInjector;
import focus.on.noknok.ui.search.SelectAreaActivity;
import focus.on.noknok.ui.search.SelectAreaActivity_MembersInjector;
import focus.on.noknok.ui.services.ServicesFragment;
import focus.on.noknok.ui.services.ServicesFragment_MembersInjector;
import focus.on.noknok.ui.settings.SettingsFragment;
import focus.on.noknok.ui.settings.SettingsFragment_MembersInjector;
import focus.on.noknok.ui.splash.SplashActivity;
import focus.on.noknok.ui.splash.SplashActivity_MembersInjector;
import focus.on.noknok.ui.splash.SplashModule;
import focus.on.noknok.ui.splash.SplashPresenter;
import focus.on.noknok.utilities.location.LocationModule;
import focus.on.noknok.utilities.location.LocationModule_ProvidesGoogleApiClientFactory;
import focus.on.noknok.utilities.location.LocationService;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component. Each object reached through a DoubleCheck provider is created at most once per
 * DaggerAppComponent instance and shared by every subcomponent. Objects built inline with new
 * inside the inject methods are not shared.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept only so the EstatesFragment injection can call provideContext directly; that call is not
   * memoized and runs on every EstatesFragment injection.
   */
  private AppModule appModule;
  /**
   * The App passed to the Builder, paired with appModule for the same provideContext call.
   */
  private App application;
  /**
   * Shared Gson instance, used for direct Gson injections, for Retrofit, and as the second
   * argument of every MenuRepo and InitRepo this component creates.
   */
  private Provider<Gson> provideGsonProvider;
  private Provider<App> applicationProvider;
  /**
   * Application obtained from AppModule using the App; the cache, SharedPreferences and
   * GoogleApiClient providers all depend on it.
   */
  private Provider<Application> providesApplicationProvider;
  private Provider<Cache> provideOkHttpCacheProvider;
  private Provider<OkHttpClient> provideOKHttpProvider;
  /**
   * Single Retrofit per component, built from the shared Gson and OkHttpClient; every presenter
   * created below receives this same instance.
   */
  private Provider<Retrofit> provideRetrofitProvider;
  /**
   * Single SharedPreferences per component; repos built in different subcomponents therefore read
   * and write the same preferences object.
   */
  private Provider<SharedPreferences> providesSharedPreferencesProvider;
  /**
   * Each builder provider below returns a new builder on every get(), so each activity or fragment
   * instance receives its own subcomponent and seed instance.
   */
  private Provider<SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;
  private Provider<MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;
  private Provider<EstateItemActivitySubcomponent.Builder>
      estateItemActivitySubcomponentBuilderProvider;
  private Provider<GalleryViewActivitySubcomponent.Builder>
      galleryViewActivitySubcomponentBuilderProvider;
  private Provider<EstatesMapActivitySubcomponent.Builder>
      estatesMapActivitySubcomponentBuilderProvider;
  private Provider<SelectAreaActivitySubcomponent.Builder>
      selectAreaActivitySubcomponentBuilderProvider;
  private Provider<FullScreenAdActivitySubcomponent.Builder>
      fullScreenAdActivitySubcomponentBuilderProvider;
  private Provider<EstateExtrasActivitySubcomponent.Builder>
      estateExtrasActivitySubcomponentBuilderProvider;
  private Provider<ContactFormActivitySubcomponent.Builder>
      contactFormActivitySubcomponentBuilderProvider;
  private Provider<EstatesFragmentSubcomponent.Builder>
      estatesFragmentSubcomponentBuilderProvider;
  private Provider<ContactFragmentSubcomponent.Builder>
      contactFragmentSubcomponentBuilderProvider;
  private Provider<SearchFragmentSubcomponent.Builder>
      searchFragmentSubcomponentBuilderProvider;
  private Provider<SettingsFragmentSubcomponent.Builder>
      settingsFragmentSubcomponentBuilderProvider;
  private Provider<ContactDetailsFragmentSubcomponent.Builder>
      contactDetailsFragmentSubcomponentBuilderProvider;
  private Provider<ServicesFragmentSubcomponent.Builder>
      servicesFragmentSubcomponentBuilderProvider;
  /**
   * Memoized GoogleApiClient, consumed only when a LocationService is built for EstatesFragment.
   */
  private Provider<GoogleApiClient> providesGoogleApiClientProvider;

  /**
   * Private, so a component can only come from Builder.build(), which has already checked that an
   * App was supplied and filled in default modules.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point: set the application on the returned builder, then call build().
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck makes the first get() call the NetModule factory and return that same Gson on
    // every later call.
    this.provideGsonProvider = DoubleCheck.provider(NetModule_ProvideGsonFactory.create(builder.netModule));
    // Wraps the already-built App as a provider. No caching wrapper is needed because the value is
    // fixed.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // Application depends on the App provider above, so that provider must already be set.
    this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(builder.appModule, applicationProvider));
    // Start of the networking chain. The cache needs the Application, the OkHttpClient needs the
    // cache, and Retrofit needs both Gson and the OkHttpClient, which is why these four lines run
    // in this order.
    this.provideOkHttpCacheProvider = DoubleCheck.provider(NetModule_ProvideOkHttpCacheFactory.create(builder.netModule, providesApplicationProvider));
    this.provideOKHttpProvider = DoubleCheck.provider(NetModule_ProvideOKHttpFactory.create(builder.netModule, provideOkHttpCacheProvider));
    this.provideRetrofitProvider = DoubleCheck.provider(NetModule_ProvideRetrofitFactory.create(builder.netModule, provideGsonProvider, provideOKHttpProvider));
    // SharedPreferences comes from NetModule and also needs the Application, so it must follow the
    // Application provider.
    this.providesSharedPreferencesProvider = DoubleCheck.provider(NetModule_ProvidesSharedPreferencesFactory.create(builder.netModule, providesApplicationProvider));
    // Anonymous providers instead of DoubleCheck, because a subcomponent builder holds one seed
    // instance and must not be reused across activity instances. Being inner classes, the builders
    // can reach this component's fields.
    this.splashActivitySubcomponentBuilderProvider =
        new Provider<SplashActivitySubcomponent.Builder>() {
          @Override
          public SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<MainActivitySubcomponent.Builder>() {
          @Override
          public MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.estateItemActivitySubcomponentBuilderProvider =
        new Provider<EstateItemActivitySubcomponent.Builder>() {
          @Override
          public EstateItemActivitySubcomponent.Builder get() {
            return new EstateItemActivitySubcomponentBuilder();
          }
        };
    this.galleryViewActivitySubcomponentBuilderProvider =
        new Provider<GalleryViewActivitySubcomponent.Builder>() {
          @Override
          public GalleryViewActivitySubcomponent.Builder get() {
            return new GalleryViewActivitySubcomponentBuilder();
          }
        };
    this.estatesMapActivitySubcomponentBuilderProvider =
        new Provider<EstatesMapActivitySubcomponent.Builder>() {
          @Override
          public EstatesMapActivitySubcomponent.Builder get() {
            return new EstatesMapActivitySubcomponentBuilder();
          }
        };
    this.selectAreaActivitySubcomponentBuilderProvider =
        new Provider<SelectAreaActivitySubcomponent.Builder>() {
          @Override
          public SelectAreaActivitySubcomponent.Builder get() {
            return new SelectAreaActivitySubcomponentBuilder();
          }
        };
    this.fullScreenAdActivitySubcomponentBuilderProvider =
        new Provider<FullScreenAdActivitySubcomponent.Builder>() {
          @Override
          public FullScreenAdActivitySubcomponent.Builder get() {
            return new FullScreenAdActivitySubcomponentBuilder();
          }
        };
    this.estateExtrasActivitySubcomponentBuilderProvider =
        new Provider<EstateExtrasActivitySubcomponent.Builder>() {
          @Override
          public EstateExtrasActivitySubcomponent.Builder get() {
            return new EstateExtrasActivitySubcomponentBuilder();
          }
        };
    this.contactFormActivitySubcomponentBuilderProvider =
        new Provider<ContactFormActivitySubcomponent.Builder>() {
          @Override
          public ContactFormActivitySubcomponent.Builder get() {
            return new ContactFormActivitySubcomponentBuilder();
          }
        };
    // Fragment builder providers. These are not put in the App-level map; they are only wired into
    // the dispatchers built for MainActivity and ContactFormActivity.
    this.estatesFragmentSubcomponentBuilderProvider =
        new Provider<EstatesFragmentSubcomponent.Builder>() {
          @Override
          public EstatesFragmentSubcomponent.Builder get() {
            return new EstatesFragmentSubcomponentBuilder();
          }
        };
    this.contactFragmentSubcomponentBuilderProvider =
        new Provider<ContactFragmentSubcomponent.Builder>() {
          @Override
          public ContactFragmentSubcomponent.Builder get() {
            return new ContactFragmentSubcomponentBuilder();
          }
        };
    this.searchFragmentSubcomponentBuilderProvider =
        new Provider<SearchFragmentSubcomponent.Builder>() {
          @Override
          public SearchFragmentSubcomponent.Builder get() {
            return new SearchFragmentSubcomponentBuilder();
          }
        };
    this.settingsFragmentSubcomponentBuilderProvider =
        new Provider<SettingsFragmentSubcomponent.Builder>() {
          @Override
          public SettingsFragmentSubcomponent.Builder get() {
            return new SettingsFragmentSubcomponentBuilder();
          }
        };
    this.contactDetailsFragmentSubcomponentBuilderProvider =
        new Provider<ContactDetailsFragmentSubcomponent.Builder>() {
          @Override
          public ContactDetailsFragmentSubcomponent.Builder get() {
            return new ContactDetailsFragmentSubcomponentBuilder();
          }
        };
    this.servicesFragmentSubcomponentBuilderProvider =
        new Provider<ServicesFragmentSubcomponent.Builder>() {
          @Override
          public ServicesFragmentSubcomponent.Builder get() {
            return new ServicesFragmentSubcomponentBuilder();
          }
        };
    // Placed after the builder providers. Its only dependency, providesApplicationProvider, is
    // assigned above, which is all the ordering it needs.
    this.providesGoogleApiClientProvider = DoubleCheck.provider(LocationModule_ProvidesGoogleApiClientFactory.create(builder.locationModule, providesApplicationProvider));
    // Copied for the non-memoized provideContext call in EstatesFragment injection; the Builder
    // itself is not kept after initialize returns.
    this.application = builder.application;
    this.appModule = builder.appModule;
  }

  @Override
  public void inject(App arg0) {
    injectApp(arg0);
  }

  private App injectApp(App instance) {
    // Builds a nine-entry map from each activity class to its builder provider and hands the App a
    // DispatchingAndroidInjector over it. The raw Map and Provider casts bridge the map's Class<?>
    // to Provider<?> typing and the injector factory's expected types. For example, injecting a
    // SplashActivity looks up SplashActivity.class, gets a fresh
    // SplashActivitySubcomponentBuilder, seeds it with the activity and builds the subcomponent.
    // The map and dispatcher are rebuilt on each call of this method.
    App_MembersInjector.injectDispatchingAndroidInjector(instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector((Map)MapBuilder.<Class<?>, Provider<?>>newMapBuilder(9).put(SplashActivity.class, (Provider)splashActivitySubcomponentBuilderProvider).put(MainActivity.class, (Provider)mainActivitySubcomponentBuilderProvider).put(EstateItemActivity.class, (Provider)estateItemActivitySubcomponentBuilderProvider).put(GalleryViewActivity.class, (Provider)galleryViewActivitySubcomponentBuilderProvider).put(EstatesMapActivity.class, (Provider)estatesMapActivitySubcomponentBuilderProvider).put(SelectAreaActivity.class, (Provider)selectAreaActivitySubcomponentBuilderProvider).put(FullScreenAdActivity.class, (Provider)fullScreenAdActivitySubcomponentBuilderProvider).put(EstateExtrasActivity.class, (Provider)estateExtrasActivitySubcomponentBuilderProvider).put(ContactFormActivity.class, (Provider)contactFormActivitySubcomponentBuilderProvider).build()));
    return instance;
  }

  /**
   * Only the App is required. No setters for NetModule, AppModule or LocationModule appear here,
   * so build() supplies their default instances.
   */
  private static final class Builder implements AppComponent.Builder {
    private App application;

    private AppModule appModule;

    private NetModule netModule;

    private LocationModule locationModule;

    @Override
    public Builder application(App application) {
      // Rejects null right away with a NullPointerException, so build() only has to handle the
      // case where application() was never called.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }
      if (application == null) {
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }

  /**
   * Collects the SplashActivity and SplashModule for one subcomponent. The dispatcher calls
   * seedInstance before build.
   */
  private final class SplashActivitySubcomponentBuilder
      extends SplashActivitySubcomponent.Builder {
    private SplashModule splashModule;

    private SplashActivity seedInstance;

    @Override
    public SplashActivitySubcomponent build() {
      if (splashModule == null) {
        this.splashModule = new SplashModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Holds the seeded activity and module so the view passed to SplashPresenter comes from this
   * specific activity.
   */
  private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private SplashModule splashModule;

    private SplashActivity seedInstance;

    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SplashActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
      this.splashModule = builder.splashModule;
    }

    @Override
    public void inject(SplashActivity arg0) {
      injectSplashActivity(arg0);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // SplashPresenter gets the shared Retrofit, a view from SplashModule for the seed activity,
      // and its own new MenuRepo and InitRepo. A null view from provideSplashView raises
      // NullPointerException with the given message before the presenter is constructed.
      SplashActivity_MembersInjector.injectSplashPresenter(instance, new SplashPresenter(provideRetrofitProvider.get(), Preconditions.checkNotNull(splashModule.provideSplashView(seedInstance), "Cannot return null from a non-@Nullable @Provides method"), new MenuRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()), new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get())));
      SplashActivity_MembersInjector.injectPreferences(instance, providesSharedPreferencesProvider.get());
      // A second InitRepo is created for the activity field. The presenter and activity hold
      // distinct InitRepo objects built on the same SharedPreferences and Gson.
      SplashActivity_MembersInjector.injectInitRepo(instance, new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      return instance;
    }
  }

  /**
   * Builder for MainActivity subcomponents; it defaults MainActivityModule and requires the seed
   * activity.
   */
  private final class MainActivitySubcomponentBuilder
      extends MainActivitySubcomponent.Builder {
    private MainActivityModule mainActivityModule;

    private MainActivity seedInstance;

    @Override
    public MainActivitySubcomponent build() {
      if (mainActivityModule == null) {
        this.mainActivityModule = new MainActivityModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Keeps the seeded MainActivity so provideEstateViewView can derive the EstatePresenter's view
   * from it.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private MainActivityModule mainActivityModule;

    private MainActivity seedInstance;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
      this.mainActivityModule = builder.mainActivityModule;
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // Gives MainActivity its own dispatcher over the six fragment classes, so fragments attached
      // to it are injected through the fragment subcomponents below. A fragment class outside
      // these six has no entry in this map.
      MainActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector((Map)MapBuilder.<Class<?>, Provider<?>>newMapBuilder(6).put(EstatesFragment.class, (Provider)estatesFragmentSubcomponentBuilderProvider).put(ContactFragment.class, (Provider)contactFragmentSubcomponentBuilderProvider).put(SearchFragment.class, (Provider)searchFragmentSubcomponentBuilderProvider).put(SettingsFragment.class, (Provider)settingsFragmentSubcomponentBuilderProvider).put(ContactDetailsFragment.class, (Provider)contactDetailsFragmentSubcomponentBuilderProvider).put(ServicesFragment.class, (Provider)servicesFragmentSubcomponentBuilderProvider).build()));
      // MenuRepo and InitRepo are new per injection, but both wrap the component-wide
      // SharedPreferences and Gson.
      MainActivity_MembersInjector.injectMenuRepo(instance, new MenuRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      MainActivity_MembersInjector.injectInitRepo(instance, new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      MainActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
      // EstatePresenter pairs the shared Retrofit with a view from MainActivityModule; a null view
      // throws before construction.
      MainActivity_MembersInjector.injectEstatePresenter(instance, new EstatePresenter(provideRetrofitProvider.get(), Preconditions.checkNotNull(mainActivityModule.provideEstateViewView(seedInstance), "Cannot return null from a non-@Nullable @Provides method")));
      return instance;
    }
  }

  /**
   * Builder for EstateItemActivity subcomponents, defaulting EstateModule and requiring the seed
   * activity.
   */
  private final class EstateItemActivitySubcomponentBuilder
      extends EstateItemActivitySubcomponent.Builder {
    private EstateModule estateModule;

    private EstateItemActivity seedInstance;

    @Override
    public EstateItemActivitySubcomponent build() {
      if (estateModule == null) {
        this.estateModule = new EstateModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(EstateItemActivity.class.getCanonicalName() + " must be set");
      }
      return new EstateItemActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EstateItemActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Keeps the seed activity for EstateModule.provideEstateActivity, which supplies the presenter's
   * view.
   */
  private final class EstateItemActivitySubcomponentImpl
      implements EstateItemActivitySubcomponent {
    private EstateModule estateModule;

    private EstateItemActivity seedInstance;

    private EstateItemActivitySubcomponentImpl(EstateItemActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final EstateItemActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
      this.estateModule = builder.estateModule;
    }

    @Override
    public void inject(EstateItemActivity arg0) {
      injectEstateItemActivity(arg0);
    }

    private EstateItemActivity injectEstateItemActivity(EstateItemActivity instance) {
      EstateItemActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
      // The presenter's view comes from the seeded activity through EstateModule; a null result is
      // rejected with NullPointerException.
      EstateItemActivity_MembersInjector.injectEstatePresenter(instance, new EstatePresenter(provideRetrofitProvider.get(), Preconditions.checkNotNull(estateModule.provideEstateActivity(seedInstance), "Cannot return null from a non-@Nullable @Provides method")));
      return instance;
    }
  }

  /**
   * No module is needed. The seed is only checked for non-null, and the built subcomponent does
   * not store it.
   */
  private final class GalleryViewActivitySubcomponentBuilder
      extends GalleryViewActivitySubcomponent.Builder {
    private GalleryViewActivity seedInstance;

    @Override
    public GalleryViewActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GalleryViewActivity.class.getCanonicalName() + " must be set");
      }
      return new GalleryViewActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GalleryViewActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class GalleryViewActivitySubcomponentImpl
      implements GalleryViewActivitySubcomponent {
    /**
     * Ignores the builder because GalleryViewActivity's only dependency, Gson, comes from the root
     * component.
     */
    private GalleryViewActivitySubcomponentImpl(GalleryViewActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(GalleryViewActivity arg0) {
      injectGalleryViewActivity(arg0);
    }

    private GalleryViewActivity injectGalleryViewActivity(GalleryViewActivity instance) {
      // Only Gson is injected, taken from the shared memoized provider.
      GalleryViewActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }
  }

  /**
   * Builder for EstatesMapActivity subcomponents, defaulting EstateMapModule and requiring the
   * seed activity.
   */
  private final class EstatesMapActivitySubcomponentBuilder
      extends EstatesMapActivitySubcomponent.Builder {
    private EstateMapModule estateMapModule;

    private EstatesMapActivity seedInstance;

    @Override
    public EstatesMapActivitySubcomponent build() {
      if (estateMapModule == null) {
        this.estateMapModule = new EstateMapModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(EstatesMapActivity.class.getCanonicalName() + " must be set");
      }
      return new EstatesMapActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EstatesMapActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Keeps the seed activity and EstateMapModule so the EstatePresenter's view is derived from this
   * map activity.
   */
  private final class EstatesMapActivitySubcomponentImpl
      implements EstatesMapActivitySubcomponent {
    private EstateMapModule estateMapModule;

    private EstatesMapActivity seedInstance;

    private EstatesMapActivitySubcomponentImpl(EstatesMapActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final EstatesMapActivitySubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
      this.estateMapModule = builder.estateMapModule;
    }

    @Override
    public void inject(EstatesMapActivity arg0) {
      injectEstatesMapActivity(arg0);
    }

    private EstatesMapActivity injectEstatesMapActivity(EstatesMapActivity instance) {
      // Injection order here is InitRepo, presenter, then Gson. Each value comes from independent
      // sources, so the order does not affect the results.
      EstatesMapActivity_MembersInjector.injectInitRepo(instance, new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      // Uses EstateMapModule.provideEstateActivity on the seed; a null view throws before the
      // presenter is created.
      EstatesMapActivity_MembersInjector.injectEstatePresenter(instance, new EstatePresenter(provideRetrofitProvider.get(), Preconditions.checkNotNull(estateMapModule.provideEstateActivity(seedInstance), "Cannot return null from a non-@Nullable @Provides method")));
      EstatesMapActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }
  }

  /**
   * The seed activity is required but not passed on to the subcomponent.
   */
  private final class SelectAreaActivitySubcomponentBuilder
      extends SelectAreaActivitySubcomponent.Builder {
    private SelectAreaActivity seedInstance;

    @Override
    public SelectAreaActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelectAreaActivity.class.getCanonicalName() + " must be set");
      }
      return new SelectAreaActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectAreaActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class SelectAreaActivitySubcomponentImpl
      implements SelectAreaActivitySubcomponent {
    /**
     * Stores nothing: both injected values come from root-level providers.
     */
    private SelectAreaActivitySubcomponentImpl(SelectAreaActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(SelectAreaActivity arg0) {
      injectSelectAreaActivity(arg0);
    }

    private SelectAreaActivity injectSelectAreaActivity(SelectAreaActivity instance) {
      SelectAreaActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
      // A new InitRepo per injection over the shared SharedPreferences and Gson.
      SelectAreaActivity_MembersInjector.injectInitRepo(instance, new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      return instance;
    }
  }

  /**
   * Only checks that a seed activity was given; the subcomponent needs nothing from it.
   */
  private final class FullScreenAdActivitySubcomponentBuilder
      extends FullScreenAdActivitySubcomponent.Builder {
    private FullScreenAdActivity seedInstance;

    @Override
    public FullScreenAdActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FullScreenAdActivity.class.getCanonicalName() + " must be set");
      }
      return new FullScreenAdActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FullScreenAdActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class FullScreenAdActivitySubcomponentImpl
      implements FullScreenAdActivitySubcomponent {
    private FullScreenAdActivitySubcomponentImpl(FullScreenAdActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(FullScreenAdActivity arg0) {
      injectFullScreenAdActivity(arg0);
    }

    private FullScreenAdActivity injectFullScreenAdActivity(FullScreenAdActivity instance) {
      // The sole dependency is a fresh InitRepo.
      FullScreenAdActivity_MembersInjector.injectInitRepo(instance, new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      return instance;
    }
  }

  /**
   * Only checks that a seed activity was given; nothing from it reaches the subcomponent.
   */
  private final class EstateExtrasActivitySubcomponentBuilder
      extends EstateExtrasActivitySubcomponent.Builder {
    private EstateExtrasActivity seedInstance;

    @Override
    public EstateExtrasActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(EstateExtrasActivity.class.getCanonicalName() + " must be set");
      }
      return new EstateExtrasActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EstateExtrasActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class EstateExtrasActivitySubcomponentImpl
      implements EstateExtrasActivitySubcomponent {
    private EstateExtrasActivitySubcomponentImpl(EstateExtrasActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(EstateExtrasActivity arg0) {
      injectEstateExtrasActivity(arg0);
    }

    private EstateExtrasActivity injectEstateExtrasActivity(EstateExtrasActivity instance) {
      // The sole dependency is a fresh InitRepo.
      EstateExtrasActivity_MembersInjector.injectInitRepo(instance, new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      return instance;
    }
  }

  /**
   * Only checks that a seed activity was given; nothing from it reaches the subcomponent.
   */
  private final class ContactFormActivitySubcomponentBuilder
      extends ContactFormActivitySubcomponent.Builder {
    private ContactFormActivity seedInstance;

    @Override
    public ContactFormActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactFormActivity.class.getCanonicalName() + " must be set");
      }
      return new ContactFormActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactFormActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class ContactFormActivitySubcomponentImpl
      implements ContactFormActivitySubcomponent {
    private ContactFormActivitySubcomponentImpl(ContactFormActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(ContactFormActivity arg0) {
      injectContactFormActivity(arg0);
    }

    private ContactFormActivity injectContactFormActivity(ContactFormActivity instance) {
      // Builds a separate dispatcher with the same six fragment entries as MainActivity's, so
      // fragments hosted in this activity are injected the same way. The map is built anew for
      // each injection.
      ContactFormActivity_MembersInjector.injectFragmentDispatchingAndroidInjector(instance, DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector((Map)MapBuilder.<Class<?>, Provider<?>>newMapBuilder(6).put(EstatesFragment.class, (Provider)estatesFragmentSubcomponentBuilderProvider).put(ContactFragment.class, (Provider)contactFragmentSubcomponentBuilderProvider).put(SearchFragment.class, (Provider)searchFragmentSubcomponentBuilderProvider).put(SettingsFragment.class, (Provider)settingsFragmentSubcomponentBuilderProvider).put(ContactDetailsFragment.class, (Provider)contactDetailsFragmentSubcomponentBuilderProvider).put(ServicesFragment.class, (Provider)servicesFragmentSubcomponentBuilderProvider).build()));
      ContactFormActivity_MembersInjector.injectInitRepo(instance, new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      // Receives both a new InitRepo and a new MenuRepo, each over the shared preferences and
      // Gson.
      ContactFormActivity_MembersInjector.injectMenuRepo(instance, new MenuRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      return instance;
    }
  }

  /**
   * Builder for EstatesFragment subcomponents. EstatesModule defaults to a new instance, and the
   * seed fragment is required.
   */
  private final class EstatesFragmentSubcomponentBuilder
      extends EstatesFragmentSubcomponent.Builder {
    private EstatesModule estatesModule;

    private EstatesFragment seedInstance;

    @Override
    public EstatesFragmentSubcomponent build() {
      if (estatesModule == null) {
        this.estatesModule = new EstatesModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(EstatesFragment.class.getCanonicalName() + " must be set");
      }
      return new EstatesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EstatesFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Keeps the seeded fragment because EstatesModule derives three separate views from it:
   * featured, estate and location.
   */
  private final class EstatesFragmentSubcomponentImpl implements EstatesFragmentSubcomponent {
    private EstatesModule estatesModule;

    private EstatesFragment seedInstance;

    private EstatesFragmentSubcomponentImpl(EstatesFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final EstatesFragmentSubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
      this.estatesModule = builder.estatesModule;
    }

    @Override
    public void inject(EstatesFragment arg0) {
      injectEstatesFragment(arg0);
    }

    private EstatesFragment injectEstatesFragment(EstatesFragment instance) {
      // EstatesPresenter takes Gson, Retrofit and the featured view. Its argument order differs
      // from EstatePresenter, which takes Retrofit first and no Gson.
      EstatesFragment_MembersInjector.injectPresenter(instance, new EstatesPresenter(provideGsonProvider.get(), provideRetrofitProvider.get(), Preconditions.checkNotNull(estatesModule.provideFeaturedView(seedInstance), "Cannot return null from a non-@Nullable @Provides method")));
      // A second presenter for the same fragment, with its view taken from provideEstateView.
      EstatesFragment_MembersInjector.injectEstatePresenter(instance, new EstatePresenter(provideRetrofitProvider.get(), Preconditions.checkNotNull(estatesModule.provideEstateView(seedInstance), "Cannot return null from a non-@Nullable @Provides method")));
      EstatesFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
      EstatesFragment_MembersInjector.injectInitRepo(instance, new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      // LocationService combines the shared GoogleApiClient, a location view from EstatesModule
      // and a Context from the root AppModule and App. The outer component's fields are reached
      // through DaggerAppComponent.this, and either null check throws NullPointerException before
      // the service is built.
      EstatesFragment_MembersInjector.injectLocationService(instance, new LocationService(providesGoogleApiClientProvider.get(), Preconditions.checkNotNull(estatesModule.provideLocationView$app_release(seedInstance), "Cannot return null from a non-@Nullable @Provides method"), Preconditions.checkNotNull(DaggerAppComponent.this.appModule.provideContext(DaggerAppComponent.this.application), "Cannot return null from a non-@Nullable @Provides method")));
      // The fragment receives its own MenuRepo and InitRepo, distinct from those held by the
      // hosting activity.
      EstatesFragment_MembersInjector.injectMenuRepo(instance, new MenuRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      return instance;
    }
  }

  /**
   * Builder for ContactFragment subcomponents, defaulting ContactModule and requiring the seed
   * fragment.
   */
  private final class ContactFragmentSubcomponentBuilder
      extends ContactFragmentSubcomponent.Builder {
    private ContactModule contactModule;

    private ContactFragment seedInstance;

    @Override
    public ContactFragmentSubcomponent build() {
      if (contactModule == null) {
        this.contactModule = new ContactModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(ContactFragment.class.getCanonicalName() + " must be set");
      }
      return new ContactFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Keeps the seed fragment so ContactModule can provide the ContactPresenter's view.
   */
  private final class ContactFragmentSubcomponentImpl
      implements ContactFragmentSubcomponent {
    private ContactModule contactModule;

    private ContactFragment seedInstance;

    private ContactFragmentSubcomponentImpl(ContactFragmentSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ContactFragmentSubcomponentBuilder builder) {
      this.seedInstance = builder.seedInstance;
      this.contactModule = builder.contactModule;
    }

    @Override
    public void inject(ContactFragment arg0) {
      injectContactFragment(arg0);
    }

    private ContactFragment injectContactFragment(ContactFragment instance) {
      // ContactPresenter takes Retrofit, the view from ContactModule and Gson, in that order; a
      // null view is rejected first.
      ContactFragment_MembersInjector.injectPresenter(instance, new ContactPresenter(provideRetrofitProvider.get(), Preconditions.checkNotNull(contactModule.provideContactView(seedInstance), "Cannot return null from a non-@Nullable @Provides method"), provideGsonProvider.get()));
      return instance;
    }
  }

  /**
   * Only checks that a seed fragment was given; it is not stored.
   */
  private final class SearchFragmentSubcomponentBuilder
      extends SearchFragmentSubcomponent.Builder {
    private SearchFragment seedInstance;

    @Override
    public SearchFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchFragment.class.getCanonicalName() + " must be set");
      }
      return new SearchFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class SearchFragmentSubcomponentImpl
      implements SearchFragmentSubcomponent {
    private SearchFragmentSubcomponentImpl(SearchFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(SearchFragment arg0) {
      injectSearchFragment(arg0);
    }

    private SearchFragment injectSearchFragment(SearchFragment instance) {
      // MenuRepo, InitRepo and Gson all come from root-level state, so no fragment-specific input
      // is needed.
      SearchFragment_MembersInjector.injectMenuRepo(instance, new MenuRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      SearchFragment_MembersInjector.injectInitRepo(instance, new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      SearchFragment_MembersInjector.injectGson(instance, provideGsonProvider.get());
      return instance;
    }
  }

  /**
   * Only checks that a seed fragment was given; it is not stored.
   */
  private final class SettingsFragmentSubcomponentBuilder
      extends SettingsFragmentSubcomponent.Builder {
    private SettingsFragment seedInstance;

    @Override
    public SettingsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new SettingsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class SettingsFragmentSubcomponentImpl
      implements SettingsFragmentSubcomponent {
    private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(SettingsFragment arg0) {
      injectSettingsFragment(arg0);
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      // The sole dependency is a fresh InitRepo.
      SettingsFragment_MembersInjector.injectInitRepo(instance, new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      return instance;
    }
  }

  /**
   * Only checks that a seed fragment was given; it is not stored.
   */
  private final class ContactDetailsFragmentSubcomponentBuilder
      extends ContactDetailsFragmentSubcomponent.Builder {
    private ContactDetailsFragment seedInstance;

    @Override
    public ContactDetailsFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactDetailsFragment.class.getCanonicalName() + " must be set");
      }
      return new ContactDetailsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactDetailsFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class ContactDetailsFragmentSubcomponentImpl
      implements ContactDetailsFragmentSubcomponent {
    private ContactDetailsFragmentSubcomponentImpl(ContactDetailsFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(ContactDetailsFragment arg0) {
      injectContactDetailsFragment(arg0);
    }

    private ContactDetailsFragment injectContactDetailsFragment(ContactDetailsFragment instance) {
      // The sole dependency is a fresh InitRepo.
      ContactDetailsFragment_MembersInjector.injectInitRepo(instance, new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      return instance;
    }
  }

  /**
   * Only checks that a seed fragment was given; it is not stored.
   */
  private final class ServicesFragmentSubcomponentBuilder
      extends ServicesFragmentSubcomponent.Builder {
    private ServicesFragment seedInstance;

    @Override
    public ServicesFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ServicesFragment.class.getCanonicalName() + " must be set");
      }
      return new ServicesFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ServicesFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class ServicesFragmentSubcomponentImpl
      implements ServicesFragmentSubcomponent {
    private ServicesFragmentSubcomponentImpl(ServicesFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(ServicesFragment arg0) {
      injectServicesFragment(arg0);
    }

    private ServicesFragment injectServicesFragment(ServicesFragment instance) {
      // The sole dependency is a fresh InitRepo over the component's shared SharedPreferences and
      // Gson.
      ServicesFragment_MembersInjector.injectInitRepo(instance, new InitRepo(providesSharedPreferencesProvider.get(), provideGsonProvider.get()));
      return instance;
    }
  }
}
