/*
 * Lets the user withdraw consent or manage permissions. The back icon closes the screen, one
 * button clears the stored agreement flag and then shuts the app down, and another opens the
 * system settings page for this app. The shutdown is a delayed step that finishes every activity
 * held by AppActivityManager before ending the process.
 */
package com.cyrilio.ringtone.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cyrilio.ringtone.databinding.AcitvityCancelPrivacyBinding
import com.qq.e.R
import common.AppActivityManager
import app.util.PrefUtils

class CancelPrivacyActivity: AppCompatActivity() {
    lateinit var viewBinding: AcitvityCancelPrivacyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = AcitvityCancelPrivacyBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // 绑定点击事件
        viewBinding.ivBack.setOnClickListener { onCancelClick(it) }
        viewBinding.cancelDeviceInfoPrivacy.setOnClickListener { onRevokeClick(it) }
        viewBinding.cancelDevicePermissionPrivacy.setOnClickListener { openAppSettings(it) }
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    // 撤销隐私同意并退出应用
    private fun onRevokeClick(view: View) {
        PrefUtils.putBoolean(this, "dialog_has_agreed", false)
        // Handler() binds to this thread's looper, so the exit runs 200 ms later on the main
        // thread, after this click handler has returned.
        Handler().postDelayed({ exitAfterRevoke() }, 200)
    }

    private fun exitAfterRevoke() {
        exitProcess()
    }

    /**
     * With the default true, activities are finished first and the process is then ended; passing
     * false only finishes the activities and leaves the process running.
     */
    fun exitProcess(killProcess: Boolean = true) {
        AppActivityManager.finishAll()
        if (killProcess) {
            Process.killProcess(Process.myPid())
            kotlin.system.exitProcess(0)
        }
    }

    private fun openAppSettings(view: View) {
        try {
            // A package: URI built from this app's package name opens its details page; if
            // starting it throws, the toast asks the user to go there by hand.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
        } catch (e: Exception) {
            // 跳转失败时提示手动前往设置
            Toast.makeText(this, "跳转应用设置失败，请手动前往设置-应用管理-${getString(R.string.app_name)}权限管理", Toast.LENGTH_LONG).show()
        }
    }
}
