/*
 * Fills three fields of a ContactFormActivity: the fragment dispatching injector, an InitRepo and
 * a MenuRepo. injectMembers fetches each value from its provider and passes it to the matching
 * static setter, one field at a time and in that order. The static setters can also be called on
 * their own to assign a single field with a chosen value. All three assignments are direct field
 * writes with no null check.
 */
package focus.on.noknok.ui.contact;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import focus.on.noknok.repositories.InitRepo;
import focus.on.noknok.repositories.MenuRepo;

import javax.inject.Provider;

public final class ContactFormActivity_MembersInjector implements MembersInjector<ContactFormActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider;

  private final Provider<InitRepo> initRepoProvider;

  private final Provider<MenuRepo> menuRepoProvider;

  public ContactFormActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<InitRepo> initRepoProvider,
      Provider<MenuRepo> menuRepoProvider) {
    this.fragmentDispatchingAndroidInjectorProvider = fragmentDispatchingAndroidInjectorProvider;
    this.initRepoProvider = initRepoProvider;
    this.menuRepoProvider = menuRepoProvider;
  }

  public static MembersInjector<ContactFormActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> fragmentDispatchingAndroidInjectorProvider,
      Provider<InitRepo> initRepoProvider,
      Provider<MenuRepo> menuRepoProvider) {
    return new ContactFormActivity_MembersInjector(
        fragmentDispatchingAndroidInjectorProvider, initRepoProvider, menuRepoProvider);
  }

  /**
   * This must run before the activity reads any of these fields, since nothing else here assigns
   * them.
   */
  @Override
  public void injectMembers(ContactFormActivity instance) {
    // Provider calls happen in the same order as the assignments, so a provider that throws leaves
    // every later field unassigned while the earlier ones stay set.
    injectFragmentDispatchingAndroidInjector(
        instance, fragmentDispatchingAndroidInjectorProvider.get());
    injectInitRepo(instance, initRepoProvider.get());
    injectMenuRepo(instance, menuRepoProvider.get());
  }

  /**
   * Assigns the field directly, so it must be accessible from this package, as must the two
   * repository fields below.
   */
  public static void injectFragmentDispatchingAndroidInjector(
      ContactFormActivity instance,
      DispatchingAndroidInjector<Fragment> fragmentDispatchingAndroidInjector) {
    instance.fragmentDispatchingAndroidInjector = fragmentDispatchingAndroidInjector;
  }

  public static void injectInitRepo(
      ContactFormActivity instance, InitRepo initRepo) {
    instance.initRepo = initRepo;
  }

  public static void injectMenuRepo(
      ContactFormActivity instance, MenuRepo menuRepo) {
    instance.menuRepo = menuRepo;
  }
}
