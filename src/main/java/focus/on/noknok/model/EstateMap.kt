/*
 * Carries one estate's map data through an Android Parcel so it can travel in Bundles or Intent
 * extras. The Parcel constructor must read fields in exactly the order writeToParcel writes them:
 * an int, two strings, two doubles, three strings and an int. Reordering one side without the
 * other shifts every later field. CREATOR is the hook Android uses to rebuild single instances and
 * arrays.
 */
package focus.on.noknok.model

import android.os.Parcel
import android.os.Parcelable

class EstateMap(val id: Int,  val name: String, val image: String, val lat: Double, val lng: Double, val price: String, val bedrooms: String, val cm: String, val typeid: Int) :  Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeString(price)
        parcel.writeString(bedrooms)
        parcel.writeString(cm)
        parcel.writeInt(typeid)
    }

    /**
     * A value of 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EstateMap> {
        override fun createFromParcel(parcel: Parcel): EstateMap {
            return EstateMap(parcel)
        }

        /**
         * Returns an array of nulls of the requested size; the framework fills the slots.
         */
        override fun newArray(size: Int): Array<EstateMap?> {
            return arrayOfNulls(size)
        }
    }


}
