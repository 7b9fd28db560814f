/*
 * Declares MainActivityPresenter as an empty class with no members.
 */
package focus.on.noknok.ui.main

class MainActivityPresenter {
}
