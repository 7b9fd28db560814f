/*
 * Supplies a ContactView.View by passing a ContactFragment from its provider to
 * ContactModule.provideContactView, and rejects a null result.
 */
package focus.on.noknok.ui.contact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactModule_ProvideContactViewFactory implements Factory<ContactView.View> {
  private final ContactModule module;

  private final Provider<ContactFragment> contactFragmentProvider;

  public ContactModule_ProvideContactViewFactory(
      ContactModule module, Provider<ContactFragment> contactFragmentProvider) {
    this.module = module;
    this.contactFragmentProvider = contactFragmentProvider;
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException carrying the given message when the
   * module returns null, so a missing view fails here rather than later, where the view is used.
   */
  @Override
  public ContactView.View get() {
    return Preconditions.checkNotNull(
        module.provideContactView(contactFragmentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactView.View> create(
      ContactModule module, Provider<ContactFragment> contactFragmentProvider) {
    return new ContactModule_ProvideContactViewFactory(module, contactFragmentProvider);
  }
}
