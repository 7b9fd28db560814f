/*
 * Declares the favourites storage contract that DbManager implements for saving, loading and
 * deleting estates.
 */
package focus.on.noknok.db

import focus.on.noknok.model.Estate
import io.reactivex.Observable

interface DbSource {
    fun loadFavourites(): Observable<List<Estate>>
    fun saveFavourite(favorite: Estate)
    fun deleteFavorite(estate: Estate): Observable<Boolean>
}
