/*
 * Shows one of three bundled HTML pages in a WebView, chosen by the integer "type" extra, and sets
 * a matching top-bar title. Once the page finishes loading, JavaScript calls pass the company
 * name, the app name and a contact string into the page. showRule is the entry point that starts
 * this activity with a given type.
 */
package com.camera.three.xiangji.activity

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient
import com.camera.three.xiangji.R
import com.camera.three.xiangji.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class PrivacyActivity : BaseActivity() {

    override fun getContentViewId(): Int {
        return R.layout.activity_privacy
    }

    override fun init() {

        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener { finish() }

        // A missing extra defaults to ShowPolicy; any value other than ShowPolicy or VIPRULE,
        // including ShowUserAgreement, falls through to the user-agreement branch.
        val type = intent.getIntExtra("type", ShowPolicy)

        // JavaScript must be on for the evaluateJavascript calls that run after the page loads.
        findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true

        // The client is set before loadUrl below so that onPageFinished fires for that load; the
        // injected calls only take effect if the page defines setCompany, textModify and setQQ.
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The results of the three calls are ignored, because their callbacks are empty.
                findViewById<WebView>(R.id.webView).evaluateJavascript("setCompany('${getString(R.string.companyname)}')"){
                }
                findViewById<WebView>(R.id.webView).evaluateJavascript("textModify('${getString(R.string.app_name)}')"){
                }
                findViewById<WebView>(R.id.webView).evaluateJavascript("setQQ('service@mail.example')") {
                }
            }
        }

        when(type) {
            ShowPolicy -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("隐私政策")
                findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/privacy_policy.html")
            }
            VIPRULE -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("购买须知")
                findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/vip.html")
            }
            else -> {
                findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("用户协议")
                findViewById<WebView>(R.id.webView).loadUrl("file:///android_asset/user_agreement.html")
            }
        }
    }

    companion object {
        const val ShowPolicy = 0
        const val ShowUserAgreement = 1
        const val VIPRULE = 2

        @JvmStatic
        fun showRule(context: Context?, type: Int) {
            // With a null context it returns without starting anything.
            context ?: return
            context.startActivity<PrivacyActivity>(
                    "type" to type
            )
        }
    }
}
