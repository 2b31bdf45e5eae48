package app.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.welmeto.ordering.R

/**
 * Makes the given words of a message clickable: an e-mail address opens a mail app, any other word
 * opens a WhatsApp chat with [phoneNumber]. Only the first occurrence of each word is linked;
 * words not found in the message are skipped.
 */
class LinkTextHelper {

    fun createLinkedText(
        message: String,
        links: List<String>,
        activity: Activity,
        phoneNumber: String
    ): SpannableString {
        val spannable = SpannableString(message)
        for (link in links) {
            val start = message.indexOf(link)
            if (start < 0) {
                continue
            }
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (link.contains("@")) {
                        AppUtils.sendEmail(link, activity)
                    } else {
                        openWhatsApp(activity, phoneNumber)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                    ds.color = ContextCompat.getColor(activity, R.color.app_orange)
                }
            }, start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private fun openWhatsApp(activity: Activity, phoneNumber: String) {
        try {
            // wa.me takes the number in international form, digits only.
            val digits = phoneNumber.filter { it.isDigit() }
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$digits")))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
