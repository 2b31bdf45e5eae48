/*
 * Turns a layout resource id and an inflated root view into the generated binding object for that
 * layout, for the androidx data binding framework to call through DataBinderMapper. A static
 * SparseIntArray translates each known layout id into a small local index. getDataBinder(View)
 * uses that index to pick one branch, checks that the root view's tag is exactly the string
 * expected for that layout, and only then constructs the binding class named in the branch.
 * Unknown layouts give null, while a known layout whose root has a missing or unexpected tag
 * throws. The overload that takes an array of views reads the same map, collectDependencies hands
 * back one extra mapper, and consObj only builds exception messages.
 */
package app.ui.ids;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.R;

import app.ui.binding.BottomButtonBindingImpl;
import app.ui.binding.CountryCodeLoginBindingImpl;
import app.ui.binding.HiOrderBindingImpl;
import app.ui.binding.VehicleListItemBindingImpl;
import app.ui.binding.SubItemListBindingImpl;
import app.ui.binding.RentalStatusBindingImpl;
import app.ui.binding.RentalOrderDetailBinding;
import app.ui.binding.RentalStatusPageBindingImpl;
import app.ui.binding.CarRentalPaymentBindingImpl;
import app.ui.binding.RalleNixIntroBinding;
import app.ui.binding.RalleNixFragmentBinding;
import app.ui.binding.RatingDialogBinding;
import app.ui.binding.CarGarnoDexOrderBinding;
import app.ui.binding.RentalBinding;
import app.ui.binding.SearchFragmentBinding;
import app.ui.binding.DeepLinkBinding;
import app.ui.binding.ProfileEditBinding;
import app.ui.binding.ProcessIndicatorLayoutBinding;
import app.ui.binding.OrderSummaryBinding;
import app.ui.binding.OtpLoginBindingImpl;
import app.ui.binding.HeaderLogoBindingImpl;
import app.ui.binding.ChatBotBindingImpl;
import app.ui.binding.FoodDetailBinding;
import app.ui.binding.OtpVerificationBinding;
import app.ui.binding.CouponDialogBinding;
import app.ui.binding.OrderRatingDialogBinding;
import app.ui.binding.RecurrOrderBinding;
import app.ui.binding.GarnoDexOrderBinding;
import app.ui.binding.ChatPageBinding;
import app.ui.binding.SearchActivityBinding;
import app.ui.binding.OrderDetailBinding;
import app.ui.binding.ReviewOrderBindingImpl;
import app.ui.binding.OrderStatusBindingImpl;
import app.ui.binding.BackHeaderBindingImpl;
import app.ui.binding.PilLabelBinding;
import app.ui.binding.AccountHeaderBinding;
import app.ui.binding.TimeSlotSheetBinding;
import app.ui.binding.ScheduleBinding;
import app.ui.binding.EmptyViewBinding;
import app.ui.binding.RentalBookingBinding;
import app.ui.binding.TaxiBookingBinding;
import app.ui.binding.ToolbarBinding;
import app.ui.binding.TaxiRatingBinding;
import app.ui.binding.CartHeaderBindingImpl;
import app.ui.binding.CartAddressBindingImpl;
import app.ui.binding.CartResBindingImpl;
import app.ui.binding.NoDataBinding;
import app.ui.binding.LoginFragmentBinding;
import app.ui.binding.SearchFilterBinding;
import app.ui.binding.ItemMenuBinding;
import app.ui.binding.FragmentCarCreateTripBinding;
import app.ui.binding.SourceDestinationBinding;
import app.ui.binding.OrderItemBinding;
import app.ui.binding.DriverInfoBinding;
import app.ui.binding.CheckableItemBinding;
import app.ui.binding.FreeItemBindingImpl;
import app.ui.binding.OrderTrackBindingImpl;
import app.ui.binding.ProgressBindingImpl;
import app.ui.binding.SingleTextBinding;
import app.ui.binding.ReviewItemBinding;
import app.ui.binding.TimeSlotTitleBinding;
import app.ui.binding.ServiceItemBinding;
import app.ui.binding.ItemTimeslotBinding;
import app.ui.binding.NoDataSaveBinding;
import app.ui.binding.OfferCardBinding;
import app.ui.binding.OfferItemBinding;
import app.ui.binding.ExpandedHeaderBinding;
import app.ui.binding.RestaurantToolbarBindingImpl;
import app.ui.binding.RestaurantCollapseBindingImpl;
import app.ui.binding.RideStatusBinding;
import app.ui.binding.ChatRiderCardBinding;
import app.ui.binding.FilterSheetBinding;
import app.ui.binding.HeaderBinding;
import app.ui.binding.SplashPhoneBinding;
import app.ui.binding.TaxiToolbarBinding;
import app.ui.binding.DateSlotBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a layout resource id and its inflated root view to the ViewDataBinding for that layout.
 * Every layout listed in layoutIdMap is identified by the same index in getDataBinder(), and layouts missing
 * from the map yield null.
 */
public class AppDataBinderMapper extends DataBinderMapper {

  // Layout resource id -> 1-based local index used by the binding lookup
  public static final SparseIntArray layoutIdMap = new SparseIntArray(76);

  static {
     // Each value must be unique and must have a matching branch in getDataBinder(). A value with no branch
     // passes the null-tag check and then falls through to the final return null instead of
     // failing. The next new layout takes index 77 and needs both an entry here and a branch
     // there. The capacity of 76 passed to the SparseIntArray matches the 76 entries below.
     layoutIdMap.put( R.layout.activity_app_intro_page, 1 );
     // The numbers run from 1 with no gaps, and the layout names are listed in ascending character
     // order, so 1 goes to the first name and 76 to the last. At run time only the pairing between
     // a number and its branch in getDataBinder() matters; the listing order has no other effect.
     layoutIdMap.put( R.layout.activity_car_rental_history_detail_page, 2 );
     layoutIdMap.put( R.layout.activity_car_rental_history_status_page, 3 );
     layoutIdMap.put( R.layout.activity_car_rental_payment_page, 4 );
     layoutIdMap.put( R.layout.activity_car_taxi_intro_page, 5 );
     layoutIdMap.put( R.layout.activity_car_taxi_main, 6 );
     layoutIdMap.put( R.layout.activity_car_taxi_rating_customize, 7 );
     layoutIdMap.put( R.layout.activity_car_taxi_ride_detail_page, 8 );
     layoutIdMap.put( R.layout.activity_create_rental_page, 9 );
     layoutIdMap.put( R.layout.activity_dashboard_search_item, 10 );
     layoutIdMap.put( R.layout.activity_deep_link, 11 );
     layoutIdMap.put( R.layout.activity_edit_user_detail, 12 );
     layoutIdMap.put( R.layout.activity_enter_manually_address, 13 );
     layoutIdMap.put( R.layout.activity_mobile_login, 14 );
     layoutIdMap.put( R.layout.activity_new_choose_address_page, 15 );
     layoutIdMap.put( R.layout.activity_new_otp_verify_page, 16 );
     layoutIdMap.put( R.layout.activity_new_user_signup, 17 );
     layoutIdMap.put( R.layout.activity_order_chat_bot, 18 );
     layoutIdMap.put( R.layout.activity_order_customize, 19 );
     layoutIdMap.put( R.layout.activity_phone_otp_page, 20 );
     layoutIdMap.put( R.layout.activity_qrcode_coupon, 21 );
     layoutIdMap.put( R.layout.activity_rating_customize, 22 );
     layoutIdMap.put( R.layout.activity_recurring_order_info, 23 );
     layoutIdMap.put( R.layout.activity_ride_taxi_booking_order_details, 24 );
     layoutIdMap.put( R.layout.activity_rider_chat, 25 );
     layoutIdMap.put( R.layout.activity_search_restaurant, 26 );
     layoutIdMap.put( R.layout.activity_track_map, 27 );
     layoutIdMap.put( R.layout.activity_view_order_details, 28 );
     // Indices 1 to 28 are all the activity_ layouts. From 29 on, the other prefixes follow in the
     // same sorted order.
     layoutIdMap.put( R.layout.alert_rating_layout, 29 );
     layoutIdMap.put( R.layout.app_back_header_layout, 30 );
     layoutIdMap.put( R.layout.app_login_header_layout, 31 );
     layoutIdMap.put( R.layout.app_process_indicator_layout, 32 );
     layoutIdMap.put( R.layout.app_profile_header_layout, 33 );
     // bottom_time and bottom_time_new are separate resource ids, so each needs its own index and
     // branch even though one name is a prefix of the other. The tag checks compare whole strings,
     // so a root tagged for one never passes the check for the other.
     layoutIdMap.put( R.layout.bottom_time, 34 );
     layoutIdMap.put( R.layout.bottom_time_new, 35 );
     layoutIdMap.put( R.layout.bottomshdow, 36 );
     layoutIdMap.put( R.layout.car_rental_history_fragment, 37 );
     layoutIdMap.put( R.layout.car_ride_pickup_arriving_fragment, 38 );
     layoutIdMap.put( R.layout.car_taxi_custom_toolbar, 39 );
     layoutIdMap.put( R.layout.car_taxi_item_vehicle_list, 40 );
     layoutIdMap.put( R.layout.car_taxi_rating_layout, 41 );
     layoutIdMap.put( R.layout.cart_back_header_layout, 42 );
     layoutIdMap.put( R.layout.common_cart_address_info, 43 );
     layoutIdMap.put( R.layout.common_cart_info_header, 44 );
     layoutIdMap.put( R.layout.common_loader, 45 );
     layoutIdMap.put( R.layout.content_phone_verification, 46 );
     layoutIdMap.put( R.layout.content_restaurant_menu, 47 );
     layoutIdMap.put( R.layout.deliveryaddress_item, 48 );
     layoutIdMap.put( R.layout.fragment_car_create_trip, 49 );
     // Index 50 is the last one handled inside the switch in getDataBinder(). Higher indices are
     // served by the if chain after the switch, so an entry's number decides which of the two
     // blocks must hold its branch.
     layoutIdMap.put( R.layout.fragment_car_ride_booking, 50 );
     // Index 51 is the first value tested by the if chain that follows the switch.
     layoutIdMap.put( R.layout.include_choose_source_destination, 51 );
     layoutIdMap.put( R.layout.include_otp_layout_taxi, 52 );
     layoutIdMap.put( R.layout.item_customize_list_layout, 53 );
     layoutIdMap.put( R.layout.item_customize_order_layout_view, 54 );
     layoutIdMap.put( R.layout.item_detail_row_layout, 55 );
     layoutIdMap.put( R.layout.item_orderstatus, 56 );
     layoutIdMap.put( R.layout.item_progress, 57 );
     layoutIdMap.put( R.layout.item_recent_search_layout, 58 );
     layoutIdMap.put( R.layout.item_review_list_layout, 59 );
     layoutIdMap.put( R.layout.item_search_couisine_list_layout, 60 );
     layoutIdMap.put( R.layout.item_search_resturant_list_layout, 61 );
     layoutIdMap.put( R.layout.item_timeslot, 62 );
     layoutIdMap.put( R.layout.no_restaurant_layout, 63 );
     layoutIdMap.put( R.layout.offerlist_item, 64 );
     layoutIdMap.put( R.layout.offerlist_item_non_tiles, 65 );
     layoutIdMap.put( R.layout.rental_order_status, 66 );
     layoutIdMap.put( R.layout.restaurant_menu_new_toolbar, 67 );
     layoutIdMap.put( R.layout.restaurant_menu_toolbar, 68 );
     layoutIdMap.put( R.layout.restaurant_toolbar_expand, 69 );
     layoutIdMap.put( R.layout.ride_orderstatus, 70 );
     layoutIdMap.put( R.layout.rider_chat_header, 71 );
     layoutIdMap.put( R.layout.shop_filter_dialog, 72 );
     layoutIdMap.put( R.layout.shoplist_header, 73 );
     layoutIdMap.put( R.layout.splash_bottomsheet, 74 );
     layoutIdMap.put( R.layout.taxi_toolbar, 75 );
     // 76 is the highest index in use, and it is also the value that the last if test in
     // getDataBinder() compares against.
     layoutIdMap.put( R.layout.timeslot_date_item, 76 );
  }

  /**
   * Returns null when the layout is not in the map. Otherwise the root view's tag must be exactly
   * the string expected for that layout before the binding is built. Example:
   * R.layout.item_timeslot maps to 62, and the switch has no case 62, so control passes it by. The
   * if chain then matches 62, and a root tagged "layout/item_timeslot_0" yields a new
   * ItemTimeslotBinding; any other non-null tag throws IllegalArgumentException.
   */
  @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, and no entry uses 0, so 0 here
    // means this mapper does not serve the layout.
    int localizedLayoutId = layoutIdMap.get( layoutId );
    // The tag is read only for mapped layouts, so a view from an unmapped layout gets null even
    // when it has no tag at all.
    if(localizedLayoutId > 0) {
      // The literal sits on the left of each equals call below, so a tag that is not a String
      // simply fails the match and reaches the throw for its index.
      Object tag = view.getTag();
      if(tag == null) {
        // A mapped layout whose root carries no tag is a hard error, not an unknown layout. This
        // is a plain RuntimeException, so a catch limited to IllegalArgumentException sees only
        // the wrong-tag case and not this one.
        throw new RuntimeException("view must have a tag");
      }
      // The switch covers indices 1 to 50 and has no default, so 51 to 76 leave it untouched and
      // reach the if chain below. Every case either returns or throws, so no case falls through
      // into the next.
      switch(localizedLayoutId) {
        // Each case takes the same two steps. The tag must equal "layout/" plus the layout name
        // plus "_0", or the case throws with the layout name and the received tag in the message.
        case  1: {
          // equals is exact and case-sensitive, so a tag with different capitals, extra spaces or
          // another suffix fails and reaches the throw.
          if("layout/activity_app_intro_page_0".equals(tag)) {
            return new BottomButtonBindingImpl(bindingComponent, view);
          }
          // With a tag of "layout/other_0", consObj yields "The tag for activity_app_intro_page is
          // invalid. Received: layout/other_0".
          throw new IllegalArgumentException(consObj("The tag for activity_app_intro_page is invalid. Received: ", tag));
        }
        // The binding class each layout gets is fixed only by its branch and cannot be read off
        // the layout name. All 76 branches construct different classes, and each passes
        // bindingComponent and view through unchanged.
        case  2: {
          if("layout/activity_car_rental_history_detail_page_0".equals(tag)) {
            return new RentalOrderDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_car_rental_history_detail_page is invalid. Received: ", tag));
        }
        case  3: {
          if("layout/activity_car_rental_history_status_page_0".equals(tag)) {
            return new RentalStatusPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_car_rental_history_status_page is invalid. Received: ", tag));
        }
        case  4: {
          if("layout/activity_car_rental_payment_page_0".equals(tag)) {
            return new CarRentalPaymentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_car_rental_payment_page is invalid. Received: ", tag));
        }
        case  5: {
          if("layout/activity_car_taxi_intro_page_0".equals(tag)) {
            return new RalleNixIntroBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_car_taxi_intro_page is invalid. Received: ", tag));
        }
        case  6: {
          if("layout/activity_car_taxi_main_0".equals(tag)) {
            return new RalleNixFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_car_taxi_main is invalid. Received: ", tag));
        }
        case  7: {
          if("layout/activity_car_taxi_rating_customize_0".equals(tag)) {
            return new RatingDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_car_taxi_rating_customize is invalid. Received: ", tag));
        }
        case  8: {
          if("layout/activity_car_taxi_ride_detail_page_0".equals(tag)) {
            return new CarGarnoDexOrderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_car_taxi_ride_detail_page is invalid. Received: ", tag));
        }
        case  9: {
          if("layout/activity_create_rental_page_0".equals(tag)) {
            return new RentalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_create_rental_page is invalid. Received: ", tag));
        }
        case  10: {
          if("layout/activity_dashboard_search_item_0".equals(tag)) {
            return new SearchFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_dashboard_search_item is invalid. Received: ", tag));
        }
        case  11: {
          if("layout/activity_deep_link_0".equals(tag)) {
            return new DeepLinkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_deep_link is invalid. Received: ", tag));
        }
        case  12: {
          if("layout/activity_edit_user_detail_0".equals(tag)) {
            return new ProfileEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_edit_user_detail is invalid. Received: ", tag));
        }
        case  13: {
          if("layout/activity_enter_manually_address_0".equals(tag)) {
            return new ProcessIndicatorLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_enter_manually_address is invalid. Received: ", tag));
        }
        case  14: {
          if("layout/activity_mobile_login_0".equals(tag)) {
            return new CountryCodeLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_mobile_login is invalid. Received: ", tag));
        }
        case  15: {
          if("layout/activity_new_choose_address_page_0".equals(tag)) {
            return new OrderSummaryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_new_choose_address_page is invalid. Received: ", tag));
        }
        case  16: {
          if("layout/activity_new_otp_verify_page_0".equals(tag)) {
            return new OtpLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_new_otp_verify_page is invalid. Received: ", tag));
        }
        case  17: {
          if("layout/activity_new_user_signup_0".equals(tag)) {
            return new HeaderLogoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_new_user_signup is invalid. Received: ", tag));
        }
        case  18: {
          if("layout/activity_order_chat_bot_0".equals(tag)) {
            return new ChatBotBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_order_chat_bot is invalid. Received: ", tag));
        }
        case  19: {
          if("layout/activity_order_customize_0".equals(tag)) {
            return new FoodDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_order_customize is invalid. Received: ", tag));
        }
        case  20: {
          if("layout/activity_phone_otp_page_0".equals(tag)) {
            return new OtpVerificationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_phone_otp_page is invalid. Received: ", tag));
        }
        case  21: {
          if("layout/activity_qrcode_coupon_0".equals(tag)) {
            return new CouponDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_qrcode_coupon is invalid. Received: ", tag));
        }
        case  22: {
          if("layout/activity_rating_customize_0".equals(tag)) {
            return new OrderRatingDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_rating_customize is invalid. Received: ", tag));
        }
        case  23: {
          if("layout/activity_recurring_order_info_0".equals(tag)) {
            return new RecurrOrderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_recurring_order_info is invalid. Received: ", tag));
        }
        case  24: {
          if("layout/activity_ride_taxi_booking_order_details_0".equals(tag)) {
            return new GarnoDexOrderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_ride_taxi_booking_order_details is invalid. Received: ", tag));
        }
        case  25: {
          if("layout/activity_rider_chat_0".equals(tag)) {
            return new ChatPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_rider_chat is invalid. Received: ", tag));
        }
        case  26: {
          if("layout/activity_search_restaurant_0".equals(tag)) {
            return new SearchActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_search_restaurant is invalid. Received: ", tag));
        }
        case  27: {
          if("layout/activity_track_map_0".equals(tag)) {
            return new HiOrderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_track_map is invalid. Received: ", tag));
        }
        case  28: {
          if("layout/activity_view_order_details_0".equals(tag)) {
            return new OrderDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for activity_view_order_details is invalid. Received: ", tag));
        }
        // alert_rating_layout maps to 29 in the static block, so a root tagged
        // "layout/alert_rating_layout_0" lands in this case and builds a ReviewOrderBindingImpl.
        case  29: {
          if("layout/alert_rating_layout_0".equals(tag)) {
            return new ReviewOrderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for alert_rating_layout is invalid. Received: ", tag));
        }
        case  30: {
          if("layout/app_back_header_layout_0".equals(tag)) {
            return new OrderStatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for app_back_header_layout is invalid. Received: ", tag));
        }
        case  31: {
          if("layout/app_login_header_layout_0".equals(tag)) {
            return new BackHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for app_login_header_layout is invalid. Received: ", tag));
        }
        case  32: {
          if("layout/app_process_indicator_layout_0".equals(tag)) {
            return new PilLabelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for app_process_indicator_layout is invalid. Received: ", tag));
        }
        case  33: {
          if("layout/app_profile_header_layout_0".equals(tag)) {
            return new AccountHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for app_profile_header_layout is invalid. Received: ", tag));
        }
        case  34: {
          if("layout/bottom_time_0".equals(tag)) {
            return new TimeSlotSheetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for bottom_time is invalid. Received: ", tag));
        }
        case  35: {
          if("layout/bottom_time_new_0".equals(tag)) {
            return new ScheduleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for bottom_time_new is invalid. Received: ", tag));
        }
        case  36: {
          if("layout/bottomshdow_0".equals(tag)) {
            return new EmptyViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for bottomshdow is invalid. Received: ", tag));
        }
        case  37: {
          if("layout/car_rental_history_fragment_0".equals(tag)) {
            return new RentalBookingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for car_rental_history_fragment is invalid. Received: ", tag));
        }
        case  38: {
          if("layout/car_ride_pickup_arriving_fragment_0".equals(tag)) {
            return new TaxiBookingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for car_ride_pickup_arriving_fragment is invalid. Received: ", tag));
        }
        case  39: {
          if("layout/car_taxi_custom_toolbar_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for car_taxi_custom_toolbar is invalid. Received: ", tag));
        }
        case  40: {
          if("layout/car_taxi_item_vehicle_list_0".equals(tag)) {
            return new VehicleListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for car_taxi_item_vehicle_list is invalid. Received: ", tag));
        }
        case  41: {
          if("layout/car_taxi_rating_layout_0".equals(tag)) {
            return new TaxiRatingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for car_taxi_rating_layout is invalid. Received: ", tag));
        }
        case  42: {
          if("layout/cart_back_header_layout_0".equals(tag)) {
            return new CartHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for cart_back_header_layout is invalid. Received: ", tag));
        }
        case  43: {
          if("layout/common_cart_address_info_0".equals(tag)) {
            return new CartAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for common_cart_address_info is invalid. Received: ", tag));
        }
        case  44: {
          if("layout/common_cart_info_header_0".equals(tag)) {
            return new CartResBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for common_cart_info_header is invalid. Received: ", tag));
        }
        case  45: {
          if("layout/common_loader_0".equals(tag)) {
            return new NoDataBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for common_loader is invalid. Received: ", tag));
        }
        case  46: {
          if("layout/content_phone_verification_0".equals(tag)) {
            return new LoginFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for content_phone_verification is invalid. Received: ", tag));
        }
        case  47: {
          if("layout/content_restaurant_menu_0".equals(tag)) {
            return new SearchFilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for content_restaurant_menu is invalid. Received: ", tag));
        }
        case  48: {
          if("layout/deliveryaddress_item_0".equals(tag)) {
            return new ItemMenuBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for deliveryaddress_item is invalid. Received: ", tag));
        }
        case  49: {
          if("layout/fragment_car_create_trip_0".equals(tag)) {
            return new FragmentCarCreateTripBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for fragment_car_create_trip is invalid. Received: ", tag));
        }
        // Case 50 is the last case in the switch. If a layout numbered above 50 were given a case
        // here instead of a test in the chain below, it would still work, because the switch is
        // consulted first.
        case  50: {
          if("layout/fragment_car_ride_booking_0".equals(tag)) {
            return new SourceDestinationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(consObj("The tag for fragment_car_ride_booking is invalid. Received: ", tag));
        }
      }
      // Indices 51 to 76 are tested one at a time in ascending order. Each matching body either
      // returns or throws, so at most one body runs and the later tests are never reached once one
      // matches.
      if(localizedLayoutId == 51) {
        // The same exact-tag rule as in the switch applies: only the "_0" form of the layout name
        // passes.
        if("layout/include_choose_source_destination_0".equals(tag)) {
          return new OrderItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for include_choose_source_destination is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 52) {
        if("layout/include_otp_layout_taxi_0".equals(tag)) {
          return new DriverInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for include_otp_layout_taxi is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 53) {
        if("layout/item_customize_list_layout_0".equals(tag)) {
          return new SubItemListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for item_customize_list_layout is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 54) {
        if("layout/item_customize_order_layout_view_0".equals(tag)) {
          return new CheckableItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for item_customize_order_layout_view is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 55) {
        if("layout/item_detail_row_layout_0".equals(tag)) {
          return new FreeItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for item_detail_row_layout is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 56) {
        if("layout/item_orderstatus_0".equals(tag)) {
          return new OrderTrackBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for item_orderstatus is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 57) {
        if("layout/item_progress_0".equals(tag)) {
          return new ProgressBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for item_progress is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 58) {
        if("layout/item_recent_search_layout_0".equals(tag)) {
          return new SingleTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for item_recent_search_layout is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 59) {
        if("layout/item_review_list_layout_0".equals(tag)) {
          return new ReviewItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for item_review_list_layout is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 60) {
        if("layout/item_search_couisine_list_layout_0".equals(tag)) {
          return new TimeSlotTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for item_search_couisine_list_layout is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 61) {
        if("layout/item_search_resturant_list_layout_0".equals(tag)) {
          return new ServiceItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for item_search_resturant_list_layout is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 62) {
        if("layout/item_timeslot_0".equals(tag)) {
          return new ItemTimeslotBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for item_timeslot is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 63) {
        if("layout/no_restaurant_layout_0".equals(tag)) {
          return new NoDataSaveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for no_restaurant_layout is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 64) {
        if("layout/offerlist_item_0".equals(tag)) {
          return new OfferCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for offerlist_item is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 65) {
        if("layout/offerlist_item_non_tiles_0".equals(tag)) {
          return new OfferItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for offerlist_item_non_tiles is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 66) {
        if("layout/rental_order_status_0".equals(tag)) {
          return new RentalStatusBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for rental_order_status is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 67) {
        if("layout/restaurant_menu_new_toolbar_0".equals(tag)) {
          return new ExpandedHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for restaurant_menu_new_toolbar is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 68) {
        if("layout/restaurant_menu_toolbar_0".equals(tag)) {
          return new RestaurantToolbarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for restaurant_menu_toolbar is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 69) {
        if("layout/restaurant_toolbar_expand_0".equals(tag)) {
          return new RestaurantCollapseBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for restaurant_toolbar_expand is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 70) {
        if("layout/ride_orderstatus_0".equals(tag)) {
          return new RideStatusBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for ride_orderstatus is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 71) {
        if("layout/rider_chat_header_0".equals(tag)) {
          return new ChatRiderCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for rider_chat_header is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 72) {
        if("layout/shop_filter_dialog_0".equals(tag)) {
          return new FilterSheetBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for shop_filter_dialog is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 73) {
        if("layout/shoplist_header_0".equals(tag)) {
          return new HeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for shoplist_header is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 74) {
        if("layout/splash_bottomsheet_0".equals(tag)) {
          return new SplashPhoneBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for splash_bottomsheet is invalid. Received: ", tag));
      }
      if(localizedLayoutId == 75) {
        if("layout/taxi_toolbar_0".equals(tag)) {
          return new TaxiToolbarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for taxi_toolbar is invalid. Received: ", tag));
      }
      // This is the last test. After it the outer if closes, so every mapped index with a branch
      // ends by returning a binding or by throwing, and never reaches the return below.
      if(localizedLayoutId == 76) {
        if("layout/timeslot_date_item_0".equals(tag)) {
          return new DateSlotBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException(consObj("The tag for timeslot_date_item is invalid. Received: ", tag));
      }
    }
    // null tells the caller that this mapper has no binding for the layout. With the current map,
    // every index from 1 to 76 has a branch, so only unmapped layout ids reach this line.
    return null;
  }

  /**
   * Overload for a layout whose content is a set of root views. Only the first view's tag is
   * examined. It returns null for a null or empty array, for an unmapped layout, and also for a
   * mapped layout whose first root has a tag, because no branch here builds a binding. The only
   * other outcome is the RuntimeException for a missing tag.
   */
  @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of raising
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: 0 means unmapped, and then the tag is never read.
    int localizedLayoutId = layoutIdMap.get( layoutId );
    if(localizedLayoutId > 0) {
      // Only views[0] is checked. The tags on the other roots are never read.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here.
    return null;
  }

  /**
   * Returns a new list on each call, holding one newly created baseAdapters DataBinderMapperImpl instance. The capacity of
   * 1 matches that single entry.
   */
  @Override
   public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<>(1);
    // This class never calls the listed mapper itself. Whatever consumes this list gets the
    // baseAdapters mapper alongside this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Joins the fixed message and the received tag by string concatenation, which calls
   * String.valueOf on obj, so a null obj would become the text "null" rather than throwing. Every
   * call site passes a non-null tag, because the null case has already thrown earlier. Example:
   * consObj("The tag for taxi_toolbar is invalid. Received: ", "x") returns "The tag for
   * taxi_toolbar is invalid. Received: x".
   */
  private static String consObj(String sIn, Object obj) {
    return sIn + obj;
  }
}
