package com.cyrilio.ringtone.entity.ringtone

/**
 * The home banner: each entry opens the ring list of category targetid.
 */
data class ResourceInfo(val data: Data = Data()) {
    /**
     * cols holds the banner entries and stays empty when the reply has none.
     */
    data class Data(val cols: ArrayList<ResourceEntity> = arrayListOf())
}
