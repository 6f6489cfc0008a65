/*
 * A category name and its sub-categories; both types implement ICategory.
 */
package com.cyrilio.ringtone.entity.ringtone

data class CategoryInfo(
    val category: String = "",
    val sub_list: ArrayList<SubCategoryInfo> = arrayListOf(),
) : ICategory
