/*
 * Shows a data list in a RecyclerView, with optional header views placed before the items and
 * footer views after them. Positions are laid out as headers, then items, then footers, and each
 * check converts between adapter positions and data positions by subtracting headerCount. Each
 * header view is stored under its own view type, so onCreateViewHolder wraps that same view
 * instead of inflating one. Subclasses inflate normal rows through createBinding and fill them in
 * bindItem. Grid and staggered-grid layouts make headers and footers span the whole row.
 */
package com.dallaza.base.android.kotlin.baseadapters

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding

/**
 * 目前 onItemClickListener 和 onItemLongClickListener 仅对普通 view 有效
 */
abstract class BaseRecyclerAdapter<T>(
    protected val context: Context,
    var dataList: ArrayList<T>?
) : RecyclerView.Adapter<BaseRecyclerAdapter.BaseRecyclerHolder>() {

    /**
     * Both listeners get the data position, which excludes headers, plus the clicked view.
     */
    private var onItemClickListener: ((Int, View) -> Unit)? = null
    var onItemLongClickListener: ((Int, View) -> Unit)? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val headerViews = SparseArray<View>()
    private val footerViews = SparseArray<View>()
    /**
     * -1 means nothing is selected; changing it through updateSelectedPosition rebinds every row.
     */
    var selectedPosition: Int = -1

    fun resetData(list: ArrayList<T>?) {
        dataList = list
        notifyDataSetChanged()
    }

    fun updateSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: ((Int, View) -> Unit)?) {
        onItemClickListener = listener
    }

    /**
     * Throws when dataList is null; a null argument adds nothing but still refreshes the list.
     */
    fun addData(list: ArrayList<T>?) {
        val data = dataList
            ?: throw IllegalStateException("data list has not been initial")
        data.addAll(list ?: arrayListOf())
        notifyDataSetChanged()
    }

    fun addHeaderView(header: View): Int {
        // Reads headerCount before the put, so the first header gets type 1 shl 20 and the second
        // gets one more.
        val type = headerCount + baseHeaderType
        headerViews.put(type, header)
        header.tag = type
        // headerCount already includes the new view here, so this is the index of the header just
        // added.
        notifyItemInserted(headerCount - 1)
        return type
    }

    val hasHeader: Boolean
        get() = headerViews.size() > 0

    fun isHeaderPosition(position: Int): Boolean = hasHeader && position < headerCount

    val headerCount: Int
        get() = headerViews.size()

    val dataCount: Int
        get() = dataList?.size ?: 0

    val data: ArrayList<T>?
        get() = dataList

    val selectedIndex: Int
        get() = selectedPosition

    val hasFooter: Boolean
        get() = footerViews.size() > 0

    /**
     * Example: with 2 headers and 5 items, footers start at position 7.
     */
    fun isFooterPosition(position: Int): Boolean = hasFooter && position >= headerCount + dataCount

    val footerCount: Int
        get() = footerViews.size()

    fun getPosition(holder: RecyclerView.ViewHolder): Int = holder.layoutPosition

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val manager = recyclerView.layoutManager
        if (manager is GridLayoutManager) {
            manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Example: with spanCount 3, a header or footer takes all 3 spans and each item
                // takes 1.
                override fun getSpanSize(position: Int): Int =
                    if (isHeaderPosition(position) || isFooterPosition(position)) manager.spanCount else 1
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseRecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = isHeaderPosition(getPosition(holder)) || isFooterPosition(getPosition(holder))
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerHolder, position: Int) {
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            // Data positions exist only when dataCount is above zero, so dataList is non-null by
            // the time it is unwrapped here.
            val dataPosition = position - headerCount
            val item = dataList!![dataPosition]
            bindItem(holder, item, dataPosition)
            // The listener captures dataPosition when the row is bound, so the row must be rebound
            // whenever items shift.
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(dataPosition, it)
            }
            holder.itemView.setOnLongClickListener {
                onItemLongClickListener?.invoke(dataPosition, it)
                // Returning false leaves the long press unconsumed, so the view's click handling
                // can still run afterwards.
                false
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Headers sit at positions 0 to headerCount-1, which match SparseArray indices because
            // keys were added in increasing order.
            isHeaderPosition(position) -> headerViews.keyAt(position)
            isFooterPosition(position) -> footerViews.keyAt(position - dataCount - headerCount)
            else -> getItemType(position)
        }
    }

    /**
     * Receives the raw adapter position, headers included; subclasses must subtract headerCount to
     * index dataList.
     */
    open fun getItemType(position: Int): Int = 0

    abstract fun bindItem(holder: BaseRecyclerHolder, item: T, position: Int)

    override fun getItemCount(): Int = headerCount + dataCount + footerCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerHolder =
        when {
            // Header and footer types are looked up first; any other type is passed to
            // createBinding to inflate a normal row.
            hasHeader && headerViews[viewType] != null ->
                BaseRecyclerHolder(headerViews[viewType])
            hasFooter && footerViews[viewType] != null ->
                BaseRecyclerHolder(footerViews[viewType])
            else -> BaseRecyclerHolder(createBinding(viewType, inflater, parent))
        }

    abstract fun createBinding(viewType: Int, layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding

    /**
     * binding is null for holders that wrap a header or footer view and set for normal rows.
     */
    class BaseRecyclerHolder : RecyclerView.ViewHolder {
        val rootView: View
        val binding: ViewBinding?

        // 头部和底部 view 使用
        constructor(itemView: View) : super(itemView) {
            rootView = itemView
            binding = null
        }

        // 普通 view 使用
        constructor(binding: ViewBinding) : super(binding.root) {
            rootView = binding.root
            this.binding = binding
        }
    }

    companion object {
        // headerViews 中的 key 和 headerType 取值都是从 baseHeaderType 开始的, 因此不会有重复
        private const val baseHeaderType = 1 shl 20

    }
}
