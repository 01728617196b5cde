/*
 * Shows one of three bundled HTML pages from the app assets in a WebView, chosen by the "type"
 * extra that start puts in the launch intent. After each page load it calls the page's setCompany
 * and textModify functions with the companyname and app_name strings. These calls are why
 * JavaScript is enabled.
 */
package com.tellavo.habit.list.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.tellavo.habit.list.R
import com.tellavo.habit.list.base.BaseActivity

class PrivacyActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_privacy
    }
    companion object{
        /**
         * JvmStatic lets Java callers use PrivacyActivity.launch directly; it only forwards to
         * start.
         */
        @JvmStatic
        fun launch(context: Context?, type: Int) {
            start(context, type)
        }
        fun start(context: Context?, type: Int) {
            // A null context makes this do nothing.
            if (context == null) return
            val intent = Intent(context, PrivacyActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
    override fun initView() {
        // A missing extra reads as 0 and opens the privacy policy.
        val type = intent.getIntExtra("type", 0)
        val webSettings: WebSettings = findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webView).setWebViewClient(object : WebViewClient() {
            // This runs after every finished load, so the names are filled in again if the page
            // reloads.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                findViewById<WebView>(R.id.webView).evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", SetCompanyCallback)
                findViewById<WebView>(R.id.webView).evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", SetAppNameCallback)
            }
        })
        // 0 shows the privacy policy, 2 the purchase notice, and any other value, such as 1, the
        // user agreement.
        when (type) {
            0 -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("隐私政策")
                findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/privacy_policy.html")
            }

            2 -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("购买须知")
                findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/vip.html")
            }

            else -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("用户协议")
                findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/user_agreement.html")
            }
        }
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }
        })
    }

    /**
     * Script results are ignored; these callbacks only fill the evaluateJavascript parameter.
     */
    private object SetCompanyCallback : ValueCallback<String> {
        override fun onReceiveValue(value: String?) {}
    }
    private object SetAppNameCallback : ValueCallback<String> {
        override fun onReceiveValue(value: String?) {}
    }
}
