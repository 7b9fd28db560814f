/*
 * Keeps a local SQLite database holding one favorites table through Anko's managed helper, and by
 * default uses the context App stores at startup. onCreate builds the table the first time the
 * database is created, and onUpgrade rebuilds it whenever the stored version differs.
 */
package focus.on.noknok.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import focus.on.noknok.App

import org.jetbrains.anko.db.INTEGER
import org.jetbrains.anko.db.ManagedSQLiteOpenHelper
import org.jetbrains.anko.db.TEXT
import org.jetbrains.anko.db.createTable

/**
 * The main Database Helper Class.
 * Uses the ManagedSQLiteOpenHelper to talk with Anko.
 */
class DBHelper(var context: Context = App.appContext!!) : ManagedSQLiteOpenHelper(context, DBHelper.DB_NAME, null,  DBHelper.DB_VERSION) {
    companion object {
        /**
         * Raising this number makes onUpgrade run on the next open, which discards every saved
         * favorite.
         */
        @JvmField var DB_VERSION = 3
        @JvmField var DB_NAME = "dbNokNok"
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db!!.createTable(FavoritesTable.TABLE_NAME, true,
                FavoritesTable.ESTATE_ID to INTEGER,
                FavoritesTable.ESTATE_REF to TEXT,
                FavoritesTable.NAME to TEXT,
                FavoritesTable.IMG to TEXT,
                FavoritesTable.PRICE to TEXT,
                FavoritesTable.LAT to TEXT,
                FavoritesTable.LNG to TEXT,
                FavoritesTable.ESTATE_TYPE_ID to TEXT,
                FavoritesTable.LOCATION_ID to TEXT
        )
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Here is where you can apply ALTER TABLE logic based on oldVersion and newVersion
        if(oldVersion != newVersion) {
            // Dropping the table and then calling onCreate leaves an empty table, so upgrading
            // from version 2 to 3 loses all stored rows.
            db!!.execSQL("DROP TABLE IF EXISTS " + FavoritesTable.TABLE_NAME);
            onCreate(db);
        }
    }


}
