/*
 * Shows the ringtone options menu as a bottom-anchored dialog for a ringtone given by path and
 * title, and checks the needed permission before reporting a choice. Callers chain setPathAndTitle
 * and setListener, then call showSafely. onViewCreated hides the edit option and sends each
 * remaining option through checkWriteSettings or requestPermission. Those methods run the
 * listener-and-dismiss block only when the permission is already held or is granted. The binding
 * lifecycle, window setup and saved-state guard work the same way here: the binding exists only
 * between onCreateView and onDestroyView, and showing stops once state is saved.
 */
package com.cyrilio.ringtone.ui.widget

import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_CONTACTS
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cyrilio.ringtone.RingtoneApplication
import com.cyrilio.ringtone.databinding.PopupSetRingtoneBinding
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import com.mera.ringtone.R
import common.PermissionCallback
import util.Logger
import util.ToastUtils

class SetRingtonePopup : DialogFragment() {

    private var binding: PopupSetRingtoneBinding? = null
    /**
     * Until setPathAndTitle is called, the listener receives these empty defaults.
     */
    private var ringtonePath = ""
    private var ringtoneTitle = ""
    private var listener: ((String, String, Int) -> Unit)? = null
    /**
     * Set in onSaveInstanceState and never reset, so showSafely refuses this instance from then
     * on.
     */
    private var stateSaved = false

    /**
     * Throws if read before onCreateView or after onDestroyView, when binding is null.
     */
    private val viewBinding: PopupSetRingtoneBinding
        get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Dialog_Alert)
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setWindowAnimations(R.style.DialogPushInOutAnimation)
        }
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
        dialog?.window?.let {
            val params = it.attributes
            params?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The edit option is hidden together with its icon and divider line, so its click handler
        // below cannot be reached from the screen.
        hideUnusedViews()

        // Each option reports its own action code to the listener
        viewBinding.editAndSet.setOnClickListener {
            listener?.invoke(ringtonePath, ringtoneTitle, 65281)
            dialog?.dismiss()
        }
        viewBinding.setMobileCall.setOnClickListener {
            // If the permission is missing, the block is skipped and the dialog stays open while
            // the system settings screen opens. The user must tap the option again after
            // returning.
            checkWriteSettings {
                listener?.invoke(ringtonePath, ringtoneTitle, 65282)
                dialog?.dismiss()
            }
        }
        viewBinding.setAlarm.setOnClickListener {
            checkWriteSettings {
                listener?.invoke(ringtonePath, ringtoneTitle, 65283)
                dialog?.dismiss()
            }
        }
        viewBinding.setNotification.setOnClickListener {
            checkWriteSettings {
                listener?.invoke(ringtonePath, ringtoneTitle, 65284)
                dialog?.dismiss()
            }
        }
        viewBinding.setMessage.setOnClickListener {
            checkWriteSettings {
                listener?.invoke(ringtonePath, ringtoneTitle, 65285)
                dialog?.dismiss()
            }
        }
        viewBinding.setForSpecial.setOnClickListener {
            // Both contacts permissions are requested together. Only a grant reports the choice
            // and dismisses the dialog.
            requestPermission(arrayOf(READ_CONTACTS, WRITE_CONTACTS), {
                listener?.invoke(ringtonePath, ringtoneTitle, 65286)
                dialog?.dismiss()
            }) {
                // On denial the dialog stays open and only a toast is shown, using the application
                // context instead of the fragment's.
                ToastUtils.show(
                    RingtoneApplication.instance,
                    "\u9700\u8981\u8054\u7cfb\u4eba\u6743\u9650\u624d\u53ef\u8bbe\u7f6e\uff0c\u8bf7\u540c\u610f"
                )
            }
        }
        // Dismisses without calling the listener, so a cancel produces no callback.
        viewBinding.closePopup.setOnClickListener { dialog?.dismiss() }
    }

    private fun hideUnusedViews() {
        viewBinding.editAndSet.visibility = View.GONE
        viewBinding.editAndSetIcon.visibility = View.GONE
        viewBinding.vEditLine.visibility = View.GONE
    }

    /**
     * Exceptions from the base show are logged and swallowed, so a failed show leaves the caller
     * with no error.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (expected: Exception) {
            Logger.e(expected)
        }
    }

    /**
     * On API 23 and above, the host activity must be a BaseActivity, because the cast below throws
     * otherwise.
     */
    private fun requestPermission(permissions: Array<String>, grantedCallback: () -> Unit, deniedCallback: () -> Unit) {
        val context = requireContext()

        // Below API 23, runtime permission requests do not exist, so the granted path runs at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (context as BaseActivity<*>).requestPermission(permissions, object : PermissionCallback {
                override fun onGranted() {
                    grantedCallback()
                }

                // The list of denied permissions is ignored: any denial takes the same path.
                override fun onDenied(deniedPermissions: MutableList<String>) {
                    deniedCallback()
                }
            })
        } else {
            grantedCallback()
        }
    }

    /**
     * Both values are stored together and the fragment is returned for chaining.
     */
    fun setPathAndTitle(path: String, title: String) = apply { ringtonePath = path; ringtoneTitle = title }
    fun setListener(listener: (String, String, Int) -> Unit) = apply { this.listener = listener }

    /**
     * On API 26 and above, the manager's saved-state flag is checked as well as this fragment's
     * own flag. Either one being set makes the call return without showing anything.
     */
    fun showSafely(manager: FragmentManager, tag: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.isStateSaved) return
        }
        if (stateSaved)
            return

        show(manager, tag)
    }

    // Setting a system ringtone needs the "modify system settings" permission from API 23 on
    private fun checkWriteSettings(block: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(requireContext())) {
                // The package: URI opens the write-settings screen for this app's own entry.
                // requireActivity throws if the fragment is no longer attached.
                requireActivity().startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                    data = Uri.parse("package:${requireActivity().packageName}")
                })
            } else {
                block.invoke()
            }
        } else {
            // Below API 23, writing system settings needs no runtime grant, so the block runs
            // immediately.
            block.invoke()
        }
    }
}
