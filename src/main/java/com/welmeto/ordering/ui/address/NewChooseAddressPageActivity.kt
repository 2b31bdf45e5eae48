/*
 * Builds an address-choice screen whose onCreate must assign binding first, because every later
 * step reads it. It then registers the activity as the layout's click listener, shows a user name
 * taken from the launching intent, and appends three inflated instruction rows to thirdLayout.
 * Last, it sets nameText to a two-part message whose second part is styled. Clicks arrive in
 * onClick, which acts only on enterManuallyView and opens MobileLoginActivity.
 */
package com.welmeto.ordering.ui.address

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.welmeto.ordering.R
import app.ui.binding.OrderSummaryBaseBinding
import com.welmeto.ordering.ui.login.MobileLoginActivity
import app.imagepicker.AppUtils
class NewChooseAddressPageActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: OrderSummaryBaseBinding
    /**
     * Stays empty unless the intent carries a non-null "userNameText" extra.
     */
    var userName = ""

    fun createInstructionView(text: String): View {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent the root's layout_* attributes are not applied, so each row gets
        // thirdLayout's default layout params when added.
        val instructionView = inflater.inflate(R.layout.choose_address_instruction_layout, null)
        val textView = instructionView.findViewById<TextView>(R.id.instructionTextView)
        textView.text = text
        return instructionView
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.enterManuallyView -> {
                val loginIntent = Intent(this, MobileLoginActivity::class.java)
                startActivity(loginIntent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_choose_address_page)

        AppUtils.applyWindowStyle(this)

        binding.clickListener = this
        try {
            // The !! turns a missing extra into an exception that skips both this line and
            // setText. For example, "Sam" is shown as "Sam !".
            userName = intent.getStringExtra("userNameText")!!
            binding.countText.setText("$userName !")
        } catch (e:Exception) {
            // No user name passed: keep the default text
        }

        val instructionView = createInstructionView(resources.getString(R.string.choose_address_instruction_one))
        binding.thirdLayout.addView(instructionView)

        val instructionViewTwo = createInstructionView(resources.getString(R.string.choose_address_instruction_two))
        binding.thirdLayout.addView(instructionViewTwo)

        val instructionViewThree = createInstructionView(resources.getString(R.string.choose_address_instruction_three))
        binding.thirdLayout.addView(instructionViewThree)

        val primaryColor = ContextCompat.getColor(this, R.color.colorPrimary)
        val messageText = SpannableStringBuilder()
            .append(getString(R.string.choose_address_bottom_text_one))
            .append(" ")

        // The second part of the message is coloured, bold and slightly larger
        val messageColor = ForegroundColorSpan(primaryColor)
        // No text is appended between these three reads, so colorStart, boldStart and start are
        // equal. If part one is "Hi", all three are 3 (two letters plus a space).
        val colorStart = messageText.length

        val bold = StyleSpan(Typeface.BOLD)
        val boldStart = messageText.length

        val relativeSize = RelativeSizeSpan(1.1f)
        val start = messageText.length
        messageText.append(getString(R.string.choose_address_bottom_text_two))
        // INCLUSIVE_EXCLUSIVE styles text later inserted at the span's start but not text appended
        // after its end.
        messageText.setSpan(relativeSize, start, messageText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        messageText.setSpan(bold, boldStart, messageText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        messageText.setSpan(messageColor, colorStart, messageText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.nameText.setText(messageText)
    }
}
