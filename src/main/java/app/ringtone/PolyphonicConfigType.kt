package app.ringtone

import com.cyrilio.ringtone.entity.PolyphonicEntity
import l3.a_2

/**
 * Subclass kept so the full generic type List<PolyphonicEntity> stays available at runtime for
 * parsing.
 */
class PolyphonicConfigType : a_2<List<PolyphonicEntity>>()
