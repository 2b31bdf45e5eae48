/*
 * Collects a phone number and a country dial code, then hands both to the OTP verification screen.
 * The activity holds the chosen code in countryCode and selectedCountry, seeded in onCreate from
 * AppUtils and later replaced by a pick in the country dialog. The phone field accepts only
 * digits, up to ten of them, and every text change calls updateLoginButton. That method enables
 * the submit button at exactly ten digits. onClick launches the next screen only while that button
 * is enabled.
 */
package com.welmeto.ordering.ui.login

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.imagepicker.AppUtils
import app.login.otp.CountryFlagAdapter
import app.login.otp.CountryCodeViewModel
import app.login.otp.CountryCodeViewModelFactory
import app.login.otp.CountryCodeWithFlagModel
import app.login.otp.CountrySearchWatcher
import app.ui.binding.CountryCodeLoginBinding
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.NewOtpPage.Activity.NewOtpVerifyPage

class MobileLoginActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: CountryCodeLoginBinding
    lateinit var viewModel: CountryCodeViewModel
    var selectedCountry: CountryCodeWithFlagModel? = null
    /**
     * Read once when the activity is constructed; it may be null, and then no country in the list
     * matches it in onCreate.
     */
    var countryCode: String? = AppUtils.getCountryCode()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@MobileLoginActivity, R.layout.activity_mobile_login)
        viewModel = ViewModelProvider(this@MobileLoginActivity, CountryCodeViewModelFactory(applicationContext)).get(
            CountryCodeViewModel::class.java
        )
        AppUtils.setupActivity(this@MobileLoginActivity)
        binding.clickListener = this
        // Fills the header with three titles separated by two bullets, in the order the views are
        // added.
        var selectedCodeTitle = resources.getString(R.string.food_label)
        binding.headerTitleLayout.addView(createTitleView(selectedCodeTitle))
        binding.headerTitleLayout.addView(createBulletView())
        selectedCodeTitle = resources.getString(R.string.home_essentials_label)
        binding.headerTitleLayout.addView(createTitleView(selectedCodeTitle))
        binding.headerTitleLayout.addView(createBulletView())
        selectedCodeTitle = resources.getString(R.string.bike_taxi_label)
        binding.headerTitleLayout.addView(createTitleView(selectedCodeTitle))
        // Falls back to a default-constructed model when no country's dialCode equals countryCode,
        // so selectedCountry is never null on the next lines.
        selectedCountry = viewModel.getCountries().find { it.dialCode == countryCode } ?: CountryCodeWithFlagModel()
        binding.countryCodeText.text = countryCode
        binding.countryFlagText.text = selectedCountry!!.flag
        // Apply input filters when the activity is created
        applyInputFilters()
        // Called once before any typing so the button starts in the right state, for example
        // disabled when the field starts empty.
        updateLoginButton()

        binding.phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                updateLoginButton()
            }

        })
    }

    fun updateLoginButton() {
        // Ten is also the LengthFilter limit, so the button is active only when the field is full;
        // with 9 digits it stays disabled.
        if (binding.phoneEditText.text!!.length == 10) {
            binding.submitButton.background = ContextCompat.getDrawable(applicationContext,R.drawable.login_active_button)
            binding.submitButton.isEnabled = true
        } else {
            binding.submitButton.background = ContextCompat.getDrawable(applicationContext,R.drawable.login_inactive_button)
            binding.submitButton.isEnabled = false
        }
    }

    fun applyInputFilters() {
        try {
            // Rejects the whole inserted chunk if any character in it is not a digit. Pasting
            // "98a7" inserts nothing, while "987" is kept because returning null accepts the
            // source unchanged.
            val filter = InputFilter { source, start, end, _, _, _ ->
                // Allow only digits
                for (i in start until end) {
                    if (!Character.isDigit(source[i])) {
                        return@InputFilter ""
                    }
                }
                null
            }
            // Filters run in array order, so the length limit trims input before the digit check
            // sees it.
            binding.phoneEditText.filters = arrayOf(InputFilter.LengthFilter(10), filter)
        } catch (exception: Exception) {
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.countryCodeView -> {
                var latestCountryCodeList: List<CountryCodeWithFlagModel> = ArrayList()
                var secondList = ArrayList<CountryCodeWithFlagModel>()
                val dialog = Dialog(this@MobileLoginActivity)
                // Back presses and outside touches do not close the dialog; only the back icon or
                // a selection dismisses it.
                dialog.setCancelable(false)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.country_code_latest_dialog_layout)
                val editTextSearch = dialog.findViewById<EditText>(R.id.editTextSearch)
                val alphabeticalCodeListView = dialog.findViewById<RecyclerView>(R.id.alphabeticalCodeListView)
                val textViewNoData = dialog.findViewById<TextView>(R.id.textViewNoData)
                val dialogBackIcon = dialog.findViewById<ImageView>(R.id.dialogBackIcon)
                dialogBackIcon.setOnClickListener { dialog.dismiss() }
                alphabeticalCodeListView.setHasFixedSize(true)
                val layoutManager = LinearLayoutManager(applicationContext)
                layoutManager.orientation = RecyclerView.VERTICAL
                alphabeticalCodeListView.layoutManager = layoutManager
                // The adapter and the search watcher both receive this same list, and the watcher
                // also gets the empty secondList.
                latestCountryCodeList = viewModel.getCountries()
                val countryCodeAdapter =  CountryFlagAdapter(latestCountryCodeList,object : CountryFlagAdapter.OnCountryClickListener {
                    override fun onCountrySelected(position: Int, code: String, flag: String) {
                        // The country is looked up by position in a freshly fetched list, and the
                        // code and flag arguments are not used. The size check skips any position
                        // past the end of that list.
                        val countries = viewModel.getCountries()
                        if (position < countries.size){
                            countryCode = countries[position].dialCode
                            selectedCountry = countries[position]
                            binding.countryCodeText.text = countryCode
                            binding.countryFlagText.text = selectedCountry!!.flag
                            dialog.dismiss()
                            // Refreshes the button after the dialog closes; this does not change
                            // the phone length check.
                            updateLoginButton()
                        }
                    }
                })
                alphabeticalCodeListView.adapter = countryCodeAdapter
                editTextSearch.addTextChangedListener(CountrySearchWatcher(editTextSearch, secondList, latestCountryCodeList, countryCodeAdapter, alphabeticalCodeListView, textViewNoData))
                // Window changes are made after setContentView and before show, giving a
                // transparent, full-screen dialog.
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                dialog.show()
            }
            R.id.loginNextButton -> {
                // Reads the enabled state of submitButton, so a number shorter than ten digits
                // never opens the next screen.
                if (binding.submitButton.isEnabled) {
                    // Navigate to the OTP verification page
                    val intent = Intent(this@MobileLoginActivity, NewOtpVerifyPage::class.java)
                    // The dial code and the digits-only number are passed under these two keys;
                    // countryCode may be null if no country was ever matched or picked.
                    intent.putExtra("countryCode",countryCode)
                    intent.putExtra("mobileNumber",binding.phoneEditText.text.toString())
                    startActivity(intent)
                }
            }
        }
    }

    fun createBulletView(): View {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null parent drops the layout params of the XML root, so the header
        // layout applies its own defaults.
        return inflater.inflate(R.layout.login_header_bullet_symbol_textview, null)
    }

    fun createTitleView(title: String): View {
        val inflater =  getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val titleView = inflater.inflate(R.layout.login_header_title_text_view, null)
        // The title layout must contain a TextView with the id titleTextView, or the cast fails at
        // runtime.
        val titleTextView = titleView.findViewById<View>(R.id.titleTextView) as TextView
        titleTextView.text = title
        return titleView
    }

}
