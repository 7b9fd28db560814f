/*
 * Sets the single initRepo field of a ServicesFragment from a stored InitRepo provider, following
 * Dagger's MembersInjector contract.
 */
package focus.on.noknok.ui.services;

import dagger.MembersInjector;

import focus.on.noknok.repositories.InitRepo;

import javax.inject.Provider;

public final class ServicesFragment_MembersInjector implements MembersInjector<ServicesFragment> {
  private final Provider<InitRepo> initRepoProvider;

  public ServicesFragment_MembersInjector(Provider<InitRepo> initRepoProvider) {
    this.initRepoProvider = initRepoProvider;
  }

  public static MembersInjector<ServicesFragment> create(Provider<InitRepo> initRepoProvider) {
    return new ServicesFragment_MembersInjector(initRepoProvider);
  }

  @Override
  public void injectMembers(ServicesFragment instance) {
    injectInitRepo(instance, initRepoProvider.get());
  }

  public static void injectInitRepo(ServicesFragment instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }
}
