/*
 * DiffUtil callback over two nullable ringtone lists. A null list counts as size zero, items match
 * by id, and matched items are unchanged only when title, singer, aword and duration are all
 * equal.
 */
package com.cyrilio.ringtone.adapter

import androidx.recyclerview.widget.DiffUtil
import com.cyrilio.ringtone.entity.ringtone.RingtoneData

class RingtoneDiffCall(
    private var oldList: ArrayList<RingtoneData>?,
    private var newList: ArrayList<RingtoneData>?
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            if (oldList.isNullOrEmpty() || newList.isNullOrEmpty()) false
            else oldList!![oldItemPosition].id == newList!![newItemPosition].id


    override fun getOldListSize(): Int = oldList?.size ?: 0

    override fun getNewListSize(): Int = newList?.size ?: 0

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        if (oldList.isNullOrEmpty() || newList.isNullOrEmpty()) false
        else {
            val old = oldList!![oldItemPosition]
            val new = newList!![newItemPosition]
            old.title == new.title
                    && old.singer == new.singer
                    && old.aword == new.aword
                    && new.duration == old.duration
        }
}
