/*
 * Turns a stretch of text into a tappable legal link that opens the terms-of-service or
 * privacy-policy page in WebViewActivity. onClick reads back the tapped text from the span's own
 * bounds, compares it with two string resources, and takes the matching URL from AppSettings. The
 * link text is also passed as the page title. updateDrawState underlines the link and gives it a
 * fixed colour.
 */
package app.imagepicker

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.settings.model.AppSettings
import com.welmeto.ordering.R
import com.welmeto.ordering.custom.TextViewPlus
import com.welmeto.ordering.ui.CommonPage.Activity.WebViewActivity

class LegalLinkSpan(private val activity: Activity, private val config: AppSettings) : ClickableSpan() {

    override fun onClick(widget: View) {
        val tv = widget as TextView
        // On a TextViewPlus, a tap that arrives while touchInProgress is true is dropped.
        // Otherwise suppressClick is set to true before the link is handled.
        if (widget is TextViewPlus) {
            val tvp = widget as? TextViewPlus
            if (tvp?.touchInProgress!!) {
                return
            } else {
                if (tvp != null) {
                    tvp.suppressClick = true
                }
            }
        }
        val s = tv.text
        val sb = StringBuilder()
        // Matching uses the visible text between this span's start and end, so the link only works
        // if that text is exactly one of the two resource strings.
        sb.append("" + (s as Spanned).subSequence((s as Spanned).getSpanStart(this), (s as Spanned).getSpanEnd(this)))
        val linkText = sb.toString()

        var url: String? = null
        val webViewIntent: Intent
        try {
            when {
                // Any other wording reaches the else branch and returns without starting anything.
                linkText == activity.resources.getString(R.string.signup_terms_of_service) -> {
                    // A null termsUrl throws here and is caught below, so the tap only prints a
                    // stack trace.
                    url = config.termsUrl!!
                    webViewIntent = Intent(activity, WebViewActivity::class.java)
                    webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    webViewIntent.putExtra("title", linkText)
                    webViewIntent.putExtra("url", url)
                }

                linkText == activity.resources.getString(R.string.signup_privacy_policy) -> {
                    url = config.privacyPolicyPageUrl!!
                    webViewIntent = Intent(activity, WebViewActivity::class.java)
                    webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    webViewIntent.putExtra("title", linkText)
                    webViewIntent.putExtra("url", url)
                }
                else -> return
            }
            // Runs only after one of the two branches has built the intent, because the else
            // branch has already returned.
            activity.startActivity(webViewIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = ContextCompat.getColor(activity, R.color.login_privacy_text_color)
    }
}
