/*
 * Gives screens a shared popup for applying a sound file. A subclass calls showRingingPopup with a
 * path and title, and the code the popup reports back decides the outcome: the file is stored as
 * the ringtone, alarm or notification sound, or handed to the contacts screen. The popup is
 * created once, on first use, and reused for later calls.
 */
package com.cyrilio.ringtone.ui.activity

import android.media.RingtoneManager
import androidx.viewbinding.ViewBinding
import com.cyrilio.ringtone.ui.widget.SetRingtonePopup
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import app.ringtone.RingtoneStore

abstract class SetRingingActivity<T : ViewBinding> : BaseActivity<T>() {

    private val popup: SetRingtonePopup by lazy {
        SetRingtonePopup().apply {
            setListener { path, title, mode ->

                // Maps the popup's operation code to the ringtone type to set
                when (mode) {
                    0xFF02 -> {
                        RingtoneStore.setRingtone(
                            requireContext(),
                            RingtoneManager.TYPE_RINGTONE,
                            path,
                            title
                        )
                    }

                    0xFF03 -> {
                        RingtoneStore.setRingtone(
                            requireContext(),
                            RingtoneManager.TYPE_ALARM,
                            path,
                            title
                        )
                    }

                    // These two codes both lead to the notification type.
                    0xFF04, 0xFF05 -> {
                        RingtoneStore.setRingtone(
                            requireContext(),
                            RingtoneManager.TYPE_NOTIFICATION,
                            path,
                            title
                        )
                    }

                    0xFF06 -> {
                        ContactsActivity.startWithPath(this@SetRingingActivity, path)
                    }
                }
                // finish() runs after every code, including codes the when does not match.
                finish()
            }
        }
    }

    fun showRingingPopup(path: String, title: String) {
        // The chained call sets the path and title before the popup is shown under the "ringing"
        // tag.
        popup.setPathAndTitle(path, title).showSafely(supportFragmentManager, "ringing")
    }
}
