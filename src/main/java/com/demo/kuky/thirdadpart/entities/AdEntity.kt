/*
 * Holds one ad position's settings together with its list of AdUnit entries.
 */
package com.demo.kuky.thirdadpart.entities

data class AdEntity(val position: String = "",

                    val max: Int = 0,

                    val units: List<AdUnit>,

                    val de: Int = 0)
