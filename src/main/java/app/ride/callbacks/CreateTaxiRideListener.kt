package app.ride.callbacks

import app.imagepicker.PermissionHelper
import com.google.android.gms.maps.SupportMapFragment
import com.welmeto.ordering.R
import com.welmeto.ordering.ui.GarnoDex.Activity.CreateTaxiRidePage

/**
 * Handles callbacks from CreateTaxiRidePage.
 */
class CreateTaxiRideListener(private val page: CreateTaxiRidePage) : PermissionHelper.PermissionCallback {

    override fun onPermanentlyDenied(position: Int) {}
    override fun onPermissionsDenied(position: Int, strings: ArrayList<String>?) {}

    /**
     * Expects R.id.createTripMap to be a SupportMapFragment, or the cast throws. The page only
     * gets its map through onMapReady once getMapAsync delivers it.
     */
    override fun onPermissionGranted(position: Int) {
        val mapFragment = page.supportFragmentManager
            .findFragmentById(R.id.createTripMap) as SupportMapFragment
        mapFragment.getMapAsync { googleMap -> CreateTaxiRidePage.onMapReady(page, googleMap) }
    }

    override fun onPermissionDenied(position: Int) {
        page.finish()
    }
}
