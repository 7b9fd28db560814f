/*
 * Wraps a list as a function that stores it in an Intent under the "estate_map_list" extra.
 */
package focus.on.noknok.ui.estates

import android.content.Intent

import java.io.Serializable
import java.util.ArrayList

class PutEstateMapListFirst(private val estateMapList: ArrayList<*>) : Function1<Intent,Unit> {

    override fun invoke(intent: Intent) {
        intent.putExtra("estate_map_list", estateMapList as Serializable)
    }

}
