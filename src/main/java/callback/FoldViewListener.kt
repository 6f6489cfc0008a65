package callback

import com.cyrilio.ringtone.entity.ringtone.RingtoneData

/**
 * The actions on an unfolded ring row (FoldView), each given the ring that the row shows.
 */
interface FoldViewListener {
    /**
     * Every action takes a nullable ring, so each handler has to accept null.
     */
    fun onDownload(data: RingtoneData?)

    fun onSetMobileRing(data: RingtoneData?)

    fun onSetRingTones(data: RingtoneData?)

    fun onEditAudio(data: RingtoneData?)

    fun onShare(data: RingtoneData?)
}
