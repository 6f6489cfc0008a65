/*
 * Shows a web page whose URL and title come from the intent extras "path" and "title", which the
 * start helper sets. initView turns on JavaScript and DOM storage and routes every navigation back
 * into the same WebView through DetailsWebViewClient. It also hides the progress bar once loading
 * reaches 70 percent, and the back button only finishes the activity.
 */
package com.cyrilio.ringtone.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.cyrilio.ringtone.databinding.ActivityWebDetailsBinding
import com.dallaza.base.android.kotlin.baseviews.BaseActivity
import utils.ActivityHelper

class WebDetailsActivity : BaseActivity<ActivityWebDetailsBinding>() {
    override val isFullScreen: Boolean
        get() = true

    override fun initView(savedInstanceState: Bundle?) {
        ActivityHelper.setup(this)

        // Wide viewport and overview mode are off, so pages lay out at the WebView's width and are
        // not zoomed out to fit.
        viewBinding.webContent.settings.apply {
            setJavaScriptEnabled(true)
            setDomStorageEnabled(true)
            setAllowFileAccess(true)
            setSavePassword(false)
            setJavaScriptCanOpenWindowsAutomatically(true)
            useWideViewPort = false
            loadWithOverviewMode = false
        }
        viewBinding.webContent.webViewClient = DetailsWebViewClient()
        viewBinding.webContent.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(webView: WebView?, newProgress: Int) {
                super.onProgressChanged(webView, newProgress)
                // The bar goes away before the page is fully loaded: it still shows at 69 and is
                // hidden at 70.
                viewBinding.pbLoading.visibility = if (newProgress < 70) View.VISIBLE else View.GONE
            }
        }
        // A missing "path" extra loads an empty URL instead of passing null.
        viewBinding.webContent.loadUrl(intent.getStringExtra("path") ?: "")
        // A missing "title" extra sets null text.
        viewBinding.tvWebTitle.text = intent.getStringExtra("title")
    }

    override fun initListeners() {
        viewBinding.ivBack.setOnClickListener { finish() }
    }

    override fun createViewBinding(): ActivityWebDetailsBinding {
        return ActivityWebDetailsBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Builds the intent with the two extras that initView reads.
         */
        fun start(context: Context, path: String, title: String) {
            Intent(context, WebDetailsActivity::class.java)
                .apply {
                    putExtra("path", path)
                    putExtra("title", title)
                }
                .let { context.startActivity(it) }
        }
    }

    /**
     * Both overrides load the requested URL into the same view and return true, so links stay
     * inside this WebView. The framework calls one or the other depending on the API level.
     */
    class DetailsWebViewClient : WebViewClient() {
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            view?.loadUrl(request?.url.toString())
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // A null url loads an empty string.
            view?.loadUrl(url ?: "")
            return true
        }
    }
}
