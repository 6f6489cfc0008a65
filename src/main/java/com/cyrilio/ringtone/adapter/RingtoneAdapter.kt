/*
 * Binds each RingtoneData into a RecyclerRingtoneBinding row. The row's foldView is expanded only
 * at the base adapter's selectedPosition. Download, set-mobile-ring and edit callbacks from the
 * fold view go to lambdas the host registers through the setters. Setting ringtones opens an
 * activity chosen by RingtoneApplication.isFakeRingtoneEnabled, and sharing opens a text chooser.
 * Listeners can be registered before or after binding, because each callback reads its field only
 * when it fires.
 */
package com.cyrilio.ringtone.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.cyrilio.ringtone.RingtoneApplication
import com.cyrilio.ringtone.databinding.RecyclerRingtoneBinding
import com.cyrilio.ringtone.entity.ringtone.RingtoneData
import com.cyrilio.ringtone.ui.activity.FakeRingtoneActivity
import com.cyrilio.ringtone.ui.activity.OnlineRingtoneActivity
import com.cyrilio.ringtone.utils.RingtonePlayer
import com.dallaza.base.android.kotlin.baseadapters.BaseRecyclerAdapter
import config.AdConfig
import callback.FoldViewListener

class RingtoneAdapter(
    context: Context,
    list: ArrayList<RingtoneData>?
) : BaseRecyclerAdapter<RingtoneData>(context, list) {

    /**
     * Each stays null until its setter runs, and a callback that fires while its field is null
     * does nothing.
     */
    private var onEditListener: ((data: RingtoneData) -> Unit)? = null
    private var onSetRingtoneListener: ((data: RingtoneData) -> Unit)? = null
    private var onDownloadListener: ((data: RingtoneData) -> Unit)? = null

    override fun bindItem(holder: BaseRecyclerHolder, item: RingtoneData, position: Int) {
        holder.binding.let {
            if (it is RecyclerRingtoneBinding) {
                // Only the selected row unfolds: with selectedPosition 2, row 2 is expanded and
                // rows 0, 1 and 3 are folded.
                it.foldView.setFolded(position != selectedPosition)
                it.foldView.bindRingtone(item).setListener(object : FoldViewListener {
                    override fun onDownload(data: RingtoneData?) {
                        // Null data from the fold view is dropped, so host listeners only ever
                        // receive a non-null item.
                        data?.let { info -> onDownloadListener?.invoke(info) }
                    }

                    override fun onSetMobileRing(data: RingtoneData?) {
                        data?.let { info -> onSetRingtoneListener?.invoke(info) }
                    }

                    override fun onSetRingTones(data: RingtoneData?) {
                        data?.let { info ->
                            if (RingtoneApplication.isFakeRingtoneEnabled) {
                                FakeRingtoneActivity.start(context, info.title, info.aword ?: "")
                            } else {
                                OnlineRingtoneActivity.launch(context, info.id)
                            }
                            // After the launch, RingtonePlayer.actionPlayOther is broadcast and
                            // the selection is set to -1. No row position equals -1, so every
                            // rebound row compares unequal and folds.
                            context.sendBroadcast(Intent(RingtonePlayer.actionPlayOther))
                            updateSelectedPosition(-1)
                        }
                    }

                    override fun onEditAudio(data: RingtoneData?) {
                        data?.let { info -> onEditListener?.invoke(info) }
                    }

                    override fun onShare(data: RingtoneData?) {
                        //分享
                        context.startActivity(Intent.createChooser(Intent().apply {
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(
                                Intent.EXTRA_TEXT,
                                "我发现了一个好听的铃声，你也来试试吧: \n" + AdConfig.buildShareLink(data?.id ?: "")
                            )
                        }, "铃声分享"))
                    }
                })
            }
        }
    }

    fun setOnDownloadListener(l: (data: RingtoneData) -> Unit) {
        onDownloadListener = l
    }

    fun setOnEditListener(l: (data: RingtoneData) -> Unit) {
        onEditListener = l
    }

    /**
     * Unlike the other setters, this one accepts null, which clears the set-ringtone listener.
     */
    fun setOnSetRingtoneListener(l: ((data: RingtoneData) -> Unit)?) {
        onSetRingtoneListener = l
    }

    override fun createBinding(
        viewType: Int,
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): ViewBinding = RecyclerRingtoneBinding.inflate(layoutInflater, viewGroup, false)
}
