package focus.on.noknok.model

open class FavouritesImp {

    /**
     * Public, so direct writes bypass any setFav override. Defaults to false.
     */
    var isAddedToFavorites: Boolean = false

    open fun getFav():Boolean {
        return isAddedToFavorites
    }

    open fun setFav(favourite: Boolean) {
        isAddedToFavorites = favourite
    }
}
