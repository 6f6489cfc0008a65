/*
 * A ringtone row that unfolds into a playback area with action buttons. bindRingtone fills the
 * title, singer line, duration and new/hot tags. setFolded shows or hides the bottom panel, and
 * refreshViews then swaps the duration label for the play button and progress bar. The play/pause
 * button flips a local flag and broadcasts RingtonePlayer's play or pause action. Progress only
 * comes in through setRingtoneProgress, and each action row hands the bound RingtoneData to the
 * listener.
 */
package com.cyrilio.ringtone.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import callback.FoldViewListener
import com.cyrilio.ringtone.databinding.FoldeViewBinding
import com.cyrilio.ringtone.entity.ringtone.RingtoneData
import com.cyrilio.ringtone.utils.RingtonePlayer
import com.mera.ringtone.R
import app.ringtone.PolyphonicConfigHelper
import app.ringtone.RingtoneStore

class FoldView : LinearLayout {

    /**
     * attachToRoot is true, so the first access, in the constructor, adds the layout as this
     * view's child.
     */
    private val viewBinding by lazy { FoldeViewBinding.inflate(LayoutInflater.from(context), this, true) }
    private var listener: FoldViewListener? = null
    /**
     * Starts folded; setFolded compares against this to skip calls that change nothing.
     */
    private var bottomHidden = true
    /**
     * Scales from 98% to full size; it is replayed on the ringtone icon whenever the row is
     * refreshed while unfolded.
     */
    private val ringtoneAnim by lazy { ScaleAnimation(0.98F, 1F, 0.98F, 1F) }
    private var ringtoneData: RingtoneData? = null
    /**
     * Changed only by the play/pause click and starts false, so the first tap sends the play
     * action.
     */
    private var playing = false

    // The progress bar only displays playback, so user touches are swallowed
    private fun consumeTouch(v: View, event: MotionEvent) = true

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // bottomHidden is still true here, so the panel starts GONE.
        viewBinding.bottomView.visibility = if (!bottomHidden) View.VISIBLE else View.GONE
        viewBinding.sbRingtoneProgress.setOnTouchListener { v, event -> consumeTouch(v, event) }
        viewBinding.ivPlayPause.setOnClickListener {
            playing = !playing
            // The intent carries only the action string and no ringtone data.
            context.sendBroadcast(
                Intent(
                    if (playing) RingtonePlayer.actionPlay else RingtonePlayer.actionPause
                )
            )
            viewBinding.ivPlayPause.setImageResource(
                if (playing) R.drawable.ic_play_circle_outline_24dp else R.drawable.ic_pause_circle_outline_24dp
            )
        }
        // The polyphonic setting is read once at construction, and both the ringtone row and its
        // tag follow it.
        if (PolyphonicConfigHelper.isPolyphonicEnabled(context)) {
            viewBinding.llRingTones.visibility = View.VISIBLE
            viewBinding.ivTagPolyphonic.visibility = View.VISIBLE
        } else {
            viewBinding.llRingTones.visibility = View.GONE
            viewBinding.ivTagPolyphonic.visibility = View.GONE
        }
        // Each handler passes the last bound data, which is null until bindRingtone receives a
        // non-null value.
        viewBinding.llRingTones.setOnClickListener { listener?.onSetRingTones(ringtoneData) }
        viewBinding.llMobileRing.setOnClickListener { listener?.onSetMobileRing(ringtoneData) }
        viewBinding.llEditAudio.setOnClickListener { listener?.onEditAudio(ringtoneData) }
        viewBinding.llShare.setOnClickListener { listener?.onShare(ringtoneData) }
        viewBinding.llDownload.setOnClickListener { listener?.onDownload(ringtoneData) }
    }

    fun setFolded(folded: Boolean) {
        // Example: setFolded(false) called twice unfolds once, and the second call returns here
        // without replaying the animation.
        if (bottomHidden == folded) return
        viewBinding.bottomView.visibility = if (!folded) View.VISIBLE else View.GONE
        bottomHidden = folded
        refreshViews()
    }

    fun setListener(listener: FoldViewListener): FoldView {
        this.listener = listener
        return this
    }

    @SuppressLint("SetTextI18n")
    fun bindRingtone(ringtoneData: RingtoneData?): FoldView {
        // A null argument changes nothing and keeps the earlier binding.
        ringtoneData?.apply {
            this@FoldView.ringtoneData = ringtoneData
            viewBinding.tvRingtoneTitle.text = title
            viewBinding.tvRingtoneDescription.text = "$singer-\t${aword.orEmpty()}"
            viewBinding.tvDuration.text = RingtoneStore.formatDuration(duration.toInt())
            // icon "1" shows the new tag, "2" the hot tag and "3" both.
            viewBinding.ivTagNew.visibility =
                if ((TextUtils.equals(icon, "1") || TextUtils.equals(icon, "3"))) View.VISIBLE else View.GONE
            viewBinding.ivTagHot.visibility =
                if ((TextUtils.equals(icon, "2") || TextUtils.equals(icon, "3"))) View.VISIBLE else View.GONE
            // The max is duration × 1000 after truncating to Int, e.g. a duration of 30 gives
            // 30000, and progress values must use that scale.
            viewBinding.sbRingtoneProgress.max = duration.toInt() * 1000
            refreshViews()
        }
        return this
    }

    fun refreshViews() {
        // Folded rows show the duration and clock icon. Unfolded rows hide them with INVISIBLE so
        // they keep their space, and show the play button and progress bar instead.
        viewBinding.tvDuration.visibility = if (!bottomHidden) View.INVISIBLE else View.VISIBLE
        viewBinding.ivTime.visibility = if (!bottomHidden) View.INVISIBLE else View.VISIBLE
        viewBinding.ivPlayPause.visibility = if (!bottomHidden) View.VISIBLE else View.GONE
        viewBinding.sbRingtoneProgress.visibility = if (!bottomHidden) View.VISIBLE else View.INVISIBLE
        if (!bottomHidden) {
            viewBinding.ivRingTone.startAnimation(ringtoneAnim)
        }
    }

    fun setRingtoneProgress(progress: Int) {
        // The SeekBar clamps the value to 0..max, where max was set in bindRingtone.
        viewBinding.sbRingtoneProgress.progress = progress
    }
}
