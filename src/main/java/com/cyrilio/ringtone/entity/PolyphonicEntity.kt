package com.cyrilio.ringtone.entity

/**
 * units: app_id + unit id of each ad slot
 */
data class PolyphonicEntity(
    val position: String = "",
    val max: Int = 0,
    val units: List<PolyphonicUnit>,
    val de: Int = 0,
)
