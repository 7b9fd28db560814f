/*
 * Wraps one nullable list of menu entries whose fields are all nullable strings, including the
 * numeric-looking position.
 */
package focus.on.noknok.model

class Menu {

    var menu: List<MenuBean>? = null

    class MenuBean {
        /**
         * content_type :
         * type :
         * title : Главная
         * position : 0
         */

        var content_type: String? = null
        var type: String? = null
        var icon: String? = null
        var title: String? = null
        var position: String? = null
    }
}
