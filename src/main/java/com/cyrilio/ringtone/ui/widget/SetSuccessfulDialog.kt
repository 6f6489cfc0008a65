/*
 * Shows a centred dialog at 80% of the screen width on a transparent window, with a native ad in
 * its container and a text control that dismisses it. Callers go through showSafely, which refuses
 * once state is saved. The overridden show then queues removal of this fragment before adding it.
 * The ad is requested after layout so the container's width can be passed.
 */
package com.cyrilio.ringtone.ui.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.mera.ringtone.R
import ads.AdManager
import listener.AdListener
import util.ScreenUtils

/**
 * 设置成功弹框
 */
class SetSuccessfulDialog : DialogFragment()  {

    /**
     * Set in onSaveInstanceState; once true, showSafely returns without showing.
     */
    var stateSaved: Boolean = false

    private fun dismissDialog(view: View) {
        dialog?.dismiss()
    }

    /**
     * Committing a fragment after state is saved throws IllegalStateException, so both saved-state
     * cases return silently. The manager's own check runs only on API 26 and later. Any other
     * failure from show is logged instead of thrown.
     */
    fun showSafely(manager: FragmentManager, tag: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.isStateSaved) {
            return
        }
        if (stateSaved) {
            return
        }
        try {
            show(manager, tag)
        } catch (e: Exception) {
            Log.i("", "show dialogFragment")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Dialog_Alert)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_set_success, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.getInstance().destroyNativeAd();
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        if (window != null && params != null) {
            // On a 1080 px wide screen this gives (1080 * 0.8).toInt() = 864 px; height follows
            // the content.
            params.width = (ScreenUtils.getScreenWidth(requireContext()) * 0.8).toInt()
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
        }
        // Clearing the window background leaves only the inflated layout visible. Writing params
        // back applies the size and gravity changes.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nativeContainer = view.findViewById<FrameLayout>(R.id.nativeContainer)
        // Waiting for pre-draw means the container has been measured, so the ad call gets its
        // laid-out width; activity?.let skips the request if the fragment is detached by then.
        nativeContainer.doOnPreDraw {
            activity?.let {
                AdManager.getInstance().showNativeAd(
                    it, nativeContainer, "dialog_native2.0", nativeContainer.width,
                    object : AdListener {

                    })
            }
        }

        view.findViewById<TextView>(R.id.tvDismiss).setOnClickListener {
            dismissDialog(it)
        }
    }

    /**
     * The removal is its own transaction, committed ahead of the add in super.show; any exception
     * is printed, not thrown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
