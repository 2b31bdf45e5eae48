package com.welmeto.ordering.ui.ViewCart.Activity

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.imagepicker.ImagePicker
import app.listener.order.TextResultListener
import app.restaurant.menu.model.MenuItem2
import com.google.gson.reflect.TypeToken

class ViewCartPage : AppCompatActivity() {

    class CartItemListTypeToken : TypeToken<ArrayList<MenuItem2>>()
    class StringListTypeToken : TypeToken<ArrayList<String>>()

    /**
     * A tip amount of 0 marks the custom-amount entry. isSelected false applies the tip at
     * position, and true clears it.
     */
    class TipSelectionListener(
        private val tipAmounts: ArrayList<Int?>,
        private val page: ViewCartPage,
    ) : app.cart.adapter.RiderTipAdapter.RiderTipSelectionListener {
        override fun onSelectionChanged(position: Int, isSelected: Boolean) {
            try {
                if (!isSelected) {
                    // When the custom entry is picked, the input is shown and the tip stays 0
                    // until an amount is typed.
                    if (tipAmounts[position] == 0) {
                        page.findViewById<LinearLayout>(app.ui.ids.ViewIds.cartRiderTipCustomAmountLayout).visibility = View.VISIBLE
                        page.itemTotal = 0f
                    } else {
                        page.findViewById<EditText>(app.ui.ids.ViewIds.cartRiderTipCustomAmount).setText("")
                        page.findViewById<LinearLayout>(app.ui.ids.ViewIds.cartRiderTipCustomAmountLayout).visibility = View.GONE
                        // itemTotal holds the chosen tip here, e.g. 20 gives 20f, and
                        // refreshBillSummary reads it.
                        page.itemTotal = tipAmounts[position]!!.toFloat()
                    }
                    page.refreshBillSummary()
                    val cartState = page.cartState
                    cartState.setCartTipsAmount(tipAmounts[position]!!.toString())
                    cartState.isCustomTip = tipAmounts[position] == 0
                } else {
                    if (tipAmounts[position] == 0) {
                        page.findViewById<LinearLayout>(app.ui.ids.ViewIds.cartRiderTipCustomAmountLayout).visibility = View.GONE
                        page.findViewById<EditText>(app.ui.ids.ViewIds.cartRiderTipCustomAmount).setText("")
                    }
                    page.itemTotal = 0f
                    page.refreshBillSummary()
                    val cartState = page.cartState
                    cartState.setCartTipsAmount("")
                    cartState.isCustomTip = false
                }
                // The trimmed special instructions are saved again on every tip change.
                page.saveSpecialInstructions(page.findViewById<EditText>(app.ui.ids.ViewIds.cartItemSpecialInstructionNotes).text.toString().trim())
            } catch (ex: Exception) {
            }
        }
    }

    class ViewCartDataCallback(
        private val page: ViewCartPage,
    ) : ImagePicker.ImagePickListener {
        /**
         * A null list throws here. Loading is flagged before the images are handled.
         */
        override fun onImagesPicked(images: ArrayList<String>?) {
            page.isLoading = true
            handleSelectedImages(page, images!!)
        }

        /**
         * A single path is wrapped in a one-element list so both callbacks share
         * handleSelectedImages. A null path does nothing and leaves isLoading unchanged.
         */
        override fun onImagePicked(filePath: String?) {
            if (filePath != null) {
                page.isLoading = true
                val items = ArrayList<String>()
                items.add(filePath)
                handleSelectedImages(page, items)
            }
        }
    }

    class TimeSlotSelectedListener(
        private val textResultListener: TextResultListener,
        private val timeList: ArrayList<String>,
    ) : android.widget.AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: android.widget.AdapterView<*>?,
            view: View,
            position: Int,
            id: Long,
        ) {
            // position indexes timeList directly, so the list must be in the same order as the
            // spinner's adapter.
            textResultListener.onTextResult(timeList[position])
        }

        override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
    }
}
