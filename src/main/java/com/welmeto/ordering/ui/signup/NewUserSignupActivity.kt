/*
 * Shows a signup screen where the user types a name, with a row of header labels separated by
 * bullet views above the input. A text watcher enables the action button and switches its
 * background to the active style whenever the input holds text, and disables it and restores the
 * inactive style when the input is empty. A click on the view with id nextButton opens the address
 * chooser, but only while the action button is enabled, and passes the typed text along. binding
 * is assigned in onCreate before either listener is registered.
 */
package com.welmeto.ordering.ui.signup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding.ActionEditBinding
import app.imagepicker.AppUtils
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.address.NewChooseAddressPageActivity

class NewUserSignupActivity : AppCompatActivity() ,View.OnClickListener{

    /**
     * Assigned in onCreate before the text watcher and click listener are attached; both read it,
     * so touching it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActionEditBinding

    /**
     * Inflates with a null parent, so the row gets its layout params from actionLayout when it is
     * added there.
     */
    fun createHeaderView(title: String): View {
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val crdView1: View = inflater!!.inflate(R.layout.login_header_title_text_view, null)
        val titleTV = crdView1.findViewById<TextView>(R.id.titleTextView)
        titleTV.text = title
        return crdView1
    }

    /**
     * Inflates a new view on every call because a View can have only one parent; adding the same
     * instance twice would throw.
     */
    fun createBulletView(): View {
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val bulletSymbolView: View = inflater!!.inflate(R.layout.login_header_bullet_symbol_textview, null)
        return bulletSymbolView
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding  = DataBindingUtil.setContentView(this, R.layout.activity_new_user_signup)

        AppUtils.setupActivity(this)

        binding.clickListener= this@NewUserSignupActivity

        // The order of addView calls sets the on-screen order: label, bullet, label, bullet,
        // label. Bullets go only between labels, so three labels get two bullets.
        binding.actionLayout.addView(createHeaderView(resources.getString(R.string.food_label)))
        binding.actionLayout.addView(createBulletView())

        binding.actionLayout.addView(createHeaderView(resources.getString(R.string.home_essentials_label)))
        binding.actionLayout.addView(createBulletView())

        binding.actionLayout.addView(createHeaderView(resources.getString(R.string.bike_taxi_label)))


        binding.inputEditText.addTextChangedListener( object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit and reads the field rather than s, which hold the same text.
            // Typing "A" gives length 1, so the button gets the active drawable and is enabled;
            // deleting back to an empty field makes it inactive and disabled again.
            override fun afterTextChanged(s: Editable) {
                val inputText = binding.inputEditText.text!!
                if(inputText.length > 0) {
                    binding.actionButton.background = this@NewUserSignupActivity?.let {
                        ContextCompat.getDrawable(this@NewUserSignupActivity.applicationContext,
                            R.drawable.login_active_button)
                    }
                    binding.actionButton.isEnabled= true
                }else {
                    binding.actionButton.background=  this@NewUserSignupActivity?.let {
                        ContextCompat.getDrawable(this@NewUserSignupActivity.applicationContext,
                            R.drawable.login_inactive_button)
                    }
                    binding.actionButton.isEnabled= false
                }

            }

        })
    }


    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (view?.id) {
            R.id.nextButton -> {
                // The enabled state set by the text watcher is the gate, so an empty name never
                // opens the next screen.
                if(binding.actionButton.isEnabled) {
                    val intent = Intent(this@NewUserSignupActivity, NewChooseAddressPageActivity::class.java)
                    // The receiving activity must read the name under this same key.
                    intent.putExtra("userNameText",binding.inputEditText.text.toString())
                    startActivity(intent)
                }
            }

        }
    }
}
