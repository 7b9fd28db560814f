/*
 * Fills a SelectAreaActivity's gson and initRepo fields from two providers stored at construction,
 * following Dagger's MembersInjector contract. The static inject methods let a caller set one
 * field from a value it already holds, without going through a provider.
 */
package focus.on.noknok.ui.search;

import com.google.gson.Gson;

import dagger.MembersInjector;

import focus.on.noknok.repositories.InitRepo;

import javax.inject.Provider;

public final class SelectAreaActivity_MembersInjector implements MembersInjector<SelectAreaActivity> {
  private final Provider<Gson> gsonProvider;

  private final Provider<InitRepo> initRepoProvider;

  public SelectAreaActivity_MembersInjector(
      Provider<Gson> gsonProvider,
      Provider<InitRepo> initRepoProvider) {
    this.gsonProvider = gsonProvider;
    this.initRepoProvider = initRepoProvider;
  }

  public static MembersInjector<SelectAreaActivity> create(
      Provider<Gson> gsonProvider,
      Provider<InitRepo> initRepoProvider) {
    return new SelectAreaActivity_MembersInjector(gsonProvider, initRepoProvider);
  }

  @Override
  public void injectMembers(SelectAreaActivity instance) {
    injectGson(instance, gsonProvider.get());
    injectInitRepo(instance, initRepoProvider.get());
  }

  public static void injectGson(SelectAreaActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectInitRepo(SelectAreaActivity instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }
}
