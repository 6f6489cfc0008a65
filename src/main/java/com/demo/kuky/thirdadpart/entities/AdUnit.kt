/*
 * Describes one ad unit from config; getNumPosId returns 0 when ad_unit_id is empty, non-numeric
 * like "abc", or too large for a Long.
 */
package com.demo.kuky.thirdadpart.entities

data class AdUnit(val ad_app_id: String = "",

                  val ad_unit_id: String = "",

                  val platform: String = "",

                  val quantity: Int = 0,

                  val need_to_confirm: Int = 0,

                  val splash_bottom_space: Int? = 0) {

    fun getNumPosId() = try {
        java.lang.Long.parseLong(ad_unit_id)
    } catch (e: Exception) {
       0L
    }
}
