/*
 * Carries an id and title for one extra across Android Parcels; writeToParcel and the Parcel
 * constructor must keep the same field order, id then title.
 */
package focus.on.noknok.ui.search

import android.os.Parcel
import android.os.Parcelable

class ExtrasList( val id: Int, val title: String) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the object Android uses to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ExtrasList> {
        override fun createFromParcel(parcel: Parcel): ExtrasList {
            return ExtrasList(parcel)
        }

        override fun newArray(size: Int): Array<ExtrasList?> {
            return arrayOfNulls(size)
        }
    }

}
