/*
 * Shows a text tooltip next to an anchor view in a PopupWindow. The constructor inflates the
 * tooltip layout once, sets the text and makes it scrollable. showAt then measures that content
 * and opens it below or above the anchor, depending on which half of the screen the anchor is in.
 * It also keeps the popup horizontally within the screen width, caps the text height to the space
 * left, and starts a floating animation.
 */
package app.cart

import android.content.Context
import android.graphics.Rect
import android.text.method.ScrollingMovementMethod
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.welmeto.ordering.R

class TooltipPopup(private val context: Context, text: String?) {
    private val popupWindow: PopupWindow
    private val windowManager: WindowManager
    private val contentView: View
    private val textView: TextView

    init {
        popupWindow = PopupWindow(context)
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = inflater.inflate(R.layout.common_tooltip, null)
        textView = contentView.findViewById(R.id.commontext)
        popupWindow.contentView = contentView
        // Scrolling lets long text move inside the maximum height that showAt sets.
        textView.movementMethod = ScrollingMovementMethod.getInstance()
        textView.isSelected = true
        val linearLayout = contentView.findViewById<LinearLayout>(R.id.linearcommon)
        textView.text = text
    }

    fun showAt(anchorView: View) {
        checkNotNull(contentView) { "view undefined" }
        popupWindow.setBackgroundDrawable(null)
        popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView = contentView
        val location = IntArray(2)
        // Screen coordinates are needed because showAtLocation with NO_GRAVITY takes offsets from
        // the screen's top-left corner.
        anchorView.getLocationOnScreen(location)
        val anchorRect = Rect(
            location[0], location[1], location[0] + anchorView.width,
            location[1] + anchorView.height
        )

        // Load the contentView so we can get its size.
        contentView.measure(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only valid after the measure() call above; before it, measuredHeight and measuredWidth
        // are 0.
        val contentViewHeight = contentView.measuredHeight
        val contentViewWidth = contentView.measuredWidth

        // Ok, now we have enough display metrics to position the popup.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        var y: Int
        val needToFlip: Boolean
        // On a 1080-wide screen with a 400-wide popup, an anchor whose left edge is 900 overflows
        // (900 + 400 > 1080), so the popup is right-aligned at x = 680.
        var x = 0
        // Example on a 1920-high screen with a 150-high popup: an anchor top of 300 is in the
        // upper half, so y is the anchor's bottom and the popup opens below; a top of 1200 gives y
        // = 1200 - 150 = 1050, above it.
        if (anchorRect.top < displayMetrics.heightPixels / 2) {
            needToFlip = false
            y = anchorRect.bottom
        } else {
            needToFlip = true
            y = anchorRect.top - contentViewHeight
        }

        // Align the popup.
        if (anchorRect.left + contentViewWidth > displayMetrics.widthPixels) {
            // Too far right, right-align with right edge of screen.
            x = displayMetrics.widthPixels - contentViewWidth
        } else if (anchorRect.left - contentViewWidth / 2 >= 0) {
            // Centers on the anchor. For example, left 300, width 200 and a 400-wide popup give
            // centerX 400 and x = 200.
            x = anchorRect.centerX() - contentViewWidth / 2
        } else {
            // With left 100 and a 400-wide popup, the centering test fails (100 - 200 < 0), so the
            // popup starts at x = 100.
            x = anchorRect.left
        }

        // Now set the pop-up height.
        if (needToFlip) {
            // This is when we flip the popup to the other side, we just update the max-height of the
            // textview.
            textView.maxHeight = anchorRect.top - anchorRect.height()
        } else {
            // Below the anchor, the text may only grow to the bottom of the screen; y = 350 on a
            // 1920-high screen caps it at 1570.
            textView.maxHeight = displayMetrics.heightPixels - y
        }
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)

        contentView.animation = AnimationUtils.loadAnimation(
            context,
            R.anim.float_anim
        )
    }
}
