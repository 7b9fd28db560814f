/*
 * Sets the initRepo field of an EstateExtrasActivity: injectMembers fetches an InitRepo from its
 * provider and hands it to injectInitRepo.
 */
package focus.on.noknok.ui.estate;

import dagger.MembersInjector;

import focus.on.noknok.repositories.InitRepo;

import javax.inject.Provider;

public final class EstateExtrasActivity_MembersInjector implements MembersInjector<EstateExtrasActivity> {
  private final Provider<InitRepo> initRepoProvider;

  public EstateExtrasActivity_MembersInjector(Provider<InitRepo> initRepoProvider) {
    this.initRepoProvider = initRepoProvider;
  }

  public static MembersInjector<EstateExtrasActivity> create(
      Provider<InitRepo> initRepoProvider) {
    return new EstateExtrasActivity_MembersInjector(initRepoProvider);
  }

  /**
   * Calling this again replaces the field with a new value from the provider; it must run before
   * the activity uses initRepo.
   */
  @Override
  public void injectMembers(EstateExtrasActivity instance) {
    injectInitRepo(instance, initRepoProvider.get());
  }

  public static void injectInitRepo(
      EstateExtrasActivity instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }
}
