/*
 * Lists local videos, each row showing a thumbnail that Glide loads from the file path, a title,
 * and play and edit buttons. The row at selectedPosition shows a progress bar and a pause icon.
 * Taps are passed on to the callbacks stored by setPlayListener and setItemClickListener. Nothing
 * in this class changes selectedPosition, so the caller has to move it and redraw.
 */
package com.cyrilio.ringtone.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.cyrilio.ringtone.databinding.RecyclerLocalVideoItemBinding
import com.cyrilio.ringtone.entity.ringtone.LocalVideo
import com.dallaza.base.android.kotlin.baseadapters.BaseRecyclerAdapter
import com.mera.ringtone.R
import com.bumptech.glide.request.RequestOptions

class LocalVideoAdapter(context: Context, videos: ArrayList<LocalVideo> = arrayListOf()) :
    BaseRecyclerAdapter<LocalVideo>(context, videos) {
    /**
     * Receives the tapped row's position and its video path.
     */
    private var playListener: ((Int, String) -> Unit)? = null
    private var itemClickListener: ((LocalVideo) -> Unit)? = null

    override fun createBinding(
        viewType: Int,
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): ViewBinding = RecyclerLocalVideoItemBinding.inflate(layoutInflater, viewGroup, false)

    override fun bindItem(holder: BaseRecyclerHolder, item: LocalVideo, position: Int) {
        (holder.binding as? RecyclerLocalVideoItemBinding)?.run {
            // The thumbnail is cropped to fill the view.
            Glide.with(context)
                .load(item.path)
                .apply(RequestOptions.centerCropTransform())
                .into(videoThumb)
            videoTitle.text = item.title
            songProgress.visibility =
                if (selectedPosition == position) View.VISIBLE else View.GONE
            songProgress.max = item.duration
            playPause.setImageResource(if (selectedPosition == position) R.drawable.ic_pause_circle_outline_24dp else R.drawable.ic_play_circle_outline_24dp)
            // The position is captured when the row is bound.
            playPause.setOnClickListener { playListener?.invoke(position, item.path) }
            editVideo.setOnClickListener { itemClickListener?.invoke(item) }
        }
    }

    /**
     * Passing null stops edit taps from being forwarded.
     */
    fun setItemClickListener(callback: ((LocalVideo) -> Unit)?) {
        itemClickListener = callback
    }

    fun setPlayListener(callback: ((Int, String) -> Unit)?) {
        playListener = callback
    }
}
