/*
 * Hosts a three-page ViewPager of ride history fragments (bike, car, rental) under a TabLayout,
 * each tab drawn with a custom TextView. The public flags and counters must be set before
 * onCreateView runs, because they are read only there to choose the starting page. An explicit
 * select flag takes precedence in bike, car, rental order; with none set, the rental page opens
 * only when initialTab is 0 and rentalCount is above zero, and otherwise the pager stays on page
 * 0.
 */
package app.ride.callbacks2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.rallenix.history.RalleNixHistoryFragment
import app.offers.list.TabPagerAdapter
import app.ui.ids.ViewIds
import com.welmeto.ordering.R
import rental.booking.RentalBookingFragment

class CommonRideFragment : Fragment() {

    /**
     * Assigned in onCreateView, so any access before the view is created throws.
     */
    lateinit var rootview: View
    /**
     * When more than one select flag is true, the first in bike, car, rental order wins.
     */
    var selectBikeTab:Boolean = false
    var selectCarTab:Boolean = false
    var selectRentalTab:Boolean = false
    var initialTab: Int = 0
    var rentalCount: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        rootview= inflater.inflate(R.layout.common_ride_layout,container,false)

        // The pager pages are managed by the activity's fragment manager, not this fragment's
        // child manager.
        val pagerAdapter = TabPagerAdapter(activity!!.supportFragmentManager)

        // Adding order fixes the page indexes 0, 1 and 2 that the tab and current-item code below
        // rely on.
        pagerAdapter.addFragment(GarnoDexHistoryFragment(),resources.getString(R.string.bike_taxi_tab_new))
        pagerAdapter.addFragment(RalleNixHistoryFragment(),resources.getString(R.string.car_taxi_tab_new))
        pagerAdapter.addFragment(RentalBookingFragment(),resources.getString(R.string.rental_tab_new))

        rootview.findViewById<ViewPager>(ViewIds.commonRideViewPager).setAdapter(pagerAdapter)
        rootview.findViewById<com.google.android.material.tabs.TabLayout>(ViewIds.commonRideTabLayout).setupWithViewPager(rootview.findViewById(ViewIds.commonRideViewPager))

        // With three pages, a limit of 3 keeps both of the other pages alive whichever page is
        // shown.
        rootview.findViewById<ViewPager>(ViewIds.commonRideViewPager).setOffscreenPageLimit(3)


        val tabOne: TextView = LayoutInflater.from(activity).inflate(R.layout.custom_order_tab, null) as TextView
        tabOne.setText(resources.getString(R.string.bike_taxi_tab_new))
        // getTabAt needs the tabs that setupWithViewPager created from the adapter, so these calls
        // must follow that line; the custom view's text repeats the page title.
        rootview.findViewById<com.google.android.material.tabs.TabLayout>(ViewIds.commonRideTabLayout).getTabAt(0)!!.setCustomView(tabOne)

        val tabTwo: TextView = LayoutInflater.from(activity).inflate(R.layout.custom_order_tab, null) as TextView
        tabTwo.setText(resources.getString(R.string.car_taxi_tab_new))
        rootview.findViewById<com.google.android.material.tabs.TabLayout>(ViewIds.commonRideTabLayout).getTabAt(1)!!.setCustomView(tabTwo)

        val tabThree: TextView = LayoutInflater.from(activity).inflate(R.layout.custom_order_tab, null) as TextView
        tabThree.setText(resources.getString(R.string.rental_tab_new))
        rootview.findViewById<com.google.android.material.tabs.TabLayout>(ViewIds.commonRideTabLayout).getTabAt(2)!!.setCustomView(tabThree)

        // this is  for the view pager set on the current item
        if (selectBikeTab){
            rootview.findViewById<ViewPager>(ViewIds.commonRideViewPager).setCurrentItem(0)

        }else if (selectCarTab){
            rootview.findViewById<ViewPager>(ViewIds.commonRideViewPager).setCurrentItem(1)

        } else if(selectRentalTab){
            rootview.findViewById<ViewPager>(ViewIds.commonRideViewPager).setCurrentItem(2)

        }

        // no tab requested: open the rental tab when initialTab is 0 and rentalCount is positive
        if (!selectBikeTab && !selectCarTab && !selectRentalTab)
        {
            // For example, initialTab 0 with rentalCount 2 opens the rental page, and initialTab 1
            // stays on the bike page.
            if(initialTab == 0)
            {
                if(rentalCount > 0) {
                    rootview.findViewById<ViewPager>(ViewIds.commonRideViewPager).setCurrentItem(2)
                }
            }
        }
        return rootview
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
