/*
 * Event pairing a ringtone id with whether its download succeeded.
 */
package com.cyrilio.ringtone.entity

data class DownloadSucceedEvent(
    val id: String,
    val succeed: Boolean
)
