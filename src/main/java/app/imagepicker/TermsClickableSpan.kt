package app.imagepicker

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.welmeto.ordering.R
import com.welmeto.ordering.custom.TextViewPlus
import com.welmeto.ordering.ui.CommonPage.Activity.WebViewActivity

/**
 * Opens the terms of service page (the terms URL of the stored app settings) in WebViewActivity.
 * The context may be the application context, so the page starts in a new task.
 */
class TermsClickableSpan(private val context: Context) : ClickableSpan() {

    override fun onClick(widget: View) {
        // A click arriving while touchInProgress is set is dropped; otherwise suppressClick is set
        // before the page opens.
        if (widget is TextViewPlus) {
            if (widget.touchInProgress) {
                return
            }
            widget.suppressClick = true
        }
        try {
            val url = AppPreferences.getAppSettings()!!.termsUrl!!
            val webViewIntent = Intent(context, WebViewActivity::class.java)
            webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            webViewIntent.putExtra("title", context.resources.getString(R.string.terms_of_service))
            webViewIntent.putExtra("url", url)
            context.startActivity(webViewIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = ContextCompat.getColor(context, R.color.login_privacy_text_color)
    }
}
