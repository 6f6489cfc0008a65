package com.cyrilio.ringtone.entity

/**
 * Posted once a ring is set; success is false when the set ring could not be found again.
 */
data class SetRingtoneSuccessEvent(val success: Boolean = true)
