/*
 * Shows a non-cancelable dialog that lists requested permission items, with a description holding
 * three tappable links that open in WebDetailsActivity. newInstance stores the items and the inner
 * flag as arguments, onCreateView reads them back, and onViewCreated uses them to fill the list
 * and choose texts. Listeners are not arguments and must be set through the setters. Agreeing
 * either reports a grant through the dismiss listener when no items exist or asks the hosting
 * BaseActivity to request every permission. Disagreeing reports the denied permissions when inner,
 * and otherwise finishes all activities and exits the process.
 */
package com.cyrilio.ringtone.ui.widget

import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.AppActivityManager
import common.PermissionCallback
import com.cyrilio.ringtone.adapter.PermissionAdapter
import com.cyrilio.ringtone.databinding.PermissionRequestDialogBinding
import com.cyrilio.ringtone.entity.PermissionItem
import com.cyrilio.ringtone.ui.activity.WebDetailsActivity
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import com.mera.ringtone.R
import common.PermissionDialogListener
import config.AdConfig
import kotlin.system.exitProcess

/**
 * @desc Dialog to remind user to grant permissions.
 */
class PermissionDialog : DialogFragment() {
    /**
     * Null until onCreateView reads the arguments.
     */
    private var permissions: ArrayList<PermissionItem>? = null
    /**
     * Chooses the button texts, whether the links are shown, and what disagreeing does.
     */
    private var isInner = false

    private var grantListener: PermissionCallback? = null
    private var dismissListener: PermissionDialogListener? = null

    /**
     * Non-null only between onCreateView and onDestroyView; viewBinding throws outside that
     * window.
     */
    private var binding: PermissionRequestDialogBinding? = null
    private val viewBinding get() = binding!!
    /**
     * Set once this fragment's state has been saved; showSafely then refuses to show it.
     */
    private var stateSaved = false

    private val adapter: PermissionAdapter by lazy { PermissionAdapter() }

    companion object {
        fun newInstance(
            permissions: ArrayList<PermissionItem>,
            isInner: Boolean = false
        ): PermissionDialog =
            with(PermissionDialog()) {
                // These keys must match the ones read in onCreateView.
                this.arguments = bundleOf(
                    Pair("permissions", permissions),
                    Pair("inner", isInner)
                )
                this
            }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDismissClick(view: View) {
        // The close button only notifies and dismisses; no permissions are requested.
        dismissListener?.onDismiss()
        dismissAllowingStateLoss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAgreeClick(view: View) {
        dismissAllowingStateLoss()
        // A null or empty list counts as granted through the dismiss listener; otherwise the
        // request goes out only if a grant listener was set.
        if (permissions.isNullOrEmpty()) dismissListener?.onGranted(true)
        else grantListener?.let { requestPermissions(it) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDisagreeClick(view: View) {
        dismissAllowingStateLoss()

        if (isInner) {
            // Flattens every item's permissions into one list, e.g. items holding two and one
            // permissions give three strings.
            grantListener?.onDenied(arrayListOf<String>().also { list ->
                permissions?.forEach { list.addAll(it.permissionList) }
            })
        } else {
            // Outside inner mode, refusing closes every tracked activity and ends the process with
            // status 0.
            AppActivityManager.finishAll()
            exitProcess(0)
        }
    }

    fun setGrantListener(listener: PermissionCallback) {
        grantListener = listener
    }

    fun setDismissListener(listener: PermissionDialogListener) {
        dismissListener = listener
    }

    fun showSafely(manager: FragmentManager, tag: String) {
        // FragmentManager.isStateSaved exists only from API 26, so older devices rely on the
        // fragment's own stateSaved flag alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (manager.isStateSaved) {
                return
            }
        }

        if (stateSaved) {
            return
        }

        show(manager, tag)
    }

    private fun requestPermissions(listener: PermissionCallback) {
        val permissionList = arrayListOf<String>()
        permissions?.apply {
            // This return leaves requestPermissions itself, so an empty list also skips the dialog
            // dismiss below.
            if (this.isNullOrEmpty()) return
            this.forEach { permissionList.addAll(it.permissionList) }

            (requireActivity() as? BaseActivity<*>)?.requestPermission(
                permissionList.toTypedArray(),
                listener
            )
        }

        dialog?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Arguments are read here so that permissions and isInner are set before onViewCreated
        // uses them.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Dialog_Alert)

        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            window?.requestFeature(Window.FEATURE_NO_TITLE)
        }

        arguments?.apply {
            permissions = getParcelableArrayList("permissions")
            isInner = getBoolean("inner")
        }

        isCancelable = false

        binding = PermissionRequestDialogBinding.inflate(inflater, container, false)

        return viewBinding.root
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

        dialog?.window?.apply {
            val attrs = attributes
            // The dialog takes 90% of the screen width, e.g. 972 px on a 1080 px screen, and wraps
            // its content height.
            attrs.width = (resources.displayMetrics.widthPixels * 0.9f).toInt()
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT
            attrs.gravity = Gravity.CENTER

            attributes = attrs
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.permissionList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@PermissionDialog.adapter
        }
        adapter.updateItems(permissions)

        viewBinding.dialogTitle.text = resources.getString(com.qq.e.R.string.app_name)

        // The description is built from segments: part1, linked part2, append2, linked append1,
        // part3, linked part4, part5.
        val descBuilder = SpannableStringBuilder(getString(R.string.permission_part1))
        // Each span starts at the length before its segment is appended and ends at the length
        // after, so it covers only that segment; the exclusive end keeps later appended text
        // unstyled.
        val start = descBuilder.length
        descBuilder.append(getString(R.string.permission_part2))
        descBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebDetailsActivity.start(
                    requireContext(),
                    AdConfig.privacyPolicyUrl(),
                    "隐私政策"
                )
            }
        }, start, descBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        descBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorTheme
                )
            ), start, descBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        descBuilder.append(getString(R.string.permission_append2))
        val appendStart = descBuilder.length
        descBuilder.append(getString(R.string.permission_append1))
        descBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebDetailsActivity.start(
                    requireContext(),
                    "http://cdn.vendor.example/personal-information.html",
                    "个人信息清单"
                )
            }
        }, appendStart, descBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        descBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorTheme
                )
            ), appendStart, descBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        descBuilder.append(getString(R.string.permission_part3))
        val agreementStart = descBuilder.length
        descBuilder.append(getString(R.string.permission_part4))
        descBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebDetailsActivity.start(
                    requireContext(),
                    AdConfig.userAgreementUrl(),
                    "用户协议"
                )
            }
        }, agreementStart, descBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        descBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorTheme
                )
            ), agreementStart, descBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        descBuilder.append(getString(R.string.permission_part5))

        // Inner mode hides the linked description and uses the inner button texts.
        if (isInner) {
            viewBinding.dialogLinks.visibility = View.GONE
            viewBinding.grantPermissions.setText(R.string.permission_dialog_inner_granted)
            viewBinding.disagreeExit.setText(R.string.permission_dialog_inner_disagree)
        } else {
            viewBinding.dialogLinks.visibility = View.VISIBLE
            viewBinding.grantPermissions.setText(R.string.permission_dialog_granted)
            viewBinding.disagreeExit.setText(R.string.permission_dialog_disagree)
        }
        viewBinding.dialogLinks.apply {
            text = descBuilder
            // Without LinkMovementMethod the ClickableSpan handlers would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        // The permission description title is hidden when there are no items to list.
        viewBinding.permissionDescTitle.visibility =
            if (permissions.isNullOrEmpty()) View.GONE else View.VISIBLE

        viewBinding.grantPermissions.setOnClickListener(::onAgreeClick)
        viewBinding.disagreeExit.setOnClickListener(::onDisagreeClick)
        viewBinding.closeDialog.setOnClickListener(::onDismissClick)
    }
}
