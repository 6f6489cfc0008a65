/*
 * Base activity that builds its content from a view binding and runs setup hooks in a fixed order.
 * onCreate applies full-screen flags if requested, creates the binding and sets it as content,
 * registers with AppActivityManager, then calls initView, initListeners and initData in turn.
 * onDestroy unregisters the activity, and the analytics agent is notified on resume and pause
 * unless a subclass disables it. requestPermission and onRequestPermissionsResult share the stored
 * listener and request code 1.
 */
package com.dallaza.base.android.kotlin.baseviews

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.umeng.analytics.MobclickAgent
import common.AppActivityManager
import common.PermissionCallback

/**
 * Activity 基类, 每次创建 Activity 都应该同时创建 VB 泛型子类
 */
abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {

    protected lateinit var viewBinding: T
    protected val binding: T
        get() = viewBinding
    /**
     * Set by requestPermission and read when a code-1 permission result arrives.
     */
    private var permissionListener: PermissionCallback? = null

    protected open val isFullScreen: Boolean
        get() = false
    protected open val isAnalyticsEnabled: Boolean
        get() = true

    protected abstract fun createViewBinding(): T
    protected abstract fun initView(savedInstanceState: Bundle?)
    protected open fun initListeners() {}
    protected open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView so the window flags are in place when the content is first
        // laid out.
        if (isFullScreen) setFullScreenMode()
        viewBinding = createViewBinding()
        setContentView(viewBinding.root)
        // Removed again in onDestroy, so the registration lasts for this instance's lifetime.
        AppActivityManager.addActivity(this)
        initView(savedInstanceState)
        initListeners()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (isAnalyticsEnabled) MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        if (isAnalyticsEnabled) MobclickAgent.onPause(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            val deniedPermissions = ArrayList<String>()
            val grantSize = grantResults.size
            // An empty result means the request was interrupted, and neither onGranted nor
            // onDenied is called.
            if (grantSize == 0) return
            // grantResults and permissions share indices, so each denied result maps back to its
            // permission name.
            for (index in 0 until grantSize) {
                val grant = grantResults[index]
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[index])
                }
            }

            if (deniedPermissions.isEmpty()) {
                // A result with code 1 goes to the listener that requestPermission set; an instance
                // recreated while the request was open has none, and the result is dropped.
                permissionListener?.onGranted()
            } else {
                permissionListener?.onDenied(deniedPermissions)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppActivityManager.removeActivity(this)
    }

    protected open fun setFullScreenMode() {
        // These flags let the content draw behind the status bar, which is then made transparent.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT
        supportActionBar?.hide()
    }

    fun setStatusBarColor(@ColorInt color: Int) {
        val window = window ?: return
        window.run {
            // The translucent flag would override statusBarColor, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the color to be drawn.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = color
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }

        val contentView = window.findViewById<ViewGroup>(android.R.id.content)
        // Turns off fitsSystemWindows on the root content view and asks for insets to be
        // re-applied, so its padding updates for the new bar setup.
        contentView.getChildAt(0)?.run {
            fitsSystemWindows = false
            ViewCompat.requestApplyInsets(this)
        }
    }

    open fun startActivity(clazz: Class<*>) {
        startActivity(Intent(this, clazz))
    }

    open fun requestPermission(permissions: Array<String>, listener: PermissionCallback) {
        permissionListener = listener
        // The check and the request both use the activity that AppActivityManager returns, not
        // necessarily this one; a null result fails at the non-null assertion.
        val activity = AppActivityManager.getTopActivity()
        val deniedPermissions = ArrayList<String>()

        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity!!, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission)
            }
        }

        val needRequestPermissions = ArrayList<String?>()
        deniedPermissions.forEach { one -> needRequestPermissions.add(one) }

        // When everything is already granted, onGranted runs immediately and no system dialog
        // appears.
        if (needRequestPermissions.isEmpty()) {
            permissionListener!!.onGranted()
        } else {
            ActivityCompat.requestPermissions(activity!!, needRequestPermissions.toTypedArray(), 1)
        }
    }
}
