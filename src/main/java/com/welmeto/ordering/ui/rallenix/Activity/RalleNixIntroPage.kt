/*
 * Shows a four-step intro page for a taxi flow. createIntroItem builds each row, and the order of
 * the addView calls sets the order on screen, top to bottom. Each row gets an image chosen by its
 * type, and the connecting line is hidden only on the last row, so the line stops there. The two
 * buttons either close the page or open RalleNixMainPage on top of it.
 */
package com.welmeto.ordering.ui.rallenix.Activity

import android.content.Intent
import com.welmeto.ordering.ui.cartaxi.Activity.RalleNixMainPage
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.welmeto.ordering.R
import app.ui.binding.DialogButtonsBinding
import app.imagepicker.AppUtils
class RalleNixIntroPage: AppCompatActivity() {
    lateinit var binding: DialogButtonsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.activity_car_taxi_intro_page)
        AppUtils.applyTaxiWindowStyle(this)
        // The same title and msg variables are reused for each of the four rows.
        var title = resources.getString(R.string.car_taxi_intro_title_line_one)
        var msg = resources.getString(R.string.car_taxi_intro_msg_line_one)
        binding.buttonContainer.addView(createIntroItem(title,msg,1))

        title = resources.getString(R.string.car_taxi_intro_title_line_two)
        msg = resources.getString(R.string.car_taxi_intro_msg_line_two)
        binding.buttonContainer.addView(createIntroItem(title,msg,2))

        title = resources.getString(R.string.car_taxi_intro_title_line_three)
        msg = resources.getString(R.string.car_taxi_intro_msg_line_three)
        binding.buttonContainer.addView(createIntroItem(title,msg,3))

        title = resources.getString(R.string.car_taxi_intro_title_line_four)
        msg = resources.getString(R.string.car_taxi_intro_msg_line_four)
        binding.buttonContainer.addView(createIntroItem(title,msg,4))
        // positiveButton closes this page. negativeButton opens RalleNixMainPage without finishing
        // this page.
        binding.positiveButton.setOnClickListener{ finish() }
        binding.negativeButton.setOnClickListener{
            val intent = Intent(applicationContext!!,RalleNixMainPage::class.java)
            startActivity(intent)
        }
    }
    // itemType: 1 pickup, 2 drop, 3 logo, 4 journey (last item, no connecting line)
    fun createIntroItem(titleLabel: String, messageLabel: String, itemType: Int): View {
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so the row's root layout_* attributes are ignored until
        // buttonContainer assigns default params.
        val introItem = inflater.inflate(R.layout.bike_taxi_intro_item, null)
        val introTitle = introItem.findViewById<TextView>(R.id.bikeTaxiIntroTitle)
        val introMessage = introItem.findViewById<TextView>(R.id.bikeTaxiIntroMessage)
        val introImage = introItem.findViewById<ImageView>(R.id.bikeTaxiIntroImage)
        val introViewline = introItem.findViewById<View>(R.id.bikeTaxiIntroViewline)
        introTitle.setText(titleLabel)
        introMessage.setText(messageLabel)
        // Set visible for every row first, so only the itemType 4 branch can end up hiding it.
        introViewline.visibility = View.VISIBLE
        // An itemType outside 1 to 4 matches no branch, leaving the layout's own image and a
        // visible line.
        when (itemType) {
            1 -> introImage.setImageResource(R.drawable.bike_taxi_pickup_item)
            2 -> introImage.setImageResource(R.drawable.bike_taxi_drop_item)
            3 -> introImage.setImageResource(R.drawable.welmeto_taxi_large_logo)
            4 -> {
                introImage.setImageResource(R.drawable.car_taxi_journey)
                introViewline.visibility = View.GONE
            }
        }
        return introItem
    }
}
