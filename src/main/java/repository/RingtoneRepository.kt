package repository

import api.RingtoneApi
import com.cyrilio.ringtone.entity.ringtone.ResourceInfo
import io.reactivex.Observable

/**
 * No schedulers are set here; callers choose the threads.
 */
object RingtoneRepository {
    /**
     * The home banner from the ringtone server.
     */
    fun fetchBanner(): Observable<ResourceInfo> = RingtoneApi.get("banner", ResourceInfo::class.java)
}
