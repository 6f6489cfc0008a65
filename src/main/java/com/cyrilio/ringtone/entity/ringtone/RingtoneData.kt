package com.cyrilio.ringtone.entity.ringtone

import java.io.Serializable

/**
 * One ring from the catalogue. duration is in seconds; icon "1" marks it new, "2" hot, "3" both.
 */
data class RingtoneData(
    val id: String = "",
    val title: String = "",
    val singer: String = "",
    val aword: String? = null,
    val duration: String = "0",
    val icon: String? = null,
    val audiourl: String = "",
) : Serializable
