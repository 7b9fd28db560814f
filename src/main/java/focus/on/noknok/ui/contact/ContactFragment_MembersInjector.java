/*
 * Gives a ContactFragment its ContactPresenter: injectMembers takes one presenter from the
 * provider and stores it through injectPresenter.
 */
package focus.on.noknok.ui.contact;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactFragment_MembersInjector implements MembersInjector<ContactFragment> {
  private final Provider<ContactPresenter> presenterProvider;

  public ContactFragment_MembersInjector(Provider<ContactPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContactFragment> create(
      Provider<ContactPresenter> presenterProvider) {
    return new ContactFragment_MembersInjector(presenterProvider);
  }

  /**
   * The provider is asked on each injection, so injecting the same fragment twice replaces its
   * presenter with whatever the provider returns next.
   */
  @Override
  public void injectMembers(ContactFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ContactFragment instance, ContactPresenter presenter) {
    instance.presenter = presenter;
  }
}
