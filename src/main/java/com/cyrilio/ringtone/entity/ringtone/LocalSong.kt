package com.cyrilio.ringtone.entity.ringtone

/**
 * A song or video from the device's MediaStore; duration is in milliseconds.
 */
data class LocalSong(val title: String, val singer: String, val path: String, val duration: Int)
