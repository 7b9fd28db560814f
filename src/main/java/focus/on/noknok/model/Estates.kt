/*
 * Wraps a list of estate entries. Each EstatesBean repeats Estate's fields and inherits favourite
 * storage from FavouritesImp. The estates list stays null until it is assigned.
 */
package focus.on.noknok.model

class Estates {
    var estates: List<EstatesBean>? = null

    class EstatesBean : FavouritesImp() {
        var bedrooms: String? = null
        var cm: String? = null
        var descr: String? = null
        var descr_text: String? = null
        var geox: String? = null
        var geoy: String? = null
        var icon: String? = null
        var id: Int = 0
        var image: String? = null
        var name: String? = null
        var price: String? = null
        var reference: String? = null
        var type: String? = null
        /**
         * This name is typeid, while Estate uses typeId. Code that copies or maps between the two
         * types by name must treat them as different names.
         */
        var typeid: Int = 0
        var gallery : List<String>? = null
        var location_id : Int = 0
        override var fav: Boolean
            get() = super.fav
            set(favourite) { super.fav = favourite }
    }
}
