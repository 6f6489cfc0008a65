/*
 * Reads screen sizes from the context's display metrics and converts dp to pixels.
 */
package util

import android.content.Context

object ScreenUtils {
    /**
     * For example, 10 dp at density 2.0 gives 20 px.
     */
    fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun getScreenWidthDp(context: Context): Int = context.resources.configuration.screenWidthDp
}
