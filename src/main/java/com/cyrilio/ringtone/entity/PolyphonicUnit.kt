/*
 * Holds one ad unit's app id, unit id, platform and counters, and getNumPosId turns the unit id
 * into a Long, so "123" gives 123.
 */
package com.cyrilio.ringtone.entity

data class PolyphonicUnit(
    val ad_app_id: String = "",
    val ad_unit_id: String = "",
    val platform: String = "",
    val quantity: Int = 0,
    val need_to_confirm: Int = 0,
    val splash_bottom_space: Int? = 0,
) {
    // Falls back to 0 when ad_unit_id is not a number
    fun getNumPosId(): Long {
        var result = 0L
        try {
            result = ad_unit_id.toLong()
        } catch (e: Exception) {
        }
        return result
    }
}
