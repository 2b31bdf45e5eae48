/*
 * Declares the HTTP endpoints of the client as one Retrofit service interface, which Retrofit
 * turns into a proxy whose methods each build a request from their annotations and return it
 * unsent. Nearly all paths are relative, so they resolve against the base URL of the Retrofit
 * instance; the two Directions methods use absolute URLs. Requests are encoded in four ways: form
 * fields, multipart parts, a converter-serialized body, or query and path values only. The
 * interface itself holds no state and does not order its calls, so any sequence between them is
 * kept by the callers and the server. Many endpoints are declared more than once with different
 * response models, so each server reply must suit every model bound to its path.
 */
package app.api;

import com.google.gson.JsonObject;

import app.address.model.AddressDetails;
import app.address.model.AddressSelectRequest;
import app.address.model.ResponseEnvelope;
import app.address.model.ResultEnvelope;
import app.auth.passwordreset.ChangePasswordResponse;
import app.booking.model.ApiResponse;
import app.booking.model.HomeResponse;
import app.booking.model.SearchRequest;
import app.login.otp.LoginResponse;
import app.membership.model.MembershipListResponse;
import app.membership.model.MembershipPlansResponse;
import app.membership.model.PaymentVerifyResponse;
import app.membership.model.RazorOrderResponse;
import app.membership.model.SubscriptionOrderResponse;
import app.model.address.AddressListResponse;
import app.model.address.ShippingRequest;
import app.model.address.UserRequest;
import app.model.address2.AddressResponse;
import app.model.address2.UserLanguage;
import app.model.order.CartResponse;
import app.model.order.CheckoutResponse;
import app.model.order.DistanceResponse;
import app.model.order.ListResponse;
import app.model.response.OrderResponse;
import app.model.response.ProfileResponse;
import app.model.status.StatusResponse;
import app.network.orders.ActiveOrdersResponse;
import app.network.orders.OrdersByStatusResponse;
import app.network.orders.PaymentInitResponse;
import app.order.model.OrderCountsResponse;
import app.order.model.RecurringPaymentsResponse;
import app.order.model.RecurringRequest;
import app.order.model.OrdersResponse;
import app.order.model2.DeliveryInfoResponse;
import app.order.model2.DriverRatingRequest;
import app.order.model2.FaqResponse;
import app.order.model2.RatingResponse;
import app.order.model3.DeviceInfoRequest;
import app.order.model3.ItemListResponse;
import app.order.model3.MembershipResponse;
import app.order.model3.MenuItemResponse;
import app.order.model3.OrderPopupResponse;
import app.order.model3.TopSearchResponse;
import app.order.recurring.RecurringOrderResponse;
import app.payment.model.ErrorStatusResponse;
import app.payment.model.DataResponse;
import app.payment.model.JuspayResponse;
import app.payment.model.OrderIdResponse;
import app.payment.model.PaymentResponse;
import app.payment.model.RowIdResponse;
import app.payment.model.PaymentResponse;
import app.payment.model.PaymentStatusResponse;
import app.payment.model.TransactionStatusResponse;
import app.restaurant.coupon.model.CouponDetailResponse;
import app.restaurant.coupon.model.CouponListResponse;
import app.restaurant.coupon.model.CouponRequest;
import app.restaurant.coupon.model.CouponResponse;
import app.restaurant.menu.model.MenuResponse;
import app.restaurant.menu.model.RestaurantSearchRequest;
import app.restaurant.model.ApiStatus;
import app.restaurant.schedule.details.DetailsRequest;
import app.restaurant.schedule.details.RestaurantDetailsResponse;
import app.restaurant.schedule.menu.MenuItemRequest;
import app.restaurant.schedule.menu.StockResponse;
import app.restaurant.schedule.pickup.PickupRequest;
import app.restaurant.schedule.pickup.PickupResponse;
import app.restaurant.schedule.slots.OrderSlotRequest;
import app.restaurant.schedule.slots.OrderSlotResponse;
import app.restaurant.search2.RestaurantListResponse;
import app.review.model.RestaurantReviewRequest;
import app.review.model.ReviewListResponse;
import app.location.model.LocationVerificationResponse;
import app.ride.model.AvailableVehicleResponse;
import app.ride.model.BookingListResponse;
import app.ride.model.RalleNixSettingsResponse;
import app.ride.model.CodRiderAvailableResponse;
import app.ride.model.OrderListResponse;
import app.ride.model.RideCancelResponse;
import app.ride.model.RiderDetailsResponse;
import app.ride.model.TaxiBookingResponse;
import app.ride.model3.DirectionsResponse;
import app.ride.model3.OrderHistoryResponse;
import app.ride.model3.RideHistoryResponse;
import app.ride.model3.RideListResponse;
import app.ride.model3.UserStatusResponse;
import app.ride.model3.ZoneCheckResponse;
import app.settings.model.AppSettingsResponse;
import app.track.model.OrderInfo;
import app.user.model.ChangePasswordRequest;
import app.user.model.DeviceRegisterRequest;
import app.user.model.NotificationResponse;
import app.vendor.model.ContentResponse;
import app.vendor.model.ItemsResponse;
import app.vendor.model.LocationResponse;
import app.vendor.model.VendorListResponse;
import app.vendor.model.VendorResponse;
import app.wallet.model.SuccessResponse;
import app.wallet.model.WalletAmountResponse;
import app.wallet.model.WalletHistoryResponse;
import app.wallet.model.WalletOrderResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RestApiService {
    @FormUrlEncoded
    @POST("generate_reg_otp")
    Call<StatusResponse> generateRegistrationOtp(@Field("mobile_no") String mobileNo, @Field("country_code") String countryCode, @Field("otp_type") String otpType);

    /**
     * Reuses the three keys of generateRegistrationOtp and adds otp. Nothing here links the two
     * calls, so the caller must keep the mobile number, country code and type it sent and pass
     * them again.
     */
    @FormUrlEncoded
    @POST("verify_reg_otp")
    Call<StatusResponse> verifyRegistrationOtp(
            @Field("mobile_no") String mobileNo,
            @Field("country_code") String countryCode,
            @Field("otp_type") String otpType,
            @Field("otp") String otp
    );

    /**
     * Sends 23 text parts, each as a form-data part named by its annotation. A null RequestBody is
     * skipped, so optional values such as facebookid or coupon_id can be left out by passing null.
     */
    @Multipart
    @POST("user_reg")
    Call<LoginResponse> registerUser(
            @Part("user_email") RequestBody userEmail,
            @Part("mobile_number") RequestBody mobileNumber,
            @Part("country_code") RequestBody countryCode,
            @Part("user_name") RequestBody userName,
            @Part("last_name") RequestBody lastName,
            @Part("password") RequestBody password,
            @Part("time_zone") RequestBody timeZone,
            @Part("os") RequestBody os,
            @Part("device_model") RequestBody deviceModel,
            @Part("app_version") RequestBody appVersion,
            @Part("country") RequestBody country,
            @Part("devicetype") RequestBody deviceType,
            @Part("devicetoken") RequestBody deviceToken,
            @Part("unique_id") RequestBody uniqueId,
            @Part("facebookid") RequestBody facebookId,
            @Part("gplusid") RequestBody gplusId,
            @Part("is_langauge") RequestBody isLanguage,
            @Part("vendor_id") RequestBody vendorId,
            @Part("restaurant_id") RequestBody restaurantId,
            @Part("dob") RequestBody dob,
            @Part("gender") RequestBody gender,
            @Part("coupon_id") RequestBody couponId,
            @Part("is_verify_mobile_no") RequestBody isVerifyMobileNo
    );

    /**
     * Same endpoint and the same 23 named parts as registerUser, followed by one raw part. Its
     * annotation stays bare because Retrofit rejects a part name on a MultipartBody.Part; the part
     * must carry its own name and file name, as MultipartBody.Part.createFormData provides.
     * Passing null for it produces the same request as registerUser.
     */
    @Multipart
    @POST("user_reg")
    Call<LoginResponse> registerUserWithImage(
            @Part("user_email") RequestBody userEmail,
            @Part("mobile_number") RequestBody mobileNumber,
            @Part("country_code") RequestBody countryCode,
            @Part("user_name") RequestBody userName,
            @Part("last_name") RequestBody lastName,
            @Part("password") RequestBody password,
            @Part("time_zone") RequestBody timeZone,
            @Part("os") RequestBody os,
            @Part("device_model") RequestBody deviceModel,
            @Part("app_version") RequestBody appVersion,
            @Part("country") RequestBody country,
            @Part("devicetype") RequestBody deviceType,
            @Part("devicetoken") RequestBody deviceToken,
            @Part("unique_id") RequestBody uniqueId,
            @Part("facebookid") RequestBody facebookId,
            @Part("gplusid") RequestBody gplusId,
            @Part("is_langauge") RequestBody isLanguage,
            @Part("vendor_id") RequestBody vendorId,
            @Part("restaurant_id") RequestBody restaurantId,
            @Part("dob") RequestBody dob,
            @Part("gender") RequestBody gender,
            @Part("coupon_id") RequestBody couponId,
            @Part("is_verify_mobile_no") RequestBody isVerifyMobileNo,
            @Part MultipartBody.Part image
    );

    /**
     * The password travels as a plain form field in the request body. Null fields are omitted, so
     * the server sees only the keys the caller supplied.
     */
    @FormUrlEncoded
    @POST("userlogin")
    Call<LoginResponse> loginUser(
            @Field("email") String email,
            @Field("password") String password,
            @Field("devicetoken") String deviceToken,
            @Field("devicetype") String deviceType,
            @Field("unique_id") String uniqueId,
            @Field("is_langauge") String isLanguage,
            @Field("vendor_id") String vendorId,
            @Field("logged_by") String loggedBy
    );

    /**
     * Sends the order id and a skip value as two form fields; the reply is parsed into
     * OrderResponse.
     */
    @FormUrlEncoded
    @POST("lastorderratingskip")
    Call<OrderResponse> skipLastOrderRating(@Field("order_id") String orderId, @Field("skip") String skip);

    /**
     * Uses the key mobile_number, whereas the OTP calls above use mobile_no, so the same number
     * must be sent under different keys depending on the endpoint.
     */
    @FormUrlEncoded
    @POST("verify_mobile_no_exists")
    Call<ProfileResponse> verifyMobileNumberExists(@Field("mobile_number") String mobileNumber, @Field("country_code") String countryCode);

    /**
     * Four form fields; the reply is parsed into ProfileResponse, the same model as
     * verifyMobileNumberExists.
     */
    @FormUrlEncoded
    @POST("check_mobile")
    Call<ProfileResponse> checkMobile(
            @Field("mobile_number") String mobileNumber,
            @Field("is_langauge") String isLanguage,
            @Field("user_role") String userRole,
            @Field("vendor_id") String vendorId
    );

    /**
     * Sends the verification status together with the country code and number it applies to, as
     * three form fields.
     */
    @FormUrlEncoded
    @POST("verify_mobile_status_update")
    Call<StatusResponse> updateMobileVerificationStatus(
            @Field("is_verified_status") String isVerifiedStatus,
            @Field("country_code") String countryCode,
            @Field("mobile_number") String mobileNumber
    );

    /**
     * Eleven named text parts plus one bare image part, which must carry its own form-data name.
     * It shares the endpoint with updateProfileNoFile; passing null for the image sends the same
     * request as that variant.
     */
    @Multipart
    @POST("update_profile")
    Call<LoginResponse> updateProfile(
            @Part("user_id") RequestBody userId,
            @Part("user_email") RequestBody userEmail,
            @Part("user_name") RequestBody userName,
            @Part("last_name") RequestBody lastName,
            @Part("mobile_number") RequestBody mobileNumber,
            @Part("country_code") RequestBody countryCode,
            @Part("is_langauge") RequestBody isLanguage,
            @Part("vendor_id") RequestBody vendorId,
            @Part("dob") RequestBody dob,
            @Part("gender") RequestBody gender,
            @Part("is_verify_mobile_no") RequestBody isVerifyMobileNo,
            @Part MultipartBody.Part image
    );

    /**
     * Same endpoint and the same eleven parts as updateProfile, with no file part.
     */
    @Multipart
    @POST("update_profile")
    Call<LoginResponse> updateProfileNoFile(
            @Part("user_id") RequestBody userId,
            @Part("user_email") RequestBody userEmail,
            @Part("user_name") RequestBody userName,
            @Part("last_name") RequestBody lastName,
            @Part("mobile_number") RequestBody mobileNumber,
            @Part("country_code") RequestBody countryCode,
            @Part("is_langauge") RequestBody isLanguage,
            @Part("vendor_id") RequestBody vendorId,
            @Part("dob") RequestBody dob,
            @Part("gender") RequestBody gender,
            @Part("is_verify_mobile_no") RequestBody isVerifyMobileNo
    );

    /**
     * Same endpoint and key as deleteCartImage; only the method name differs.
     */
    @FormUrlEncoded
    @POST("delete_prescription_img")
    Call<StatusResponse> deletePrescriptionImage(@Field("row_id") String rowId);

    /**
     * The body is serialized by the converter from SearchRequest. This endpoint and
     * get_restaurant_near_category_res below both take that type and parse into ApiResponse.
     */
    @POST("get_restaurant_near_category_banner_res")
    Call<ApiResponse> getRestaurantsNearCategoryBanner(@Body SearchRequest request);

    /**
     * Same request and response types as getRestaurantsNearCategoryBanner, on a different path.
     */
    @POST("get_restaurant_near_category_res")
    Call<ApiResponse> getRestaurantsNearCategoryResult(@Body SearchRequest request);

    /**
     * get_restaurant_near_category is also declared by getDashboard, getRestaurantDetails and
     * verifyCart, each with its own request class. All four parse HomeResponse, so the server must
     * accept each body shape on this one path.
     */
    @POST("get_restaurant_near_category")
    Call<HomeResponse> getRestaurantsNearCategory(@Body SearchRequest request);

    /**
     * The response is the booking.model MenuResponse, written in full because the unqualified
     * MenuResponse in this interface is the restaurant.menu.model one.
     */
    @POST("get_restaurant_menu_details")
    Call<app.booking.model.MenuResponse> getRestaurantMenuDetails(@Body RestaurantSearchRequest request);

    /**
     * Coordinates are sent as strings, so the caller decides their format and precision; the keys
     * fromLat, fromLon, toLat and toLon are camel case, unlike most keys here.
     */
    @FormUrlEncoded
    @POST("distance_calculation")
    Call<DistanceResponse> calculateDistance(
            @Field("fromLat") String fromLat,
            @Field("fromLon") String fromLon,
            @Field("toLat") String toLat,
            @Field("toLon") String toLon,
            @Field("customer_id") String customerId,
            @Field("restaurant_id") String restaurantId
    );

    /**
     * Paging values are strings, and the count key is total_record, whereas getRecurringSettings
     * and other list calls use totalrecord.
     */
    @FormUrlEncoded
    @POST("subscription_plan_history")
    Call<MembershipListResponse> getSubscriptionPlanHistoryWithRecords(
            @Field("mode") String mode,
            @Field("skip") String skip,
            @Field("total_record") String totalRecord
    );

    /**
     * Uses skip and totalrecord for paging; the reply is parsed into RecurringOrderResponse.
     */
    @FormUrlEncoded
    @POST("recurring_settings_view")
    Call<RecurringOrderResponse> getRecurringSettings(@Field("skip") String skip, @Field("totalrecord") String totalRecord);

    /**
     * Sends a RestaurantSearchRequest as the converter-serialized body and parses the reply into
     * the restaurant.menu.model MenuResponse.
     */
    @POST("get_restaurant_menus_latest")
    Call<MenuResponse> getLatestRestaurantMenus(@Body RestaurantSearchRequest request);

    /**
     * Sends 17 form fields. details is a single string, so any structured order content must be
     * serialized by the caller first. All amounts and counts are strings, and nothing here checks
     * that they are numeric or that the totals agree.
     */
    @FormUrlEncoded
    @POST("recurring_order_setting_new")
    Call<RowIdResponse> saveRecurringOrderSettings(
            @Field("details") String details,
            @Field("restaurant_id") String restaurantId,
            @Field("online_order_id") String onlineOrderId,
            @Field("payment_mode") String paymentMode,
            @Field("distance_km") String distanceKm,
            @Field("distance_mintue") String distanceMinute,
            @Field("device_type") String deviceType,
            @Field("app_version_code") String appVersionCode,
            @Field("zone_id") String zoneId,
            @Field("sub_total") String subTotal,
            @Field("total_amount") String totalAmount,
            @Field("gst_total_per_order") String gstTotalPerOrder,
            @Field("spl_notes") String splNotes,
            @Field("order_type") String orderType,
            @Field("total_sub_total") String totalSubTotal,
            @Field("tot_am_order_cnt") String totalAmOrderCount,
            @Field("tot_pm_order_cnt") String totalPmOrderCount
    );

    /**
     * Sends no body, query or path value, so the request itself does not name the account to
     * delete.
     */
    @DELETE("delete_account")
    Call<StatusResponse> deleteAccount();

    /**
     * Despite its name, the reply is parsed into CartResponse; the request carries a restaurant id
     * and a delivery date.
     */
    @FormUrlEncoded
    @POST("get_prescription_img")
    Call<CartResponse> getPrescriptionImage(
            @Field("restaurant_id") String restaurantId,
            @Field("future_delivery_date") String futureDeliveryDate
    );

    /**
     * Four form fields; is_latest is passed through as a string with no values defined here.
     */
    @FormUrlEncoded
    @POST("view_order_details_bike")
    Call<OrderHistoryResponse> getBikeOrderDetails(
            @Field("is_langauge") String isLanguage,
            @Field("order_id") String orderId,
            @Field("vendor_id") String vendorId,
            @Field("is_latest") String isLatest
    );

    /**
     * Pages with skip and totalrecord and filters by user, vendor and is_latest; the reply is
     * parsed into RideHistoryResponse.
     */
    @FormUrlEncoded
    @POST("order_list_bike")
    Call<RideHistoryResponse> getBikeOrderList(
            @Field("skip") String skip,
            @Field("totalrecord") String totalRecord,
            @Field("is_langauge") String isLanguage,
            @Field("user_id") String userId,
            @Field("vendor_id") String vendorId,
            @Field("is_latest") String isLatest
    );

    /**
     * order_details_notification is also declared by getNotificationOrderDetailsById and
     * getOrderStatusDetails, each with its own response type. The same reply must satisfy every
     * model that reads it, so changing the server payload affects all three callers.
     */
    @FormUrlEncoded
    @POST("order_details_notification")
    Call<ActiveOrdersResponse> getRentalBookingDetails(@Field("order_id") String orderId);

    /**
     * A GET with no parameters, so the reply depends only on the base URL and whatever the client
     * attaches to every request.
     */
    @GET("customer_inprogress_cnt")
    Call<OrderCountsResponse> getOrderTabCount();

    /**
     * Shares the AddressDetails body type with addShippingAddress; only the path separates an
     * update from an add.
     */
    @POST("update_shiping_address")
    Call<ResponseEnvelope> updateShippingAddress(@Body AddressDetails request);

    /**
     * Sends the ride id, driver id, rating and description as form fields; the rating is a string,
     * so its range is checked only by the server.
     */
    @FormUrlEncoded
    @POST("customer_review_rider")
    Call<OrderResponse> reviewRider(
            @Field("ride_id") String rideId,
            @Field("rating") String rating,
            @Field("driver_id") String driverId,
            @Field("description") String description
    );

    /**
     * Returns the network.orders RestaurantListResponse, written in full because the imported
     * RestaurantListResponse is the search2 one.
     */
    @FormUrlEncoded
    @POST("rental_vehicle_details")
    Call<app.network.orders.RestaurantListResponse> getRentalVehicleDetails(@Field("zone_id") String zoneId);

    /**
     * Pages with skip and totalrecord; the reply is parsed into OrdersByStatusResponse.
     */
    @FormUrlEncoded
    @POST("order_list_rental")
    Call<OrdersByStatusResponse> listRentalOrders(
            @Field("skip") String skip,
            @Field("totalrecord") String totalRecord,
            @Field("user_id") String userId,
            @Field("vendor_id") String vendorId
    );

    /**
     * Same endpoint, same two fields and same response type as getRentalBookingStatus.
     */
    @FormUrlEncoded
    @POST("view_order_details_rental_customer")
    Call<app.network.orders.OrderListResponse> getRentalOrderDetails(
            @Field("vendor_id") String vendorId,
            @Field("order_id") String orderId
    );

    /**
     * Sends everything as one data field, so the caller must serialize the rating content into
     * that string.
     */
    @FormUrlEncoded
    @POST("edit_rating")
    Call<OrderResponse> editRating(@Field("data") String data);

    /**
     * zoneId is a query value on a GET; a null value drops the parameter, so the path works/all is
     * requested with no query string.
     */
    @GET("works/all")
    Call<ItemsResponse> getWorksList(@Query("zoneId") String zoneId);

    /**
     * A POST with no parameters; Retrofit sends an empty request body because the method requires
     * one.
     */
    @POST("faq_listing")
    Call<FaqResponse> getFaqListing();

    /**
     * Sends the chosen faq id together with the order id; the reply is parsed into
     * DeliveryInfoResponse.
     */
    @FormUrlEncoded
    @POST("faq_answer")
    Call<DeliveryInfoResponse> sendChatSelection(
            @Field("faq_id") String faqId,
            @Field("order_id") String orderId
    );

    /**
     * One form field; the reply is parsed into TopSearchResponse.
     */
    @FormUrlEncoded
    @POST("dashboard_popular_search")
    Call<TopSearchResponse> getPopularSearches(@Field("zone_id") String zoneId);

    /**
     * Sends both search_txt and item_name, and every null field is omitted. It has the same four
     * base fields as searchDashboardAuto, which has no item_name.
     */
    @FormUrlEncoded
    @POST("dashboard_item_search")
    Call<MenuItemResponse> searchDashboardItems(
            @Field("zone_id") String zoneId,
            @Field("c_lat") String currentLatitude,
            @Field("c_long") String currentLongitude,
            @Field("search_txt") String searchText,
            @Field("item_name") String itemName
    );

    /**
     * Same fields as searchDashboardItems minus item_name, parsed into ItemListResponse.
     */
    @FormUrlEncoded
    @POST("dashboard_search_auto")
    Call<ItemListResponse> searchDashboardAuto(
            @Field("zone_id") String zoneId,
            @Field("c_lat") String currentLatitude,
            @Field("c_long") String currentLongitude,
            @Field("search_txt") String searchText
    );

    /**
     * Like getFaqListing, a POST with no parameters and an empty request body.
     */
    @POST("dashboard_combined_popup")
    Call<OrderPopupResponse> getAdvertisement();

    /**
     * Seven form fields that record who cancelled and why; any of them left null is dropped from
     * the body.
     */
    @FormUrlEncoded
    @POST("cancelOrderCustomer")
    Call<OrderResponse> cancelCustomerOrder(
            @Field("order_id") String orderId,
            @Field("cancelled_desc") String cancelledDesc,
            @Field("vendor_id") String vendorId,
            @Field("user_role") String userRole,
            @Field("cancelled_by") String cancelledBy,
            @Field("cancelled_by_id") String cancelledById,
            @Field("cancelled_by_name") String cancelledByName
    );

    /**
     * order_list_cancel is declared four times with the same two keys: here, by cancelOnlineOrder
     * and cancelOrderWithReason into order.model2.StatusResponse, and by
     * cancelCustomerOrderCancelled into PaymentStatusResponse.
     */
    @FormUrlEncoded
    @POST("order_list_cancel")
    Call<app.order.model2.StatusResponse> cancelOrderFromList(
            @Field("order_id") String orderId,
            @Field("notes") String notes
    );

    /**
     * A GET with no parameters that returns MembershipPlansResponse.
     */
    @GET("subscription_plan_list")
    Call<MembershipPlansResponse> getSubscriptionPlanList();

    /**
     * One form field, plan_row_id; the reply is parsed into SubscriptionOrderResponse.
     */
    @FormUrlEncoded
    @POST("subscription_plan_order_history")
    Call<SubscriptionOrderResponse> getSubscriptionPlanOrderHistory(@Field("plan_row_id") String planRowId);

    /**
     * Sends both skip/totalrecord and page, so the caller must keep the two paging schemes
     * consistent; nothing here derives one from the other.
     */
    @FormUrlEncoded
    @POST("transaction_history_by_user")
    Call<WalletHistoryResponse> getTransactionHistory(
            @Field("skip") String skip,
            @Field("totalrecord") String totalRecord,
            @Field("type") String type,
            @Field("page") String page
    );

    /**
     * Mixes camel-case keys (deviceType, userType) with snake-case ones (vendor_id, user_id); each
     * must be sent exactly as written.
     */
    @FormUrlEncoded
    @POST("getPushNotificationHistory")
    Call<NotificationResponse> getPushNotificationHistory(
            @Field("vendor_id") String vendorId,
            @Field("deviceType") String deviceType,
            @Field("userType") String userType,
            @Field("user_id") String userId
    );

    /**
     * Same endpoint and keys as updateAdvertisementCount; both parse OrderResponse.
     */
    @FormUrlEncoded
    @POST("store_push_notification_hit_count")
    Call<OrderResponse> storePushNotificationHitCount(
            @Field("push_notification_id") String pushNotificationId,
            @Field("type") String type
    );

    /**
     * order_list_request_place_order is also declared by confirmBooking and sendRideRequest, which
     * parse DataResponse like this one, and by updatePaymentRequest, which parses
     * order.model2.StatusResponse; request_type is the only field that distinguishes their uses.
     */
    @FormUrlEncoded
    @POST("order_list_request_place_order")
    Call<DataResponse> getRequestPlaceOrderList(
            @Field("order_id") String orderId,
            @Field("request_type") String requestType
    );

    /**
     * One form field, email; the reply is parsed into OrderResponse.
     */
    @FormUrlEncoded
    @POST("sendEmailNotification")
    Call<OrderResponse> sendEmailNotification(@Field("email") String email);

    /**
     * Sends the email again with the otp, since nothing here carries it over from
     * sendEmailNotification.
     */
    @FormUrlEncoded
    @POST("verifyEmailNotification")
    Call<OrderResponse> verifyEmailNotification(
            @Field("email") String email,
            @Field("otp") String otp
    );

    /**
     * Same endpoint as handleJuspayReturn, plus juspay_upgrade and app_response. With both of
     * those null they are omitted, and the request is the same as handleJuspayReturn's.
     */
    @FormUrlEncoded
    @POST("juspay_return_response")
    Call<app.payment.model.StatusResponse> handleJuspayReturnResponse(
            @Field("orderid") String orderId,
            @Field("juspay_upgrade") String juspayUpgrade,
            @Field("app_response") String appResponse
    );

    /**
     * One form field, orderid (no underscore), matching the other order-status calls in this
     * group.
     */
    @FormUrlEncoded
    @POST("juspay_instant_verification")
    Call<app.payment.model.StatusResponse> verifyJuspayInstant(@Field("orderid") String orderId);

    /**
     * Same endpoint and field as getRentalBookingDetails, parsed into a different model.
     */
    @FormUrlEncoded
    @POST("order_details_notification")
    Call<RideListResponse> getNotificationOrderDetailsById(@Field("order_id") String orderId);

    /**
     * Looks up by row_id, the key under which saveRecurringOrderSettings' RowIdResponse presumably
     * returns its id; the link is by value only.
     */
    @FormUrlEncoded
    @POST("recurring_online_order_status")
    Call<ErrorStatusResponse> getRecurringOnlineOrderStatus(@Field("row_id") String rowId);

    /**
     * Sends only orderid to juspay_return_response; see handleJuspayReturnResponse for the variant
     * with extra fields.
     */
    @FormUrlEncoded
    @POST("juspay_return_response")
    Call<app.payment.model.StatusResponse> handleJuspayReturn(@Field("orderid") String orderId);

    /**
     * Five form fields; pay_amt is a string, so the amount's format is the caller's choice.
     */
    @FormUrlEncoded
    @POST("juspay_same_order_repayment")
    Call<JuspayResponse> repayJuspayOrder(
            @Field("user_id") String userId,
            @Field("customer_mobile") String customerMobile,
            @Field("customer_mail") String customerMail,
            @Field("order_id") String orderId,
            @Field("pay_amt") String payAmount
    );

    /**
     * Pairs the row id with razor_order_id; the reply is parsed into PaymentVerifyResponse.
     */
    @FormUrlEncoded
    @POST("subscription_payment_status")
    Call<PaymentVerifyResponse> getSubscriptionPaymentStatus(
            @Field("row_id") String rowId,
            @Field("razor_order_id") String razorOrderId
    );

    /**
     * Removes the cart by user id alone; getOrderCart and saveOrderCart scope by restaurant and
     * date as well.
     */
    @FormUrlEncoded
    @POST("delete_order_cart")
    Call<StatusResponse> deleteOrderCart(@Field("user_id") String userId);

    /**
     * Four form fields; any null value, such as a missing restaurant id, drops its key from the
     * body.
     */
    @FormUrlEncoded
    @POST("banner_hit_view")
    Call<OrderResponse> recordBannerHit(
            @Field("zone_id") String zoneId,
            @Field("banner_id") String bannerId,
            @Field("user_id") String userId,
            @Field("restaurant_id") String restaurantId
    );

    /**
     * get_order_status is also declared by getJuspayOrderStatus, which parses
     * payment.model.StatusResponse, and by getRazorpayPaymentStatus, which parses
     * TransactionStatusResponse like this one.
     */
    @FormUrlEncoded
    @POST("get_order_status")
    Call<TransactionStatusResponse> getOrderStatus(@Field("orderid") String orderId);

    /**
     * Same two keys as updateWalletPaymentStatus; only the path decides whether the status is read
     * or changed.
     */
    @FormUrlEncoded
    @POST("get_wallet_payment_status")
    Call<SuccessResponse> getWalletPaymentStatus(
            @Field("transaction_id") String transactionId,
            @Field("wallet_id") String walletId
    );

    /**
     * Same fields as getWalletPaymentStatus on a separate path; the reply is parsed into
     * SuccessResponse.
     */
    @FormUrlEncoded
    @POST("update_wallet_payment_status")
    Call<SuccessResponse> updateWalletPaymentStatus(
            @Field("transaction_id") String transactionId,
            @Field("wallet_id") String walletId
    );

    /**
     * ResponseBody is returned raw with no conversion, so the caller must read it and close it.
     * The same endpoint and field are declared by getCouponCodeByVariety with a typed model.
     */
    @FormUrlEncoded
    @POST("coupon_qr_scan_validation")
    Call<ResponseBody> validateCouponQrScan(@Field("coupon_id") String couponId);

    /**
     * Sends a converter-serialized DeviceRegisterRequest, while signOut sends a user_id form field
     * to the same clogout path, so the server receives two different encodings here.
     */
    @POST("clogout")
    Call<StatusResponse> logout(@Body DeviceRegisterRequest request);

    @POST("place_order_bike")
    @FormUrlEncoded
    Call<UserStatusResponse> placeBikeOrder(
            @Field("user_id") String userId,
            @Field("restaurant_id") String restaurantId,
            @Field("pickup_address") String pickupAddress,
            @Field("pickup_latitude") String pickupLatitude,
            @Field("pickup_longitude") String pickupLongitude,
            @Field("delivery_address") String deliveryAddress,
            @Field("delivery_latitude") String deliveryLatitude,
            @Field("delivery_longitude") String deliveryLongitude,
            @Field("payment_method") String paymentMethod,
            @Field("delivery_fee") String deliveryFee,
            @Field("sub_total") String subTotal,
            @Field("total_amount") String totalAmount,
            @Field("transaction_id") String transactionId,
            @Field("delivery_type") String deliveryType,
            @Field("device_type") String deviceType,
            @Field("app_version_code") String appVersionCode,
            @Field("vendor_id") String vendorId,
            @Field("notes") String notes,
            @Field("assistant_cat_id") String assistantCatId,
            @Field("platform_fee") String platformFee,
            @Field("distance_km") String distanceKm,
            @Field("future_delivery_date") String futureDeliveryDate,
            @Field("gst_percentage") String gstPercentage,
            @Field("gst_total_amount") String gstTotalAmount
    );

    /**
     * Three form fields; schedule_date is a string, so its format is agreed between caller and
     * server only.
     */
    @POST("updateUpcomingOrderScheduleDateCustomer")
    @FormUrlEncoded
    Call<StatusResponse> updateUpcomingOrderSchedule(
            @Field("order_id") String orderId,
            @Field("schedule_date") String scheduleDate,
            @Field("type") String type
    );

    /**
     * Query values on a GET; any null one is left out of the URL, so the server may receive fewer
     * filters than the method has.
     */
    @GET("vendorcouponlisting")
    Call<CouponListResponse> getVendorCoupons(
            @Query("vendor_id") String vendorId,
            @Query("user_id") String userId,
            @Query("restaurant_id") String restaurantId
    );

    /**
     * Uses OrdersResponse as its model for the shared order_details_notification reply.
     */
    @POST("order_details_notification")
    @FormUrlEncoded
    Call<OrdersResponse> getOrderStatusDetails(@Field("order_id") String orderId);

    /**
     * Shares restaurant_id and future_delivery_date with saveOrderCart, so a cart saved for one
     * date is read back by passing the same date.
     */
    @FormUrlEncoded
    @POST("get_order_cart")
    Call<CheckoutResponse> getOrderCart(
            @Field("user_id") String userId,
            @Field("restaurant_id") String restaurantId,
            @Field("future_delivery_date") String futureDeliveryDate
    );

    /**
     * The request type is the search2 RestaurantSearchRequest, not the imported
     * restaurant.menu.model one used by the menu calls.
     */
    @POST("searchrestaurant")
    Call<RestaurantListResponse> searchRestaurant(@Body app.restaurant.search2.RestaurantSearchRequest request);

    /**
     * Six named text parts and no file; updateAdditionalShippingAddressWithVoiceNote adds one bare
     * voice-note part to the same path.
     */
    @Multipart
    @POST("additional_shipping_address_update")
    Call<StatusResponse> updateAdditionalShippingAddress(
            @Part("address_id") RequestBody addressId,
            @Part("is_ring_the_bell") RequestBody isRingTheBell,
            @Part("additional_notes") RequestBody additionalNotes,
            @Part("alternate_mobile") RequestBody alternateMobile,
            @Part("delivery_instruction") RequestBody deliveryInstruction,
            @Part("is_delete_voice_notes") RequestBody isDeleteVoiceNotes
    );

    /**
     * Call<Object> leaves the reply untyped, so the caller must inspect its structure itself.
     */
    @FormUrlEncoded
    @POST("updateShippingAreaId")
    Call<Object> updateShippingAreaId(@Field("shipping_id") String shippingId);

    /**
     * Same path family as getVendorCoupons but without restaurant_id; the reply is parsed into the
     * same CouponListResponse.
     */
    @GET("couponlisting")
    Call<CouponListResponse> getUserOffers(
            @Query("vendor_id") String vendorId,
            @Query("user_id") String userId
    );

    /**
     * Same body type and response envelope as updateShippingAddress.
     */
    @POST("add_shiping_address")
    Call<ResponseEnvelope> addShippingAddress(@Body AddressDetails request);

    /**
     * The user is identified through the UserRequest body, serialized by the converter.
     */
    @POST("list_shiping_address")
    Call<AddressListResponse> listShippingAddresses(@Body UserRequest request);

    /**
     * The map is serialized as a JSON object, so its keys are checked only by the server; a
     * missing or misspelled key is not caught here.
     */
    @POST("get_user_details")
    Call<MembershipResponse> getUserDetails(@Body Map<String, String> request);

    /**
     * Same endpoint, request type and response type as getOrderDetailsList.
     */
    @POST("view_order_details_customer")
    Call<app.order.model4.OrderListResponse> getCustomerOrderDetails(@Body app.order.model4.OrderRequest request);

    /**
     * checkOnlinePaymentStatus is declared five times with the same three keys: this one,
     * checkRazorpayPaymentStatus, getPaymentStatus and getRazorpayOrder parse
     * PaymentStatusResponse, while verifyPayment parses order.model2.StatusResponse.
     */
    @FormUrlEncoded
    @POST("checkOnlinePaymentStatus")
    Call<PaymentStatusResponse> checkOnlinePaymentStatus(
            @Field("user_id") String userId,
            @Field("razor_pay_order_id") String razorPayOrderId,
            @Field("order_id") String orderId
    );

    /**
     * Posts a RecurringRequest to order_list_new; the reply is parsed into
     * RecurringPaymentsResponse.
     */
    @POST("order_list_new")
    Call<RecurringPaymentsResponse> getNewOrderList(@Body RecurringRequest request);

    /**
     * The response is the track.model ApiResponse, a different class from the imported
     * booking.model ApiResponse.
     */
    @POST("track_of_driver_customer")
    Call<app.track.model.ApiResponse> trackDriver(@Body OrderInfo request);

    /**
     * Same endpoint, request and response types as getOrderRating.
     */
    @POST("check_rating")
    Call<RatingResponse> checkRating(@Body app.order.model2.OrderRequest request);

    /**
     * Sends a DriverRatingRequest body; the reply is parsed into OrderResponse, as with the other
     * rating calls.
     */
    @POST("add_rating")
    Call<OrderResponse> addRating(@Body DriverRatingRequest request);

    /**
     * The image part is bare-annotated and named by the part itself. Passing null leaves the
     * request identical to updateCustomerForgotProfile.
     */
    @Multipart
    @POST("customer_forgot_change_profile")
    Call<StatusResponse> updateCustomerForgotProfileWithImage(
            @Part("mobile_no") RequestBody mobileNo,
            @Part("email") RequestBody email,
            @Part("update_type") RequestBody updateType,
            @Part MultipartBody.Part image
    );

    /**
     * Same endpoint as getSubscriptionPlanHistoryWithRecords without skip or total_record. The server
     * receives no paging keys at all from this variant.
     */
    @FormUrlEncoded
    @POST("subscription_plan_history")
    Call<MembershipListResponse> getSubscriptionPlanHistory(@Field("mode") String mode);

    /**
     * Same one-field shape as getOrderStatus on a separate path for bike orders.
     */
    @FormUrlEncoded
    @POST("get_bikeorder_status")
    Call<TransactionStatusResponse> getBikeOrderStatus(@Field("orderid") String orderId);

    /**
     * Same path as searchProviders but with a primitive int value, which Retrofit sends as its
     * decimal text, so value 42 becomes value=42. The int can't be null, so value is always
     * present, whereas the Integer values are dropped when null.
     */
    @GET("providers/search")
    Call<VendorListResponse> getProvidersByIntValue(
            @Query("searchType") String searchType,
            @Query("value") int value,
            @Query("zoneId") Integer zoneId,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset
    );

    /**
     * Path values can't be null: a null id or zoneId makes Retrofit throw IllegalArgumentException
     * while building the request. An id of 7 in zone 3 requests providers/7/3.
     */
    @GET("providers/{id}/{zoneId}")
    Call<VendorResponse> getProviderDetails(
            @Path("id") Integer id,
            @Path("zoneId") Integer zoneId
    );

    /**
     * Part order must match placeAssistantOrderWithFiles exactly. Callers switch between the two depending on
     * whether files exist, and a mismatch there is not caught by the compiler.
     */
    @Multipart
    @POST("place_order_assistant")
    Call<ApiStatus> placeAssistantOrderNoFiles(
            @Part("CGST") RequestBody cgst,
            @Part("SGST") RequestBody sgst,
            @Part("address_id") RequestBody addressId,
            @Part("braveges_amount") RequestBody bravegesAmount,
            @Part("coupon_id") RequestBody couponId,
            @Part("coupon_redeem") RequestBody couponRedeem,
            @Part("delivery_fee") RequestBody deliveryFee,
            @Part("delivery_pickup_types") RequestBody deliveryPickupTypes,
            @Part("delivery_type") RequestBody deliveryType,
            @Part("discount_price") RequestBody discountPrice,
            @Part("driver_tip") RequestBody driverTip,
            @Part("future_delivery_date") RequestBody futureDeliveryDate,
            @Part("is_langauge") RequestBody isLanguage,
            @Part("notes") RequestBody notes,
            @Part("original_price") RequestBody originalPrice,
            @Part("payment_method") RequestBody paymentMethod,
            @Part("restaurant_id") RequestBody restaurantId,
            @Part("restaurant_item_details") RequestBody restaurantItemDetails,
            @Part("restaurant_service_fee") RequestBody restaurantServiceFee,
            @Part("service_fee") RequestBody serviceFee,
            @Part("suggestion") RequestBody suggestion,
            @Part("sub_total") RequestBody subTotal,
            @Part("total_amount") RequestBody totalAmount,
            @Part("transaction_id") RequestBody transactionId,
            @Part("user_id") RequestBody userId,
            @Part("vendor_id") RequestBody vendorId,
            @Part("isFreeDelivery") RequestBody isFreeDelivery,
            @Part("pickup_latitude") RequestBody pickupLatitude,
            @Part("pickup_longitude") RequestBody pickupLongitude,
            @Part("assistant_cat_id") RequestBody assistantCatId,
            @Part("shop_name") RequestBody shopName,
            @Part("pickup_address") RequestBody pickupAddress,
            @Part("device_type") RequestBody deviceType,
            @Part("app_version_code") RequestBody appVersionCode,
            @Part("default_restaurant_id") RequestBody defaultRestaurantId);

    /**
     * Fifty-one named text parts followed by an array of file parts; there is no separate no-file
     * variant. A null array is skipped, and so is any null element, so a caller without files
     * sends only the named parts. All parameters are positional RequestBody values, so swapping
     * two of them compiles and sends the wrong value under each name.
     */
    @Multipart
    @POST("place_order")
    Call<PaymentResponse> placeOrder(
            @Part("user_id") RequestBody userId,
            @Part("transaction_id") RequestBody transactionId,
            @Part("total_amount") RequestBody totalAmount,
            @Part("suggestion") RequestBody suggestion,
            @Part("sub_total") RequestBody subTotal,
            @Part("service_fee") RequestBody serviceFee,
            @Part("restaurant_id") RequestBody restaurantId,
            @Part("payment_method") RequestBody paymentMethod,
            @Part("delivery_fee") RequestBody deliveryFee,
            @Part("braveges_amount") RequestBody bravegesAmount,
            @Part("address_id") RequestBody addressId,
            @Part("SGST") RequestBody sgst,
            @Part("CGST") RequestBody cgst,
            @Part("restaurant_item_details") RequestBody restaurantItemDetails,
            @Part("is_langauge") RequestBody isLanguage,
            @Part("coupon_id") RequestBody couponId,
            @Part("coupon_redeem") RequestBody couponRedeem,
            @Part("original_price") RequestBody originalPrice,
            @Part("discount_price") RequestBody discountPrice,
            @Part("notes") RequestBody notes,
            @Part("future_delivery_date") RequestBody futureDeliveryDate,
            @Part("delivery_type") RequestBody deliveryType,
            @Part("restaurant_service_fee") RequestBody restaurantServiceFee,
            @Part("driver_tip") RequestBody driverTip,
            @Part("delivery_pickup_types") RequestBody deliveryPickupTypes,
            @Part("device_type") RequestBody deviceType,
            @Part("app_version_code") RequestBody appVersionCode,
            @Part("isFreeDelivery") RequestBody isFreeDelivery,
            @Part("coupon_discount") RequestBody couponDiscount,
            @Part("discount") RequestBody discount,
            @Part("curLatitude") RequestBody curLatitude,
            @Part("curLongitude") RequestBody curLongitude,
            @Part("distance_km") RequestBody distanceKm,
            @Part("distance_mintue") RequestBody distanceMinute,
            @Part("request_change_amount") RequestBody requestChangeAmount,
            @Part("gst_percentage") RequestBody gstPercentage,
            @Part("gst_total_amount") RequestBody gstTotalAmount,
            @Part("parcel_charges") RequestBody parcelCharges,
            @Part("vendor_id") RequestBody vendorId,
            @Part("is_upload") RequestBody isUpload,
            @Part("uplod_restaurant_menu_item_id") RequestBody uploadRestaurantMenuItemId,
            @Part("prescription_img_upload_ids") RequestBody prescriptionImgUploadIds,
            @Part("is_autostop_validate") RequestBody isAutostopValidate,
            @Part("is_subscription_users") RequestBody isSubscriptionUsers,
            @Part("subscription_customer_plan_id") RequestBody subscriptionCustomerPlanId,

            @Part("pg_provider") RequestBody pgProvider,
            @Part("surcharge") RequestBody surcharge,
            @Part("platform_fee") RequestBody platformFee,
            @Part("original_delivery_charge") RequestBody originalDeliveryCharge,
            @Part("delivery_charge_description") RequestBody deliveryChargeDescription,
            @Part("masterCartId") RequestBody masterCartId,
            @Part MultipartBody.Part[] images
            );

    /**
     * Keep this list identical to placeRentalOrderWithFiles minus its two image parts.
     */
    @Multipart
    @POST("place_order_rental")
    Call<PaymentInitResponse> placeRentalOrder(
            @Part("user_id") RequestBody userId,
            @Part("restaurant_id") RequestBody restaurantId,
            @Part("sub_total") RequestBody subTotal,
            @Part("vehicle_type") RequestBody vehicleType,
            @Part("total_amount") RequestBody totalAmount,
            @Part("payment_method") RequestBody paymentMethod,
            @Part("booking_type") RequestBody bookingType,
            @Part("booking_date") RequestBody bookingDate,
            @Part("no_of_bookingdays") RequestBody noOfBookingDays,
            @Part("driving_type") RequestBody drivingType,
            @Part("transaction_id") RequestBody transactionId,
            @Part("address_id") RequestBody addressId,
            @Part("delivery_fee") RequestBody deliveryFee,
            @Part("gst_percentage") RequestBody gstPercentage,
            @Part("gst_total_amount") RequestBody gstTotalAmount,
            @Part("device_type") RequestBody deviceType,
            @Part("app_version_code") RequestBody appVersionCode,
            @Part("notes") RequestBody notes
    );

    /**
     * Same endpoint and parts as placeRentalOrder, followed by exactly two image parts in fixed
     * positions. firstImage and secondImage are distinguished only by order and by the name each
     * part carries. Either one passed as null is simply omitted.
     */
    @Multipart
    @POST("place_order_rental")
    Call<PaymentInitResponse> placeRentalOrderWithFiles(
            @Part("user_id") RequestBody userId,
            @Part("restaurant_id") RequestBody restaurantId,
            @Part("sub_total") RequestBody subTotal,
            @Part("vehicle_type") RequestBody vehicleType,
            @Part("total_amount") RequestBody totalAmount,
            @Part("payment_method") RequestBody paymentMethod,
            @Part("booking_type") RequestBody bookingType,
            @Part("booking_date") RequestBody bookingDate,
            @Part("no_of_bookingdays") RequestBody noOfBookingDays,
            @Part("driving_type") RequestBody drivingType,
            @Part("transaction_id") RequestBody transactionId,
            @Part("address_id") RequestBody addressId,
            @Part("delivery_fee") RequestBody deliveryFee,
            @Part("gst_percentage") RequestBody gstPercentage,
            @Part("gst_total_amount") RequestBody gstTotalAmount,
            @Part("device_type") RequestBody deviceType,
            @Part("app_version_code") RequestBody appVersionCode,
            @Part("notes") RequestBody notes,
            @Part MultipartBody.Part firstImage,
            @Part MultipartBody.Part secondImage
    );

    /**
     * Another RestaurantSearchRequest endpoint that parses the restaurant.menu.model MenuResponse,
     * like getLatestRestaurantMenus and getRestaurantItemSearch.
     */
    @POST("get_restaurant_menus_item")
    Call<MenuResponse> getRestaurantMenuItems(@Body RestaurantSearchRequest request);

    /**
     * Same endpoint, request type and response type as getDefaultAddress.
     */
    @POST("get_user_primary_address")
    Call<AddressResponse> getPrimaryAddress(@Body UserLanguage request);

    /**
     * Returns the restaurant.model RestaurantListResponse, the third class of that simple name
     * used in this interface.
     */
    @FormUrlEncoded
    @POST("get_asssistant_restaurant")
    Call<app.restaurant.model.RestaurantListResponse> getAssistantRestaurant(
            @Field("zone_id") String zoneId,
            @Field("cat_id") String catId,
            @Field("is_listed_shop") String isListedShop
    );

    /**
     * Takes the same search2 request type and response as searchRestaurant on a different path.
     */
    @POST("searchcusinerestaurant")
    Call<RestaurantListResponse> searchRestaurantsByCuisine(@Body app.restaurant.search2.RestaurantSearchRequest request);

    /**
     * A POST with only query values, so the body is empty. checkAddress and getVersionTest declare
     * the same request and response.
     */
    @POST("settings")
    Call<AppSettingsResponse> getSettings(@Query("vendor_id") String vendorId, @Query("zone_id") String zoneId);

    /**
     * orderlocationcompare is also declared by createTaxiRide, which adds the delivery
     * coordinates and parses a different response type. This variant sends only the pickup pair.
     */
    @FormUrlEncoded
    @POST("orderlocationcompare")
    io.reactivex.Single<LocationVerificationResponse> checkPickupLocation(
            @Field("pickup_latitude") String pickupLatitude,
            @Field("pickup_longitude") String pickupLongitude
    );

    /**
     * Posts an OrderSlotRequest body; the reply is parsed into OrderSlotResponse.
     */
    @POST("get_restaurant_on_off")
    Call<OrderSlotResponse> getRestaurantOnOff(@Body OrderSlotRequest request);

    /**
     * OrderListResponse here is the imported ride.model class, unlike the order.model4 and
     * network.orders classes written in full elsewhere.
     */
    @FormUrlEncoded
    @POST("view_order_details")
    Call<OrderListResponse> getRideOrderDetails(
            @Field("ride_id") String rideId,
            @Field("is_langauge") String isLanguage,
            @Field("newstatus") String newStatus,
            @Field("vendor_id") String vendorId
    );

    /**
     * One named text part plus an array of file parts; null elements are skipped, and with a null
     * or empty array only restaurant_id is sent.
     */
    @Multipart
    @POST("upload_prescription_img")
    Call<ListResponse> uploadItemImages(
            @Part("restaurant_id") RequestBody restaurantId,
            @Part MultipartBody.Part[] images
    );

    /**
     * The address to delete is named inside the converter-serialized ShippingRequest body, not in
     * the path.
     */
    @POST("delete_shiping_address")
    Call<StatusResponse> deleteShippingAddress(@Body ShippingRequest request);

    /**
     * Posts a MenuItemRequest body; the reply is parsed into StockResponse.
     */
    @POST("check_restaurant_menu")
    Call<StockResponse> checkRestaurantMenu(@Body MenuItemRequest request);

    /**
     * item is a single string field, so the cart contents must be serialized by the caller;
     * cart_total_amount is likewise a preformatted string.
     */
    @POST("order_cart")
    @FormUrlEncoded
    Call<StatusResponse> saveOrderCart(
            @Field("item") String item,
            @Field("user_id") String userId,
            @Field("page_type") String pageType,
            @Field("restaurant_id") String restaurantId,
            @Field("cart_total_amount") String cartTotalAmount,
            @Field("future_delivery_date") String futureDeliveryDate
    );

    /**
     * Posts a PickupRequest body; the reply is parsed into PickupResponse.
     */
    @POST("check_restaurant_radius")
    Call<PickupResponse> checkRestaurantRadius(@Body PickupRequest request);

    /**
     * Posts a CouponRequest body; the reply is parsed into CouponResponse.
     */
    @POST("coupon_redeem")
    Call<CouponResponse> applyCoupon(@Body CouponRequest request);

    /**
     * Same request and response types as the menu calls, on the item-search path.
     */
    @POST("get_restaurant_item_search")
    Call<MenuResponse> getRestaurantItemSearch(@Body RestaurantSearchRequest request);

    /**
     * Same six parts as updateAdditionalShippingAddress plus a bare voice-note part that must
     * carry its own name. Passing null for voiceNote sends the same request as the variant without
     * it.
     */
    @Multipart
    @POST("additional_shipping_address_update")
    Call<StatusResponse> updateAdditionalShippingAddressWithVoiceNote(
            @Part("address_id") RequestBody addressId,
            @Part("is_ring_the_bell") RequestBody isRingTheBell,
            @Part("additional_notes") RequestBody additionalNotes,
            @Part("alternate_mobile") RequestBody alternateMobile,
            @Part("delivery_instruction") RequestBody deliveryInstruction,
            @Part("is_delete_voice_notes") RequestBody isDeleteVoiceNotes,
            @Part MultipartBody.Part voiceNote
    );

    /**
     * Posts a DetailsRequest body; the reply is parsed into RestaurantDetailsResponse.
     */
    @POST("get_restaurant_detail")
    Call<RestaurantDetailsResponse> getRestaurantDetail(@Body DetailsRequest request);

    /**
     * A GET with no parameters, as with getOrderTabCount.
     */
    @GET("get_wallet_amount_by_user")
    Call<WalletAmountResponse> getWalletAmount();

    /**
     * Takes the same 35 named parts as placeAssistantOrderNoFiles, plus a file array. A null or
     * empty array, or one holding only nulls, sends exactly the no-file request.
     */
    @Multipart
    @POST("place_order_assistant")
    Call<ApiStatus> placeAssistantOrderWithFiles(
            @Part("CGST") RequestBody cgst,
            @Part("SGST") RequestBody sgst,
            @Part("address_id") RequestBody addressId,
            @Part("braveges_amount") RequestBody bravegesAmount,
            @Part("coupon_id") RequestBody couponId,
            @Part("coupon_redeem") RequestBody couponRedeem,
            @Part("delivery_fee") RequestBody deliveryFee,
            @Part("delivery_pickup_types") RequestBody deliveryPickupTypes,
            @Part("delivery_type") RequestBody deliveryType,
            @Part("discount_price") RequestBody discountPrice,
            @Part("driver_tip") RequestBody driverTip,
            @Part("future_delivery_date") RequestBody futureDeliveryDate,
            @Part("is_langauge") RequestBody isLanguage,
            @Part("notes") RequestBody notes,
            @Part("original_price") RequestBody originalPrice,
            @Part("payment_method") RequestBody paymentMethod,
            @Part("restaurant_id") RequestBody restaurantId,
            @Part("restaurant_item_details") RequestBody restaurantItemDetails,
            @Part("restaurant_service_fee") RequestBody restaurantServiceFee,
            @Part("service_fee") RequestBody serviceFee,
            @Part("suggestion") RequestBody suggestion,
            @Part("sub_total") RequestBody subTotal,
            @Part("total_amount") RequestBody totalAmount,
            @Part("transaction_id") RequestBody transactionId,
            @Part("user_id") RequestBody userId,
            @Part("vendor_id") RequestBody vendorId,
            @Part("isFreeDelivery") RequestBody isFreeDelivery,
            @Part("pickup_latitude") RequestBody pickupLatitude,
            @Part("pickup_longitude") RequestBody pickupLongitude,
            @Part("assistant_cat_id") RequestBody assistantCatId,
            @Part("shop_name") RequestBody shopName,
            @Part("pickup_address") RequestBody pickupAddress,
            @Part("device_type") RequestBody deviceType,
            @Part("app_version_code") RequestBody appVersionCode,
            @Part("default_restaurant_id") RequestBody defaultRestaurantId,
            @Part MultipartBody.Part[] images
    );

    /**
     * Same endpoint and response type as getChangeAddress, which posts a different request class.
     */
    @POST("set_primary_address")
    Call<ResultEnvelope> setPrimaryAddress(@Body AddressSelectRequest request);

    /**
     * Posts a RestaurantReviewRequest body; the reply is parsed into ReviewListResponse.
     */
    @POST("get_restaurant_rating")
    Call<ReviewListResponse> getRestaurantRating(@Body RestaurantReviewRequest request);

    /**
     * The body is a free-form JsonObject, so the compiler checks none of its keys or value types.
     */
    @POST("taxiBooking")
    Call<TaxiBookingResponse> bookTaxi(@Body JsonObject request);

    /**
     * A POST with only a query value and an empty body, like getSettings.
     */
    @POST("taxisettings")
    Call<RalleNixSettingsResponse> getTaxiZone(@Query("zone_id") String zoneId);

    /**
     * Takes a free-form JsonObject body like bookTaxi. Key names are checked only by the
     * server.
     */
    @POST("getavailablevehicle")
    io.reactivex.Single<AvailableVehicleResponse> getAvailableVehicles(@Body JsonObject request);

    // Absolute URL: this call goes to the Google Directions API instead of the base URL
    @POST("https://maps.googleapis.com/maps/api/directions/json")
    Call<DirectionsResponse> getDirections(@Query("origin") String origin, @Query("destination") String destination, @Query("key") String key);

    /**
     * Same endpoint, body type and untyped reply as registerDeviceToken.
     */
    @POST("customer/add_devicetoken")
    Call<Object> addDeviceToken(@Body DeviceInfoRequest request);

    /**
     * Sends the refresh token as a form field and leaves the reply untyped as Object.
     */
    @FormUrlEncoded
    @POST("generate_refresh_token")
    Call<Object> generateRefreshToken(@Field("refreshtoken") String refreshToken, @Field("user_type") String userType);

    /**
     * Free-form JsonObject body; as a Single, the request is sent only when the Single is
     * subscribed to, and again on each new subscription.
     */
    @POST("cancelRide")
    io.reactivex.Single<RideCancelResponse> cancelRide(@Body JsonObject request);

    /**
     * Path values are percent-encoded, so a slash inside infoType becomes %2F instead of adding a
     * segment; a null value for any of the three makes Retrofit throw.
     */
    @GET("providers/additionalInfo/{providerId}/{infoType}/{zoneId}")
    Call<ContentResponse> getProviderAdditionalInfo(
            @Path("providerId") Integer providerId,
            @Path("infoType") String infoType,
            @Path("zoneId") Integer zoneId
    );

    /**
     * Same endpoint as checkPickupLocation. Here both the pickup and delivery coordinate pairs
     * are sent as strings.
     */
    @FormUrlEncoded
    @POST("orderlocationcompare")
    Call<ZoneCheckResponse> createTaxiRide(
            @Field("pickup_latitude") String pickupLatitude,
            @Field("pickup_longitude") String pickupLongitude,
            @Field("delivery_latitude") String deliveryLatitude,
            @Field("delivery_longitude") String deliveryLongitude
    );

    /**
     * Same endpoint as updateCustomerForgotProfileWithImage without the image part.
     */
    @Multipart
    @POST("customer_forgot_change_profile")
    Call<StatusResponse> updateCustomerForgotProfile(
            @Part("mobile_no") RequestBody mobileNo,
            @Part("email") RequestBody email,
            @Part("update_type") RequestBody updateType
    );

    /**
     * Same path and query names as getProvidersByIntValue, but value is a String here, so a null
     * value is left out of the URL.
     */
    @GET("providers/search")
    Call<VendorListResponse> searchProviders(
            @Query("searchType") String searchType,
            @Query("value") String value,
            @Query("zoneId") Integer zoneId,
            @Query("limit") Integer limit,
            @Query("offset") Integer offset
    );

    /**
     * The status filter key is newstatus, matching getRideOrderDetails.
     */
    @FormUrlEncoded
    @POST("bookingHistoryByUserId")
    Call<BookingListResponse> getTaxiBookingList(
            @Field("skip") String skip,
            @Field("totalrecord") String totalRecord,
            @Field("customer_id") String customerId,
            @Field("newstatus") String newStatus,
            @Field("is_latest") String isLatest,
            @Field("vendor_id") String vendorId
    );

    /**
     * amount, currency and recept_id are all strings; the units and format of amount are agreed
     * only between caller and server.
     */
    @FormUrlEncoded
    @POST("genrateorder")
    Call<OrderIdResponse> generateOrder(
            @Field("amount") String amount,
            @Field("currency") String currency,
            @Field("recept_id") String receiptId
    );

    /**
     * Three form fields; the reply is parsed into CodRiderAvailableResponse.
     */
    @FormUrlEncoded
    @POST("checkCODRiderAvailable")
    Call<CodRiderAvailableResponse> checkCodRiderAvailability(
            @Field("pickup_latitude") String pickupLatitude,
            @Field("pickup_longitude") String pickupLongitude,
            @Field("vehicle_type") String vehicleType
    );

    /**
     * Another free-form JsonObject body returned as a Single, sent only on subscription.
     */
    @POST("get_ride_details")
    io.reactivex.Single<RiderDetailsResponse> getRideDetails(@Body JsonObject request);

    /**
     * Two integer path values; either one null makes Retrofit throw before any request is sent.
     */
    @GET("providers/AdditionalLocations/{providerId}/{zoneId}")
    Call<LocationResponse> getProviderAdditionalLocations(
            @Path("providerId") Integer providerId,
            @Path("zoneId") Integer zoneId
    );

    /**
     * Uses the user.model ChangePasswordRequest; changeCustomerPassword posts the
     * auth.passwordreset class of the same simple name to a different path.
     */
    @POST("change_password")
    Call<StatusResponse> changePassword(@Body ChangePasswordRequest request);

    /**
     * recept_id is spelled as in generateOrder and topUpWallet; the reply is parsed into
     * RazorOrderResponse.
     */
    @FormUrlEncoded
    @POST("subscription_generate_order")
    Call<RazorOrderResponse> generateSubscriptionOrder(
            @Field("recept_id") String receiptId,
            @Field("plan_id") String planId,
            @Field("payment_type") String paymentType
    );

    /**
     * Returns the coupon.model MenuResponse, a third class of that simple name in this interface.
     */
    @FormUrlEncoded
    @POST("getComboOfferMenu")
    Call<app.restaurant.coupon.model.MenuResponse> getComboOfferMenu(
            @Field("zoneId") String zoneId,
            @Field("date") String date,
            @Field("starttime") String startTime
    );

    /**
     * Posts user_id to viewRatingPopupUpdate and leaves the reply untyped as Object.
     */
    @FormUrlEncoded
    @POST("viewRatingPopupUpdate")
    Call<Object> getUserStatus(@Field("user_id") String userId);

    /**
     * Four form fields; amount and currency are strings, so the caller formats them.
     */
    @FormUrlEncoded
    @POST("topUpWallet")
    Call<WalletOrderResponse> topUpWallet(
            @Field("recept_id") String receiptId,
            @Field("amount") String amount,
            @Field("currency") String currency,
            @Field("wallet_type") String walletType
    );

    /**
     * Sends the auth.passwordreset request class; see changePassword for the other class of that
     * name.
     */
    @POST("customer_change_password")
    Call<ChangePasswordResponse> changeCustomerPassword(@Body app.auth.passwordreset.ChangePasswordRequest request);

    // Absolute URL: this call goes to the Google Directions API instead of the base URL
    @POST("https://maps.googleapis.com/maps/api/directions/json")
    io.reactivex.Single<app.ride.model.DirectionsResponse> getTaxiDirections(@Query("origin") String origin, @Query("destination") String destination, @Query("key") String key);

    /**
     * Same order_list_cancel request as cancelOrderFromList, but parsed into
     * PaymentStatusResponse.
     */
    @FormUrlEncoded
    @POST("order_list_cancel")
    Call<PaymentStatusResponse> cancelCustomerOrderCancelled(@Field("order_id") String orderId, @Field("notes") String notes);

    /**
     * Identical request and response type to cancelOrderFromList and cancelOrderWithReason.
     */
    @FormUrlEncoded
    @POST("order_list_cancel")
    Call<app.order.model2.StatusResponse> cancelOnlineOrder(@Field("order_id") String orderId, @Field("notes") String notes);

    /**
     * Identical request and response type to cancelOnlineOrder.
     */
    @FormUrlEncoded
    @POST("order_list_cancel")
    Call<app.order.model2.StatusResponse> cancelOrderWithReason(@Field("order_id") String orderId, @Field("notes") String notes);

    /**
     * Same settings request and response as getSettings; only the method name differs.
     */
    @POST("settings")
    Call<AppSettingsResponse> checkAddress(@Query("vendor_id") String vendorId, @Query("zone_id") String zoneId);

    /**
     * Again the settings request declared by getSettings and checkAddress.
     */
    @POST("settings")
    Call<AppSettingsResponse> getVersionTest(@Query("vendor_id") String vendorId, @Query("zone_id") String zoneId);

    /**
     * Same request and response as checkOnlinePaymentStatus.
     */
    @FormUrlEncoded
    @POST("checkOnlinePaymentStatus")
    Call<PaymentStatusResponse> checkRazorpayPaymentStatus(@Field("user_id") String userId, @Field("razor_pay_order_id") String razorPayOrderId, @Field("order_id") String orderId);

    /**
     * Same request and response as checkOnlinePaymentStatus.
     */
    @FormUrlEncoded
    @POST("checkOnlinePaymentStatus")
    Call<PaymentStatusResponse> getPaymentStatus(@Field("user_id") String userId, @Field("razor_pay_order_id") String razorPayOrderId, @Field("order_id") String orderId);

    /**
     * Same request and response as checkOnlinePaymentStatus, despite the method name.
     */
    @FormUrlEncoded
    @POST("checkOnlinePaymentStatus")
    Call<PaymentStatusResponse> getRazorpayOrder(@Field("user_id") String userId, @Field("razor_pay_order_id") String razorPayOrderId, @Field("order_id") String orderId);

    /**
     * Same request as checkOnlinePaymentStatus, parsed into order.model2.StatusResponse instead.
     */
    @FormUrlEncoded
    @POST("checkOnlinePaymentStatus")
    Call<app.order.model2.StatusResponse> verifyPayment(@Field("user_id") String userId, @Field("razor_pay_order_id") String razorPayOrderId, @Field("order_id") String orderId);

    /**
     * Same request and DataResponse model as getRequestPlaceOrderList.
     */
    @FormUrlEncoded
    @POST("order_list_request_place_order")
    Call<DataResponse> confirmBooking(@Field("order_id") String orderId, @Field("request_type") String requestType);

    /**
     * Same request and model as confirmBooking; callers separate uses only through request_type.
     */
    @FormUrlEncoded
    @POST("order_list_request_place_order")
    Call<DataResponse> sendRideRequest(@Field("order_id") String orderId, @Field("request_type") String requestType);

    /**
     * Same request as the other order_list_request_place_order calls, parsed into
     * order.model2.StatusResponse.
     */
    @FormUrlEncoded
    @POST("order_list_request_place_order")
    Call<app.order.model2.StatusResponse> updatePaymentRequest(@Field("order_id") String orderId, @Field("request_type") String requestType);

    /**
     * Same endpoint and row_id key as deletePrescriptionImage.
     */
    @FormUrlEncoded
    @POST("delete_prescription_img")
    Call<StatusResponse> deleteCartImage(@Field("row_id") String rowId);

    /**
     * The ChangeAddressRequest body goes to set_primary_address, the path of setPrimaryAddress,
     * and shares its ResultEnvelope reply.
     */
    @POST("set_primary_address")
    Call<ResultEnvelope> getChangeAddress(@Body app.customer.ordering.ui.address.request.ChangeAddressRequest request);

    /**
     * Typed counterpart of validateCouponQrScan; the same request is parsed into
     * CouponDetailResponse.
     */
    @FormUrlEncoded
    @POST("coupon_qr_scan_validation")
    Call<CouponDetailResponse> getCouponCodeByVariety(@Field("coupon_id") String couponId);

    /**
     * Sends a DashboardRequest to get_restaurant_near_category; see getRestaurantsNearCategory for
     * the other body classes on this path.
     */
    @POST("get_restaurant_near_category")
    Call<HomeResponse> getDashboard(@Body app.dashboard.model.DashboardRequest request);

    /**
     * Same request and response as getPrimaryAddress.
     */
    @POST("get_user_primary_address")
    Call<AddressResponse> getDefaultAddress(@Body UserLanguage request);

    /**
     * Same get_order_status request as getOrderStatus, parsed into payment.model.StatusResponse.
     */
    @FormUrlEncoded
    @POST("get_order_status")
    Call<app.payment.model.StatusResponse> getJuspayOrderStatus(@Field("orderid") String orderId);

    /**
     * Same request and response type as getOrderStatus.
     */
    @FormUrlEncoded
    @POST("get_order_status")
    Call<TransactionStatusResponse> getRazorpayPaymentStatus(@Field("orderid") String orderId);

    /**
     * Same request and response as getCustomerOrderDetails.
     */
    @POST("view_order_details_customer")
    Call<app.order.model4.OrderListResponse> getOrderDetailsList(@Body app.order.model4.OrderRequest request);

    /**
     * Same request and response as checkRating.
     */
    @POST("check_rating")
    Call<RatingResponse> getOrderRating(@Body app.order.model2.OrderRequest request);

    /**
     * Same request and response as getRentalOrderDetails.
     */
    @FormUrlEncoded
    @POST("view_order_details_rental_customer")
    Call<app.network.orders.OrderListResponse> getRentalBookingStatus(@Field("vendor_id") String vendorId, @Field("order_id") String orderId);

    /**
     * Posts a RestaurantDetailRequest to get_restaurant_near_category and parses HomeResponse, not
     * a detail model.
     */
    @POST("get_restaurant_near_category")
    Call<HomeResponse> getRestaurantDetails(@Body app.food.ordering.features.restaurant.detail.data.model.RestaurantDetailRequest request);

    /**
     * Same request and untyped reply as addDeviceToken.
     */
    @POST("customer/add_devicetoken")
    Call<Object> registerDeviceToken(@Body DeviceInfoRequest request);

    /**
     * Same request and response as storePushNotificationHitCount.
     */
    @FormUrlEncoded
    @POST("store_push_notification_hit_count")
    Call<OrderResponse> updateAdvertisementCount(@Field("push_notification_id") String pushNotificationId, @Field("type") String type);

    /**
     * Sends user_id as a form field to clogout, while logout posts a serialized
     * DeviceRegisterRequest to the same path.
     */
    @FormUrlEncoded
    @POST("clogout")
    Call<StatusResponse> signOut(@Field("user_id") String userId);

    /**
     * Posts a VerifyCartRequest to get_restaurant_near_category and parses the same HomeResponse
     * as the dashboard calls.
     */
    @POST("get_restaurant_near_category")
    Call<HomeResponse> verifyCart(@Body app.shop.core.feature.checkout.data.request.verify.VerifyCartRequest request);
}
