/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the customer app. For each
 * push, onMessageReceived reads the stored login object from shared preferences and copies the
 * string fields of the data payload. It then picks a target Activity intent from the login state,
 * Type, app_type and the order id. It always sends a local "pushNotification" broadcast, and when
 * Mute is not "0" it also posts a system notification through showNotification, or through
 * showNotificationWithImage if an image URL came. Both posting methods delete the app's existing
 * channels, recreate one high-importance channel whose id ends in the sound name, and notify with
 * id 0, so each post replaces the one before. onNewToken sends a refreshed token, with user and
 * device ids, to the backend, but only while a user is logged in.
 */
package com.welmeto.ordering.firebase

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.annotation.NonNull
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.RestaurantMenu.Activity.RestaurantMenuPage
import com.welmeto.ordering.ui.SplashActivity
import com.welmeto.ordering.ui.cartaxi.Activity.RalleNixBookingBottomSheetActivity
import com.welmeto.ordering.ui.cartaxi.Activity.RalleNixMainPage
import com.welmeto.ordering.ui.tab.Activity.HomeActivity
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.RateOrderBottomSheetActivity
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.NotificationPage

import app.login.otp.UserDetails
import app.network.auth.RetrofitProvider
import app.imagepicker.AppPreferences
import app.imagepicker.AppUtils
import app.order.model3.DeviceInfoRequest
import app.api.RestApiService
import app.network.callback.NoOpApiCallback

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Keeps no state of its own; login data and the preference editor live in the shared
 * AppPreferences fields, which are set up lazily by the two callbacks.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    /************************SHOW NOTIFICATION*********************************/
    fun showNotification(
        context: Context,
        message: String?,
        intent: Intent,
        Mute: String,
        sender_name: String?,
        notificaton_for: String
    ) {

        // Get the notification manager and send a notification
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // On Android O and later, every channel this app owns is deleted before a new one is
        // created below. Any failure here is swallowed so that posting still goes ahead.
        try {
            val channelName = java.util.ArrayList<String>()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val list = notificationManager.notificationChannels

                for (notificationManager2 in list) {
                    notificationManager.deleteNotificationChannel(notificationManager2.id)
                }
            }
        } catch (e: Exception) {
        }

        // Wraps the whole build-and-post sequence and swallows any exception. For example, a null
        // message with notificaton_for other than "customer not available" throws at message!! and
        // nothing is shown.
        try {
            var build: NotificationCompat.Builder

            // A null or empty sender name falls back to the app name as the title.
            val appName = if (sender_name.isNullOrEmpty()) {
                context.getString(R.string.app_name)

            } else {
                sender_name
            }

            var alarmSound: Uri
            val soundName: String

            // Picks the sound in this order. The exact string "customer not available" gets the
            // customer_not_reachable sound. Otherwise a message without the case-sensitive word
            // "arrived" gets popcorn, and any other message gets popcorn_multi. For example,
            // "Driver arrived" gives popcorn_multi, but "Driver Arrived" gives popcorn.
            if (notificaton_for == "customer not available") {
                alarmSound =
                    Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.customer_not_reachable_notification)
                soundName = "customer_not_reachable_notification"
            } else if (!message!!.contains("arrived")) {
                alarmSound =
                    Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.popcorn)
                soundName = "popcorn"
            } else {
                alarmSound =
                    Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.popcorn_multi)
                soundName = "popcorn_multi"
            }

            // Request code 0 with FLAG_UPDATE_CURRENT means a later notification for an intent
            // with the same target class overwrites the extras of the earlier PendingIntent.
            // FLAG_IMMUTABLE is added from M on, because newer platforms require an explicit
            // mutability flag.
            val pIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE or
                            PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            // The channel id is the configured channel id plus the sound name, so each of the
            // three sounds gets its own channel. On O and later a channel's sound cannot change
            // after creation, so a different sound needs a different id.
            val appChannelName = getString(R.string.notification_channel_id) + soundName
            // This is the user-visible channel name; it is the same for every sound.
            val CHANNEL_NAME = getString(R.string.app_name) + "Channel Name"
            build = NotificationCompat.Builder(context, appChannelName)
            build.setContentTitle(appName).setContentText(message).setTicker(message)
            build.setContentIntent(pIntent)
            build.setWhen(System.currentTimeMillis())
            val bigText = NotificationCompat.BigTextStyle()
            bigText.bigText(message)
            build.setStyle(bigText)
            // The builder's sound only matters before O; from O on, the channel's sound set below
            // is the one played.
            build.setSound(alarmSound)
            build.setAutoCancel(true)
            // The small icon comes from getNotificationIcon, which depends on the API level.
            build.setSmallIcon(getNotificationIcon())
            build.setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.notification_app_logo
                )
            )
            build.build()

            // The channel is built with high importance, red lights, a badge and public
            // lock-screen visibility. It carries the chosen sound with notification-usage audio
            // attributes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel =
                    NotificationChannel(
                        appChannelName,
                        CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH
                    )
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.RED
                notificationChannel.setShowBadge(true)
                build.setPriority(NotificationCompat.PRIORITY_HIGH)
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                val alarmAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build()
                notificationChannel.setSound(
                    alarmSound,
                    alarmAttributes
                )
                // The channel must exist before notify on O and later, or the notification is not
                // shown.
                notificationManager.createNotificationChannel(notificationChannel)
            }

            // The fixed id 0 means this replaces any notification still showing from either
            // posting method.
            notificationManager.notify(0, build.build())

            // Only a Mute value of exactly "0" plays the default notification ringtone as well; a
            // failure there is only printed.
            if (Mute == "0") {

                try {
                    RingtoneManager.getRingtone(
                        applicationContext,
                        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    ).play()

                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }

        } catch (ex: Exception) {
        }
    }

    /**
     * Downloads the image synchronously on the calling thread, which for onMessageReceived is the
     * service's background worker. Only IOException is caught, which covers a malformed URL. A
     * stream that does not decode leaves image null, and the text style is used instead.
     */
    fun showNotificationWithImage(
        context: Context,
        message: String,
        myIntent: Intent,
        mute: String,
        sendername: String,
        imgURL: String
    ) {

        var image: Bitmap? = null
        try {
            val url = URL(imgURL)
            val connection: HttpURLConnection =
                url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val input: InputStream = connection.inputStream
            image = BitmapFactory.decodeStream(input)

        } catch (e: IOException) { // Log exception
            e.printStackTrace()

        }

        // Get the notification manager and send a notification
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // This is the same channel wipe as in showNotification, done on O and later with failures
        // ignored.
        try {
            val channelName = java.util.ArrayList<String>()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val list = notificationManager.notificationChannels

                for (notificationManager2 in list) {
                    notificationManager.deleteNotificationChannel(notificationManager2.id)
                }
            }
        } catch (e: Exception) {
        }

        // Here the sender name is non-null, so only an empty value falls back to the app name.
        val appName = if (sendername.isEmpty()) {
            context.getString(R.string.app_name)

        } else {
            sendername
        }

        // These are the same PendingIntent rules as in showNotification: request code 0, with the
        // extras updated in place.
        val pIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context, 0, myIntent,
                PendingIntent.FLAG_IMMUTABLE or
                        PendingIntent.FLAG_UPDATE_CURRENT
            )
        } else {
            PendingIntent.getActivity(
                context, 0, myIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        // The big-picture style is created only when the download produced a bitmap.
        val BigText: NotificationCompat.BigPictureStyle? =
            if (image != null) {
                NotificationCompat.BigPictureStyle()
            } else {
                null
            }

        // This method always uses the popcorn sound and its channel, whatever the message text or
        // purpose.
        val alarmSound =
            Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.popcorn)
        val soundName = "popcorn"

        val appChannelName = getString(R.string.notification_channel_id) + soundName
        val CHANNEL_NAME = getString(R.string.app_name) + "Channel Name"
        val build: NotificationCompat.Builder = NotificationCompat.Builder(context, appChannelName)

        // With an image, the expanded view shows the picture; without one, it falls back to big
        // text like showNotification.
        if (image != null) {
            //set image into really expanded mode
            BigText!!.bigPicture(image)

            //Set the title and text for the contents
            build.setContentTitle(appName).setContentText(message).setTicker(message)
            build.setContentIntent(pIntent)
            build.setWhen(System.currentTimeMillis())
            build.setStyle(BigText as NotificationCompat.Style?)

        } else {
            build.setContentTitle(appName).setContentText(message).setTicker(message)
            build.setContentIntent(pIntent)
            build.setWhen(System.currentTimeMillis())
            val bigText = NotificationCompat.BigTextStyle()
            bigText.bigText(message)
            build.setStyle(bigText)
        }

        build.setAutoCancel(true)
        build.setSound(alarmSound)
        build.setSmallIcon(getNotificationIcon())
        // The large icon here is app_logo_customer, unlike the notification_app_logo used by
        // showNotification.
        build.setLargeIcon(
            BitmapFactory.decodeResource(
                resources,
                R.drawable.app_logo_customer
            )
        )

        build.build()

        // Channel setup matches showNotification, so posts from both methods that use popcorn
        // share one channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                NotificationChannel(
                    appChannelName,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                )
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.setShowBadge(true)
            build.setPriority(NotificationCompat.PRIORITY_HIGH)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val alarmAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()
            notificationChannel.setSound(
                alarmSound,
                alarmAttributes
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Also uses id 0, so this and showNotification replace each other's notifications.
        notificationManager.notify(0, build.build())

        // Unlike showNotification, the Mute check here ignores case.
        if (mute.equals("0", ignoreCase = true)) {

            try {
                RingtoneManager.getRingtone(
                    applicationContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                ).play()

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /***********************************SHOW NOTIFICATION***********************************/

    override fun onMessageReceived(@NonNull remoteMessage: RemoteMessage) {

        // When the shared preferences are still null, they are opened from the file named after
        // the package and the shared editor is created. Either way, USER_LOGIN_OBJ is read with
        // "NA" as the default. Only "NA" in any case means logged out; any other stored string is
        // parsed by Gson into UserDetails.
        val userDetails: UserDetails? = if (AppPreferences.preferences == null) {
            AppPreferences.preferences =
                applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.editor = (AppPreferences.preferences)!!.edit()
            val obj_string = (AppPreferences.preferences)!!.getString("USER_LOGIN_OBJ", "NA")
            if (!obj_string.equals("NA", ignoreCase = true)) {
                Gson().fromJson(obj_string, UserDetails::class.java)
            } else {
                null
            }
        } else {
            val obj_string = (AppPreferences.preferences)!!.getString("USER_LOGIN_OBJ", "NA")
            if (!obj_string.equals("NA", ignoreCase = true)) {
                Gson().fromJson(obj_string, UserDetails::class.java)
            } else {
                null
            }
        }

        // A stored login object with no userName throws at the !! here, which ends
        // onMessageReceived before anything is shown.
        val userName = if(userDetails!=null){
            userDetails.userName!!
        }else{
            ""
        }

        /*************************************READ NOTIFICATION**************************************/
        val data: Map<String, String> = remoteMessage.data
        var msg: String
        val Type: String
        val TID: String
        val Mute: String
        val platform: String
        val notfiy_type: String
        val app_type: String
        val redirect: String
        val notification_for: String

        val title: String
        val orderid: String
        val imgURL: String
        val order_id: String
        val order_status: String
        val row_push_id: String
        // A non-empty payload maps each missing key to "". An empty payload sets Mute to "0", but
        // msg stays empty, so nothing further happens.
        if (data.size > 0) {
            msg = data["msg"]?:""
            Type = data["Type"]?:""
            TID = data["TID"]?:""
            Mute = data["Mute"]?:""
            platform = data["platform"]?:""
            notfiy_type = data["notfiy_type"]?:""
            app_type = data["app_type"]?:""
            redirect = data["redirect"]?:""
            notification_for = data["notification_for"]?:""

            // The title gets a space and the user name appended only when isPassCustomerName is
            // exactly "1". For example, title "Hello" with userName "X" gives "Hello X". With no
            // user logged in it gives "Hello " with a trailing space.
            if (data["title"]!=null) {

                if (data["isPassCustomerName"]!=null && data["isPassCustomerName"]=="1") {

                    title = data["title"]+" "+userName
                } else {

                    title = data["title"]!!
                }
            } else {

                title = ""
            }

            orderid = data["orderid"]?:""
            order_id = data["order_id"]?:""
            order_status = data["order_status"]?:""
            row_push_id = data["row_push_id"]?:""
            imgURL = data["image"]?:""
        } else {
            msg = ""
            Type = ""
            TID = ""
            Mute = "0"
            platform = ""
            notfiy_type = ""
            app_type = ""
            redirect = ""
            notification_for = ""
            title = ""
            orderid = ""
            order_id = ""
            order_status = ""
            row_push_id = ""
            imgURL = ""
        }

        // Only a non-empty msg leads to a broadcast or notification.
        if (msg.isNotEmpty()) {
            // The first matching branch wins. No login goes to the splash screen, then Type "DO"
            // goes to rating and Type "CNO" goes home, then app_type "autotaxi" routes by
            // notfiy_type, then a real orderid opens the restaurant menu. For example, Type "do"
            // with app_type "autotaxi" opens rating, because Type is checked first and ignores
            // case.
            val intent = when {
                userDetails == null -> {
                    Intent(applicationContext, SplashActivity::class.java)
                }
                Type.equals("DO", ignoreCase = true) -> {

                    try {
                        // Before opening rating, PREF_RATEINGDETAILS is overwritten with Gson's
                        // JSON for null, the string "null", and committed synchronously. Errors
                        // are ignored, so the rating screen still opens.
                        if (AppPreferences.preferences == null) {
                            AppPreferences.preferences =
                                applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
                            AppPreferences.editor = (AppPreferences.preferences)!!.edit()
                        }
                        val strObj1: String? =
                            Gson().toJson(null as Any?)

                        (AppPreferences.editor)!!.putString("PREF_RATEINGDETAILS", strObj1)
                        (AppPreferences.editor)!!.commit()

                    } catch (ex: java.lang.Exception) {
                    }

                    // The two booleans come from exact, case-sensitive matches of the platform
                    // string; any other platform sets both to false.
                    Intent(applicationContext, RateOrderBottomSheetActivity::class.java).also {

                        it.putExtra("OrderId", orderid)
                        it.putExtra("appclose", "1")
                        if (platform == "Welmeto Bike") {
                            it.putExtra("isBikeTaxiBooking", true)
                        } else {
                            it.putExtra("isBikeTaxiBooking", false)
                        }

                        if (platform == "Welmeto Rental") {
                            it.putExtra("isRentalBooking", true)
                        } else {
                            it.putExtra("isRentalBooking", false)
                        }
                    }
                }

                Type.equals("CNO", ignoreCase = true) -> {
                    Intent(applicationContext, HomeActivity::class.java)
                }

                // The app_type match is exact and case-sensitive. notfiy_type picks the screen: a
                // rating sheet for Completed, the live booking page for the four in-progress
                // states, history for Cancelled, and home otherwise.
                app_type == "autotaxi" -> {
                    when (notfiy_type) {
                        "Completed" -> {
                            Intent(
                                applicationContext,
                                RalleNixBookingBottomSheetActivity::class.java
                            ).also {
                                it.putExtra("BookingId", orderid)
                                it.putExtra("isShowSkipButton", false)
                                it.putExtra("appclose", "1")
                            }
                        }

                        "Accepted", "OnTheWay", "Arrived", "Started" -> {
                            Intent(applicationContext, RalleNixMainPage::class.java).also {
                                it.putExtra("isCarTaxingBooking", true)
                                it.putExtra("taxiBookingId", orderid)
                                it.putExtra("isCarPaymentPage", true)
                            }
                        }

                        "Cancelled" -> {
                            // A cancelled ride opens the history tab and passes app_type, not
                            // platform, as the platform extra.
                            Intent(applicationContext, HomeActivity::class.java).also {
                                it.putExtra("redirectHistory", true)
                                it.putExtra("ralleNixTab", true)

                                it.putExtra("platform", app_type)
                                it.putExtra("redirectionOrderId", orderid)
                            }
                        }

                        else -> {
                            Intent(applicationContext, HomeActivity::class.java)
                        }
                    }
                }

                // Any orderid other than "", "default" or "[]" is treated as restaurant menu data
                // and handed to RestaurantMenuPage along with row_push_id.
                orderid.isNotEmpty() && orderid != "default" && orderid != "[]" -> {
                    Intent(applicationContext, RestaurantMenuPage::class.java).also {

                        it.putExtra("restaurantMenuData", orderid)

                        it.putExtra("redirectDashboard", true)
                        it.putExtra("row_push_id", row_push_id)
                    }
                }

                // This branch is reached only when orderid is "default" or "[]". History extras
                // are added only when redirect is "order_history", and they use order_id, a
                // separate payload key, as the order to show.
                orderid.isNotEmpty() -> {
                    Intent(applicationContext, HomeActivity::class.java).also {
                        if (redirect == "order_history") {
                            if (platform == "Welmeto Bike") {
                                it.putExtra("redirectHistory", true)
                                it.putExtra("BikeTaxiTab", true)

                                it.putExtra("redirectionOrderId", order_id)
                                it.putExtra("orderStatus", order_status)
                                it.putExtra("platform", platform)
                            } else if (platform == "Welmeto Rental") {
                                it.putExtra("redirectHistory", true)
                                it.putExtra("rentalTab", true)

                                it.putExtra("redirectionOrderId", order_id)
                                it.putExtra("orderStatus", order_status)
                                it.putExtra("platform", platform)
                            } else {
                                // For other platforms the flag key is isRedirectHistory, and the
                                // order details are added only for the exact platform string
                                // compared next.
                                it.putExtra("isRedirectHistory", true)
                                if (platform == "Welmeto") {
                                    it.putExtra("redirectionOrderId", order_id)
                                    it.putExtra("orderStatus", order_status)
                                    it.putExtra("platform", platform)
                                }
                            }
                        }
                    }
                }

                else -> {
                    // A message with no order id, no matching type and a logged-in user opens the
                    // notification list.
                    Intent(applicationContext, NotificationPage::class.java)
                }
            }

            // CLEAR_TOP makes an existing copy of the target Activity in the task come to the top,
            // closing the ones above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            /*************************************SYSTEM NOTIFICATION SHOW**************************************/
            if (imgURL.isNotEmpty()) {

                // A Mute of "0" in any case means only the in-app broadcast is sent and no system
                // notification is posted. Any other value, including "", sends the broadcast and
                // then posts the image notification.
                if (Mute.equals("0", ignoreCase = true)) {
                    // Local broadcast receivers get the message text, TID as ChatID, orderid as
                    // sender_id, and an empty receive time.
                    val pushNotification = Intent("pushNotification")
                    pushNotification.putExtra("message", msg)
                    pushNotification.putExtra("ChatID", TID)
                    pushNotification.putExtra("sender_id", orderid)
                    pushNotification.putExtra("receive_datetime", "")

                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(pushNotification)

                } else {

                    val am = applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
                    val tasks = am.runningAppProcesses
                    if (tasks != null && tasks.size > 0) {
                        for (task in tasks) {
                            if (task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                val pkgList = task.pkgList
                                for (i in pkgList) {
                                    if (i == applicationContext.packageName) {
                                    }
                                }
                            }
                        }
                    }

                    val pushNotification = Intent("pushNotification")
                    pushNotification.putExtra("message", msg)
                    pushNotification.putExtra("ChatID", TID)
                    pushNotification.putExtra("sender_id", orderid)
                    pushNotification.putExtra("receive_datetime", "")

                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(pushNotification)

                    // The payload title is passed as the sender name, so an empty title shows the
                    // app name.
                    showNotificationWithImage(
                        applicationContext,
                        msg,
                        intent,
                        Mute,
                        title,
                        imgURL
                    )
                }
            } else {

                // Without an image, the same Mute rule applies, and any posted notification goes
                // through showNotification.
                if (Mute.equals("0", ignoreCase = true)) {

                    val pushNotification = Intent("pushNotification")
                    pushNotification.putExtra("message", msg)
                    pushNotification.putExtra("ChatID", TID)
                    pushNotification.putExtra("sender_id", orderid)
                    pushNotification.putExtra("receive_datetime", "")

                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(pushNotification)

                } else {

                    val am = applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
                    val tasks = am.runningAppProcesses
                    if (tasks != null && tasks.size > 0) {
                        for (task in tasks) {
                            if (task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                                val pkgList = task.pkgList
                                for (i in pkgList) {
                                    if (i == applicationContext.packageName) {
                                    }
                                }
                            }
                        }
                    }

                    val pushNotification = Intent("pushNotification")
                    pushNotification.putExtra("message", msg)
                    pushNotification.putExtra("ChatID", TID)
                    pushNotification.putExtra("sender_id", orderid)
                    pushNotification.putExtra("receive_datetime", "")

                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(pushNotification)

                    // notification_for is passed on so showNotification can pick the
                    // customer-not-available sound.
                    showNotification(
                        applicationContext,
                        msg, intent, Mute, title, notification_for
                    )
                }
            }
        }

        /*************************************SYSTEM NOTIFICATION SHOW-END**************************************/
    }

    /**
     * Runs when Firebase issues a new registration token, and reads the login object the same way
     * onMessageReceived does.
     */
    override fun onNewToken(@NonNull token: String) {

        val userDetails: UserDetails? = if (AppPreferences.preferences == null) {
            AppPreferences.preferences = applicationContext.getSharedPreferences(applicationContext.packageName, MODE_PRIVATE)
            AppPreferences.editor = (AppPreferences.preferences)!!.edit()
            val obj_string = (AppPreferences.preferences)!!.getString("USER_LOGIN_OBJ", "NA")
            if (!obj_string.equals("NA", ignoreCase = true)) {
                Gson().fromJson(obj_string, UserDetails::class.java)
            } else {
                null
            }
        } else {
            val obj_string = (AppPreferences.preferences)!!.getString("USER_LOGIN_OBJ", "NA")
            if (!obj_string.equals("NA", ignoreCase = true)) {
                Gson().fromJson(obj_string, UserDetails::class.java)
            } else {
                null
            }
        }

        // Nothing is sent when no user is logged in or the token is empty.
        if (userDetails != null && token.isNotEmpty()) {
            val requestAddTokenBody = DeviceInfoRequest()
            requestAddTokenBody.setUserId(userDetails.userId)

            // The unique id is the stored userToken when present. Otherwise it is the device id,
            // or "" if fetching that throws.
            var uniqueId = userDetails.userToken
            if (uniqueId == null || uniqueId.isEmpty()) {
                try {
                    uniqueId = AppUtils.getDeviceId(applicationContext)!!
                } catch (ignored: Exception) {
                    uniqueId = ""
                }
            }

            requestAddTokenBody.setUniqueId(uniqueId!!)
            // The request identifies this as an Android customer device and carries the app's
            // current language.
            requestAddTokenBody.setDeviceType("A")
            requestAddTokenBody.setType("customer")
            requestAddTokenBody.setDeviceToken(token)
            requestAddTokenBody.setIsLanguage(AppUtils.getLanguage(applicationContext))
            // The call is queued asynchronously with a no-op callback, so a failed registration
            // leaves no trace here. A null Retrofit instance throws at the !!.
            val retrofit = RetrofitProvider.instance.getRetrofit(applicationContext)!!
            val latAndLonService = retrofit.create(RestApiService::class.java)
            val call = latAndLonService.addDeviceToken(requestAddTokenBody)
            call.enqueue(NoOpApiCallback())
        }
    }

    /**
     * Lollipop and later get customer_notification_icon; older versions get the full
     * app_logo_customer.
     */
    fun getNotificationIcon(): Int {
        val useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
        return if (useWhiteIcon) R.drawable.customer_notification_icon else R.drawable.app_logo_customer
    }

}
