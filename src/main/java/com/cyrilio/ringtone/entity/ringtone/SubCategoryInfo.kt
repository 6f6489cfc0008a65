package com.cyrilio.ringtone.entity.ringtone

/**
 * A category page: index_id names a category's ring list; a blank one means a keyword search.
 */
data class SubCategoryInfo(
    val title: String = "",
    val keyword: String = "",
    val index_id: String = "",
) : ICategory
