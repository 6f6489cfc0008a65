/*
 * Shows search keywords as rows, and any blank string in the list is drawn as a clear-history row
 * instead of a keyword. getItemViewType sorts entries into blank and non-blank, createBinding
 * inflates the matching layout, and bindItem either sets the keyword text or wires the row's
 * button to the callback stored by setClearListener.
 */
package com.cyrilio.ringtone.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.cyrilio.ringtone.databinding.RecyclerClearHistoryBinding
import com.cyrilio.ringtone.databinding.RecyclerHotKeyBinding
import com.dallaza.base.android.kotlin.baseadapters.BaseRecyclerAdapter

class HotKeyAdapter(
    context: Context,
    hotKeys: ArrayList<String>?
) : BaseRecyclerAdapter<String>(context, hotKeys) {

    /**
     * Set by setClearListener; while it is null, taps on the clear row do nothing.
     */
    private var clearListener: (() -> Unit)? = null

    companion object {
        private const val HOT_KEY_ITEM = 0xff01

        private const val CLEAR_HISTORY_ITEM = 0xff00
    }

    // A blank entry stands for the clear-history row
    override fun getItemViewType(position: Int): Int =
        if (dataList!![position].isBlank()) CLEAR_HISTORY_ITEM else HOT_KEY_ITEM

    override fun createBinding(
        viewType: Int,
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): ViewBinding {
        return when (viewType) {
            CLEAR_HISTORY_ITEM -> RecyclerClearHistoryBinding.inflate(
                layoutInflater,
                viewGroup,
                false
            )
            else -> RecyclerHotKeyBinding.inflate(layoutInflater, viewGroup, false)
        }
    }

    override fun bindItem(holder: BaseRecyclerHolder, item: String, position: Int) {
        // The type is worked out again from the position, so it matches the binding only while
        // dataList is the same list the holder was created for.
        when (getItemViewType(position)) {
            CLEAR_HISTORY_ITEM -> (holder.binding as? RecyclerClearHistoryBinding)?.run {
                // The listener is read when the click happens, so a callback set after binding
                // still takes effect.
                clearHistory.setOnClickListener { clearListener?.invoke() }
            }
            else -> (holder.binding as? RecyclerHotKeyBinding)?.run {
                text.text = item
            }
        }
    }

    fun setClearListener(l: () -> Unit) {
        clearListener = l
    }
}
