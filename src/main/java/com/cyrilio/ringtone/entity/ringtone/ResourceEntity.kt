/*
 * One home banner entry: the targetid it opens, with its name and simg.
 */
package com.cyrilio.ringtone.entity.ringtone

data class ResourceEntity(
    val targetid: String = "",
    val name: String = "",
    val simg: String = "",
)
