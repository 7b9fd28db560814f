/*
 * Assigns a MenuRepo, an InitRepo and a Gson into a SearchFragment's fields through Dagger's
 * MembersInjector contract. The three providers are kept from construction. Each injectMembers
 * call pulls one value from each provider and hands it to a static setter, which writes straight
 * into the fragment's field, so those fields must be reachable from this package.
 */
package focus.on.noknok.ui.search;

import com.google.gson.Gson;

import dagger.MembersInjector;

import focus.on.noknok.repositories.InitRepo;
import focus.on.noknok.repositories.MenuRepo;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<MenuRepo> menuRepoProvider;

  private final Provider<InitRepo> initRepoProvider;

  private final Provider<Gson> gsonProvider;

  public SearchFragment_MembersInjector(
      Provider<MenuRepo> menuRepoProvider,
      Provider<InitRepo> initRepoProvider,
      Provider<Gson> gsonProvider) {
    this.menuRepoProvider = menuRepoProvider;
    this.initRepoProvider = initRepoProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<MenuRepo> menuRepoProvider,
      Provider<InitRepo> initRepoProvider,
      Provider<Gson> gsonProvider) {
    return new SearchFragment_MembersInjector(menuRepoProvider, initRepoProvider, gsonProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectMenuRepo(instance, menuRepoProvider.get());
    injectInitRepo(instance, initRepoProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectMenuRepo(SearchFragment instance, MenuRepo menuRepo) {
    instance.menuRepo = menuRepo;
  }

  public static void injectInitRepo(SearchFragment instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }

  public static void injectGson(SearchFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
