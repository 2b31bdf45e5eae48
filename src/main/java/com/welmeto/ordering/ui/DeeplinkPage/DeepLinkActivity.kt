/*
 * Handles an incoming link intent by resetting the stored deep-link source and value, asking
 * Firebase Dynamic Links to resolve the intent, and saving the link's last two path segments
 * through AppUtils. Success and failure both end in navigateToNextScreen, which opens either phone
 * verification or the splash screen and then finishes this activity.
 */
package com.welmeto.ordering.ui.DeeplinkPage

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.SplashActivity
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
class DeepLinkActivity : AppCompatActivity() {

    companion object {
        /**
         * A null link skips parsing but still navigates. For example, the path "/coupon/ABC10"
         * splits into ["", "coupon", "ABC10"] because of the leading slash; the size is 3, so the
         * source is "coupon" and the value is "ABC10".
         */
        fun handleDynamicLink(activity: DeepLinkActivity, pendingDynamicLinkData: PendingDynamicLinkData?) {
            if(pendingDynamicLinkData != null) {
                // Any exception, such as a null link or path reached through !!, is swallowed,
                // which leaves the empty values set in onCreate in place.
                try {
                    val deepLink: Uri? = pendingDynamicLinkData!!.link
                    val deeplink = deepLink!!.path!!.split("/")
                    if (deeplink != null && deeplink.size > 2) {
                        val source = deeplink[deeplink.size - 2]
                        val value = deeplink[deeplink.size - 1]
                        AppUtils.saveDeepLinkSource(source)
                        AppUtils.saveDeepLinkValue(value)
                    }
                }catch (e: Exception){

                }
            }
            activity.navigateToNextScreen()
        }

        /**
         * Navigates even when resolution fails, so the user moves on from this screen.
         */
        fun onLinkFailure(activity: DeepLinkActivity, e: Exception) {
            activity.navigateToNextScreen()
        }
    }

    fun navigateToNextScreen() {
        var isPhoneVer = false
        // Phone verification is only chosen for the "CouponCode" type, when login was skipped and
        // no user login is stored; every other case opens SplashActivity.
        if (AppUtils.deepLinkType == "CouponCode") {
            // Preferences are set up here from the app's private package-named file if they are
            // not yet initialised, so the reads below can rely on them.
            if (AppPreferences.preferences == null) {
                val sharedPreferences =
                    applicationContext.getSharedPreferences(applicationContext.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }

            // to check if skip is selected
            var loginskip = AppPreferences.isUserLoginSkip()
            if (loginskip) {

                if (AppPreferences.preferences == null) {
                    val sharedPreferences = applicationContext.getSharedPreferences(
                        applicationContext.packageName,
                        Context.MODE_PRIVATE
                    )
                    AppPreferences.preferences = sharedPreferences
                    AppPreferences.editor = sharedPreferences!!.edit()
                }

                var email = AppPreferences.getUserLogin()
                if (email == null)
                    isPhoneVer = true

            }
        }

        if (isPhoneVer){
            val intent = Intent(applicationContext, PhoneVerificationActivity::class.java)
            intent.putExtra("FromSplash", true)
            startActivityForResult(intent, 50)
        }else {
            //To open SplashActivity
            val starter = Intent(applicationContext, SplashActivity::class.java)
            startActivity(starter)
        }
        // Finishing removes this activity from the back stack whichever screen was started.
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deep_link)

        AppUtils.initialize(this)
        // Clearing the source and value first means that values from an earlier link cannot carry
        // over when this intent has none.
        AppUtils.saveDeepLinkSource("")
        AppUtils.saveDeepLinkValue("")

        val args: Bundle? = intent.extras
        // Collects the extras as key-value pairs; the result is not used

        args?.keySet()?.map { it to (intent.extras?.get(it) ?: "null") }

        // These listeners are activity-scoped, so they are tied to this activity's lifecycle.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData -> handleDynamicLink(this, pendingDynamicLinkData)}
            .addOnFailureListener(this) { e -> onLinkFailure(this, e)}
    }
}
