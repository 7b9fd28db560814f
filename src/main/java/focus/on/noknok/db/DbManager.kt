/*
 * Stores favourite estates in a local SQLite table through an Anko-managed helper and exposes them
 * as RxJava observables. Saving goes through insertFavourite inside a transaction. Loading and
 * counting select the whole table and rebuild Estate objects from its columns. Deleting removes
 * rows by estate id, and every column name comes from FavoritesTable.
 */
package focus.on.noknok.db

import android.content.Context
import android.util.Log
import focus.on.noknok.App
import focus.on.noknok.model.Estate
import io.reactivex.Observable
import org.jetbrains.anko.db.MapRowParser
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseList
import org.jetbrains.anko.db.select

/**
 * The default helper needs App.appContext to be set before construction, otherwise the !! throws.
 */
class DbManager (var dbHelper: DBHelper = DBHelper(App.appContext!!)) : DbSource{

    /**
     * Failures are only logged, so a caller cannot tell whether the estate was stored.
     */
    override fun saveFavourite(favorite: Estate) {
        try {
            insertFavourite(dbHelper.context, favorite)
        } catch (e: Throwable) {
            Log.e("InsertFailed", e.localizedMessage)
        }
    }

    /**
     * Rows are gathered into listFavorites while parsing, and that list is wrapped in an
     * observable that emits it and completes, so the database is read when this method is called,
     * not on subscription.
     */
    override fun loadFavourites(): Observable<List<Estate>> {
        val  listFavorites: ArrayList<Estate> = ArrayList()
        dbHelper.use {

            this.select(FavoritesTable.TABLE_NAME).doExec().use {

                val parser = object : MapRowParser<List<Estate>> {
                    override fun parseRow(columns: Map<String, Any?>): List<Estate> {
                        val estate_id = columns.getValue(FavoritesTable.ESTATE_ID)
                        val reference = columns.getValue(FavoritesTable.ESTATE_REF)
                        val name = columns.getValue(FavoritesTable.NAME)
                        val image = columns.getValue(FavoritesTable.IMG)
                        val price = columns.getValue(FavoritesTable.PRICE)
                        val lat = columns.getValue(FavoritesTable.LAT)
                        val lng = columns.getValue(FavoritesTable.LNG)
                        val typeid = columns.getValue(FavoritesTable.ESTATE_TYPE_ID)
                        val location_id = columns.getValue(FavoritesTable.LOCATION_ID)

                        val eState = Estate()

                        // Each value is converted through its text form, so a stored 42 becomes
                        // "42" and then 42, while a NULL becomes "null" and makes toInt throw.
                        eState.id = estate_id.toString().toInt()
                        eState.name = name.toString()
                        eState.image = image.toString()
                        eState.reference = reference.toString()
                        eState.price = price.toString()
                        // The LAT column fills geox and LNG fills geoy, matching how
                        // insertFavourite writes them.
                        eState.geox = lat.toString()
                        eState.geoy = lng.toString()
                        eState.typeId = typeid.toString().toInt()
                        eState.location_id = location_id.toString().toInt()
                        // Each parsed row appends to this shared list, which is what the method
                        // returns.
                        listFavorites.add(eState)
                        return listFavorites
                    }
                }
                it.parseList(parser)
            }

        }
        return Observable.just(listFavorites)
    }

    /**
     * Emits true only when at least one row with this estate id was removed, false when none
     * matched, and an error if the delete throws.
     */
    override fun deleteFavorite(estate: Estate): Observable<Boolean> {
        return dbHelper.use {
            var isDeleted = true
            try {
                beginTransaction()
                // Anko fills the {estate_id} placeholder from the named argument, and delete
                // returns the number of rows removed.
                if (delete(FavoritesTable.TABLE_NAME, "${FavoritesTable.ESTATE_ID} = {estate_id}", "estate_id" to estate.id) <= 0) isDeleted = false
                // Without this call endTransaction rolls back, so a delete that matched nothing is
                // not committed.
                if (isDeleted) setTransactionSuccessful()
            } catch (e: Throwable) {
                Log.e("Delete failed", e.localizedMessage)
                // a failed delete is reported as an error, not as deleted or absent
                return@use Observable.error<Boolean>(e)
            } finally {
                endTransaction()
            }
            Observable.just(isDeleted)
        }
    }

    /**
     * Reads every row but keeps only its id, so the result equals the number of rows in the table.
     */
    fun getCount(): Int {

        val  listFavorites: ArrayList<Estate> = ArrayList()
        dbHelper.use {

            this.select(FavoritesTable.TABLE_NAME).doExec().use {

                val parser = object : MapRowParser<List<Estate>> {
                    override fun parseRow(columns: Map<String, Any?>): List<Estate> {
                        val estate_id = columns.getValue(FavoritesTable.ESTATE_ID).toString().toInt()

                        val eState = Estate()

                        eState.id = estate_id
                        listFavorites.add(eState)
                        return listFavorites
                    }
                }
                it.parseList(parser)
            }

        }
        return listFavorites.size

    }

    /**
     * Inserts one row per call inside a transaction and returns true on success; on failure it
     * throws, which saveFavourite catches and logs.
     */
    private fun insertFavourite(context: Context, estate: Estate): Boolean {
        return dbHelper.use {
            try {
                beginTransaction()
                val insertId = insert(FavoritesTable.TABLE_NAME,
                        FavoritesTable.ESTATE_ID to estate.id,
                        FavoritesTable.ESTATE_REF to estate.reference,
                        FavoritesTable.NAME to estate.name,
                        FavoritesTable.IMG to estate.image,
                        FavoritesTable.PRICE to estate.price,
                        FavoritesTable.LAT to estate.geox,
                        FavoritesTable.LNG to estate.geoy,
                        FavoritesTable.ESTATE_TYPE_ID to estate.typeId,
                        FavoritesTable.LOCATION_ID to estate.location_id)
                // Anko's insert returns -1 when the row could not be written.
                if (insertId == -1L) {
                    throw RuntimeException("Fail to insert") // will cancel transaction. We dont need to say ROLLING_BACK or something.
                }
                setTransactionSuccessful()
                true
            } finally {
                // endTransaction commits only if setTransactionSuccessful ran first; on the thrown
                // path it rolls back.
                endTransaction()
            }
        }
    }

}
