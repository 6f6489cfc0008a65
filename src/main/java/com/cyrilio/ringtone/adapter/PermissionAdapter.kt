/*
 * A plain RecyclerView adapter that lists permission items, each with a title and a description,
 * and looks its views up with findViewById. A null items list shows zero rows, and updateItems
 * swaps the list and redraws it.
 */
package com.cyrilio.ringtone.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrilio.ringtone.entity.PermissionItem
import com.mera.ringtone.R

class PermissionAdapter(var items: List<PermissionItem>? = null) :
    RecyclerView.Adapter<PermissionAdapter.PermissionHolder>() {

    override fun onBindViewHolder(permissionHolder: PermissionHolder, i: Int) {
        // A null item at this index leaves the row as it was.
        items?.get(i)?.run {
            permissionHolder.run {
                titleView.text = permissionTitle
                descView.text = permissionDescription
            }
        }
    }

    /**
     * The view type i is ignored, because every row uses the same layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PermissionHolder =
        LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.recycler_permission_item, viewGroup, false)
            .let { PermissionHolder(it) }


    fun updateItems(items: List<PermissionItem>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Each holder looks up its two text views once, when it is created, and bindings reuse them.
     */
    inner class PermissionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.permission_title)
        val descView: TextView = itemView.findViewById(R.id.permission_desc)
    }
}
