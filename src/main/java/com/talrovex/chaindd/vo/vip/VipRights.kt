package com.talrovex.chaindd.vo.vip

import android.os.Parcel
import android.os.Parcelable

/**
 * One VIP right: its name, icon and the page describing it. Parcelable because the rights lists
 * travel in fragment arguments; the Parcel constructor reads in writeToParcel's order.
 */
data class VipRights(
        val title: String,
        val icon: String,
        val url: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(icon)
        dest.writeString(url)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so it compiles to the static CREATOR field Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<VipRights> {
        override fun createFromParcel(parcel: Parcel): VipRights = VipRights(parcel)

        override fun newArray(size: Int): Array<VipRights?> = arrayOfNulls(size)
    }
}
