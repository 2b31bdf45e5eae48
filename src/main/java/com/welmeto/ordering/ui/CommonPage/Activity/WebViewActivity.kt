/*
 * Shows the web page named by the url extra, with JavaScript enabled and TelLinkWebViewClient as
 * the page's client. When opened with fromTNCSignupScreen, it also shows accept and reject buttons
 * that record the choice in AppUtils.termsAccepted and close the screen. Without a network, it
 * hides those buttons and retries loadWebPage once AppUtils.checkConnection calls back.
 */
package com.welmeto.ordering.ui.CommonPage.Activity

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.web.TelLinkWebViewClient
import app.imagepicker.AppUtils
import app.imagepicker.SimpleCallback
import com.welmeto.ordering.R
import kotlinx.android.synthetic.main.activity_web_info.*

class WebViewActivity : AppCompatActivity() {
  @JvmField var activity: Activity? = null
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_web_info)
    AppUtils.setupToolbar(this)

    // Must be set before loadWebPage runs, because that method dereferences activity with !!.
    activity = this
      imageViewBack.visibility = View.VISIBLE
      imageViewBack.setOnClickListener { onBackButtonClick(it) }
    val title = intent.getStringExtra("title")
    textViewTitle.text = title
    loadWebPage()
  }

  fun loadWebPage() {
    val connectivityManager = activity!!.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    val isNetWorkAvail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val n = connectivityManager.activeNetwork
      if (n != null) {
        val nc = connectivityManager.getNetworkCapabilities(n)
        nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

      } else {
        false
      }
    } else {
      val ni = connectivityManager.activeNetworkInfo
      ni != null && ni.isConnectedOrConnecting
    }
    if (isNetWorkAvail) {
      // The url extra is required; if it is missing, loadUrl throws on the !!.
      val url = intent.getStringExtra("url")
      // The buttons are shown only for the sign-up terms flow; every other caller gets a plain
      // page.
      if (intent.getBooleanExtra("fromTNCSignupScreen", false)) {
        llBtnAcceptReject.visibility = View.VISIBLE
      } else {
        llBtnAcceptReject.visibility = View.GONE
      }
      webAcceptAgreement.setOnClickListener { onAcceptClick(it) }
      webRejectAgreement.setOnClickListener { onRejectClick(it) }
      web.settings.javaScriptEnabled = true
      web.webViewClient = TelLinkWebViewClient(this)
      web.loadUrl(url!!)
    } else {
      llBtnAcceptReject.visibility = View.GONE
      AppUtils.checkConnection(activity!!, object : SimpleCallback{
        override fun onComplete() {
          reloadPage()
        }
      })
    }
  }

  private fun reloadPage() {
    loadWebPage()
  }


  private fun onAcceptClick(view: View) {
    // Shared flag on AppUtils; this screen writes it and then closes without reading it back.
    AppUtils.termsAccepted = true
    finish()
  }

  private fun onRejectClick(view: View) {
    AppUtils.termsAccepted = false
    finish()
  }

  private fun onBackButtonClick(view: View) {
    finish()
  }
}
