package com.renrilin.stepaward.business.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.Utils

/** The online customer service page: a web view showing the service's URL. */
class OnlineCustomerServiceWebViewActivity : Activity() {
    private var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = WebViewClient()
        setContentView(view)
        webView = view
        intent.getStringExtra(EXTRA_URL)?.takeIf { it.isNotEmpty() }?.let { view.loadUrl(it) }
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "url"

        /** Opens the page from [activity] (or from the app in a new task when there is none). */
        fun start(activity: Activity?, url: String?) {
            val context: Context = activity ?: Utils.getApp()
            val intent = Intent(context, OnlineCustomerServiceWebViewActivity::class.java).putExtra(EXTRA_URL, url)
            if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
