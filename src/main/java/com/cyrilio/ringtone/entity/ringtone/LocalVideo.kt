/*
 * A video found on the device: file path, title and duration.
 */
package com.cyrilio.ringtone.entity.ringtone

data class LocalVideo(val path: String, val title: String, val duration: Int)
