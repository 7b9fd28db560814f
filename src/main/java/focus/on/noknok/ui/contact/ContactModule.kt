/*
 * Dagger module that binds ContactFragment as the ContactView.View that ContactPresenter receives.
 */
package focus.on.noknok.ui.contact

import dagger.Module
import dagger.Provides

@Module
class ContactModule {
    @Provides
    fun provideContactView(contactFragment: ContactFragment): ContactView.View = contactFragment
}
