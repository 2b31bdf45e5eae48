package app.ui.ids;

/**
 * View identifier constants for item, layout, linear, loading and similar UI elements.
 */
public final class ViewIds {
    /**
     * Fields with only a type and a name are blank finals, not constant expressions. Unlike the
     * ones with a literal, they cannot be used as switch case labels or annotation arguments, and
     * each read goes through the field at run time.
     */
    public static final int itemSearchRecentSearchRecentList;
    public static final int itemSearchResultList;
    public static final int itemSearchSubmitSearch;
    public static final int itemTitleTxt;
    /**
     * A field with an int literal initializer is a compile-time constant, and Java copies its
     * value into every class that reads it. After changing such a value, every class that uses it
     * must be recompiled, or it keeps the old number.
     */
    public static final int item_touch_helper_previous_elevation = 0x7f090385;
    /**
     * The literal values rise in declaration order, for example 0x7f090385 followed by 0x7f090386,
     * and no two of them are equal. A new literal placed out of that order, or reusing a taken
     * value, would give two names the same id.
     */
    public static final int itemlayout = 0x7f090386;
    public static final int iv_back_nav = 0x7f090387;
    public static final int iv_center_pin = 0x7f090388;
    public static final int iv_location = 0x7f090389;
    public static final int iv_profile_image = 0x7f09038a;
    public static final int iv_round = 0x7f09038b;
    public static final int iv_trip_call = 0x7f09038c;
    public static final int iv_trip_message = 0x7f09038d;

    public static final int jumpToEnd = 0x7f09038e;
    public static final int jumpToStart = 0x7f09038f;
    public static final int juspay_browser_view = 0x7f090390;
    /**
     * Between juspay_browser_view at 0x7f090390 and labeled at 0x7f090393 there is a gap of
     * exactly two values, and exactly two fields without a literal, this one and the next, are
     * declared there.
     */
    public static final int kmFreeDeliveryText;
    public static final int lNameEditProfile;
    public static final int labeled = 0x7f090393;
    public static final int largeLabel = 0x7f090394;
    public static final int lastNameEditText;
    public static final int layout = 0x7f090396;
    public static final int layoutAdjustmentReasonCOD = 0x7f090397;
    public static final int layoutCODAdjustment;
    public static final int layoutCODAdjustmentAmount = 0x7f090399;
    public static final int layoutCODAdjustmentGstAmount;
    public static final int layoutHome;
    public static final int layoutLocation;
    public static final int layoutNotAvilable;
    public static final int layoutOffice;
    public static final int layoutOnlineAdjustment;
    public static final int layoutOnlineAdjustmentGstAmount;
    public static final int layoutOther;
    public static final int layoutResultCuisine;
    public static final int layoutResultRestaurant;
    public static final int layoutWorkingHourDelivery;
    public static final int layoutWorkingHourPickup;
    public static final int layout_places = 0x7f0903a6;
    public static final int layoutbackground;
    public static final int left = 0x7f0903a8;
    public static final int light = 0x7f0903a9;
    public static final int line1 = 0x7f0903aa;
    public static final int line3 = 0x7f0903ab;
    public static final int line_view = 0x7f0903ac;
    public static final int linear = 0x7f0903ad;
    public static final int linearAddAddress;
    public static final int linearAddAddressLandmark = 0x7f0903af;
    public static final int linearAnimation = 0x7f0903b0;
    public static final int linearCancelOrder;
    public static final int linearChange;
    public static final int linearChangePassword;
    public static final int linearConfirm;
    public static final int linearContinue;
    public static final int linearCount = 0x7f0903b6;
    public static final int linearCouponDiscount;
    public static final int linearDashboardSearchConentLayout;
    public static final int linearDashboardToolbarSearch;
    public static final int linearDashboardTypeDelivery;
    public static final int linearDashboardTypePickup;
    public static final int linearDeliverDetailsNewSearch;
    public static final int linearDeliveryCharge = 0x7f0903bd;
    public static final int linearDiscount = 0x7f0903be;
    public static final int linearEditRate;
    public static final int linearEmailContinue;
    public static final int linearEmailResend;
    public static final int linearGST;
    public static final int linearHistoryActions;
    public static final int linearItemCheck = 0x7f0903c4;
    public static final int linearLayoutLocation;
    public static final int linearLayoutPAIOptions = 0x7f0903c6;
    public static final int linearListAnimation;
    public static final int linearName = 0x7f0903c8;
    public static final int linearNote = 0x7f0903c9;
    public static final int linearOrderCancelMain;
    public static final int linearParcelCharge = 0x7f0903cb;
    public static final int linearParcelPlatFormCharge = 0x7f0903cc;
    public static final int linearPlatFormFee;
    public static final int linearRate;
    public static final int linearRateOrderDriver;
    public static final int linearRecent;
    public static final int linearResend;
    public static final int linearSave;
    public static final int linearSearch;
    public static final int linearSignup;
    public static final int linearSkip;
    public static final int linearSubTotal = 0x7f0903d6;
    public static final int linearSubmit;
    public static final int linearSurCharge;
    public static final int linearTabCart;
    public static final int linearTabDirectory;
    public static final int linearTabHome;
    public static final int linearTabOffer;
    public static final int linearTabOrders;
    public static final int linearTabProfile;
    public static final int linearTimeSlotSet;
    public static final int linearTips;
    public static final int linearToPay = 0x7f0903e1;
    public static final int linearcommon = 0x7f0903e2;
    public static final int list;
    public static final int listMode = 0x7f0903e4;
    public static final int listNoRestaurant;
    public static final int listSearch;
    public static final int list_item = 0x7f0903e7;
    public static final int list_no_restaurant;
    public static final int listview_background_shape = 0x7f0903e9;
    public static final int llBtnAcceptReject;
    public static final int ll_loader = 0x7f0903eb;
    public static final int ll_ride_info = 0x7f0903ec;
    public static final int loading;
    public static final int loadingChange;
    public static final int loadingContinue;
    public static final int loadingEmailContinue = 0x7f0903f0;
    public static final int loadingPlayerLayout;
    public static final int loadingSave;
    public static final int loadingSignup;
    public static final int loadingSubmit;
    public static final int loadingUpdate;
    public static final int loginContinue;
    public static final int loginFaceBook = 0x7f0903f7;
    public static final int loginGoogle = 0x7f0903f8;
    public static final int loginNextButton = 0x7f0903f9;
    public static final int loginView;
    public static final int lottie_layer_name = 0x7f0903fb;
    public static final int mAppBarLayout;
    public static final int mCountMenuCountText;
    public static final int mCountMenuNameText;
    public static final int mCountMenuViewDivider;
    public static final int mPageRestaurantImage;
    public static final int mShipBuyAmountToPay;
    public static final int mShipBuyDiscountDescriptionText;
    public static final int mShipBuyFreeDeliveryDesc;
    public static final int mShipBuyOnlineDescLayout;
    public static final int mShipBuyOnlineLayout;
    public static final int mShipBuyOnlineSelection;
    public static final int mShipBuyPaymentBtn;
    public static final int mShipBuyPlanAmount;
    public static final int mShipBuyPlanDesc;
    public static final int mShipBuyPlanDiscountAmount;
    public static final int mShipBuyPlanName;
    public static final int mShipBuyPlanValidDate;
    public static final int mShipBuyTermsCheckBox;
    public static final int mShipBuyTermsLayout;
    public static final int mShipBuyTermsTextView = 0x7f09040f;
    public static final int mShipBuyVendorDesc;
    public static final int mShipBuyViewStores;
    public static final int mShipBuyWalletErrorView;
    public static final int mShipBuyWalletLayout;
    public static final int mShipBuyWalletPopupBtn;
    public static final int mShipBuyWalletSelection;
    public static final int mShipCPlanAvailableStore;
    public static final int mShipCPlanAvailableZone;
    public static final int mShipCPlanDesc;
    public static final int mShipCPlanExpiryDate;
    public static final int mShipCPlanExpiryDateLayout;
    public static final int mShipCPlanFreeDeliveryAlert;
    public static final int mShipCPlanName;
    public static final int mShipCPlanNoOfFreeDelivery;
    public static final int mShipCPlanPaymentMode;
    public static final int mShipCPlanPaymentStatus;
    public static final int mShipCPlanPrice;
    public static final int mShipCPlanPurchasedDate;
    public static final int mShipCPlanTmCondition;
    public static final int mShipCPlanUsedFreeDelivery;
    public static final int mShipCPlanUsedFreeDeliveryLayout;
    public static final int mShipCPlanValidity;
    public static final int mShipCPlanViewAvailableStore;
    public static final int mShipCurrentFreeDeliveryAlert;
    public static final int mShipCurrentPlanName;

    public static final int mShipCurrentPlanValidDate;
    public static final int mShipHistoryListRecylerView;
    public static final int mShipHistoryNoPlan;
    public static final int mShipItemAmount;
    public static final int mShipItemBuyButton;
    public static final int mShipItemDiscountAmount;
    public static final int mShipItemDiscountDescriptionText;
    public static final int mShipItemFreeDeliveryDesc;
    public static final int mShipItemInfoButton;
    public static final int mShipItemName;
    public static final int mShipItemNameDesc;
    public static final int mShipItemShortAmount;
    public static final int mShipItemShortDiscountAmount;

    public static final int mShipItemShortHeaderLayout;
    public static final int mShipItemShortLayout;
    public static final int mShipItemShortSelectionArrow;
    public static final int mShipItemShortValidDate;
    public static final int mShipItemTmCondition;
    public static final int mShipItemValidDate;
    public static final int mShipItemVendorDesc;
    public static final int mShipItemViewStores;
    public static final int mShipListDetailView;
    public static final int mShipListLoader;
    public static final int mShipListRecylerView;
    public static final int mShipListScrollView;

    public static final int mShipOrderItemId;
    public static final int mShipOrderItemStatus;
    public static final int mShipOrderLoader;
    public static final int mShipOrderNotFound;
    public static final int mShipOrderRecylerView;
    public static final int mShipValidityDays;
    public static final int mShipValidityExpiryAlert;
    /**
     * The names are sorted by character code, so uppercase letters come before lowercase ones.
     * That is why mShipValidityExpiryAlert comes before mShiphistoryDateLayout, and why mSubscrion
     * fields come before mainBikeTaxiLayout.
     */
    public static final int mShiphistoryDateLayout;
    public static final int mShiphistoryExpiryDate;
    public static final int mShiphistoryItemAmount;
    public static final int mShiphistoryItemDesc;
    public static final int mShiphistoryItemName;
    public static final int mShiphistoryMoreInfo;
    public static final int mShiphistoryPaymentStatus;
    public static final int mShiphistoryPlanValidity;
    public static final int mShiphistoryPlanValidityLayout;
    public static final int mShiphistoryPurchasedDate;
    public static final int mShipunUsedDeliveryNotes;
    public static final int mSubscrionCurrentPlanLayout;
    public static final int mSubscrionNoPlanLayout;
    public static final int mainBikeTaxiLayout;
    public static final int mainRalleNixLayout;
    public static final int mainDialogLayout = 0x7f090458;
    public static final int mainOtpEditText = 0x7f090459;
    public static final int mainRecordRelLayout;
    public static final int mainRentalLayout;
    public static final int mainTaxiLabelText;
    public static final int manualStopDateSpinner = 0x7f09045d;
    public static final int manualStopTimeSpinner = 0x7f09045e;
    public static final int manualStopTimeSpinnerIcon = 0x7f09045f;
    public static final int map = 0x7f090460;
    public static final int mapAddress = 0x7f090461;
    public static final int mapZoomIn = 0x7f090462;
    public static final int mapZoomOut = 0x7f090463;
    public static final int masked = 0x7f090464;
    public static final int memberHistoryLoadingLayout;
    public static final int memberShipPlanInfoLayout = 0x7f090466;
    public static final int memberShipViewHistory;
    public static final int membershipDescription;
    public static final int menuButton;
    public static final int menuDividerCommonView;
    public static final int menuDividerView;
    public static final int menuRecurringOrderClear;
    public static final int menuRecurringOrderDescription;
    public static final int menuRecurringOrderIcon = 0x7f09046e;
    public static final int menuRecurringOrderLayout;
    public static final int menuRecurringOrderTitle = 0x7f090470;
    public static final int menuimage;
    public static final int message = 0x7f090472;
    public static final int messageone = 0x7f090473;
    public static final int messagetext = 0x7f090474;
    public static final int messagetextdialog = 0x7f090475;
    public static final int messagetwo = 0x7f090476;
    public static final int middle = 0x7f090477;
    public static final int minAmountLayout = 0x7f090478;
    public static final int mini = 0x7f090479;
    public static final int miniBikeTaxiLayout;
    public static final int miniBuddyLayout;
    public static final int miniRalleNixLayout;
    public static final int miniNewBookingLayout;
    public static final int miniNewBookingViewList;


    public static final int mirror = 0x7f09047f;
    public static final int mobileNumberText = 0x7f090480;
    public static final int month_grid = 0x7f090481;
    public static final int month_navigation_bar = 0x7f090482;
    public static final int month_navigation_fragment_toggle = 0x7f090483;
    public static final int month_navigation_next = 0x7f090484;
    public static final int month_navigation_previous = 0x7f090485;
    public static final int month_title = 0x7f090486;
    public static final int motion_base = 0x7f090487;
    public static final int mtrl_calendar_day_selector_frame = 0x7f090488;
    public static final int mtrl_calendar_days_of_week = 0x7f090489;
    public static final int mtrl_calendar_frame = 0x7f09048a;
    public static final int mtrl_calendar_main_pane = 0x7f09048b;
    public static final int mtrl_calendar_months = 0x7f09048c;
    public static final int mtrl_calendar_selection_frame = 0x7f09048d;
    public static final int mtrl_calendar_text_input_frame = 0x7f09048e;
    public static final int mtrl_calendar_year_selector_frame = 0x7f09048f;
    public static final int mtrl_card_checked_layer_id = 0x7f090490;
    public static final int mtrl_child_content_container = 0x7f090491;
    public static final int mtrl_internal_children_alpha_tag = 0x7f090492;
    public static final int mtrl_motion_snapshot_view = 0x7f090493;
    public static final int mtrl_picker_fullscreen = 0x7f090494;
    public static final int mtrl_picker_header = 0x7f090495;
    public static final int mtrl_picker_header_selection_text = 0x7f090496;
    public static final int mtrl_picker_header_title_and_selection = 0x7f090497;
    public static final int mtrl_picker_header_toggle = 0x7f090498;
    public static final int mtrl_picker_text_input_date = 0x7f090499;
    public static final int mtrl_picker_text_input_range_end = 0x7f09049a;
    public static final int mtrl_picker_text_input_range_start = 0x7f09049b;
    public static final int mtrl_picker_title_text = 0x7f09049c;
    public static final int multiply = 0x7f09049d;
    public static final int navigation_header_container = 0x7f09049e;
    public static final int nestedScrollViewContainer = 0x7f09049f;
    public static final int never = 0x7f0904a0;
    public static final int nextButton = 0x7f0904a1;
    public static final int nextOpenTime;
    public static final int noItemLayout;
    public static final int noMemberShipPlanFound;
    public static final int noNearbyVehicles = 0x7f0904a5;
    public static final int noRentalVehicleFound = 0x7f0904a6;
    public static final int noRingBellCheck;
    public static final int noScroll = 0x7f0904a8;
    public static final int nodatafound;
    public static final int none = 0x7f0904aa;
    public static final int noresfound = 0x7f0904ab;
    public static final int normal = 0x7f0904ac;
    /**
     * This name and notnowbtn further down differ only in letter case, yet they hold different
     * values, 0x7f0904ad and 0x7f0904b6. Picking the wrong spelling still compiles but yields the
     * other id.
     */
    public static final int notNowBtn = 0x7f0904ad;
    public static final int notificationDate;
    public static final int notificationDescription;
    public static final int notificationImage;
    public static final int notificationRecyclerView;

    public static final int notificationTitle;
    public static final int notification_background = 0x7f0904b3;
    public static final int notification_main_column = 0x7f0904b4;
    public static final int notification_main_column_container = 0x7f0904b5;
    /**
     * This is the all-lowercase counterpart of notNowBtn, and its value 0x7f0904b6 differs from
     * notNowBtn's 0x7f0904ad.
     */
    public static final int notnowbtn = 0x7f0904b6;
    public static final int nowrap = 0x7f0904b7;
    public static final int numberLabel;
    public static final int numberLayout;
    public static final int numbertitle = 0x7f0904ba;
    public static final int off = 0x7f0904bb;

    public static final int offerCardCurveLayout;
    public static final int offerCardLayout;
    public static final int offerDescription;
    public static final int offerName;
    public static final int okayButton = 0x7f0904c0;
    public static final int on = 0x7f0904c1;
    public static final int onAttachStateChangeListener = 0x7f0904c2;
    public static final int onDateChanged = 0x7f0904c3;
    public static final int oppsDialogIcon = 0x7f0904c4;
    public static final int orderBadge;
    public static final int orderChatBotRecyclerView;
    public static final int orderChatReciveRecylerList;

    public static final int orderChatReciveText;
    public static final int orderChatSendText;
    public static final int orderDetailLayout = 0x7f0904ca;
    public static final int orderDetailPlaceOrderBtn;
    public static final int orderDetailsLayout;
    public static final int orderListCardLayout;
    public static final int orderNowBtn;
    /**
     * orderNowBtn above is a separate field, and only this one is a compile-time constant. The two
     * names are not interchangeable where a constant expression is required.
     */
    public static final int orderNowButton = 0x7f0904cf;
    public static final int orderOtherInfo;

    public static final int orderRecurringOrderDetailsLayout;
    public static final int orderStatusCall;
    public static final int orderStatusChatBot;
    public static final int orderStatusChatCount;
    public static final int orderStatusChatLayout;
    public static final int orderStatusIconLayout;
    public static final int orderTabLayout;
    public static final int orderTabLoadingLayout;
    public static final int orderTabMainLayout;
    public static final int orderViewPager;
    public static final int orderid = 0x7f0904db;


    public static final int otherLoginLayout;
    public static final int otpCommonEditText = 0x7f0904dd;
    /**
     * otpEdit1 through otpEdit6 hold six consecutive values, 0x7f0904de to 0x7f0904e3, so otpEdit1
     * + 5 equals otpEdit6. Any arithmetic across them holds only as long as no field with a
     * literal is inserted between them.
     */
    public static final int otpEdit1 = 0x7f0904de;
    public static final int otpEdit2 = 0x7f0904df;
    public static final int otpEdit3 = 0x7f0904e0;
    public static final int otpEdit4 = 0x7f0904e1;
    public static final int otpEdit5 = 0x7f0904e2;
    public static final int otpEdit6 = 0x7f0904e3;
    /**
     * otp_layout below is a different constant, 0x7f0904e7 against 0x7f0904e4 here, even though
     * the names differ only in case and an underscore.
     */
    public static final int otpLayout = 0x7f0904e4;
    public static final int otpNextButton = 0x7f0904e5;
    public static final int otpTimerText = 0x7f0904e6;
    /**
     * This is the underscore spelling of otpLayout, with its own value 0x7f0904e7.
     */
    public static final int otp_layout = 0x7f0904e7;
    public static final int outline = 0x7f0904e8;


    public static final int owner_replay_layout;
    public static final int owner_replay_text;

    public static final int packed = 0x7f0904eb;
    public static final int parallax = 0x7f0904ec;
    public static final int parent = 0x7f0904ed;
    public static final int parentPanel = 0x7f0904ee;
    public static final int parentRelative = 0x7f0904ef;
    public static final int parent_matrix = 0x7f0904f0;
    public static final int passwordEditText;
    public static final int passwordLayout;
    public static final int password_toggle = 0x7f0904f3;
    public static final int path = 0x7f0904f4;
    public static final int pathRelative = 0x7f0904f5;
    public static final int payInfOnlineLayout;
    public static final int payInfoAmountToPayLabelTxt;
    public static final int payInfoCashDescLayout;
    public static final int payInfoCashLayout;
    public static final int payInfoCashSelection;
    public static final int payInfoCurrencySymbol;
    public static final int payInfoDropAddress;
    public static final int payInfoLoadingBtn = 0x7f0904fd;
    public static final int payInfoOnlineDescLayout;
    public static final int payInfoOnlineSelection;
    public static final int payInfoOrderDesc;
    public static final int payInfoPaymentBtnLayout = 0x7f090501;
    public static final int payInfoPickupAddress;
    public static final int payInfoPlaceOrderBtn;
    public static final int payInfoProcessProgress;
    public static final int payInfoRequestChangeAmount;
    public static final int payInfoResDetail = 0x7f090506;
    public static final int payInfoRestaurantName;
    public static final int payInfoUserDeliveryAddress;
    public static final int payInfoUserLocationType;
    public static final int payInfoUserLocationTypeImage;
    public static final int payInfoWalletDescView;
    public static final int payInfoWalletErrorView;
    public static final int payInfoWalletLayout;
    public static final int payInfoWalletPopupBtn;
    public static final int payInfoWalletSelection;
    public static final int paymentInfoProgressBar;
    public static final int payment_dialog_message_text = 0x7f090511;
    public static final int payment_dialog_title_text = 0x7f090512;
    public static final int paymenttooltip;
    public static final int peekHeight = 0x7f090514;
    public static final int percent = 0x7f090515;
    public static final int phoneCode;
    public static final int phoneCodeEditProfile;
    public static final int phoneCodelayout;
    public static final int phoneEditProfile;
    public static final int phoneEditText;
    public static final int phoneTextView;
    public static final int pickupAddressLayout = 0x7f09051c;
    public static final int pickupDropLayout = 0x7f09051d;
    public static final int pickupOrderLayout;
    public static final int pickupOtp;
    public static final int pickupTimeRecyler;
    public static final int pickupotpdescrption = 0x7f090521;

    public static final int pin = 0x7f090522;
    public static final int pinicon = 0x7f090523;
    public static final int piniconLayout = 0x7f090524;
    public static final int placeOrderProcessingText = 0x7f090525;
    public static final int placeholderRecordLayout;

    public static final int places_autocomplete_action_bar = 0x7f090527;
    public static final int places_autocomplete_back_button = 0x7f090528;
    public static final int places_autocomplete_clear_button = 0x7f090529;
    public static final int places_autocomplete_content = 0x7f09052a;
    public static final int places_autocomplete_edit_text = 0x7f09052b;
    public static final int places_autocomplete_error = 0x7f09052c;
    public static final int places_autocomplete_error_message = 0x7f09052d;
    public static final int places_autocomplete_error_progress = 0x7f09052e;
    public static final int places_autocomplete_list = 0x7f09052f;
    public static final int places_autocomplete_overlay_content = 0x7f090530;
    public static final int places_autocomplete_overlay_root = 0x7f090531;
    public static final int places_autocomplete_powered_by_google = 0x7f090532;
    public static final int places_autocomplete_powered_by_google_separator = 0x7f090533;
    public static final int places_autocomplete_prediction_primary_text = 0x7f090534;
    public static final int places_autocomplete_prediction_secondary_text = 0x7f090535;
    public static final int places_autocomplete_progress = 0x7f090536;
    public static final int places_autocomplete_sad_cloud = 0x7f090537;
    public static final int places_autocomplete_search_bar = 0x7f090538;
    public static final int places_autocomplete_search_bar_container = 0x7f090539;
    public static final int places_autocomplete_search_bar_separator = 0x7f09053a;
    public static final int places_autocomplete_search_button = 0x7f09053b;
    public static final int places_autocomplete_search_input = 0x7f09053c;
    public static final int places_autocomplete_separator = 0x7f09053d;
    public static final int places_autocomplete_try_again = 0x7f09053e;
    public static final int places_autocomplete_try_again_progress = 0x7f09053f;
    /**
     * At 0x7f090540, this is the largest literal value in the class. Only the three fields without
     * literals follow it.
     */
    public static final int planDetailView = 0x7f090540;
    public static final int platFormPackageInfoIcon;
    public static final int playerCheckBox;
    public static final int playerSeekbar;
}
