/*
 * Sets the initRepo field of a ContactDetailsFragment: injectMembers fetches an InitRepo from its
 * provider and hands it to injectInitRepo.
 */
package focus.on.noknok.ui.contactDetails;

import dagger.MembersInjector;

import focus.on.noknok.repositories.InitRepo;

import javax.inject.Provider;

public final class ContactDetailsFragment_MembersInjector implements MembersInjector<ContactDetailsFragment> {
  private final Provider<InitRepo> initRepoProvider;

  public ContactDetailsFragment_MembersInjector(Provider<InitRepo> initRepoProvider) {
    this.initRepoProvider = initRepoProvider;
  }

  public static MembersInjector<ContactDetailsFragment> create(
      Provider<InitRepo> initRepoProvider) {
    return new ContactDetailsFragment_MembersInjector(initRepoProvider);
  }

  @Override
  public void injectMembers(ContactDetailsFragment instance) {
    injectInitRepo(instance, initRepoProvider.get());
  }

  /**
   * Assigns directly with no null check, so a provider returning null leaves the field null
   * without any error here.
   */
  public static void injectInitRepo(
      ContactDetailsFragment instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }
}
