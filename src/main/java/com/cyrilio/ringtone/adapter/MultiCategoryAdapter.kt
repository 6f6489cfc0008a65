/*
 * Shows categories in a grid, where each CategoryInfo entry spans a whole row as a header and each
 * SubCategoryInfo entry fills one cell. The view type comes from each entry's runtime type, and
 * bindItem casts the item according to that type. onAttachedToRecyclerView sets up the span sizes,
 * but only when the RecyclerView already uses a GridLayoutManager.
 */
package com.cyrilio.ringtone.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cyrilio.ringtone.databinding.RecyclerParentCategoryBinding
import com.cyrilio.ringtone.databinding.RecyclerSubCategoryBinding
import com.cyrilio.ringtone.entity.ringtone.CategoryInfo
import com.cyrilio.ringtone.entity.ringtone.ICategory
import com.cyrilio.ringtone.entity.ringtone.SubCategoryInfo
import com.dallaza.base.android.kotlin.baseadapters.BaseRecyclerAdapter

class MultiCategoryAdapter(
    context: Context,
    categories: ArrayList<ICategory>? = arrayListOf()
) :
    BaseRecyclerAdapter<ICategory>(context, categories) {

    companion object {
        private const val CATEGORY_PARENT = 0xff01
        private const val CATEGORY_SUB = 0xff02
    }

    /**
     * Every entry that is not a CategoryInfo is treated as a sub-category.
     */
    override fun getItemViewType(position: Int): Int =
        if (dataList!![position] is CategoryInfo) CATEGORY_PARENT else CATEGORY_SUB

    override fun createBinding(
        viewType: Int,
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): ViewBinding {

        return when (viewType) {
            CATEGORY_PARENT -> RecyclerParentCategoryBinding.inflate(layoutInflater, viewGroup, false)
            else -> RecyclerSubCategoryBinding.inflate(layoutInflater, viewGroup, false)
        }
    }

    override fun bindItem(holder: BaseRecyclerHolder, item: ICategory, position: Int) {
        when (getItemViewType(position)) {
            // These hard casts require every entry to be a CategoryInfo or a SubCategoryInfo; any
            // other type throws ClassCastException.
            CATEGORY_PARENT -> (item as CategoryInfo).run {
                (holder.binding as? RecyclerParentCategoryBinding ?: return).text.text =
                    category
            }
            else -> (item as SubCategoryInfo).run {
                (holder.binding as? RecyclerSubCategoryBinding ?: return).text.text = title
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // If the layout manager is missing or is not a grid when the adapter is attached, no span
        // lookup is set up.
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager
        layoutManager?.let {
            // Parent categories take the whole row
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // With spanCount 4, a parent category takes all 4 spans and each sub-category
                // takes 1, so four sub-categories fit on one row.
                override fun getSpanSize(position: Int): Int {
                    return when (getItemViewType(position)) {
                        CATEGORY_PARENT -> layoutManager.spanCount
                        else -> 1
                    }
                }
            }
        }
    }
}
