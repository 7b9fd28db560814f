/*
 * Holds one estate listing as mutable fields: nullable strings and ints that default to 0. Its
 * favourite flag lives in FavouritesImp.
 */
package focus.on.noknok.model

class Estate : FavouritesImp(){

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
    var typeId: Int = 0
    var gallery : List<String>? = null
    var location_id : Int = 0

    /**
     * Delegates both ways to the base property, so fav always reads and writes isAddedToFavorites.
     */
    override var fav: Boolean
        get() = super.fav
        set(favourite) { super.fav = favourite }

}
