/*
 * Wraps a list of extras. Each ExtrasBean is a title and icon pair that can be sent through an
 * Android Parcel.
 */
package focus.on.noknok.model

import android.os.Parcel
import android.os.Parcelable

class Extras {
    var extras: List<ExtrasBean>? = null

    /**
     * The empty primary constructor lets the Parcel constructor start from blank fields and fill
     * them. Both fields stay nullable, and null strings pass through the parcel.
     */
    class ExtrasBean() : Parcelable {
        var title: String? = null
        var icon: String? = null
        /**
         * Reads title and then icon, the same order writeToParcel uses; swapping either side swaps
         * the two values.
         */
        constructor(parcel: Parcel) : this() {
            title = parcel.readString()
            icon = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(icon)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ExtrasBean> {
            override fun createFromParcel(parcel: Parcel): ExtrasBean {
                return ExtrasBean(parcel)
            }

            override fun newArray(size: Int): Array<ExtrasBean?> {
                return arrayOfNulls(size)
            }
        }


    }
}
