/*
 * Does the same as PutEstateMapListFirst, putting the list into the Intent's "estate_map_list"
 * extra.
 */
package focus.on.noknok.ui.estates

import android.content.Intent

import java.io.Serializable
import java.util.ArrayList

class PutEstateMapListSecond(private val estateMapList: ArrayList<*>) : Function1<Intent,Unit> {

    override fun invoke(intent: Intent) {
        intent.putExtra("estate_map_list", estateMapList as Serializable)
    }

}
