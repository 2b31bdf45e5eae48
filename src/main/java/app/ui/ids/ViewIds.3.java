package app.ui.ids;

/**
 * View ID constants.
 */
public final class ViewIds {

    /**
     * Fields that have a number rise by exactly one per declaration in the order they appear. For
     * example, position is 2131297606 and priceLayout is 2131297609: they sit three declarations
     * apart and differ by 3. From position to rzp_theMainMagicView (2131298028) the values climb
     * 422 steps across 422 further declarations. A new numbered entry placed inside this range
     * would have to reuse a neighbour's value or shift every value after it. Two views sharing one
     * ID make any lookup by that ID ambiguous.
     */
    public static final int playerduration;
    public static final int popularItemLayout;
    /**
     * A static final int with a constant initializer is a compile-time constant, so the compiler
     * copies 2131297606 into every class that reads it. Changing the value reaches those callers
     * only when they are recompiled. Being constant also lets it serve as a switch case label.
     */
    public static final int position = 2131297606;
    public static final int postLayout = 2131297607;
    public static final int prescriptionRecurringLayout;
    public static final int priceLayout = 2131297609;
    public static final int primarymenu;
    /**
     * productImage (2131297611) and productimage (2131297612) differ only in letter case but are
     * separate IDs. Choosing the wrong one addresses a different view.
     */
    public static final int productImage = 2131297611;
    public static final int productimage = 2131297612;
    public static final int profileItemDesc;
    public static final int profileItemName;
    public static final int profileMemberIcon;
    public static final int profileMemberTryNow;
    public static final int profileView;
    public static final int profileWalletAmountText;
    /**
     * Entries are ordered by character code, not by dictionary order. Uppercase letters sort
     * before lowercase, which puts productImage ahead of productimage. '_' (95) sorts after 'W'
     * (87), so profile_item_logo follows profileWalletAmountText. A new entry must follow the same
     * rule to keep the numbering in step with the order.
     */
    public static final int profile_item_logo;
    /**
     * progressBar (2131297620) and progressBar1 (2131297621) are consecutive values for two
     * distinct views, not one view under two names.
     */
    public static final int progressBar = 2131297620;
    public static final int progressBar1 = 2131297621;
    public static final int progressBarAELoader;
    public static final int progress_circle = 2131297623;
    public static final int progress_circular = 2131297624;
    public static final int progress_horizontal = 2131297625;
    /**
     * progressbar is a separate field from progressBar, distinguished only by case. The two cannot
     * be swapped without changing which view is addressed.
     */
    public static final int progressbar;
    public static final int providerAdditionalInfoLabel;
    public static final int providerInfoArrow;
    public static final int providerInfoBtn;
    public static final int providerInfoCall;
    public static final int providerInfoDescription;
    public static final int providerInfoImg;
    public static final int providerInfoLabel;
    public static final int providerInfoMail;
    public static final int providerInfoTitle;
    public static final int providerSearchBtn;
    public static final int rCartDeleteItem;
    public static final int rCartMenuAddItem;
    public static final int rCartMenuCustomizable;
    public static final int rCartMenuFreeItem;
    public static final int rCartMenuItemAddText;
    public static final int rCartMenuItemCount;
    public static final int rCartMenuItemFoodType;
    public static final int rCartMenuItemLineView;
    public static final int rCartMenuItemName;
    public static final int rCartMenuItemOriginalPrice;
    public static final int rCartMenuItemPrice;
    public static final int rCartMenuParcelChargeText;
    public static final int rCartMenuQuantityLayout;
    public static final int rCartMenuRemoveItem;
    public static final int rCustMenuChildCheckIcon;
    public static final int rCustMenuChildDesc = 2131297652;
    public static final int rCustMenuChildList;
    public static final int rCustMenuChildMoreIcon = 2131297654;
    public static final int rCustMenuChildName;
    public static final int rCustMenuChildOriginalPrice;
    public static final int rCustMenuChildPrice;
    public static final int rCustMenuHeaderName;
    public static final int rCustMenuRequiredAlert;
    public static final int rCustMenuSoldOut;
    public static final int rListDiscountBatch1;
    public static final int rListDiscountBatch2;
    public static final int rListDiscountText;
    public static final int rMenuAddItem;
    public static final int rMenuAddItemLayout;
    public static final int rMenuArrowImg;
    public static final int rMenuCartAmount;
    public static final int rMenuCartCount;
    public static final int rMenuCollapseImageViewBack;
    public static final int rMenuCoordnatorLayout = 2131297670;
    public static final int rMenuCountRecylerView = 2131297671;
    public static final int rMenuCustAddItem;
    public static final int rMenuCustCardLinear;
    public static final int rMenuCustDiscountText;
    public static final int rMenuCustImageLayout;
    public static final int rMenuCustItemCount;
    public static final int rMenuCustItemDesc;
    public static final int rMenuCustItemFoodType;
    public static final int rMenuCustItemImage;
    public static final int rMenuCustItemLabel;
    public static final int rMenuCustItemList;
    public static final int rMenuCustItemName;
    public static final int rMenuCustItemOriginalPrice;
    public static final int rMenuCustItemPrice;
    public static final int rMenuCustItemTotalAmount;
    public static final int rMenuCustOfferBatch1;
    public static final int rMenuCustOfferBatch2;
    public static final int rMenuCustParcelChargeText;
    public static final int rMenuCustPromotionWithImage;
    public static final int rMenuCustRemoveItem;
    public static final int rMenuCustTimeSlotLayout;
    public static final int rMenuCustTimeSlotText;
    public static final int rMenuCustomChildItemLineView;
    public static final int rMenuCustomizable;
    public static final int rMenuDiscountText;
    public static final int rMenuImageLayout;
    public static final int rMenuItemAddText;
    public static final int rMenuItemCount;
    public static final int rMenuItemCustomizeDesc = 2131297699;
    public static final int rMenuItemDesc;
    public static final int rMenuItemDescReadMore;
    public static final int rMenuItemFoodType;
    public static final int rMenuItemFoodTypeLayout = 2131297703;
    public static final int rMenuItemImage;
    public static final int rMenuItemLineView;
    public static final int rMenuItemName;
    public static final int rMenuItemOriginalPrice;
    public static final int rMenuItemPrice;
    public static final int rMenuItemPromotion;
    public static final int rMenuName;
    public static final int rMenuNoItemFoundLayout;
    public static final int rMenuOfferBatch1;
    public static final int rMenuOfferBatch2;
    public static final int rMenuParcelChargeText;
    public static final int rMenuPromotionLayout = 2131297715;
    public static final int rMenuPromotionWithImage = 2131297716;
    public static final int rMenuPromotionWithOutImage = 2131297717;
    public static final int rMenuRemoveItem;
    public static final int rMenuResCardDetailLinear;
    public static final int rMenuResCardLinear;
    public static final int rMenuResCardLoadingLinear;
    public static final int rMenuSchduleLayout;
    public static final int rMenuSchduleText;
    public static final int rMenuTabLayout;
    public static final int rMenuTextViewClosed;
    public static final int rMenuTextViewClosedExpand;
    public static final int rMenuTimeSlotError;
    public static final int rMenuTimeSlotLayout;
    public static final int rMenuTimeSlotText;
    public static final int rMenuToolbarImageViewBack;
    public static final int rMenuViewPager;
    public static final int rTaxiAmountToPay;
    public static final int rTaxiBack;
    public static final int rTaxiBookingBtn;
    public static final int rTaxiCashDescLayout;
    public static final int rTaxiCashLayout;
    public static final int rTaxiCashSelection;
    public static final int rTaxiCurrencySymbol;
    public static final int rTaxiOnlineDescLayout;
    public static final int rTaxiOnlineLayout;
    public static final int rTaxiOnlineSelection;
    public static final int rTaxiProcessProgress;
    public static final int rTaxiRequestChangeAmount = 2131297743;
    public static final int rTaxiTitle;
    public static final int rTaxiWalletDescView;
    public static final int rTaxiWalletErrorView;
    public static final int rTaxiWalletLayout;
    public static final int rTaxiWalletPopupBtn;
    public static final int rTaxiWalletSelection;
    /**
     * rTaxidisableCODPaymentText comes after rTaxiWalletSelection because lowercase 'd' has a
     * higher character code than 'W'. Renaming it changes its place in the sort order.
     */
    public static final int rTaxidisableCODPaymentText;
    public static final int radio = 2131297751;
    public static final int rateUsLayout;
    public static final int rateUsText;
    public static final int ratingBarDriver;
    public static final int ratingBarRestaurant;
    public static final int ratingBarTaxiRating;
    public static final int ratingBookingDetails;
    public static final int ratingDialogLoading;
    public static final int ratingLayout;
    public static final int ratingShopDetails;
    public static final int rating_bar;
    public static final int ratio = 2131297762;
    public static final int recent;
    public static final int recentList;
    /**
     * recordTimer (2131297765) and recorderTimer are two different IDs whose names differ by two
     * letters. Keep them apart when editing either one.
     */
    public static final int recordTimer = 2131297765;
    public static final int recorderTimer;
    public static final int rectangles = 2131297767;
    public static final int recurrBillDetailsLayout;
    public static final int recurrInfoCuisine;
    public static final int recurrInfoOtherInfo;
    public static final int recurrInfoRecurrDetails;
    public static final int recurrInfoShopName;
    public static final int recurrInfoimagePic;
    public static final int recurrOrderDetailsLayout;
    public static final int recurringHExtraOrderDates;
    public static final int recurringHOrderDates;
    public static final int recurringHOrderHImage;
    public static final int recurringHOrderHOrderAmount;
    public static final int recurringHOrderHOrderId;
    public static final int recurringHOrderHPaymentStatus;
    public static final int recurringHOrderHPaymentStatusLayout;
    public static final int recurringHOrderHShopName;
    public static final int recurringHOrderHToAmTime;
    public static final int recurringHOrderHToAmTimeLayout;
    public static final int recurringHOrderHToPmTime;
    public static final int recurringHOrderHToPmTimeLayout;
    public static final int recurringHOrderHTotalDeliverdOrder;
    public static final int recurringHOrderHTotalRemainingOrder;
    public static final int recurringOrderDiaCloseBtn = 2131297789;
    public static final int recurringOrderDiaDayOfWeekLayout = 2131297790;
    public static final int recurringOrderDiaDayOfWeekList = 2131297791;
    public static final int recurringOrderDiaFromDate = 2131297792;
    public static final int recurringOrderDiaItemDays;
    public static final int recurringOrderDiaNameyourOrder = 2131297794;
    public static final int recurringOrderDiaSelectAll = 2131297795;
    public static final int recurringOrderDiaTimeSpinnerAM = 2131297796;
    public static final int recurringOrderDiaTimeSpinnerAMLayout = 2131297797;
    public static final int recurringOrderDiaTimeSpinnerIconAM = 2131297798;
    public static final int recurringOrderDiaTimeSpinnerIconPM = 2131297799;
    public static final int recurringOrderDiaTimeSpinnerPM = 2131297800;
    public static final int recurringOrderDiaTimeSpinnerPMLayout = 2131297801;
    public static final int recurringOrderDiaToDate = 2131297802;
    public static final int recurringOrderDiaUpdateBtn = 2131297803;
    public static final int recurringOrderFragment = 2131297804;
    public static final int recurringOrderHExtraFromDate;
    public static final int recurringOrderHExtraFromDateLabel;
    public static final int recurringOrderHExtraToDate;
    public static final int recurringOrderHExtraToDateLabel;
    public static final int recurringOrderHFrmToDateExtraLayout;
    public static final int recurringOrderHFromDate;
    public static final int recurringOrderHFromDateLabel;
    public static final int recurringOrderHImage;
    public static final int recurringOrderHOrderAmount;
    public static final int recurringOrderHOrderId;
    public static final int recurringOrderHPaymentStatus;
    public static final int recurringOrderHPaymentStatusLayout;
    public static final int recurringOrderHShopName;
    public static final int recurringOrderHToAmTime;
    public static final int recurringOrderHToAmTimeLayout;
    public static final int recurringOrderHToDate;
    public static final int recurringOrderHToDateLabel;
    public static final int recurringOrderHToPmTime;
    public static final int recurringOrderHToPmTimeLayout;
    public static final int recurringOrderLayout;
    public static final int recurringOrderListRecylerView;
    public static final int recurringOrderLoadingLayout;
    public static final int recurringOrderMoreInfo;
    public static final int recurringOrderNoDataLayout;
    public static final int recyclerViewCode = 2131297829;
    public static final int recyclerViewList;
    public static final int recyclerViewRecentSearch;
    public static final int recyclerViewSelectTime = 2131297832;
    public static final int recycler_view = 2131297833;
    public static final int relativeDescription = 2131297834;
    public static final int relativeLayoutCode = 2131297835;
    public static final int relativeLayoutPILContainer = 2131297836;
    public static final int relativeLayoutTop;
    public static final int relativeListContainer = 2131297838;
    public static final int relativeMainSplash;
    public static final int removePrescriptionIcon;
    public static final int rentalAadharImage = 2131297841;
    public static final int rentalAadharTitle = 2131297842;
    public static final int rentalAadharUploadRemoveBtn = 2131297843;
    public static final int rentalAadharView = 2131297844;
    public static final int rentalActingDriverAlert = 2131297845;
    public static final int rentalActingDriverCallButton = 2131297846;
    public static final int rentalActingDriverLayout = 2131297847;
    public static final int rentalActingDriverName = 2131297848;
    public static final int rentalAddDays = 2131297849;
    public static final int rentalBookingListRecylerView = 2131297850;
    public static final int rentalBookingStatus;
    public static final int rentalBookingToolTip;
    public static final int rentalButtonOne = 2131297853;
    public static final int rentalButtonTwo = 2131297854;
    public static final int rentalCarImage;
    public static final int rentalCheckPaymentStatus;
    public static final int rentalDaysCount = 2131297857;
    public static final int rentalDocumentUploadLayout = 2131297858;
    public static final int rentalDriverLicenceImg = 2131297859;
    public static final int rentalDriverLicenceTitle = 2131297860;
    public static final int rentalDriverLicenceUploadRemoveBtn = 2131297861;
    public static final int rentalDriverLicenceView = 2131297862;
    public static final int rentalEnableTwo;
    public static final int rentalFromDate = 2131297864;
    public static final int rentalIBookingAmount;
    public static final int rentalIBookingDate;
    public static final int rentalIBookingDateLabel;
    public static final int rentalIBookingId;
    public static final int rentalIVehicleLayout;
    public static final int rentalIVehicleName;
    public static final int rentalIVendorName;
    public static final int rentalImageLine;
    public static final int rentalImageStatus;
    public static final int rentalLoadingLayout = 2131297874;
    public static final int rentalNestedScrollView = 2131297875;
    public static final int rentalOrderBookingDetailsLayout = 2131297876;
    public static final int rentalOrderCancelMain = 2131297877;
    public static final int rentalOrderDetailStatus = 2131297878;
    public static final int rentalOrderDetailVendorImage = 2131297879;
    public static final int rentalOrderDetailVendorName = 2131297880;
    public static final int rentalOrderNoDataLayout = 2131297881;
    public static final int rentalOrderOtherInfo = 2131297882;
    public static final int rentalRecyclerViewList = 2131297883;
    public static final int rentalRemoveDays = 2131297884;
    public static final int rentalSelectDrivingType = 2131297885;
    public static final int rentalSelectDrivingTypeImage = 2131297886;
    public static final int rentalSelectType = 2131297887;
    public static final int rentalSelectTypeImage = 2131297888;
    public static final int rentalStatusBookingId = 2131297889;
    public static final int rentalStatusButtonOne = 2131297890;
    public static final int rentalStatusButtonTwo = 2131297891;
    public static final int rentalStatusCall;
    public static final int rentalStatusCancelOrder = 2131297893;
    public static final int rentalStatusCheckPayment = 2131297894;
    public static final int rentalStatusDescription;
    public static final int rentalStatusDetailLayout = 2131297896;
    public static final int rentalStatusEditRate = 2131297897;
    public static final int rentalStatusEnableTwo = 2131297898;
    public static final int rentalStatusName;
    public static final int rentalStatusRate = 2131297900;
    public static final int rentalStatusRateReplayName = 2131297901;
    public static final int rentalStatusTime;
    public static final int rentalStatusValue = 2131297903;
    public static final int rentalStatusVendorImage = 2131297904;
    public static final int rentalStatusVendorName = 2131297905;
    public static final int rentalVehicleActingDriverCharge = 2131297906;
    public static final int rentalVehicleActingDriverChargeLayout = 2131297907;
    public static final int rentalVehicleCharge = 2131297908;
    public static final int rentalVehicleGST = 2131297909;
    public static final int rentalVehicleGSTLayout = 2131297910;
    public static final int rentalVehicleLayout = 2131297911;
    public static final int rentalVehicleList = 2131297912;
    public static final int rentalVehicleProceedPayBtn = 2131297913;
    public static final int rentalVehicleProceedScrollPayBtn = 2131297914;
    public static final int rentalVehicleTotalAmount = 2131297915;
    public static final int rentalVehicleTotalCountDays = 2131297916;
    public static final int rentalVendorImage;
    public static final int repeat = 2131297918;
    public static final int repeatOrderBtn;
    public static final int repeatResendOtpView = 2131297920;
    public static final int replaylayout;
    public static final int replayname;
    public static final int replayresname;
    public static final int replytext;
    public static final int resDetailLayout = 2131297925;
    public static final int resGalleryTabDots;
    public static final int resGalleryViewPager;
    public static final int resHeaderMenuItemList;
    public static final int resMenuBottomLayout;
    public static final int resMenuItemList;
    public static final int resMenuPrescriptionRecyleView;
    public static final int resReviewLayout;
    public static final int resendOtpText = 2131297933;
    public static final int resendOtpWithTimerView = 2131297934;
    public static final int resname;
    public static final int restart = 2131297936;
    public static final int restaurantAddressText;
    public static final int restaurantName;
    public static final int restaurantNameText;
    public static final int resterntreviewtitle;
    public static final int resultType;
    public static final int reverse = 2131297942;
    public static final int reverseSawtooth = 2131297943;
    public static final int reviewBackground;
    public static final int reviewCurveLayout = 2131297945;
    public static final int reviewDriverLength;
    public static final int reviewFragment = 2131297947;
    public static final int reviewItemCurveLayout;
    public static final int reviewLayout;
    public static final int reviewRestaurantLength;
    public static final int reviewTexiBookingLength;
    public static final int rideBookingRoutesBtn;
    public static final int rideButtonOne;
    public static final int rideButtonTwo;
    public static final int rideCheckPaymentStatus;
    public static final int rideDropImg = 2131297956;
    public static final int rideDropLayout = 2131297957;
    public static final int rideEnableTwo;
    public static final int rideImageLine;
    public static final int rideImageStatus;
    public static final int rideLineView = 2131297961;
    public static final int rideOrderListRecylerView;
    public static final int rideOrderLoadingLayout;
    public static final int rideOrderNoDataLayout;
    public static final int ridePaymentToolTip;
    public static final int ridePickupImg = 2131297966;
    public static final int ridePickupLayout = 2131297967;
    public static final int rideScheduleDateBtn = 2131297968;
    public static final int rideScheduleDateLayout = 2131297969;
    public static final int rideScheduleDateRemove = 2131297970;
    public static final int rideScheduleDateText = 2131297971;
    public static final int rideScheduleTimeText = 2131297972;
    public static final int rideStatusButtonOne;
    public static final int rideStatusButtonTwo;
    public static final int rideStatusCall;
    public static final int rideStatusCheckPayment;
    public static final int rideStatusDescription;
    public static final int rideStatusEnableTwo;
    public static final int rideStatusName;
    public static final int rideStatusText = 2131297980;
    public static final int rideStatusTime;
    public static final int garnoDexAmount;
    public static final int garnoDexBookingInfoLayout;
    public static final int garnoDexDate;
    public static final int garnoDexDrop;
    public static final int garnoDexEditRate;
    public static final int garnoDexId;
    public static final int garnoDexOrderBillDetailsLayout;
    public static final int garnoDexOrderBookingDetailsLayout;
    public static final int garnoDexOrderCancelMain;
    public static final int garnoDexOrderDrop;
    public static final int garnoDexOrderOtherInfo;
    public static final int garnoDexOrderPickup;
    public static final int garnoDexOrderPlaceOrder;
    public static final int garnoDexPickup;
    public static final int garnoDexPickupDropLayout;
    public static final int garnoDexRate;
    public static final int garnoDexRateCancelOrder;
    public static final int garnoDexRateReplayName = 2131297999;
    public static final int garnoDexStatus;
    public static final int garnoDexTrackAmount;
    public static final int garnoDexTrackDate;
    public static final int garnoDexTrackDrop;
    public static final int garnoDexTrackId;
    public static final int garnoDexTrackMoreInfo;
    public static final int garnoDexTrackPickup;
    public static final int garnoDexTrackStatus;
    public static final int riderChatDateChatRecyclerView;
    public static final int riderChatDateText;
    public static final int riderChatReciverMessage;
    public static final int riderChatReciverTime;
    public static final int riderChatSenderMessage;
    public static final int riderChatSenderTime;
    public static final int riderDeliveryInstructionView = 2131298014;
    public static final int right = 2131298015;
    public static final int right_icon = 2131298016;
    public static final int right_side = 2131298017;
    public static final int rl_drop_off = 2131298018;
    public static final int rl_pick_up = 2131298019;
    public static final int rounded = 2131298020;
    public static final int row = 2131298021;
    public static final int row_index_key = 2131298022;
    public static final int row_reverse = 2131298023;
    public static final int rv_vehicle_list = 2131298024;
    public static final int rzp_innerbox = 2131298025;
    public static final int rzp_outerbox = 2131298026;
    public static final int rzp_securedpayments = 2131298027;
    /**
     * This value, 2131298028, is followed directly by sFFilterLayout at 2131298029. The blank line
     * after it only separates groups visually and does not break the sequence.
     */
    public static final int rzp_theMainMagicView = 2131298028;

    /**
     * The numbering continues here from rzp_theMainMagicView: 2131298028 + 1 = 2131298029.
     * sFSortLayout, two declarations later, is 2131298031.
     */
    public static final int sFFilterLayout = 2131298029;
    public static final int sFFilterList;
    public static final int sFSortLayout = 2131298031;
    public static final int sFSortList;
    public static final int sFilterClearBtn;
    public static final int sFilterCloseBtn;
    public static final int sFilterCloseTouch;
    public static final int sFilterDoneBtn;

}
