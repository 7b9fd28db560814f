package focus.on.noknok.model

open class FavouritesImp {

    /**
     * Public, so direct writes bypass any fav override. Defaults to false.
     */
    var isAddedToFavorites: Boolean = false

    open var fav: Boolean
        get() = isAddedToFavorites
        set(favourite) { isAddedToFavorites = favourite }
}
