/*
 * Parcelable permission description made of a title, a description and a permission list.
 * writeToParcel writes them to a Parcel, and the secondary constructor reads them back in the same
 * order.
 */
package com.cyrilio.ringtone.entity

import android.os.Parcel
import android.os.Parcelable

data class PermissionItem(
    val permissionTitle: String = "",
    val permissionDescription: String = "",
    val permissionList: ArrayList<String> = arrayListOf(),
) : Parcelable {
    /**
     * The read order must match writeToParcel, and null strings or a null list fall back to empty
     * values.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        source.readString() ?: "",
        source.createStringArrayList() ?: arrayListOf()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(permissionTitle)
        writeString(permissionDescription)
        writeStringList(permissionList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PermissionItem> = object : Parcelable.Creator<PermissionItem> {
            override fun createFromParcel(source: Parcel): PermissionItem = PermissionItem(source)
            // Parcelable requires this, and every array slot starts as null.
            override fun newArray(size: Int): Array<PermissionItem?> = arrayOfNulls(size)
        }
    }
}
