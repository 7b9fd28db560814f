/*
 * Sets the initRepo field of a FullScreenAdActivity: injectMembers pulls one InitRepo from the
 * provider and hands it to injectInitRepo.
 */
package focus.on.noknok.ui.ads;

import dagger.MembersInjector;

import focus.on.noknok.repositories.InitRepo;

import javax.inject.Provider;

public final class FullScreenAdActivity_MembersInjector implements MembersInjector<FullScreenAdActivity> {
  private final Provider<InitRepo> initRepoProvider;

  public FullScreenAdActivity_MembersInjector(Provider<InitRepo> initRepoProvider) {
    this.initRepoProvider = initRepoProvider;
  }

  public static MembersInjector<FullScreenAdActivity> create(Provider<InitRepo> initRepoProvider) {
    return new FullScreenAdActivity_MembersInjector(initRepoProvider);
  }

  @Override
  public void injectMembers(FullScreenAdActivity instance) {
    injectInitRepo(instance, initRepoProvider.get());
  }

  /**
   * Writes straight into the activity's field, so that field must be reachable from this package;
   * callers can also use it alone to assign a chosen InitRepo without going through a provider.
   */
  public static void injectInitRepo(FullScreenAdActivity instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }
}
