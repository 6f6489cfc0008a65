package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.qq.e.comm.compliance.DownloadConfirmCallBack

/**
 * Asks before an ad starts an app download, naming the app's information page; the answer goes to
 * the ad SDK through callback. Closing the dialog without an answer counts as cancel.
 */
class DownloadConfirmDialog(
    activity: Activity,
    infoUrl: String,
    private val callback: DownloadConfirmCallBack?
) : AlertDialog(activity) {

    init {
        setTitle("下载确认")
        setMessage("即将下载广告中的应用，应用信息：$infoUrl")
        // A button dismisses without cancelling, so the cancel listener does not fire twice.
        setButton(BUTTON_POSITIVE, "下载") { _, _ -> callback?.onConfirm() }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> callback?.onCancel() }
        // Back or an outside tap still gives the SDK an answer, as cancel.
        setOnCancelListener { callback?.onCancel() }
    }
}
