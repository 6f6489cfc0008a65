/*
 * Lists local songs, with one highlighted row that shows a progress bar and a play/pause button
 * while the other rows show their duration. selectedPosition from the base adapter marks the
 * highlighted row, and the selection array holds a playing flag for each position. select,
 * clearSelection and updateSongs change this state and redraw every row. Tapping play/pause flips
 * the row's flag and sends a broadcast with a RingtonePlayer action. New lists must go through
 * updateSongs so that the flag array keeps the same size as the list.
 */
package com.cyrilio.ringtone.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.cyrilio.ringtone.databinding.RecyclerLocalSongItemBinding
import com.cyrilio.ringtone.entity.ringtone.LocalSong
import com.cyrilio.ringtone.utils.RingtonePlayer
import com.dallaza.base.android.kotlin.baseadapters.BaseRecyclerAdapter
import com.mera.ringtone.R
import app.ringtone.RingtoneStore

class LocalSongAdapter(context: Context, songs: ArrayList<LocalSong> = arrayListOf()) :
    BaseRecyclerAdapter<LocalSong>(context, songs) {

    // Play/pause state of each item
    private var selection = BooleanArray(songs.size) { false }

    override fun createBinding(
        viewType: Int,
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): ViewBinding = RecyclerLocalSongItemBinding.inflate(layoutInflater, viewGroup, false)

    override fun bindItem(holder: BaseRecyclerHolder, item: LocalSong, position: Int) {
        (holder.binding as? RecyclerLocalSongItemBinding)?.run {
            songTitle.text = item.title
            singer.text = item.singer
            // The duration is divided by 1000 before formatting, so 185000 is passed as 185; a
            // duration of 0 shows empty text.
            duration.text =
                if (item.duration == 0) "" else RingtoneStore.formatDuration(item.duration / 1000)

            // The time view shows only on rows that have a known duration and are not highlighted.
            time.visibility =
                if (item.duration != 0 && selectedPosition != position) View.VISIBLE else View.INVISIBLE
            // The highlighted row swaps its duration text for the progress bar.
            songProgress.visibility =
                if (selectedPosition == position) View.VISIBLE else View.GONE
            duration.visibility =
                if (selectedPosition == position) View.INVISIBLE else View.VISIBLE
            playPause.visibility =
                if (selectedPosition != position) View.INVISIBLE else View.VISIBLE

            playPause.setImageResource(if (selection[position]) R.drawable.ic_pause_circle_outline_24dp else R.drawable.ic_play_circle_outline_24dp)
            // The maximum uses the raw duration, not the value divided by 1000.
            songProgress.max = item.duration
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (selectedPosition == position) R.color.colorOpe else R.color.colorPageBg
                )
            )

            playPause.setOnClickListener {
                // The position is captured when the row is bound, and the tap flips that row's
                // flag.
                selection[position] = !selection[position]

                // The intent carries only an action, with no song data.
                context.sendBroadcast(
                    Intent(
                        if (selection[position]) RingtonePlayer.actionPlay
                        else RingtonePlayer.actionPause
                    )
                )

                playPause.setImageResource(
                    if (selection[position]) R.drawable.ic_pause_circle_outline_24dp
                    else R.drawable.ic_play_circle_outline_24dp
                )
            }

            // Returning true consumes every touch, so the user cannot drag the progress bar.
            songProgress.setOnTouchListener { _, _ -> true }
        }
    }

    /**
     * The position must lie inside the flag array. Flags set for earlier rows stay as they are.
     */
    fun select(position: Int) {
        selectedPosition = position
        selection[position] = true
        notifyDataSetChanged()
    }

    /**
     * Only the flags are reset; selectedPosition stays, so the same row stays highlighted but now
     * shows the play icon.
     */
    fun clearSelection() {
        selection.forEachIndexed { index, _ ->
            selection[index] = false
        }
        notifyDataSetChanged()
    }

    /**
     * A selectedPosition of -1 matches no row, so nothing is highlighted after the swap.
     */
    fun updateSongs(localSongs: ArrayList<LocalSong>) {
        dataList = localSongs
        selection = BooleanArray(localSongs.size) { false }
        selectedPosition = -1
        notifyDataSetChanged()
    }
}
