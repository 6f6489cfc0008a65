package com.cyrilio.ringtone.entity.ringtone

/**
 * piny is the name in pinyin; ringtoneTitle is blank when no custom ringtone is set.
 */
data class Contact(
    val name: String,
    val piny: String,
    val phone: String,
    val ringtoneTitle: String,
) : IContact
