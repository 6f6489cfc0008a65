package com.cyrilio.ringtone.entity.ringtone

/**
 * One page of rings; an empty or missing list means there are no more pages.
 */
data class RingtoneInfo(val data: ArrayList<RingtoneData>? = null)
