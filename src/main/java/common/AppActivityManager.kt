package common

import android.app.Activity

/**
 * The live activities, oldest first; BaseActivity adds each one on create and removes it on destroy.
 */
object AppActivityManager {
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /**
     * Null when no activity is live.
     */
    fun getTopActivity(): Activity? = activities.lastOrNull()

    fun finishAll() {
        // Iterates a copy so the list can change while activities finish.
        activities.toList().forEach { if (!it.isFinishing) it.finish() }
        // Cleared now rather than waiting for each onDestroy to remove its activity.
        activities.clear()
    }
}
