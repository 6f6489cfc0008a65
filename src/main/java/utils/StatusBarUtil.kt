package utils

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtil {
    /**
     * Lets the page draw under a transparent status bar.
     */
    fun translucentStatusBar(activity: Activity) {
        activity.window.apply {
            // Replaces every flag, clearing a light status bar set before; ActivityHelper.setup
            // must run after this.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
    }
}
