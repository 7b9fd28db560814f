/*
 * Holds the table and column names for favourite estates, which DbManager uses in every insert,
 * select and delete so that they all agree.
 */
package focus.on.noknok.db

object FavoritesTable {
    val TABLE_NAME = "favourite_estates"
    val ID       = "_id"
    val ESTATE_ID = "estate_id"
    val ESTATE_REF = "estate_reference"
    val NAME     = "estate_name"
    val IMG    = "estate_image"
    val PRICE    = "estate_price"
    val LAT = "estate_lat"
    val LNG      = "estate_lng"
    val LOCATION_ID = "estate_location_id"
    val ESTATE_TYPE_ID = "estate_typeId"
}
