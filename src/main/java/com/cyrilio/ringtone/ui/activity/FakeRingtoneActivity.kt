/*
 * Shows the ring's title and text passed in by start, and sends two requests to the ringtone
 * server through RingtoneApi.get. The first asks for a code for the typed phone; the second places
 * the order with phone, code and title. Each reply is read into Answer, whose success flag picks
 * the done or refused toast, while a failed request shows a network error toast. All requests
 * share one CompositeDisposable that onDestroy disposes.
 */
package com.cyrilio.ringtone.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import api.RingtoneApi
import com.cyrilio.ringtone.databinding.ActivityFakeRingtoneBinding
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import util.ToastUtils
import utils.ActivityHelper

/**
 * The ring-back tone page: the ring's title and text, and an order by phone number that the
 * ringtone server confirms with a verification code sent to that phone.
 */
class FakeRingtoneActivity : BaseActivity<ActivityFakeRingtoneBinding>() {

    private data class Answer(val success: Boolean = false)

    /**
     * Disposing this in onDestroy stops any reply still on its way from toasting on a finished
     * screen.
     */
    private val requests = CompositeDisposable()

    override val isFullScreen: Boolean
        get() = true

    override fun createViewBinding() = ActivityFakeRingtoneBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.setup(this)
        // Null extras show as empty text.
        viewBinding.tvRingtoneTitle.text = intent.getStringExtra("title")
        viewBinding.tvRingtoneDescription.text = intent.getStringExtra("text")
    }

    override fun initListeners() {
        viewBinding.ivBack.setOnClickListener { finish() }
        viewBinding.tvFetchVerification.setOnClickListener {
            request("ringback/code", "验证码已发送", "请输入正确的手机号码", "phone" to phone())
        }
        viewBinding.tvSetRingtone.setOnClickListener {
            // The title sent is the one shown, which came from the title extra.
            request(
                "ringback/order", "彩铃设置成功", "验证码错误，请重新获取",
                "phone" to phone(),
                "code" to viewBinding.etVerification.text.toString().trim(),
                "title" to viewBinding.tvRingtoneTitle.text.toString()
            )
        }
    }

    private fun phone() = viewBinding.etPhone.text.toString().trim()

    /**
     * The work runs on the io scheduler and the result is observed on the main thread, so the
     * toasts are shown from the UI thread.
     */
    private fun request(path: String, done: String, refused: String, vararg params: Pair<String, String>) {
        requests.add(
            RingtoneApi.get(path, Answer::class.java, *params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ ToastUtils.show(this, if (it.success) done else refused) },
                    { ToastUtils.show(this, "网络异常，请稍后重试") })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose, any request still added to the composite is disposed at once.
        requests.dispose()
    }

    companion object {
        fun start(context: Context, title: String, text: String) {
            context.startActivity(
                Intent(context, FakeRingtoneActivity::class.java)
                    .putExtra("title", title)
                    .putExtra("text", text)
            )
        }
    }
}
