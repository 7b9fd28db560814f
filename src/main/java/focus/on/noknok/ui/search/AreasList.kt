/*
 * Carries one selectable area entry across Android Parcels, writing id, locationId, title and the
 * selection flag in a fixed order that the Parcel constructor reads back in the same order.
 */
package focus.on.noknok.ui.search

import android.os.Parcel
import android.os.Parcelable

class AreasList( val id : Int, val locationId : Int, val title: String, var isSelected: Boolean) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readByte() != 0.toByte()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(locationId)
        parcel.writeString(title)
        // The Boolean is stored as one byte, 1 or 0; reading treats any nonzero byte as true.
        parcel.writeByte(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AreasList> {
        override fun createFromParcel(parcel: Parcel): AreasList {
            return AreasList(parcel)
        }

        override fun newArray(size: Int): Array<AreasList?> {
            return arrayOfNulls(size)
        }
    }
}
