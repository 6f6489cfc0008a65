/*
 * Event carrying a change flag, which defaults to true.
 */
package com.cyrilio.ringtone.entity

data class ChangeRingtoneEvent(val change: Boolean = true)
