/*
 * Shows SettingAd entries in RecyclerSettingAdBinding rows, starting from an empty list by
 * default. Each row loads the ad icon with Glide and fills in the title and content text.
 */
package com.cyrilio.ringtone.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.cyrilio.ringtone.databinding.RecyclerSettingAdBinding
import com.cyrilio.ringtone.entity.ringtone.SettingAd
import com.dallaza.base.android.kotlin.baseadapters.BaseRecyclerAdapter
import com.bumptech.glide.request.RequestOptions

class SettingAdAdapter(
    context: Context,
    ads: ArrayList<SettingAd> = ArrayList()
) : BaseRecyclerAdapter<SettingAd>(context, ads) {

    override fun bindItem(holder: BaseRecyclerHolder, item: SettingAd, position: Int) {

        holder.binding.let {
            if (it is RecyclerSettingAdBinding) {
                // Glide loads item.icon asynchronously with a center-crop transform, and the
                // request is tied to the lifecycle of the context passed in.
                Glide
                    .with(context)
                    .load(item.icon)
                    .apply(RequestOptions.centerCropTransform())
                    .into(it.adIcon)

                it.adTitle.text = item.title
                it.adContent.text = item.content
            }
        }
    }

    /**
     * Every view type inflates the same layout without attaching it, because the parent is given
     * only for layout params.
     */
    override fun createBinding(
        viewType: Int, layoutInflater: LayoutInflater, viewGroup: ViewGroup?
    ): ViewBinding = RecyclerSettingAdBinding.inflate(layoutInflater, viewGroup, false)
}
