/*
 * Displays the header image of the ringtone list screen at full screen width and a 1.8:1 ratio.
 * loadImage loads a URL or path into it through Glide with center-crop, and returns the view so
 * calls can be chained.
 */
package com.cyrilio.ringtone.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.cyrilio.ringtone.databinding.HeaderRingtoneListBinding
import com.bumptech.glide.request.RequestOptions
import util.ScreenUtils

/**
 * @desc Header view of RingtoneListActivity
 */
class RingtoneHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated eagerly as a property initializer, which runs before the init block below that uses
     * it.
     */
    private val binding =
        HeaderRingtoneListBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.ivHeaderImg.apply {
            val layoutParams = (layoutParams as LayoutParams)
            layoutParams.width = ScreenUtils.getScreenWidth(context)
            // Height is width divided by 1.8 and truncated, e.g. 720 px wide gives 400 px.
            layoutParams.height = (layoutParams.width / 1.8f).toInt()
            setLayoutParams(layoutParams)
        }
    }

    /**
     * Glide center-crops the image to the fixed header size, and this view is returned for
     * chaining.
     */
    fun loadImage(img: String): RingtoneHeaderView {
        binding.run {
            Glide.with(root.context)
                .applyDefaultRequestOptions(RequestOptions.centerCropTransform())
                .load(img)
                .into(ivHeaderImg)
        }

        return this
    }
}
