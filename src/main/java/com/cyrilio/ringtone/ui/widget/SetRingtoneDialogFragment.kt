/*
 * Shows a full-width dialog pinned to the bottom of the screen that offers several uses for one
 * ringtone and reports the user's choice through a callback. Callers chain setRingtone and
 * setListener, which both return the fragment, and then call showSafely. onCreateView inflates the
 * binding and onStart resizes the window. onViewCreated wires each option to pass the stored
 * ringtone and a fixed code to the listener and then dismiss. The binding exists only between
 * onCreateView and onDestroyView, and showSafely skips showing once state has been saved.
 */
package com.cyrilio.ringtone.ui.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cyrilio.ringtone.databinding.PopupSetRingtoneBinding
import com.cyrilio.ringtone.entity.ringtone.RingtoneData
import com.mera.ringtone.R
import util.Logger

class SetRingtoneDialogFragment : DialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so reading viewBinding outside that
     * span throws from the !! operator.
     */
    private var binding: PopupSetRingtoneBinding? = null
    private var ringtone: RingtoneData? = null
    private var listener: ((RingtoneData?, Int) -> Unit)? = null

    /**
     * Set once onSaveInstanceState runs and never cleared, so showSafely never shows this instance
     * again after that point.
     */
    private var stateSaved = false

    private val viewBinding: PopupSetRingtoneBinding
        get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Dialog_Alert)
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setWindowAnimations(R.style.DialogPushInOutAnimation)
        }
        // attachToParent is false because DialogFragment places the returned root in its dialog
        // itself.
        binding = PopupSetRingtoneBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so the layout changes go here; assigning
        // attributes back applies the new width, height and gravity.
        dialog?.window?.let {
            val params = it.attributes
            params?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            // A transparent window background removes the default dialog backdrop, so only the
            // inflated layout's own background is visible.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each option reports its own action code to the listener
        viewBinding.editAndSet.setOnClickListener {
            // If setListener was never called, the invoke is skipped and the tap only dismisses; a
            // null ringtone is passed through unchanged.
            listener?.invoke(ringtone, 65281)
            dialog?.dismiss()
        }
        viewBinding.setMobileCall.setOnClickListener {
            listener?.invoke(ringtone, 65282)
            dialog?.dismiss()
        }
        viewBinding.setAlarm.setOnClickListener {
            listener?.invoke(ringtone, 65283)
            dialog?.dismiss()
        }
        viewBinding.setNotification.setOnClickListener {
            listener?.invoke(ringtone, 65284)
            dialog?.dismiss()
        }
        viewBinding.setMessage.setOnClickListener {
            listener?.invoke(ringtone, 65285)
            dialog?.dismiss()
        }
        viewBinding.setForSpecial.setOnClickListener {
            listener?.invoke(ringtone, 65286)
            dialog?.dismiss()
        }
        // Closing dismisses without calling the listener, so the caller gets no callback for a
        // cancel.
        viewBinding.closePopup.setOnClickListener { dialog?.dismiss() }
    }

    /**
     * A null value is allowed and is handed to the listener as is.
     */
    fun setRingtone(ringtoneData: RingtoneData?) = apply { this.ringtone = ringtoneData }

    fun setListener(listener: (RingtoneData?, Int) -> Unit) = apply { this.listener = listener }

    /**
     * From API 26 the manager's saved-state flag is also checked; on older versions only this
     * fragment's own flag guards the call, and either case returns without any notice.
     */
    fun showSafely(manager: FragmentManager, tag: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.isStateSaved) return
        }
        if (stateSaved)
            return

        show(manager, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any exception from the base show is logged and not rethrown, so the caller is not told
        // that the dialog failed to appear.
        try {
            super.show(manager, tag)
        } catch (expected: Exception) {
            Logger.e(expected)
        }
    }
}
