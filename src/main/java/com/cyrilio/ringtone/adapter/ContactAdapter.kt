/*
 * Flattens a list of contact groups into one scrolling list in which each group entry is followed
 * by its own contacts, and draws group entries and contact entries with two different row layouts.
 * getItemViewType chooses the layout from the runtime type of each entry, createBinding inflates
 * the matching binding, and bindItem fills it in. The flat list is built in the constructor and
 * again in updateData, in the same group-then-members order.
 */
package com.cyrilio.ringtone.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.cyrilio.ringtone.databinding.RecyclerParentContactBinding
import com.cyrilio.ringtone.databinding.RecyclerSubContactBinding
import com.cyrilio.ringtone.entity.ringtone.Contact
import com.cyrilio.ringtone.entity.ringtone.ContactGroup
import com.cyrilio.ringtone.entity.ringtone.IContact
import com.dallaza.base.android.kotlin.baseadapters.BaseRecyclerAdapter

class ContactAdapter(context: Context, contacts: ArrayList<ContactGroup>? = null) :
    BaseRecyclerAdapter<IContact>(context, null) {

    /**
     * View type ids that only need to differ from each other.
     */
    companion object {
        private const val CONTACT_GROUP = 0xff01
        private const val CONTACT_SUB = 0xff02
    }

    init {
        // When contacts is null, the list stays as it was handed to the base adapter, which is
        // null here.
        contacts?.run {
            val list = ArrayList<IContact>()
            // Groups A[a1, a2] and B[b1] become A, a1, a2, B, b1.
            contacts.forEach {
                list.add(it)
                list.addAll(it.contacts)
            }
            dataList = list
        }
    }

    /**
     * Any entry that is not a ContactGroup gets the contact layout, even if it is not a Contact.
     */
    override fun getItemViewType(position: Int): Int = when (dataList!![position]) {
        is ContactGroup -> CONTACT_GROUP
        else -> CONTACT_SUB
    }

    override fun createBinding(
        viewType: Int,
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): ViewBinding {
        return when (viewType) {
            CONTACT_GROUP -> RecyclerParentContactBinding.inflate(layoutInflater, viewGroup, false)
            else -> RecyclerSubContactBinding.inflate(layoutInflater, viewGroup, false)
        }
    }

    override fun bindItem(holder: BaseRecyclerHolder, item: IContact, position: Int) {
        if (item is ContactGroup) {
            // A mismatched binding returns from bindItem without setting any text.
            run { (holder.binding as? RecyclerParentContactBinding) ?: return }.text.text =
                item.initial
        } else if (item is Contact) {
            (holder.binding as? RecyclerSubContactBinding ?: return).run {
                tvContactName.text = item.name
                tvContactPhone.text = item.phone
                // A blank ringtone title shows a fixed placeholder label instead.
                tvRingtone.text = if (item.ringtoneTitle.isBlank()) "未设置" else item.ringtoneTitle
            }
        }
    }

    /**
     * A null argument keeps the old list, but the list is still redrawn.
     */
    fun updateData(contacts: ArrayList<ContactGroup>?) {
        contacts?.run {
            val list = ArrayList<IContact>()
            contacts.forEach {
                list.add(it)
                list.addAll(it.contacts)
            }
            dataList = list
        }

        notifyDataSetChanged()
    }
}
