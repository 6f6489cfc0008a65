/*
 * Shows a full-screen web page whose address `AdConfig.buildUrl` builds from a ringtone id passed
 * in the intent. `Launcher.launch` starts the screen only for a non-blank id. `initView`
 * configures the WebView, keeps every navigation inside it, hides the loading view once progress
 * passes 70, and then loads the page. The back button closes the screen.
 */
package com.cyrilio.ringtone.ui.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.cyrilio.ringtone.databinding.ActivityOnlineRingtoneBinding
import com.dallaza.base.android.kotlin.baseviews.BaseActivity

import config.AdConfig

import utils.ActivityHelper

class OnlineRingtoneActivity: BaseActivity<ActivityOnlineRingtoneBinding>() {

    override fun createViewBinding() = ActivityOnlineRingtoneBinding.inflate(layoutInflater)

    override val isFullScreen: Boolean
        get() = true

    /**
     * Enables JavaScript, file access, DOM storage, geolocation and pinch zoom without on-screen
     * controls. `LOAD_NO_CACHE` makes each load skip the cache.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.setup(this)
        binding.content.run {
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                allowFileAccess = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                setSupportZoom(true)
                builtInZoomControls = true
                setSupportMultipleWindows(true)
                loadWithOverviewMode = true
                setUseWideViewPort(true)
                cacheMode = WebSettings.LOAD_NO_CACHE
                setGeolocationEnabled(true)
                domStorageEnabled = true
                displayZoomControls = false
            }

            // Both overrides load the requested address in this same view and return true, so
            // links never leave the screen. The request-based one applies on Lollipop and later,
            // and the string one on older versions.
            webViewClient = object : WebViewClient() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    view?.loadUrl(request?.url.toString())
                    return true
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // A null URL is turned into an empty string before loading.
                    view?.loadUrl(url ?: "")
                    return true
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // The loader is hidden the first time progress exceeds 70, for example at 71,
                    // and nothing here shows it again.
                    if (newProgress > 70) {
                        binding.loading.visibility = View.GONE
                    }
                }
            }

            loadUrl(
                AdConfig.buildUrl(
                    intent.getStringExtra("ringtoneId") ?: ""
                )
            )
        }
    }

    override fun initListeners() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    companion object Launcher {

        fun launch(context: Context, id: String) {
            // A blank or whitespace-only id, such as " ", starts nothing.
            if (!id.isBlank()) {
                val intent = Intent(context, OnlineRingtoneActivity::class.java)
                intent.putExtra("ringtoneId", id)
                context.startActivity(intent)
            }
        }
    }
}
