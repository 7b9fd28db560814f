/*
 * Builds a MenuRepo from a SharedPreferences and a Gson, each taken from its own provider; create
 * wraps the two providers and get assembles a repository when asked.
 */
package focus.on.noknok.repositories;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuRepo_Factory implements Factory<MenuRepo> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public MenuRepo_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call asks both providers again and constructs a new MenuRepo, so whether repositories
   * share one SharedPreferences or Gson depends on how those providers hand them out.
   */
  @Override
  public MenuRepo get() {
    return new MenuRepo(sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static Factory<MenuRepo> create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new MenuRepo_Factory(sharedPreferencesProvider, gsonProvider);
  }
}
