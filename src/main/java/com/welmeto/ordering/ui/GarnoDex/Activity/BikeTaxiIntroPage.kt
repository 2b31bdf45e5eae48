/*
 * Builds the bike taxi intro screen. It inflates three title and message rows and appends them in
 * order to the intro layout, with each row's image chosen by its position. The close button ends
 * this screen, and the next button opens the ride creation screen. The rows have to be added as
 * positions 1 to 3 so that only the last one hides its divider line.
 */
package com.welmeto.ordering.ui.GarnoDex.Activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.welmeto.ordering.R
import app.ui.ids.ViewIds
import app.imagepicker.AppUtils
class BikeTaxiIntroPage : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any of the findViewById lookups below, because they search
        // the views of this layout.
        setContentView(R.layout.activity_bike_taxi_intro_page)

        // The layout is set before this shared setup call, so the call can reach its views.
        AppUtils.setupIntroScreen(this)

        (findViewById<LinearLayout>(ViewIds.bikeTaxiIntroLayout)).addView(
            createIntroItem(
                getResources().getString(R.string.bike_taxi_intro_title_line_one),
                getResources().getString(R.string.bike_taxi_intro_msg_line_one),
                1
            )
        )

        (findViewById<LinearLayout>(ViewIds.bikeTaxiIntroLayout)).addView(
            createIntroItem(
                getResources().getString(R.string.bike_taxi_intro_title_line_two),
                getResources().getString(R.string.bike_taxi_intro_msg_line_two),
                2
            )
        )

        (findViewById<LinearLayout>(ViewIds.bikeTaxiIntroLayout)).addView(
            createIntroItem(
                getResources().getString(R.string.bike_taxi_intro_title_line_three),
                getResources().getString(R.string.bike_taxi_intro_msg_line_three),
                3
            )
        )

        val cancelBtn = findViewById<Button>(ViewIds.bikeTaxiIntroCloseBtn)
        // The close button only finishes this activity and returns to whatever screen opened it.
        cancelBtn.setOnClickListener(View.OnClickListener { view -> onCloseClick(view) })

        val nextBtn = findViewById<Button>(ViewIds.bikeTaxiIntroNextBtn)
        nextBtn.setOnClickListener(View.OnClickListener { view -> onNextClick(view) })
    }

    fun onCloseClick(view: View) {
        finish()
    }

    fun onNextClick(view: View) {
        val createTaxiRideIntent = Intent(applicationContext, CreateTaxiRidePage::class.java)
        // This screen is not finished here, so pressing back from the ride screen comes back to
        // the intro.
        startActivity(createTaxiRideIntent)
    }

    fun createIntroItem(titleLabel: String, messageLabel: String, itemPos:Int):View {
        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The item is inflated with no parent, so the layout attributes on its root are ignored;
        // addView gives it the container's default layout params.
        val introItem = inflater.inflate(R.layout.bike_taxi_intro_item,null)

        val titleLabel1 = introItem.findViewById<View>(R.id.bikeTaxiIntroTitle) as TextView
        val msgLabel1 = introItem.findViewById<View>(R.id.bikeTaxiIntroMessage) as TextView
        val itemImage = introItem.findViewById<View>(R.id.bikeTaxiIntroImage) as ImageView
        val viewItem = introItem.findViewById<View>(R.id.bikeTaxiIntroViewline)

        titleLabel1.setText(titleLabel)
        msgLabel1.setText(messageLabel)
        // The divider is shown by default and hidden only for position 3, so rows 1 and 2 keep
        // their connecting line and row 3 ends without one.
        viewItem.setVisibility(View.VISIBLE)

        // Any position other than 1, 2 or 3 keeps the image from the item layout and leaves the
        // divider visible.
        when(itemPos) {
            1 -> itemImage.setImageResource(R.drawable.bike_taxi_pickup_item)

            2 -> itemImage.setImageResource(R.drawable.bike_taxi_drop_item)

            3 -> {
                itemImage.setImageResource(R.drawable.bike_taxi_icon_new)
                viewItem.setVisibility(View.GONE)
            }
        }

        return introItem
    }
}
