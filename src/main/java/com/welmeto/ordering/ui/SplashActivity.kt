/*
 * Runs the splash screen: it checks connectivity, loads settings from the server after a short
 * delay, and sends the user on to the home screen or phone verification. onCreate sets up the
 * window, a bottom sheet of sign-in options and the click handlers, then posts loadRunnable, which
 * calls loadSplashData through runLoadData. loadSplashData makes the settings request with
 * SplashSettingsCallback, and routeToStart chooses the next screen from stored preferences. The
 * fromAfterSkip flag is set from the launching intent and changes both the layout and the routing.
 * With it set, this screen returns RESULT_OK to its caller instead of opening home.
 */
package com.welmeto.ordering.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity
import com.welmeto.ordering.ui.tab.Activity.HomeActivity

import app.api.RestApiService
import app.network.auth.RetrofitProvider
import app.common.core.base.BaseActivity
import app.ui.splash.SplashSettingsCallback
import app.ui.splash.SplashSheetCallback
import app.cart.AreaAddress
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.imagepicker.SimpleCallback

/**
 Activity for splashscreen and moving into app or login
 */

class SplashActivity : BaseActivity() {

    /**
     * Delay in milliseconds before loadRunnable first calls loadSplashData.
     */
    private val splashDelay = 1000
    /**
     * Request code for the Google sign-in intent; it differs from the 50 and 100 codes that
     * onActivityResult treats as success.
     */
    private val googleSignInRequestCode = 111
    lateinit var handler: Handler
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Filled by loadSplashData from the stored user location; zoneId is taken from it and sent
     * with the settings request.
     */
    var userInfo: AreaAddress? = null
    var zoneId: String? = ""
    /**
     * Inside a property initializer, this is the activity, so the runnable loads data for this
     * instance; onDestroy removes it from handler.
     */
    private val loadRunnable = Runnable { runLoadData(this) }
    /**
     * Exposed as a plain field for Java callers; true only when the launching intent has the
     * isFromAfterSkip extra.
     */
    @JvmField var fromAfterSkip = false

    /**
     * Virtual lifecycle method: Called when instance of the activity is created
     * @see onCreate
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set the content view of the splash screen
        setContentView(R.layout.activity_splash)

        // Configure Google Sign-In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        // The client is kept in a field because startGoogleSignIn reads it later to build the
        // sign-in intent.
        googleSignInClient = GoogleSignIn.getClient(this, gso)

        // Load zoom animation and show progress bar after a delay
        AnimationUtils.loadAnimation(applicationContext, R.anim.zoom_anim)
        // A separate Handler from the one in the handler field, so onDestroy does not cancel this
        // call.
        Handler().postDelayed({ showProgress(this) }, 1500)

        // Configure window and status bar appearance
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Passing false clears the translucent-status bit, so the transparent status bar colour
        // set next can show.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT

        // Reset values kept by the helper
        AppUtils.setPrimaryValue("")
        AppUtils.setSecondaryValue("")

        // Check if the intent is from skip and update fromAfterSkip flag
        val intent = intent
        // Only the presence of the extra is checked, not its value; startFromAfterSkip always puts
        // true.
        if (intent?.hasExtra("isFromAfterSkip") == true)
            fromAfterSkip = true

        // Initialize bottom sheet behavior and set listeners
        val sheetBehavior = BottomSheetBehavior.from<View>(findViewById(R.id.bottomSheetSplash))
        sheetBehavior.addBottomSheetCallback(SplashSheetCallback(this))

        // Configure UI based on the fromAfterSkip flag
        if (fromAfterSkip) {
            // In after-skip mode the sheet opens at once and the open/close view is shown,
            // matching what toggleSheet does on expand.
            if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                findViewById<TextView>(R.id.vieSplashSheetOpenClose).visibility = View.VISIBLE
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            findViewById<AppCompatTextView>(R.id.tvSplashPhoneSkip).visibility = View.GONE
            // INVISIBLE hides the main splash content but keeps its space in the layout, unlike
            // GONE.
            findViewById<RelativeLayout>(R.id.relativeMainSplash).visibility = View.INVISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.tvSplashPhoneSkip).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.relativeMainSplash).visibility = View.VISIBLE
        }

        // Set click listeners for various UI elements
        findViewById<AppCompatTextView>(R.id.tvLetsStart).setOnClickListener { toggleSheet(sheetBehavior, this, it) }
        findViewById<TextView>(R.id.vieSplashSheetOpenClose).setOnClickListener { collapseSheet(sheetBehavior, it) }
        findViewById<AppCompatTextView>(R.id.tvSplashPhoneNumber).setOnClickListener { openPhoneLogin(this, it) }
        findViewById<AppCompatTextView>(R.id.tvSplashPhoneFacebook).setOnClickListener { onFacebookClick(it) }
        findViewById<AppCompatTextView>(R.id.tvSplashPhoneGoogle).setOnClickListener { startGoogleSignIn(this, it) }

        // Initialize handler and start loading logic after splash delay
        handler = Handler()
        // Starts the load after splashDelay; if the activity is destroyed first, onDestroy removes
        // the runnable so loadSplashData does not run.
        handler.postDelayed(loadRunnable, splashDelay.toLong())

        // Load and display splash loader image using Glide
        Glide.with(this)
            .load(R.drawable.loader_screen)
            .into(findViewById<ImageView>(R.id.splashLoaderImage))

        // Check network connectivity and display a toast message if not connected
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 the active network must report internet capability; older versions use
        // activeNetworkInfo. A null network or null capabilities both count as offline.
        val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            activeNetwork?.let {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(it)
                networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } ?: false
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo?.isConnectedOrConnecting ?: false
        }
        // Offline here only shows a toast; loadSplashData does its own check and shows the retry
        // dialog.
        if (!isConnected) {
            Toast.makeText(this, getString(R.string.txt_No_Internet), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs the same connectivity test as onCreate, then either requests settings or shows a
     * no-internet dialog whose completion calls this method again, so each retry repeats the full
     * check.
     */
    fun loadSplashData() {
        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            network?.let {
                val capabilities = connectivityManager.getNetworkCapabilities(it)
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } ?: false
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo?.isConnectedOrConnecting ?: false
        }


        //if internet available
        if (isConnected) {
            val context = applicationContext
            // AppPreferences is filled lazily from the package-named preferences file so that
            // getUserLocation below has a store to read.
            if (AppPreferences.preferences == null) {
                val sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                AppPreferences.preferences = sharedPreferences
                AppPreferences.editor = sharedPreferences!!.edit()
            }

            userInfo = AppPreferences.getUserLocation()
            // Reset on each call, so a retry without a stored zone id sends an empty string and
            // not a value left from an earlier call.
            zoneId = ""
            if (userInfo != null)
                userInfo?.zone_id?.let {
                    zoneId = userInfo!!.zone_id
                }

            // The !! throws NullPointerException if the provider's client is null.
            val apiService = RetrofitProvider.instance.client!!.create(RestApiService::class.java)
            apiService.getSettings("40818", zoneId)
                .enqueue(SplashSettingsCallback(this))
        } else {
            //if no internet
            AppUtils.showNoInternetDialog(this, object : SimpleCallback {
                override fun onComplete() {
                    loadSplashData()
                }
            })
        }
    }

    /*This method is use for open Home activity*/
    fun openHome() {
        // The expression result is unused and has no effect.
        this.applicationContext
        val mainIntent = Intent(this, HomeActivity::class.java)
        // SINGLE_TOP reuses an existing HomeActivity only if it is already at the top of the task;
        // finish then removes the splash from the back stack.
        mainIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(mainIntent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * Request code 50 is the one onActivityResult checks for success.
     */
    fun openPhoneVerification(fromSplash: Boolean) {

        val intent = Intent(applicationContext, PhoneVerificationActivity::class.java)
        intent.putExtra("FromSplash", fromSplash)
        startActivityForResult(intent, 50)

        // When fromSplash is true the splash finishes at once, so only the after-skip case, where
        // fromSplash is false, stays to receive this result.
        if (fromSplash)
            finish()
    }

    /*This method handles results of started activities and redirects to home*/
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Requests 50 and 100 share one rule: in after-skip mode return RESULT_OK to the caller
        // and close, otherwise open home.
        if (resultCode == RESULT_OK && requestCode == 50) {
            if (fromAfterSkip) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                openHome()
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            if (fromAfterSkip) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                openHome()
            }
        } else {
            // Any non-success result, including a Google sign-in result, falls through to this
            // branch.
            if (requestCode == googleSignInRequestCode) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // The signed-in account is not used further
                    val account = task.getResult(ApiException::class.java)
                } catch (e: ApiException) {
                    // Sign-in failure is ignored
                }
            }
        }
    }
    /**
     * Virtual lifecycle method: Called when activity is being destroyed
     * @see onDestroy
     */

    override fun onDestroy() {
        // Stops a pending loadRunnable from calling loadSplashData on a destroyed activity.
        handler.removeCallbacks(loadRunnable)
        super.onDestroy()
    }

    /**
     * Virtual lifecycle method: Called when activity is resumed
     * @see onResume
     */
    override fun onResume() {
        super.onResume()
        // Applied on every resume, so each return to this screen uses the slide-up animation.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Sets or clears bits in the window's layout flags. For example, flags 0b0110 with bits 0b0100
     * and on false gives 0b0110 and 0b1011, which is 0b0010; with on true, 0b0110 or 0b0100 stays
     * 0b0110.
     */
    fun setWindowFlag(
        activity: Activity,
        bits: Int,
        `on`: Boolean
    ) {
        val win = activity.window
        val winParams = win.attributes
        if (`on`) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        // Writing the params back is what makes the window apply the changed flags.
        win.attributes = winParams
    }

    companion object {
        @JvmStatic
        fun routeToStart(activity: SplashActivity) {
            // Uses a named preferences file for the language, separate from the package-named file
            // behind AppPreferences.
            val context = activity.applicationContext
            val pref =
                context.getSharedPreferences("deonde", Context.MODE_PRIVATE)
            // A missing or empty language defaults to en; commit writes synchronously before
            // routing continues.
            if (pref.getString("sp_language", "").equals("")) {
                val editor = context.getSharedPreferences("deonde", Context.MODE_PRIVATE).edit()
                editor.putString("sp_language", "en")
                editor.commit()
            }
            // In after-skip mode nothing is routed here; the result path in onActivityResult
            // handles that case.
            if (!activity.fromAfterSkip) {
                if (AppPreferences.preferences == null) {
                    val sharedPreferences =
                        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                    AppPreferences.preferences = sharedPreferences
                    AppPreferences.editor = sharedPreferences!!.edit()
                }
                // A stored skip flag goes straight to home; otherwise phone verification opens
                // with fromSplash true, since fromAfterSkip is false in this branch, so the splash
                // finishes.
                if (AppPreferences.preferences!!.getBoolean("USER_LOGIN_SKIP", false)) {
                    activity.openHome()
                } else {
                    activity.openPhoneVerification(!activity.fromAfterSkip)
                }
            }
        }

        @JvmStatic
        fun showCommonDialog(
            activity: SplashActivity,
            title: String?,
            description: String?,
            buttonText: String?,
            openStore: Boolean
        ) {
            // The dialog cannot be cancelled, so the button is the only way to dismiss it.
            val dialog = Dialog(activity)
            dialog.setCancelable(false)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.common_dialog)
            val txtCommonDialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
            val textCommonDescription = dialog.findViewById<TextView>(R.id.dialog_description)
            val errorOkBtn = dialog.findViewById<Button>(R.id.dialog_button)
            val oppsDialogCalenter = dialog.findViewById<ImageView>(R.id.oppsDialogIcon)
            txtCommonDialogTitle.text = title
            textCommonDescription.text = description
            errorOkBtn.text = buttonText
            // A null title is not equal to the empty string, so the title view stays visible with
            // no text.
            if (title != "") {
                txtCommonDialogTitle.visibility = View.VISIBLE
            } else {
                txtCommonDialogTitle.visibility = View.GONE
            }
            // In store mode the icon is hidden, and pressing the button opens this package's store
            // page.
            if (openStore) {
                oppsDialogCalenter.visibility = View.GONE
            } else {
                oppsDialogCalenter.visibility = View.VISIBLE
            }
            errorOkBtn.setOnClickListener { v ->
                dialog.dismiss()
                if (openStore) {
                    val appPackageName = activity.packageName
                    val url = "https://play.google.com/store/apps/details?id=$appPackageName&hl=it"
                    val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // NEW_TASK keeps the store intent working after finishAffinity closes every
                    // activity in this task on the next line.
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(viewIntent);
                    activity.finishAffinity()
                }

            }
            val window = dialog.window
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Exceptions from show are swallowed, and setLayout still runs afterwards.
            try {
                dialog.show()
            } catch (e: Exception) {
            }
            // Sizes the dialog window to fill the screen; it runs after show.
            window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }

        fun runLoadData(activity: SplashActivity) {
            activity.loadSplashData()
        }

        fun startGoogleSignIn(activity: SplashActivity, v: View?) {
            // The sign-in result comes back to onActivityResult under googleSignInRequestCode.
            val signInIntent: Intent = activity.googleSignInClient.getSignInIntent()
            activity.startActivityForResult(
                signInIntent,
                activity.googleSignInRequestCode
            )
        }

        fun showProgress(activity: SplashActivity) {
           activity.findViewById<ProgressBar>(R.id.progressbar).visibility  = View.VISIBLE
        }

        /**
         * Any state other than expanded, such as collapsed, dragging or settling, leads to
         * expanding and showing the open/close view; only an expanded sheet is collapsed, and then
         * the view is hidden.
         */
        fun toggleSheet(sheetBehavior: BottomSheetBehavior<*>, activity: SplashActivity, v: View?) {
            if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                activity.findViewById<TextView>(R.id.vieSplashSheetOpenClose).visibility =
                    View.VISIBLE
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            } else {
                activity.findViewById<TextView>(R.id.vieSplashSheetOpenClose).visibility = View.GONE
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        /**
         * Does nothing unless the sheet is fully expanded.
         */
        fun collapseSheet(sheetBehavior: BottomSheetBehavior<*>, v: View?) {
            if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        /**
         * Passes true unless in after-skip mode, so from the normal splash the activity finishes
         * once verification starts.
         */
        fun openPhoneLogin(activity: SplashActivity, v: View?) {
            activity.openPhoneVerification(!activity.fromAfterSkip)
        }

        fun onFacebookClick(v: View?) {
        }

        @JvmStatic
        fun startFromAfterSkip(context: Context, activity: Activity) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra("isFromAfterSkip", true)
            activity.startActivityForResult(intent, 50)
        }
    }
}
