package app.imagepicker

import android.content.Context
import android.widget.Toast

/**
 * Shows short toast messages. Callers reach it as an object (`ToastHelper.showToast`,
 * `ToastHelper.INSTANCE`) or through the accessor fields [ToastUtil], [instance], [toastUtil]
 * and [Companion], which all name this same object.
 */
object ToastHelper {

    @JvmField
    val ToastUtil: ToastHelper = this

    @JvmField
    val instance: ToastHelper = this

    @JvmField
    val toastUtil: ToastHelper = this

    @JvmField
    val Companion: ToastHelper = this

    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        if (context == null) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context?, message: String?) = showToast(context, message)

    @JvmStatic
    fun showMessage(context: Context?, message: String?) = showToast(context, message)

    @JvmStatic
    fun showInfoToast(context: Context?, message: String?) = showToast(context, message)

    @JvmStatic
    fun showSuccessToast(context: Context?, message: String?) = showToast(context, message)

    @JvmStatic
    fun showSuccess(context: Context?, message: String?) = showToast(context, message)

    @JvmStatic
    fun showErrorToast(context: Context?, message: String?) = showToast(context, message)

    @JvmStatic
    fun showError(context: Context?, message: String?) = showToast(context, message)
}
