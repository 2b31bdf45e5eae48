package app.ui.ids;

/**
 * Holds only int constants that name views, and final stops subclassing. Each initialized field is
 * a compile-time constant, so javac copies its value into every class that reads it. After
 * changing a value, every user must be recompiled, or it keeps the old number. The same property
 * lets these fields serve as switch case labels.
 */
public final class ViewIds {
    /**
     * Values go up by one per declared name, in the same order as the names. Any two equal values
     * would make a switch that uses both as case labels fail to compile. So a new name cannot just
     * take the next free number. The values after it would have to move, or the new one would
     * collide with its neighbour.
     */
    public static final int ALT = 2131296256;
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    public static final int CTRL = 2131296259;
    public static final int CardButtonAmountText;
    public static final int CardButtonLinear;
    public static final int CardButtonLoadingLinear;
    public static final int ChasingDots = 2131296263;
    public static final int Circle = 2131296264;
    public static final int CubeGrid = 2131296265;
    public static final int DoubleBounce = 2131296266;
    public static final int Et_businessType;
    public static final int FUNCTION = 2131296268;
    public static final int FadingCircle = 2131296269;
    public static final int FoldingCube = 2131296270;
    public static final int LoadingContent;
    public static final int LoadingMessage;
    public static final int META = 2131296273;
    public static final int MultiplePulse = 2131296274;
    public static final int MultiplePulseRing = 2131296275;
    public static final int NO_DEBUG = 2131296276;
    public static final int NoItemFoundIMG;
    public static final int NoItemFoundLayout;
    public static final int NoItemFoundTEXT;
    public static final int OrderHistoryLoader;
    public static final int Pulse = 2131296281;
    public static final int PulseRing = 2131296282;
    public static final int RecordLabel;
    public static final int RecordLayout;
    public static final int ResHeaderImageExpand;
    public static final int RotatingCircle = 2131296286;
    public static final int RotatingPlane = 2131296287;
    public static final int SHIFT = 2131296288;
    public static final int SHOW_ALL = 2131296289;
    public static final int SHOW_PATH = 2131296290;
    public static final int SHOW_PROGRESS = 2131296291;
    public static final int SYM = 2131296292;
    public static final int TOP_END = 2131296293;
    public static final int TOP_START = 2131296294;
    public static final int ThreeBounce = 2131296295;
    public static final int WanderingCubes = 2131296296;
    public static final int Wave = 2131296297;
    /**
     * Names sort by character code, not by dictionary order. Every name starting with an uppercase
     * letter comes before every lowercase one. That is why this block starts after Wave even
     * though accelerate would come first in a case-blind list.
     */
    public static final int accelerate = 2131296298;
    public static final int accessibility_action_clickable_span = 2131296299;
    /**
     * The numeric suffixes sort as text, so the values do not follow the suffix number. For
     * example, action_0 = 2131296300 and action_1 = 2131296301, but action_2 = 2131296312, not
     * 2131296302. So action_n is not action_0 plus n. Each id has to be looked up by its own name.
     */
    public static final int accessibility_custom_action_0 = 2131296300;
    public static final int accessibility_custom_action_1 = 2131296301;
    /**
     * Suffix 10 sorts right after 1 because "10" comes before "2" as text. Its value, 2131296302,
     * is action_1 plus one.
     */
    public static final int accessibility_custom_action_10 = 2131296302;
    public static final int accessibility_custom_action_11 = 2131296303;
    public static final int accessibility_custom_action_12 = 2131296304;
    public static final int accessibility_custom_action_13 = 2131296305;
    public static final int accessibility_custom_action_14 = 2131296306;
    public static final int accessibility_custom_action_15 = 2131296307;
    public static final int accessibility_custom_action_16 = 2131296308;
    public static final int accessibility_custom_action_17 = 2131296309;
    public static final int accessibility_custom_action_18 = 2131296310;
    public static final int accessibility_custom_action_19 = 2131296311;
    /**
     * Suffix 2 follows 19, so it is action_0 plus 12 here.
     */
    public static final int accessibility_custom_action_2 = 2131296312;
    public static final int accessibility_custom_action_20 = 2131296313;
    public static final int accessibility_custom_action_21 = 2131296314;
    public static final int accessibility_custom_action_22 = 2131296315;
    public static final int accessibility_custom_action_23 = 2131296316;
    public static final int accessibility_custom_action_24 = 2131296317;
    public static final int accessibility_custom_action_25 = 2131296318;
    public static final int accessibility_custom_action_26 = 2131296319;
    public static final int accessibility_custom_action_27 = 2131296320;
    public static final int accessibility_custom_action_28 = 2131296321;
    public static final int accessibility_custom_action_29 = 2131296322;
    public static final int accessibility_custom_action_3 = 2131296323;
    public static final int accessibility_custom_action_30 = 2131296324;
    public static final int accessibility_custom_action_31 = 2131296325;
    public static final int accessibility_custom_action_4 = 2131296326;
    public static final int accessibility_custom_action_5 = 2131296327;
    public static final int accessibility_custom_action_6 = 2131296328;
    public static final int accessibility_custom_action_7 = 2131296329;
    public static final int accessibility_custom_action_8 = 2131296330;
    public static final int accessibility_custom_action_9 = 2131296331;
    /**
     * The underscore sorts before every lowercase letter. So all the action_ names come before
     * actions and activity_chooser_view_content.
     */
    public static final int action_bar = 2131296332;
    public static final int action_bar_activity_content = 2131296333;
    public static final int action_bar_container = 2131296334;
    public static final int action_bar_root = 2131296335;
    public static final int action_bar_spinner = 2131296336;
    public static final int action_bar_subtitle = 2131296337;
    public static final int action_bar_title = 2131296338;
    public static final int action_container = 2131296339;
    public static final int action_context_bar = 2131296340;
    public static final int action_divider = 2131296341;
    public static final int action_image = 2131296342;
    public static final int action_menu_divider = 2131296343;
    public static final int action_menu_presenter = 2131296344;
    public static final int action_mode_bar = 2131296345;
    public static final int action_mode_bar_stub = 2131296346;
    public static final int action_mode_close_button = 2131296347;
    public static final int action_settings = 2131296348;
    public static final int action_text = 2131296349;
    /**
     * actions comes after action_text because '_' sorts before 's'.
     */
    public static final int actions = 2131296350;
    public static final int activity_chooser_view_content = 2131296351;
    public static final int add = 2131296352;
    public static final int addBuddyItemBtn;
    public static final int addItemLayout;
    public static final int addWalletAvailableBalanceText;
    public static final int addWalletBtn;
    public static final int addWalletMaximumAmount;
    public static final int addWalletNotesLayout;
    public static final int addWalletNotesText = 2131296359;
    public static final int addWalletOfferLayout = 2131296360;
    public static final int addWalletOfferText = 2131296361;
    public static final int additionalDataDesc;
    public static final int additionalDataLabel;
    public static final int additionalDataLine;
    public static final int additionalInstructionsView;
    public static final int additionalNoteEdit;
    public static final int addressInputLayout;
    public static final int addressLabelTxt;
    public static final int addressLayout;
    public static final int addressTypeImg;
    public static final int addressTypeTxt;
    public static final int addresstitle;
    /**
     * adjust_height and adjust_width come before adjustmentlinearToPay because '_' sorts before
     * 'm'.
     */
    public static final int adjust_height = 2131296373;
    public static final int adjust_width = 2131296374;
    public static final int adjustmentlinearToPay = 2131296375;
    public static final int advertisementImageView = 2131296376;
    public static final int advertisementRelativeLayout = 2131296377;
    public static final int alertText = 2131296378;
    public static final int alertTitle = 2131296379;
    public static final int align = 2131296380;
    public static final int aligned = 2131296381;
    public static final int all = 2131296382;
    public static final int alphabeticalCodeListView = 2131296383;
    public static final int alternateContactEdit;
    public static final int always = 2131296385;
    public static final int animateToEnd = 2131296386;
    public static final int animateToStart = 2131296387;
    public static final int animationViewLottie;
    public static final int asConfigured = 2131296389;
    public static final int async = 2131296390;
    public static final int attachmentItemLoadingLayout;
    public static final int audioPlayerLayout;
    public static final int auto = 2131296393;
    public static final int autoComplete = 2131296394;
    public static final int autoCompleteToEnd = 2131296395;
    public static final int autoCompleteToStart = 2131296396;
    public static final int autoItemSearchText;
    public static final int automatic = 2131296398;
    /**
     * The order backIcon, back_imageView, backgroundrel follows character codes. 'I' comes before
     * '_', and '_' comes before 'g'.
     */
    public static final int backIcon = 2131296399;
    public static final int back_imageView;
    public static final int backgroundrel = 2131296401;
    public static final int bannerLayout = 2131296402;
    public static final int bannerViewPager;
    public static final int bannerimage = 2131296404;
    public static final int barrier = 2131296405;
    public static final int baseline = 2131296406;
    public static final int beginOnFirstDraw = 2131296407;
    public static final int beginning = 2131296408;
    public static final int bikePickupDropLayout;
    public static final int bikeTaxiIntroCloseBtn;
    public static final int bikeTaxiIntroImage = 2131296411;
    public static final int bikeTaxiIntroLayout;
    public static final int bikeTaxiIntroMessage = 2131296413;
    public static final int bikeTaxiIntroNextBtn;
    public static final int bikeTaxiIntroTitle = 2131296415;
    public static final int bikeTaxiIntroViewline = 2131296416;
    public static final int bikeTaxiStatusLayout;
    public static final int billLayout;
    public static final int billRideDetailsLayout = 2131296419;
    public static final int blockedUserAlertText = 2131296420;
    public static final int blocking = 2131296421;
    public static final int bookingImage;
    public static final int bookingLabel;
    public static final int bookingMiniLineView;
    public static final int bookingOtpLayout;
    public static final int bookingOtpText;
    public static final int bookingRiderImage;
    public static final int bottom = 2131296428;
    public static final int bottomAppText = 2131296429;
    public static final int bottomCurveView;
    public static final int bottomMenuLayout = 2131296431;
    public static final int bottomSheetSplash;
    public static final int bounce = 2131296433;
    public static final int bt_confirm_pickup = 2131296434;
    public static final int bt_ride_now = 2131296435;
    public static final int buddyAdapterDecreaseItem;
    public static final int buddyAdapterDeleteItem;
    public static final int buddyAdapterIncreaseItem;
    public static final int buddyAdapterItemCount;
    public static final int buddyAdapterItemName;
    public static final int buddyAttachmentCloseDialog = 2131296441;
    public static final int buddyAttachmentDesc;
    public static final int buddyAttachmentImage;
    public static final int buddyAttachmentImageDialog = 2131296444;
    public static final int buddyAttachmentLayout;
    public static final int buddyAttachmentRecyle;
    public static final int buddyBottomView = 2131296447;
    public static final int buddyCatNotNowBtn = 2131296448;
    public static final int buddyCatYesBtn = 2131296449;
    public static final int buddyCategoryLayout;
    public static final int buddyCategoryNameText;
    public static final int buddyCategoryNotes;
    public static final int buddyCategoryRecyle = 2131296453;
    public static final int buddyCommonCategoryLayout;
    public static final int buddyConfirmOrderBtn;
    public static final int buddyDecreaseItem;
    public static final int buddyDeliveryChargeInfo;
    public static final int buddyDeliveryChargeLayout;
    public static final int buddyDeliveryNotes;
    public static final int buddyDialogSListLabelArrow = 2131296460;
    public static final int buddyDialogSListLabelLayout = 2131296461;
    public static final int buddyDialogSListLabelRadio = 2131296462;
    public static final int buddyDialogSListLayout = 2131296463;
    public static final int buddyDialogSListRecyle = 2131296464;
    public static final int buddyDialogSNameLabelArrow = 2131296465;
    public static final int buddyDialogSNameLabelLayout = 2131296466;
    public static final int buddyDialogSNameLabelRadio = 2131296467;
    public static final int buddyDialogSNameLayout = 2131296468;
    public static final int buddyDialogSPreferredName = 2131296469;
    public static final int buddyEnterItem;
    public static final int buddyHelperAttachmentDesc;
    public static final int buddyHelperAttachmentLayout;
    public static final int buddyHelperBottomView;
    /**
     * The radio names sort by how they are spelled (Four, One, Second, Thrid), not by the step
     * they stand for. The numbers therefore say nothing about which step comes first.
     */
    public static final int buddyHelperCatRadioFour = 2131296474;
    public static final int buddyHelperCatRadioOne = 2131296475;
    public static final int buddyHelperCatRadioSecond = 2131296476;
    public static final int buddyHelperCatRadioThrid = 2131296477;
    public static final int buddyHelperDialogSListLabelLayout = 2131296478;
    public static final int buddyHelperDialogSListLabelRadio = 2131296479;
    public static final int buddyHelperDialogSListLayout = 2131296480;
    public static final int buddyHelperEnterItem;
    public static final int buddyHelperIndexDesc;
    public static final int buddyHelperIndexTitle;
    public static final int buddyHelperItemListLayout;
    public static final int buddyHelperItemListingLayout;
    /**
     * One comes before Two here only because 'O' sorts before 'T'. Later values do not mean later
     * steps.
     */
    public static final int buddyHelperItemShopRadionOne = 2131296486;
    public static final int buddyHelperItemShopRadionTwo = 2131296487;
    public static final int buddyHelperPickupAddressLayout = 2131296488;
    public static final int buddyHelperPickupChangeAddress = 2131296489;
    public static final int buddyHelperSelectShopLayout;
    public static final int buddyHelperShopNotNowBtn = 2131296491;
    public static final int buddyHelperShopSelectionLayout;
    public static final int buddyHelperShopSelectionName;
    public static final int buddyHelperShopYesBtn = 2131296494;
    public static final int buddyHelperSpecialInstructionEdit;
    public static final int buddyHelperSpecialInstructionLayout;
    public static final int buddyHelperStepCategoryLayout;
    public static final int buddyHelperStepCategoryMainLayout;
    public static final int buddyHelperStepCategoryName;
    public static final int buddyHelperStepFour;
    public static final int buddyHelperStepOR;
    public static final int buddyHelperStepOne;
    public static final int buddyHelperStepPickup = 2131296503;
    public static final int buddyHelperStepThree;
    public static final int buddyHelperStepTwo;
    public static final int buddyHowToUse;
    public static final int buddyIncreaseItem;
    public static final int buddyInfoCashLayout;
    public static final int buddyInfoCashSelection;
    public static final int buddyInfoGpayLayout;
    public static final int buddyInfoGpaySelection;
    public static final int buddyInfoLoadingBtn = 2131296512;
    public static final int buddyInfoPlaceOrderBtn;
    public static final int buddyInsCount = 2131296514;
    public static final int buddyInsDesc = 2131296515;
    public static final int buddyInstructionListLayout;
    public static final int buddyItemAttachmentImg;
    public static final int buddyItemAttachmentRemove;
    public static final int buddyItemCategory;
    public static final int buddyItemCount;
    public static final int buddyItemListLayout;
    public static final int buddyItemListTitle;
    public static final int buddyItemRecyle;
    public static final int buddyItemShop;
    public static final int buddyLayout;
    public static final int buddyPickupAddressLayout;
    public static final int buddyPickupAddressText;
    public static final int buddyPickupChangeAddress;
    public static final int buddySelectAttachment;
    public static final int buddySelectShopLayout;
    public static final int buddyShopNameEdit;
    public static final int buddyShopNameLayout;
    public static final int buddyShopNotNowBtn = 2131296533;
    public static final int buddyShopSelectionLayout;
    public static final int buddyShopSelectionName;
    public static final int buddyShopYesBtn = 2131296536;
    public static final int buddySpecialInstructionEdit;
    public static final int buddySpecialInstructionLayout;
    public static final int buddyTaxiLayout;
    public static final int buttonPanel = 2131296540;
    public static final int buttonone;
    public static final int buttontwo;
    /**
     * Inside the names that start with c, an uppercase second letter sorts before any lowercase
     * one. So all cOrderItem and cTaxi names come before callHelpBtn. cOrderItem also comes before
     * cTaxi because 'O' sorts before 'T'.
     */
    public static final int cOrderItemAmountDeliveryChargeLayout = 2131296543;
    public static final int cOrderItemAmountDeliveryChargeText = 2131296544;
    public static final int cOrderItemCouponDiscountText = 2131296545;
    public static final int cOrderItemDeliveryChargeLayout = 2131296546;
    public static final int cOrderItemDeliveryChargeText = 2131296547;
    public static final int cOrderItemDiscountText = 2131296548;
    public static final int cOrderItemGstLayout = 2131296549;
    public static final int cOrderItemGstText = 2131296550;
    public static final int cOrderItemPackingChargeAmount = 2131296551;
    public static final int cOrderItemPackingChargeLayout = 2131296552;
    public static final int cOrderItemParcelChargeText = 2131296553;
    public static final int cOrderItemParcelLayout = 2131296554;
    public static final int cOrderItemPlatFormLayout = 2131296555;
    public static final int cOrderItemPlatformText = 2131296556;
    public static final int cOrderItemPlatformTextLabel = 2131296557;
    public static final int cOrderItemTaxWithParcelLayout = 2131296558;
    public static final int cOrderItemTotalDiscountLayout = 2131296559;
    public static final int cOrderItemTotalLayout = 2131296560;
    public static final int cOrderItemTotalText = 2131296561;
    public static final int cTaxiAmountToPay;
    public static final int cTaxiBookingBtn;
    public static final int cTaxiCashDescLayout;
    public static final int cTaxiCashLayout;
    public static final int cTaxiCashSelection;
    public static final int cTaxiCurrencySymbol;
    public static final int cTaxiOnlineDescLayout;
    public static final int cTaxiOnlineLayout;
    public static final int cTaxiOnlineSelection;
    public static final int cTaxiProcessProgress;
    public static final int cTaxiRequestChangeAmount = 2131296572;
    public static final int cTaxiWalletDescView;
    public static final int cTaxiWalletErrorView;
    public static final int cTaxiWalletLayout;
    public static final int cTaxiWalletPopupBtn;
    public static final int cTaxiWalletSelection;
    /**
     * cTaxidisableCODPaymentText comes last in its group, after cTaxiWalletSelection, because
     * lowercase 'd' sorts after uppercase 'W'.
     */
    public static final int cTaxidisableCODPaymentText;
    public static final int callHelpBtn;
    public static final int callSupportText;
    public static final int cameralayout = 2131296581;
    public static final int cameratext = 2131296582;
    public static final int cancelBtn = 2131296583;
    public static final int cancelListRecycle = 2131296584;
    public static final int cancel_button = 2131296585;
    public static final int cancelitemName = 2131296586;
    /**
     * The carRental names run in one straight sequence from carRentalAmountToPay = 2131296587 to
     * carRentaldisableCODPaymentText = 2131296609. That is 23 names and 23 values. Code that looks
     * these up must still use each name and not an offset from the first.
     */
    public static final int carRentalAmountToPay = 2131296587;
    public static final int carRentalBookingBtn = 2131296588;
    public static final int carRentalCashDescLayout = 2131296589;
    public static final int carRentalCashLayout = 2131296590;
    public static final int carRentalCashSelection = 2131296591;
    public static final int carRentalCurrencySymbol = 2131296592;
    public static final int carRentalItemLayout;
    public static final int carRentalItemPersonSize;
    public static final int carRentalItemVehicleName;
    public static final int carRentalItemVehiclePrice;
    public static final int carRentalLayout;
    public static final int carRentalOnlineDescLayout = 2131296598;
    public static final int carRentalOnlineLayout = 2131296599;
    public static final int carRentalOnlineSelection = 2131296600;
    public static final int carRentalProcessProgress = 2131296601;
    public static final int carRentalRequestChangeAmount = 2131296602;
    public static final int carRentalTitle = 2131296603;
    public static final int carRentalWalletDescView = 2131296604;
    public static final int carRentalWalletErrorView = 2131296605;
    public static final int carRentalWalletLayout = 2131296606;
    public static final int carRentalWalletPopupBtn = 2131296607;
    public static final int carRentalWalletSelection = 2131296608;
    /**
     * This one sorts after carRentalWalletSelection for the same reason as the cTaxi group:
     * lowercase 'd' comes after uppercase 'W'.
     */
    public static final int carRentaldisableCODPaymentText = 2131296609;
    public static final int carRideButtonOne;
    public static final int carRideButtonTwo;
    public static final int carRideCheckPaymentStatus;
    public static final int carRideDropImg = 2131296613;
    public static final int carRideDropLayout = 2131296614;
    public static final int carRideEnableTwo;
    public static final int carRideLineView = 2131296616;
    public static final int carRideOrderListRecylerView;
    public static final int carRideOrderLoadingLayout;
    public static final int carRideOrderNoDataLayout;
    public static final int carRidePaymentToolTip;
    public static final int carRidePickupImg = 2131296621;
    public static final int carRidePickupLayout = 2131296622;
    public static final int carGarnoDexAmount;
    public static final int carGarnoDexConfirmationAlert;
    public static final int carGarnoDexDate;
    public static final int carGarnoDexDrop;
    public static final int carGarnoDexId;
    public static final int carGarnoDexOrderBillDetailsLayout;
    public static final int carGarnoDexOrderBookingDetailsLayout;
    public static final int carGarnoDexOrderCancelMain;
    public static final int carGarnoDexOrderCancelOrder;
    public static final int carGarnoDexOrderDrop;
    public static final int carGarnoDexOrderOtherInfo;
    public static final int carGarnoDexOrderPickup;
    public static final int carGarnoDexOrderPlaceOrder;
    public static final int carGarnoDexPickup;
    /**
     * carGarnoDexPickupDropLayout sorts after carGarnoDexPickup because the shorter name is a
     * prefix of the longer one. A prefix always comes first.
     */
    public static final int carGarnoDexPickupDropLayout = 2131296637;
    public static final int carGarnoDexRatingButton;
    public static final int carGarnoDexRatingButtonText;
    public static final int carGarnoDexStatus;
    public static final int carGarnoDexVehicleName;
    public static final int carGarnoDexVehicleNumber;
    public static final int carGarnoDexVehicleView;
    public static final int ralleNixHistoryLayout;
    public static final int ralleNixIntroCloseBtn = 2131296645;
    public static final int ralleNixIntroLayout = 2131296646;
    public static final int ralleNixIntroNextBtn = 2131296647;
    public static final int cartAddressDetailLayout;
    public static final int cartAddressLayout;
    public static final int cartApplyCouponLayout;
    public static final int cartApplyCouponText;
    public static final int cartCouponDetailLayout;
    public static final int cartCouponNameText;
    public static final int cartDeliveryInstructionLayout;
    public static final int cartDeliveryPickupLayout;
    public static final int cartDeliveryTabIcon;
    public static final int cartDeliveryTabLayout;
    public static final int cartDeliveryTabView;
    /**
     * cartErrorIcon, cartErrorMsgLayout and cartErrorText hold consecutive values, 2131296659 to
     * 2131296661. They sort between cartDeliveryTabView and cartItemAddAddress because 'E' falls
     * between 'D' and 'I'.
     */
    public static final int cartErrorIcon = 2131296659;
    public static final int cartErrorMsgLayout = 2131296660;
    public static final int cartErrorText = 2131296661;
    public static final int cartItemAddAddress;
    public static final int cartItemAddress;
    public static final int cartItemAddressTypeText;
    public static final int cartItemChangeDeliveryInstruction;
    public static final int cartItemDeliveryChargeInfo;
}
