/*
 * A dialog shown from the bottom edge. onCreateView inflates the layout and sets the dialog's
 * style and animation. onStart stretches the window to full width, fits it to its content at the
 * bottom, and clears its background. onViewCreated wires the close button and the two actions,
 * each of which starts its screen and then dismisses. The binding lives only between onCreateView
 * and onDestroyView.
 */
package com.cyrilio.ringtone.ui.widget

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.cyrilio.ringtone.databinding.PopupEditsBinding
import com.cyrilio.ringtone.ui.activity.AudioEditableActivity
import com.cyrilio.ringtone.ui.activity.LocalVideoActivity
import com.mera.ringtone.R

/**
 * The bottom bar's middle action: cut a ring in the editor, or take the sound of a local video.
 */
class EditsPopup : DialogFragment() {

    private var binding: PopupEditsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material_Dialog_Alert)
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setWindowAnimations(R.style.DialogPushInOutAnimation)
        }
        binding = PopupEditsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view is not kept while the fragment lives on.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // The changed attributes are assigned back, because the window applies them only on
            // assignment.
            it.attributes = it.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            // A transparent window background leaves only the layout's own drawing visible.
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            close.setOnClickListener { dismiss() }
            cutRingtone.setOnClickListener {
                // No path: the editor opens its default file.
                AudioEditableActivity.start(requireActivity(), null, 0)
                dismiss()
            }
            fetchVideoMusic.setOnClickListener {
                startActivity(Intent(requireContext(), LocalVideoActivity::class.java))
                // Dismissing after starting the screen keeps the dialog from showing again when
                // the user comes back.
                dismiss()
            }
        }
    }
}
