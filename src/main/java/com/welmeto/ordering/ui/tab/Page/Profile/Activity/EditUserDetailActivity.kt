/*
 * Lets the user change the email and profile photo shown on this screen and sends the change to
 * the server. onCreate needs the email and profile extras: it shows the current photo and email
 * and asks Firebase for a token, which is stored in fcmToken. Tapping the photo requests camera
 * permission and then opens ImagePicker, and loadProfileImage records the chosen file in
 * imagePath. Submitting checks the email format and the network, builds multipart parts plus a
 * comma-joined change code, and enqueues the update through updateCall while an animated button
 * replaces the form. The companion functions take the activity as an argument to switch that
 * button back, save an AuthToken and start a login request from the stored fields.
 */
package com.welmeto.ordering.ui.tab.Page.Profile.Activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.ui.binding.ProfileEditBaseBinding
import app.model.status.StatusResponse
import app.api.RestApiService
import app.profile.callback2.EditUserLoginCallback
import app.profile.callback2.EditUserDetailCallback
import app.network.auth.RetrofitProvider
import app.network.auth.AuthToken
import app.imagepicker.AppUtils
import app.imagepicker.AppPreferences
import app.imagepicker.PermissionHelper
import app.imagepicker.CameraPermissionHelper
import app.imagepicker.ToastHelper
import app.imagepicker.ImagePicker
import java.io.File
import java.io.FileOutputStream
import retrofit2.Call
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class EditUserDetailActivity : AppCompatActivity() {
    private lateinit var binding: ProfileEditBaseBinding
    private var imagePicker: ImagePicker? = null
    /**
     * Local path of a newly chosen image. It stays empty for values beginning with http, and a
     * non-empty value is what makes submitDetails attach the file and report change code 2.
     */
    private var imagePath: String = ""
    /**
     * Email from the launching intent. It is compared with the edited text to decide whether
     * change code 1 is sent.
     */
    private var email: String = ""
    private var mobileNumber: String = ""
    private var changedCode: String = ""
    /**
     * Filled later by onTokenReceived. uploadProfilePhoto reads it, so it is still empty if the
     * token has not arrived yet.
     */
    private var fcmToken: String = ""
    /**
     * Kept so onDestroy can cancel an update that is still running.
     */
    private var updateCall: Call<StatusResponse>? = null
    private var cameraPermissionHelper: CameraPermissionHelper? = null

    /**
     * Receives the camera permission outcome. Only a grant does anything, which is to open the
     * picker dialog.
     */
    private val pickerListener = object : PermissionHelper.PermissionCallback {
        override fun onPermissionDenied(permId: Int) {

        }

        override fun onPermissionGranted(permId: Int) {
            // showImagePicker assigns imagePicker before it requests permission. The single picked
            // path goes through loadProfileImage, which both displays it and records it for
            // upload.
            ImagePicker.showSelectionDialog(imagePicker!!, this@EditUserDetailActivity, object : ImagePicker.ImagePickListener {
                override fun onImagePicked(imagePath: String?) {
                    loadProfileImage(imagePath!!)
                }

                override fun onImagesPicked(imagePaths: ArrayList<String>) {

                }
            }, "", 4)
        }

        override fun onPermissionsDenied(requestCode: Int, perms: ArrayList<String>) {

        }

        override fun onPermanentlyDenied(permId: Int) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this@EditUserDetailActivity,
            R.layout.activity_edit_user_detail
        )
        AppUtils.setStatusBarColor(this@EditUserDetailActivity)
        // Without both extras the screen closes at once. The mobile number and changed code extras
        // are also dereferenced with !!, so they are expected alongside them.
        if (intent.hasExtra("userEmail") && intent.hasExtra("userProfile")) {
            loadProfileImage(intent.getStringExtra("userProfile")!!)
            email = intent.getStringExtra("userEmail")!!
            mobileNumber = intent.getStringExtra("userMobileNumber")!!
            changedCode = intent.getStringExtra("userChangedCode")!!
            binding.userEmailEdit.setText(email)
            // The token arrives later through a success listener scoped to this activity.
            FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener(this@EditUserDetailActivity) { instanceIdResult: InstanceIdResult? ->
                    onTokenReceived(
                        this@EditUserDetailActivity,
                        instanceIdResult
                    )
                }
            AppUtils.initViews(this@EditUserDetailActivity)
            binding.appBackHeader.backIcon.setOnClickListener {
                closeScreen(this@EditUserDetailActivity, it)
            }
            binding.appBackHeader.headerText.text = resources.getString(R.string.edit_your_details)
            binding.userDetailsLayout.setOnClickListener {
                submitDetails(this@EditUserDetailActivity, it)
            }
            binding.editUserImageLayout.setOnClickListener {
                showImagePicker(this@EditUserDetailActivity, it)
            }
        } else {
            finish()
        }
    }

    private fun closeScreen(activity: EditUserDetailActivity, view: View) {
        activity.finish()
    }

    /**
     * A new ImagePicker is created on every tap, while the permission helper is built once and
     * reused for later taps.
     */
    private fun showImagePicker(activity: EditUserDetailActivity, view: View) {
        imagePicker = ImagePicker()
        if (cameraPermissionHelper == null) {
            cameraPermissionHelper = CameraPermissionHelper(activity as AppCompatActivity, pickerListener)
        }
        cameraPermissionHelper!!.requestPermissions();
    }

    /**
     * Any value not beginning with http is treated as a local file and kept in imagePath. A picked
     * local file path is stored, but a server URL is not. The result of AppUtils.resolveImageUrl
     * decides what is shown: an empty result shows the default avatar, and anything else is loaded
     * by Glide as a circle crop, with the same avatar used as placeholder and error image.
     */
    @SuppressLint("CheckResult")
    fun loadProfileImage(url: String) {
        var url2 = url
        if (!url2.startsWith("http")) {
            imagePath = url2
        }
        url2 = AppUtils.resolveImageUrl(url2)
        if (url2.isNotEmpty()) {
            val options = RequestOptions.circleCropTransform()
            options.placeholder(R.drawable.ic_no_profile)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(R.drawable.ic_no_profile)
            Glide.with(applicationContext!!)
                .load(url2)
                .transform(CenterCrop())
                .apply(options)
                .into(binding.userImage)
        } else {
            binding.userImage.setImageResource(R.drawable.ic_no_profile)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with these two request codes go to imagePicker. Nothing happens if no
        // picker has been created yet.
        if(requestCode == 54 || requestCode == 74){
            imagePicker?.onActivityResult(requestCode, resultCode, data, this)
        }

    }

    /**
     * Runs four steps in order: validate the trimmed email, check connectivity, build the request
     * parts, then switch the UI and enqueue. Either failed check returns before any request is
     * made.
     */
    private fun submitDetails(activity: EditUserDetailActivity, view: View) {
        val email = binding.userEmailEdit.text.toString().trim()
        var emailValidated: Boolean
        try {
            // If the matcher throws, the email counts as valid and submission continues.
            emailValidated = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        } catch (e: Exception) {
            emailValidated = true
        }
        if (!emailValidated) {
            val msg = getString(R.string.txt_Check_email_address_format)
            val input = binding.userEmailEdit
            ToastHelper.ToastUtil.showToast(activity, msg)
            // Moves the cursor to the end of the email and raises the keyboard so the user can
            // correct it in place.
            if (!input.text.isNullOrEmpty()) {
                input.setSelection(input.text!!.length)
            }
            val inputMethodManager =
                getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            return
        }

        val connectivityManager =
            applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and above the active network must report the internet capability. Older
        // versions fall back to NetworkInfo's connected-or-connecting state.
        val isConnected: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = connectivityManager.activeNetwork
            if (networkCapabilities != null) {
                val actNw = connectivityManager.getNetworkCapabilities(networkCapabilities)
                actNw != null && actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } else {
                false
            }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            networkInfo != null && networkInfo.isConnectedOrConnecting
        }
        if (!isConnected) {
            AppUtils.showAlertDialog(
                "",
                activity.resources.getString(R.string.txt_No_Internet),
                activity.resources.getText(R.string.OK) as String,
                activity,
                true
            )
            return
        }
        val mediaType = "multipart/form-data".toMediaType()


        var multiPartImage: MultipartBody.Part? = null
        // The picked file is recompressed in place as JPEG at quality 40, which overwrites the
        // original before upload. If decoding or writing fails, the stack trace is printed and the
        // file is still sent.
        if (imagePath.isNotEmpty()) {
            val file = File(imagePath)
            try {
                val bm = BitmapFactory.decodeFile(file.path)
                FileOutputStream(file).use { out ->
                    bm.compress(Bitmap.CompressFormat.JPEG, 40, out)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            val requestBody = file.asRequestBody(mediaType)
            multiPartImage =
                MultipartBody.Part.createFormData("user_profile", file.name, requestBody)
        }

        // Collects change codes. Code 1 is added when the edited email text differs from the
        // original, and code 2 when an image path is set.
        val updateTypeInt = ArrayList<String>()

        if (this.binding.userEmailEdit.text.toString() != this.email) {
            updateTypeInt.add("1")
        }
        if (imagePath.isNotEmpty()) {
            updateTypeInt.add("2")
        }

        //1 Email Update
        //2 - Image
        //3 - No change
        val userPhone =
            mobileNumber.toRequestBody(mediaType)
        val userEmail = binding.userEmailEdit.text.toString().toRequestBody(mediaType)

        // The codes are joined with commas. Both changes give "1,2", a single change gives "1" or
        // "2", and no change sends "3".
        val userModifiedNames = (if (updateTypeInt.isNotEmpty()) TextUtils.join(",", updateTypeInt) else "3").toRequestBody(mediaType)
        val apiService =
            RetrofitProvider.instance.client!!.create(RestApiService::class.java)



        // With an image part the multipart endpoint is used. Otherwise the text-only endpoint gets
        // the same three fields.
        updateCall = if (multiPartImage != null) {
            apiService.updateCustomerForgotProfileWithImage(
                userPhone,
                userEmail,
                userModifiedNames,
                multiPartImage
            )
        } else {
            apiService.updateCustomerForgotProfile(userPhone, userEmail, userModifiedNames)
        }
        // Hides the form and shows the update button, colours and animates it, then disables it so
        // the request cannot be sent twice while it runs.
        binding.userDetailsLayout.visibility = View.GONE
        binding.updateButton.visibility = View.VISIBLE
        binding.updateButton.setColorPrimary(
            ContextCompat.getColor(applicationContext, R.color.transparent_color)
        )
        binding.updateButton.pathEffectPaint!!.color =
            ContextCompat.getColor(applicationContext, R.color.app_orange)
        binding.updateButton.pathEffectPaint2!!.color =
            ContextCompat.getColor(applicationContext, R.color.app_orange)
        binding.updateButton.strokePaint!!.color =
            ContextCompat.getColor(applicationContext, R.color.app_orange)
        binding.updateButton.startAnimation()

        binding.updateButton.isEnabled = false
        val autoRetrofitCallback = this.updateCall!!
        // The response is handled by EditUserDetailCallback, which is given this activity.
        autoRetrofitCallback.enqueue(EditUserDetailCallback(activity))
    }

    /**
     * Stores the Firebase token. An empty token clears fcmToken and shows the alert text from
     * R.string.Play_Serive_not_available.
     */
    private fun onTokenReceived(activity: EditUserDetailActivity, instanceIdResult: InstanceIdResult?) {
        val newToken = instanceIdResult!!.token
        if (newToken.isNotEmpty()) {
            activity.fcmToken = newToken
        } else {
            activity.fcmToken = ""
            AppUtils.showAlertDialog(
                "",
                activity.resources.getString((R.string.Play_Serive_not_available)),
                "OK",
                activity,true
            )
        }
    }

    companion object {
        /**
         * Passing true starts the button's loading state. Passing false stops it, hides the button
         * and shows the details layout again, which undoes the swap made in submitDetails. Both
         * branches leave the button enabled.
         */
        @JvmStatic
        fun setLoading(activity: EditUserDetailActivity, isLoading: Boolean) {
            if (isLoading) {
                activity.binding.updateButton.startLoading()
                activity.binding.updateButton.isEnabled = true
            } else {
                activity.binding.updateButton.stopLoading()
                activity.binding.updateButton.isEnabled = true
                activity.binding.updateButton.visibility = View.GONE
                activity.binding.userDetailsLayout.visibility = View.VISIBLE
            }
        }

        /**
         * On first use this opens the app's private shared preferences, named after the package,
         * and keeps them and their editor in AppPreferences. The token is saved as Gson JSON under
         * USER_AUTH_TOKEN and written synchronously with commit.
         */
        @JvmStatic
        fun saveUserSession(activity: EditUserDetailActivity, token: AuthToken) {
            val context = activity.applicationContext
            if (AppPreferences.preferences == null) {
                AppPreferences.preferences =
                    context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                AppPreferences.editor = AppPreferences.preferences!!.edit()
            }
            val json = Gson().toJson(token)
            AppPreferences.editor!!.putString("USER_AUTH_TOKEN", json)
            AppPreferences.editor!!.commit()

        }

        /**
         * Sends a login request built from the mobile number, changed code and fcmToken stored on
         * the activity, the device id and the given imagePath. It passes imagePath and the
         * activity to EditUserLoginCallback.
         */
        @JvmStatic
        fun uploadProfilePhoto(activity: EditUserDetailActivity, imagePath: String) {
            AppUtils.prepareActivity(activity)
            val regId = AppUtils.getDeviceId(activity.applicationContext)
            val apiService = RetrofitProvider.instance.client!!.create(RestApiService::class.java)
            apiService.loginUser(activity.mobileNumber, activity.changedCode, activity.fcmToken, "A",imagePath, regId, "40818", "1")
                .enqueue(EditUserLoginCallback(imagePath, activity))
        }
    }

    /**
     * Cancels an update that is still running when the screen is destroyed. Any exception from
     * cancel is ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (updateCall != null) {
                this.updateCall!!.cancel()
            }
        } catch (e: Exception) {

        }
    }
}
