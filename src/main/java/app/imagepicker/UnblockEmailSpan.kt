/*
 * Turns a stretch of text into a tappable email address that opens a mail composer with a fixed
 * recipient and subject. onClick reads back the clicked span's text from the TextView. Only when
 * that text matches the fixed complaints address, ignoring case, does it build an ACTION_SENDTO
 * mailto intent. updateDrawState underlines the text in the app's orange colour.
 */
package app.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.welmeto.ordering.R
import com.welmeto.ordering.custom.TextViewPlus

class UnblockEmailSpan(private val activity: Activity) : ClickableSpan() {
    override fun onClick(widget: View) {
        val tv = widget as TextView

        // A tap that arrives while touchInProgress is true is ignored. Otherwise suppressClick is
        // set to true first.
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
        val stringBuilder = StringBuilder()
        stringBuilder.append("" + (s as Spanned).subSequence((s as Spanned).getSpanStart(this), s.getSpanEnd(this)))

        val email = stringBuilder.toString()
        try {
            val subject = "Unblock Customer Mobile Number for Sample Food App"

            // The match ignores case, and any other span text falls through so nothing is opened.
            if(email.equals("complaints@sample-food.example",true))
            {
                val emailIntent = Intent(Intent.ACTION_SENDTO)
                // The recipient and the subject are both URL-encoded into the mailto URI, and the
                // extras below repeat them.
                emailIntent.data = Uri.parse(("mailto:"
                        + Uri.encode("complaints@sample-food.example")
                        + "?subject=" + Uri.encode(subject)))
                emailIntent.putExtra(Intent.EXTRA_EMAIL,"complaints@sample-food.example")
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,subject)
                // The intent starts only when an installed activity can handle it, so on a device
                // with no mail app the tap does nothing.
                if (emailIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(emailIntent)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = ContextCompat.getColor(activity,R.color.app_orange)
    }
}
