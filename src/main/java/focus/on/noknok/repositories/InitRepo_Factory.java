/*
 * Builds an InitRepo from a SharedPreferences and a Gson, each taken from its own provider; create
 * wraps the two providers and get assembles a repository when asked.
 */
package focus.on.noknok.repositories;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitRepo_Factory implements Factory<InitRepo> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public InitRepo_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Each call asks both providers again and constructs a new InitRepo, so whether repositories
   * share one SharedPreferences or Gson depends on how those providers hand them out.
   */
  @Override
  public InitRepo get() {
    return new InitRepo(sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static Factory<InitRepo> create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new InitRepo_Factory(sharedPreferencesProvider, gsonProvider);
  }
}
