package com.cyrilio.ringtone.entity.ringtone

/**
 * One entry of the settings page.
 */
data class SettingAd(val icon: String = "", val title: String = "", val content: String = "")
