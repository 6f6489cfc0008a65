/*
 * Lets the user pick a contact and assigns a ringtone to that contact's phone number. The screen
 * opens with either a RingtoneData or a file path. Contacts load on a worker thread and are handed
 * to ContactAdapter on the UI thread. A tap on a contact needs Android 6.0 or later and the
 * write-settings permission. The ringtone's public path, or the given path, then goes to
 * RingtoneStore, and a true result shows a toast, posts SetRingtoneSuccessEvent and closes the
 * screen.
 */
package com.cyrilio.ringtone.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrilio.ringtone.adapter.ContactAdapter
import com.cyrilio.ringtone.databinding.ActivityContactsBinding
import com.cyrilio.ringtone.entity.SetRingtoneSuccessEvent
import com.cyrilio.ringtone.entity.ringtone.Contact
import com.cyrilio.ringtone.entity.ringtone.RingtoneData
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import event.EventBus
import app.ringtone.ContactLoader
import app.ringtone.RingtoneFileManager
import app.ringtone.RingtoneStore
import utils.ActivityHelper
import util.ToastUtils
import kotlin.concurrent.thread

class ContactsActivity : BaseActivity<ActivityContactsBinding>() {

    private val adapter: ContactAdapter by lazy { ContactAdapter(this) }
    /**
     * Built on first use and then reused. It cannot be cancelled by tapping outside, and its
     * positive button opens the write-settings screen for this package on Android 6.0 or later.
     */
    private val permissionDialog: AlertDialog by lazy {
        AlertDialog.Builder(this)
            .setTitle("权限申请")
            .setMessage("设置铃声需要读取系统设置权限，请去授权")
            .setPositiveButton("去授权") { dialog, which ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent.data = Uri.parse("package:$packageName")
                    startActivity(intent)
                }
                dialog.dismiss()
            }
            .setNegativeButton("暂不授权") { dialog, which ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .create()
    }
    /**
     * When set, this takes priority over path in the click handler.
     */
    private var ringtone: RingtoneData? = null

    private var path = ""

    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.setup(this)
        
        // 获取传递的数据
        val serializableExtra = intent.getSerializableExtra("ringtone")
        if (serializableExtra != null) {
            ringtone = serializableExtra as RingtoneData
        }
        // Empty when the screen was started without a path extra.
        path = intent.getStringExtra("path") ?: ""
        
        // 设置RecyclerView
        viewBinding.rvContactList.adapter = adapter
        viewBinding.rvContactList.layoutManager = LinearLayoutManager(this)
        
        // 异步加载联系人列表
        thread {
            val contacts = ContactLoader.loadContacts(this@ContactsActivity)
            runOnUiThread {
                adapter.updateData(contacts)
                // 隐藏进度条
                viewBinding.pbLoading.visibility = View.GONE
            }
        }
    }

    override val isFullScreen: Boolean
        get() = true

    override fun initListeners() {
        viewBinding.ivBack.setOnClickListener { onBackClick(it) }
        adapter.setOnItemClickListener { position, _ ->
            val item = adapter.dataList?.get(position)
            // Items that are not Contact are ignored: no toast and no change.
            if (item is Contact) {
                // result is true only when all three hold: API 23 or later, canWrite granted, and
                // setContactRingtone returning true.
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this@ContactsActivity)) {
                        val path = if (ringtone != null) {
                            RingtoneFileManager.getRingtonePublicPath(this@ContactsActivity, ringtone!!)
                        } else {
                            this@ContactsActivity.path
                        }
                        RingtoneStore.setContactRingtone(this@ContactsActivity, item.phone, path)
                    } else {
                        // The dialog appears together with the failure toast, since this branch
                        // yields false.
                        permissionDialog.show()
                        false
                    }
                } else {
                    // Below Android 6.0 every tap ends in the failure toast.
                    false
                }
                
                if (result) {
                    ToastUtils.show(this@ContactsActivity, "设置铃声成功")
                    EventBus.post(SetRingtoneSuccessEvent())
                    finish()
                } else {
                    ToastUtils.show(this@ContactsActivity, "设置铃声失败")
                }
            }
        }
    }

    override fun createViewBinding(): ActivityContactsBinding {
        return ActivityContactsBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Each starter sets only one of the two extras.
         */
        fun startWithRingtone(context: Context, ringtoneData: RingtoneData) {
            val intent = Intent(context, ContactsActivity::class.java)
            intent.putExtra("ringtone", ringtoneData)
            context.startActivity(intent)
        }
        
        fun startWithPath(context: Context, path: String) {
            val intent = Intent(context, ContactsActivity::class.java)
            intent.putExtra("path", path)
            context.startActivity(intent)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

}
