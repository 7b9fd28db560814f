/*
 * Pairs the splash screen's callbacks with the presenter's two loading calls.
 */
package focus.on.noknok.ui.splash

interface SplashView {

    interface View {
        fun menuLoaded()
        fun initLoaded()
        fun showError(type: Int, message: String)
    }

    interface Presenter {
        fun loadMenu()
        fun loadInit()
    }
}
