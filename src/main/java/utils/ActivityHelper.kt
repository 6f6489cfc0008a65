package utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup

object ActivityHelper {
    /**
     * For pages drawn under a transparent status bar: keeps the content below the bar and turns
     * the bar's icons dark for the light pages.
     */
    fun setup(activity: Activity) {
        // The first child of the content frame is the layout's root; it is skipped when no layout
        // is set yet.
        activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)?.fitsSystemWindows = true
        activity.window.decorView.apply {
            // OR keeps the flags already set, such as the layout-under-bar ones.
            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
