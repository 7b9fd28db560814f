/*
 * Writes an InitRepo into a SettingsFragment's initRepo field, taking it from a provider held
 * since construction; create and the constructor build the same injector.
 */
package focus.on.noknok.ui.settings;

import dagger.MembersInjector;

import focus.on.noknok.repositories.InitRepo;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<InitRepo> initRepoProvider;

  public SettingsFragment_MembersInjector(Provider<InitRepo> initRepoProvider) {
    this.initRepoProvider = initRepoProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<InitRepo> initRepoProvider) {
    return new SettingsFragment_MembersInjector(initRepoProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectInitRepo(instance, initRepoProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectInitRepo(SettingsFragment instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }
}
