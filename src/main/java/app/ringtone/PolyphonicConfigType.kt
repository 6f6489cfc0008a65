/*
 * Carries the generic type List<PolyphonicEntity> so Gson can build a typed list from the stored
 * config.
 */
package app.ringtone

import com.cyrilio.ringtone.entity.PolyphonicEntity
import com.google.gson.reflect.TypeToken

class PolyphonicConfigType : TypeToken<List<PolyphonicEntity>>()
