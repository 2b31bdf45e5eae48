/*
 * Shows one restaurant's page. It decodes the restaurant JSON from the launching Intent, fills a
 * collapsing header with a blurred banner, logo, cuisines, rating, delivery time and open/closed
 * labels, and hosts Menu, Offers, Reviews and Info tabs in a ViewPager. onCreate calls
 * loadRestaurantData, which stores restaurantData and then calls setupViews; setupViews creates
 * the two ViewModels and registers the LiveData observers. getRestaurantViewModel and
 * getRestaurantData throw until those fields are set, so anything that uses them must run after
 * that point. Observers redraw parts of the header from view-model state, while user actions
 * (search text, veg toggle, menu button, cart row) are posted back to the CartViewModel.
 * menuButtonVisible, filterVisible and currentPage are shared between the MenuState observer and
 * the page listener, and updateMenuButtons combines them.
 */
package com.welmeto.ordering.ui.RestaurantMenu.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import androidx.lifecycle.ViewModelProvider;

import app.ui.ids.ViewIds;
import app.api.RestApiService;
import app.menu.adapter.MenuPagerAdapter;
import app.menu.callback.EmptyCallback;
import app.menu.response.RestaurantInfoFragment;
import app.menu.response.RestaurantMenuFragment;
import app.network.auth.RetrofitProvider;
import app.restaurant.review.ReviewFragment;
import app.settings.model.AppSettings;
import app.booking.model.Restaurant;
import app.offer.list.VendorOffersFragment;
import app.state.CartViewModel;
import app.state.DialogViewModel;
import app.state.model.OpenCartRequest;
import app.state.model.MenuState;
import app.state.model.FreeBeeInfo;
import app.state.model.FreeDeliveryInfo;
import app.state.model.OrderDetails;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ScheduleUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import retrofit2.Retrofit;

/** @noinspection deprecation*/
public final class RestaurantMenuPage extends AppCompatActivity {
    /**
     * Activity-scoped CartViewModel, assigned in setupViews and read through
     * getRestaurantViewModel, which throws while this is still null.
     */
    public CartViewModel restaurantViewModel;
    /**
     * Assigned in setupViews; a true value on its visible LiveData makes the schedule banner
     * refresh.
     */
    public DialogViewModel scheduleViewModel;
    /**
     * Open flag, first taken from the JSON openStatus in setupViews and then overwritten by each
     * MenuState emission.
     */
    public boolean isOpen;
    /**
     * Copied from MenuState.isCategoryHidden; updateMenuButtons shows the menu button only when
     * this is true and the first tab is selected.
     */
    public boolean menuButtonVisible;
    /**
     * Copied from MenuState.isReady; on the first tab it decides whether the search filter row
     * shows and its EditText is enabled.
     */
    public boolean filterVisible;
    /**
     * Index of the selected ViewPager tab, where 0 is Menu; the page listener updates it before
     * updateMenuButtons reads it.
     */
    public int currentPage;
    public AppSettings appSettings;
    /**
     * When true, back on the Menu tab posts to the view model's loading LiveData instead of
     * leaving the page.
     */
    public boolean backToCart;
    public Restaurant restaurantData;
    /**
     * Created only when the stored settings ask for an in-app Play Store update; onUpdateInfo
     * reads it when the update info arrives.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * From the redirectDashboard extra; when true, navigateBack opens HomeActivity before
     * finishing.
     */
    public boolean redirectToDashboard;
    /**
     * Map from view id to view, filled by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * OrderDetails observer for the cart card. When isPaid is false the whole card is hidden.
     * Otherwise the card is shown and isPickup picks either the loading row or the detail row.
     * Only the detail branch fills the two text views from couponCode and note and makes the row
     * open the cart. Each emission binds a new click listener, which replaces the earlier one.
     */
    public static final void updateCartCard(RestaurantMenuPage page, OrderDetails details) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        if (details.isPaid) {
            ((LinearLayout) page.findCachedView(ViewIds.rMenuResCardLinear)).setVisibility(View.VISIBLE);
            if (Boolean.valueOf(details.isPickup)) {

                ((LinearLayout) page.findCachedView(ViewIds.rMenuResCardDetailLinear)).setVisibility(View.GONE);
                ((LinearLayout) page.findCachedView(ViewIds.rMenuResCardLoadingLinear)).setVisibility(View.VISIBLE);
            } else {

                ((LinearLayout) page.findCachedView(ViewIds.rMenuResCardDetailLinear)).setVisibility(View.VISIBLE);
                ((LinearLayout) page.findCachedView(ViewIds.rMenuResCardLoadingLinear)).setVisibility(View.GONE);

                ((TextView) page.findCachedView(ViewIds.rMenuCartAmount)).setText(details.couponCode);

                ((TextView) page.findCachedView(ViewIds.rMenuCartCount)).setText(details.note);
                ((LinearLayout) page.findCachedView(ViewIds.rMenuResCardDetailLinear))
                        .setOnClickListener(view -> openCart(page, view));
            }

        } else {
            ((LinearLayout) page.findCachedView(ViewIds.rMenuResCardLinear)).setVisibility(View.GONE);

        }
    }

    /**
     * Click handler for the cart detail row. It posts an active OpenCartRequest that carries this
     * page.
     */
    public static final void openCart(RestaurantMenuPage page, View view) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        OpenCartRequest movedToCart = new OpenCartRequest();
        movedToCart.active = true;
        Intrinsics.checkNotNullParameter(page, "<set-?>");
        movedToCart.activity = page;
        // postValue delivers on the main thread later, so observers of getActivity receive the
        // request after this click handler has returned.
        page.getRestaurantViewModel().getActivity().postValue(movedToCart);

    }

    /**
     * MenuState observer. The veg-only toggle shows only for a user with a verified mobile number
     * when the restaurant shows no category images. The flags are stored, then the buttons are
     * reapplied.
     */
    public static final void applyRestaurantState(RestaurantMenuPage page, MenuState flags) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        // A null MenuState fails this check and throws.
        Intrinsics.checkNotNull(flags);
        if (!flags.showsCategoryImages && flags.isMobileVerified) {
            ((LinearLayout) page.findCachedView(ViewIds.vegOnlyLayout)).setVisibility(View.VISIBLE);
        } else {
            ((LinearLayout) page.findCachedView(ViewIds.vegOnlyLayout)).setVisibility(View.GONE);
        }

        page.menuButtonVisible = Boolean.valueOf(flags.isCategoryHidden);
        page.filterVisible = Boolean.valueOf(flags.isReady);
        page.isOpen = Boolean.valueOf(flags.isRestaurantOpen);

        ((TextView) page.findCachedView(ViewIds.rMenuTextViewClosed)).setVisibility(page.isOpen ? View.GONE : View.VISIBLE);

        // Same open/closed label rule as setupViews, so the live state replaces what was read from
        // the JSON openStatus.
        if (page.isOpen) {

            ((TextView) page.findCachedView(ViewIds.rMenuTextViewClosedExpand)).setVisibility(View.GONE);
            ((TextView) page.findCachedView(ViewIds.textViewCuisineExpand)).setVisibility(View.VISIBLE);
        } else {

            ((TextView) page.findCachedView(ViewIds.rMenuTextViewClosedExpand)).setVisibility(View.VISIBLE);
            ((TextView) page.findCachedView(ViewIds.textViewCuisineExpand)).setVisibility(View.GONE);
        }

        // updateMenuButtons reads these stored flags together with currentPage, so on any tab
        // other than Menu the button and filter stay hidden.
        page.updateMenuButtons();

    }

    /**
     * Free-delivery banner observer. The banner is hidden when the shared isFreeDeliveryHidden
     * flag is set or the message is empty. isSparkAnimationShowed is a single BooleanRef shared by
     * every emission, so the spark plays once per unlock. For example, a progress message followed
     * by the unlocked string with freeDelivery true plays the spark and sets the ref. A repeated
     * unlocked emission then does nothing. Any later different message resets the ref, so the next
     * unlock plays the spark again.
     */
    public static final void updateFreeDeliveryBanner(RestaurantMenuPage restaurentMenu, Ref.BooleanRef isSparkAnimationShowed, FreeDeliveryInfo freeDeliveryInfo) {

        Intrinsics.checkNotNullParameter(restaurentMenu, "this$0");
        Intrinsics.checkNotNullParameter(isSparkAnimationShowed, "$isSparkAnimationShowed");
        if (AppUtils.isFreeDeliveryHidden || freeDeliveryInfo.freeDeliveryMessage.length() <= 0) {

            ((LinearLayout) restaurentMenu.findCachedView(ViewIds.unlockFreeDeliveryLayout)).setVisibility(View.GONE);
            return;
        }

        String freeDeliveryUnlocked = restaurentMenu.getResources().getString(R.string.free_Delivery_unlocked);
        Intrinsics.checkNotNullExpressionValue(freeDeliveryUnlocked, "resources.getString(R.st\u2026g.free_Delivery_unlocked)");
        // The comparison is against the localized free_Delivery_unlocked string, so the message
        // must match the current locale's text exactly.
        if (freeDeliveryInfo.freeDeliveryMessage.equals(freeDeliveryUnlocked)) {

            if (!isSparkAnimationShowed.element && freeDeliveryInfo.freeDelivery) {
                isSparkAnimationShowed.element = true;

                AppUtils.INSTANCE.playSparkAnimation(restaurentMenu);
            }
        } else {

            isSparkAnimationShowed.element = false;
        }

        ((LinearLayout) restaurentMenu.findCachedView(ViewIds.unlockFreeDeliveryLayout)).setVisibility(View.VISIBLE);

        ((TextView) restaurentMenu.findCachedView(ViewIds.zoneShopFreeDeliveryText)).setText(freeDeliveryInfo.freeDeliveryMessage);
    }

    /**
     * Free-item banner observer; like the free-delivery banner, it keeps one BooleanRef across
     * emissions. Here the ref resets only when freeBee is false, not when the message changes, so
     * a new message while freeBee stays true does not replay the spark. An empty message hides the
     * layout and leaves the ref as it is.
     */
    public static final void updateFreeItemBanner(RestaurantMenuPage page, Ref.BooleanRef freeBie, FreeBeeInfo freeBieInfo) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        Intrinsics.checkNotNullParameter(freeBie, "$isSparkAnimationFreeBieShowed");
        if (freeBieInfo.freeBeeMessage.length() > 0) {
            ((LinearLayout) page.findCachedView(ViewIds.freeItemLayout)).setVisibility(View.VISIBLE);
            ((TextView) page.findCachedView(ViewIds.freeItemText)).setText(freeBieInfo.freeBeeMessage);
            // Selection is set once; a TextView configured for marquee ellipsizing scrolls only
            // while it is selected.
            if (!((TextView) page.findCachedView(ViewIds.freeItemText)).isSelected()) {
                ((TextView) page.findCachedView(ViewIds.freeItemText)).setSelected(true);
            }
            if (!freeBie.element && freeBieInfo.freeBee) {
                freeBie.element = true;
                AppUtils.INSTANCE.playSparkAnimation(page);
            } else if (!freeBieInfo.freeBee) {
                freeBie.element = false;
            }
        } else {
            ((LinearLayout) page.findCachedView(ViewIds.freeItemLayout)).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the schedule banner when the shared AppUtils.scheduleDate and scheduleTime are both
     * non-empty. The two are joined with a space and parsed as yyyy-MM-dd HH:mm:ss in the default
     * time zone. The resulting epoch millis are then formatted by ScheduleUtils.formatDateTime. If
     * either value is empty, the banner is hidden and its text cleared. Called from onResume and
     * when the schedule dialog reports a removal.
     */
    public final void updateScheduleText() {

        if (AppUtils.scheduleDate.length() > 0 && AppUtils.scheduleTime.length() > 0) {
            String orderDate = AppUtils.scheduleDate + " " + AppUtils.scheduleTime;
            SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // Holds the formatted text, not a millisecond count. If parsing fails it stays empty,
            // and the label ends right after the fixed prefix.
            String timeMillis = "";
            try {
                timeMillis = ScheduleUtils.formatDateTime(simpleDate.parse(orderDate).getTime());
            } catch (ParseException exception) {

                exception.printStackTrace();
            }
            Intrinsics.checkNotNull(timeMillis);

            ((LinearLayout) findCachedView(ViewIds.rMenuSchduleLayout)).setVisibility(View.VISIBLE);
            ((TextView) findCachedView(ViewIds.rMenuSchduleText)).setText(Intrinsics.stringPlus("You are scheduling order for ", timeMillis));
        } else {

            ((LinearLayout) findCachedView(ViewIds.rMenuSchduleLayout)).setVisibility(View.GONE);
            ((TextView) findCachedView(ViewIds.rMenuSchduleText)).setText("");
        }
    }

    /**
     * Decodes the restaurant JSON, shows the filter row disabled until MenuState enables it,
     * builds the screen with setupViews, then loads AppSettings from shared preferences. Any
     * exception is swallowed by the catch, so the remaining steps are skipped and the activity
     * stays open. One example is a failure inside setupViews. Another is a missing
     * APP_SETTINGS_OBJ entry: the NA default leaves appSettingsData null and the null check
     * throws.
     */
    public final void loadRestaurantData(String restaurantJson) {
        try {
            Restaurant restaurantModelData = new Gson().fromJson(restaurantJson, Restaurant.class);
            Intrinsics.checkNotNullExpressionValue(restaurantModelData, "Gson().fromJson(restData\u2026taurantModel::class.java)");
            Intrinsics.checkNotNullParameter(restaurantModelData, "<set-?>");
            restaurantData = restaurantModelData;

            ((LinearLayout) findCachedView(ViewIds.filterLayout)).setVisibility(View.VISIBLE);
            ((EditText) findCachedView(ViewIds.filterShopEdit)).setEnabled(false);

            // setupViews reads restaurantData through getRestaurantData, so it must come after the
            // assignment above.
            setupViews();
            Context context = this.getApplicationContext();
            Intrinsics.checkNotNull(context);

            Intrinsics.checkNotNullParameter(context, "context");

            // On first use, creates the shared AppPreferences file named after the package,
            // together with its editor.
            if (AppPreferences.preferences == null) {
                AppPreferences.preferences = context.getSharedPreferences(context.getPackageName(), MODE_PRIVATE);
                SharedPreferences sharedPreferences = AppPreferences.preferences;
                Intrinsics.checkNotNull(sharedPreferences);
                AppPreferences.editor = sharedPreferences.edit();
            }
            SharedPreferences sharedPreferences2 = AppPreferences.preferences;
            Intrinsics.checkNotNull(sharedPreferences2);
            String settingsJson = sharedPreferences2.getString("APP_SETTINGS_OBJ", "NA");
            AppSettings appSettingsData = null;
            // The comparison ignores case, so any casing of NA counts as no stored settings.
            if (!StringsKt.equals(settingsJson, "NA", true)) {
                Log.d("", Intrinsics.stringPlus("APP_SETTINGS_OBJ ", settingsJson));
                appSettingsData = (new Gson()).fromJson(settingsJson, AppSettings.class);
            }

            Intrinsics.checkNotNull(appSettingsData);
            Intrinsics.checkNotNullParameter(appSettingsData, "<set-?>");
            appSettings = appSettingsData;
            // Only the exact, case-sensitive value Yes starts the Play update check; its result
            // arrives asynchronously in onUpdateInfo.
            if (appSettingsData.isInAppAndroidPlayStoreUpdate.equals("Yes")) {

                appUpdateManager = AppUpdateManagerFactory.create(this);

                Intrinsics.checkNotNull(appUpdateManager);
                appUpdateManager.getAppUpdateInfo()
                        .addOnFailureListener(RestaurantMenuPage::onUpdateCheckFailed)
                        .addOnSuccessListener(appUpdateInfo -> onUpdateInfo(this, appUpdateInfo));
            }
        } catch (Exception none) {
            //do nothing
        }
    }

    /**
     * Builds the screen once the restaurant is known. Order matters: the ViewModels are fetched
     * before any observer or listener that calls getRestaurantViewModel. The header is then filled
     * from restaurantData, and the pager and tabs are attached last. The header starts at alpha 0
     * and is raised only when the app bar fully collapses.
     */
    @SuppressLint("CheckResult")
    public final void setupViews() {

        findCachedView(ViewIds.header).setAlpha(0.0f);

        setImmersiveMode();

        ((ImageView) findCachedView(ViewIds.rMenuToolbarImageViewBack))
                .setOnClickListener(v -> onBackButtonClick(this, v));
        ((ImageView) findCachedView(ViewIds.rMenuCollapseImageViewBack))
                .setOnClickListener(v -> onCollapseBackClick(this, v));

        // ViewModelProvider(this) scopes both view models to this activity, so the same instances
        // survive configuration changes.
        CartViewModel restarentViewModel = (CartViewModel) new ViewModelProvider(this)
                .get(CartViewModel.class);
        Intrinsics.checkNotNullExpressionValue(restarentViewModel, "of(this).get(RestaurantViewModel::class.java)");
        Intrinsics.checkNotNullParameter(restarentViewModel, "<set-?>");
        this.restaurantViewModel = restarentViewModel;

        DialogViewModel scheduleViewModel = (DialogViewModel) new ViewModelProvider(this)
                .get(DialogViewModel.class);
        Intrinsics.checkNotNullExpressionValue(scheduleViewModel, "of(this).get(RestaurantV\u2026cheduleModel::class.java)");
        Intrinsics.checkNotNullParameter(scheduleViewModel, "<set-?>");
        this.scheduleViewModel = scheduleViewModel;

        ((LinearLayout) findCachedView(ViewIds.vegOnlyLayout)).setVisibility(View.GONE);

        ((Button) findCachedView(ViewIds.menuButton)).setVisibility(View.GONE);

        ((ViewPager) findCachedView(ViewIds.rMenuViewPager))
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Stored before updateMenuButtons runs, because that method reads it.
                        currentPage = position;

                        // Any tab other than Menu hides the menu button and filter, whatever the
                        // MenuState flags say.
                        if (position > 0) {

                            ((Button) findCachedView(ViewIds.menuButton)).setVisibility(View.GONE);

                            ((LinearLayout) findCachedView(ViewIds.filterLayout)).setVisibility(View.GONE);
                        } else {

                            updateMenuButtons();
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
        getRestaurantViewModel().getMenuState().observe(this, cartFlags2Handler -> applyRestaurantState(this, cartFlags2Handler));

        // The consent LiveData carries the loading flag that drives the search progress bar.
        getRestaurantViewModel().getConsent().observe(this, isApiLoading -> onLoadingChanged(this, isApiLoading));

        DialogViewModel scheduleViewModel2 = this.scheduleViewModel;
        if (scheduleViewModel2 != null) {
            scheduleViewModel2.getVisible().observe(this, isRemoveSchedule -> onScheduleRemoved(this, isRemoveSchedule));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("restarentViewScheduleViewModel");
            throw null;
        }

        ((LinearLayout) findCachedView(ViewIds.unlockFreeDeliveryLayout)).setVisibility(View.GONE);
        ((LinearLayout) findCachedView(ViewIds.freeItemLayout)).setVisibility(View.GONE);
        // Each banner gets its own BooleanRef, captured by its observer, which remembers between
        // emissions whether the spark animation has already played.
        Ref.BooleanRef isSparkAnimationShowed = new Ref.BooleanRef();

        getRestaurantViewModel().getFreeDelivery().observe(this, freeDeliveryInfo -> updateFreeDeliveryBanner(this, isSparkAnimationShowed, freeDeliveryInfo));

        Ref.BooleanRef freeBie = new Ref.BooleanRef();

        getRestaurantViewModel().getFreeBee().observe(this, freeBieInfo -> updateFreeItemBanner(this, freeBie, freeBieInfo));

        ((Button) findCachedView(ViewIds.menuButton)).setOnClickListener(v -> onMenuButtonClick(this, v));

        ((SwitchCompat) findCachedView(ViewIds.vegOnlySwitch))
                .setOnCheckedChangeListener((buttonView, isChecked) -> onVegOnlyChanged(this, buttonView, isChecked));

        ((LinearLayout) findCachedView(ViewIds.rMenuResCardLinear)).setVisibility(View.GONE);

        getRestaurantViewModel().getOrderInfo().observe(this, orderDetails -> updateCartCard(this, orderDetails));
        ((ImageView) findCachedView(ViewIds.clearIcon)).setVisibility(View.GONE);

        // The Timer is held in an ObjectRef because each keystroke cancels the previous Timer and
        // replaces it. A canceled Timer cannot schedule again.
        Ref.ObjectRef searchTimerRef = new Ref.ObjectRef<Timer>();
        searchTimerRef.element = new Timer();
        ((ImageView) findCachedView(ViewIds.clearIcon)).setOnClickListener(v -> clearSearch(this, v));
        ((EditText) findCachedView(ViewIds.filterShopEdit)).addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Intrinsics.checkNotNullParameter(s, "s");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Intrinsics.checkNotNullParameter(s, "s");
                // The trimmed text decides the clear icon, so input of only spaces hides it and
                // sends an empty search.
                String search = app.ui.helpers.AppUtils
                        .getTrimmedText((EditText) findCachedView(ViewIds.filterShopEdit));
                if (search.length() == 0) {
                    ((ImageView) findCachedView(ViewIds.clearIcon)).setVisibility(View.GONE);
                } else {
                    ((ImageView) findCachedView(ViewIds.clearIcon)).setVisibility(View.VISIBLE);
                }
                // Drop the pending search so only the last input within 500 ms is sent
                ((Timer) searchTimerRef.element).cancel();
                // Example: typing a and then b within 500 ms cancels the first Timer along with
                // its task. Only the SearchTask for ab runs, posting ab to the message LiveData on
                // the UI thread.
                searchTimerRef.element = new Timer();
                ((Timer) searchTimerRef.element).schedule(new SearchTask(RestaurantMenuPage.this, search), 500L);
            }
        });

        String img = getRestaurantData().iconImage;
        img = AppUtils.INSTANCE.buildImageUrl(img);

        // An empty URL skips Glide and shows the placeholder directly. The banner is the icon
        // image, center-cropped and then blurred with radius 5 and sampling 3.
        if (img.length() > 0) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder);
            Glide.with(this).load(img).transform(new CenterCrop(), new BlurTransformation(5, 3)).apply(requestOptions).into((ImageView)
                    findCachedView(ViewIds.mPageRestaurantImage));
        } else {
            ((ImageView) findCachedView(ViewIds.mPageRestaurantImage)).setImageResource(R.drawable.ic_place_holder);
        }

        // Exactly "1" sets isOpen, and any other non-empty value clears it. An empty status
        // hides both closed labels and shows the cuisine line.
        if (getRestaurantData().getOpenStatus().length() > 0) {
            isOpen = getRestaurantData().getOpenStatus().equals("1");

            ((TextView) findCachedView(ViewIds.rMenuTextViewClosed)).setVisibility(isOpen ? View.GONE : View.VISIBLE);

            if (isOpen) {

                ((TextView) findCachedView(ViewIds.rMenuTextViewClosedExpand)).setVisibility(View.GONE);

                ((TextView) findCachedView(ViewIds.textViewCuisineExpand)).setVisibility(View.VISIBLE);
            } else {

                ((TextView) findCachedView(ViewIds.rMenuTextViewClosedExpand)).setVisibility(View.VISIBLE);

                ((TextView) findCachedView(ViewIds.textViewCuisineExpand)).setVisibility(View.GONE);
            }
        } else {
            ((TextView) findCachedView(ViewIds.rMenuTextViewClosed)).setVisibility(View.GONE);
            ((TextView) findCachedView(ViewIds.rMenuTextViewClosedExpand)).setVisibility(View.GONE);
            ((TextView) findCachedView(ViewIds.textViewCuisineExpand)).setVisibility(View.VISIBLE);
            isOpen = false;
        }

        ((LinearLayout) findCachedView(ViewIds.halalLayout)).setVisibility(
                StringsKt.equals(getRestaurantData().halal, "1", false)
                        ? View.VISIBLE : View.GONE);

        // Joins cuisine names with a pipe separator and none after the last name, so [A, B, C]
        // becomes A | B | C. A null or empty list leaves an empty string.
        ArrayList<String> list = getRestaurantData().cuisineNames;
        String cuisine = "";
        if (list != null && list.size() > 0) {

            for (int i = 0, ulen = list.size(); i < ulen; i++) {
                cuisine = Intrinsics.stringPlus(cuisine, i == ulen - 1 ? list.get(i) : Intrinsics.stringPlus(list.get(i), " | "));
            }
        }

        ((TextView) findCachedView(ViewIds.textViewTitleCollapse)).setText(getRestaurantData().name);
        ((TextView) findCachedView(ViewIds.textViewTitleExpand)).setText(getRestaurantData().name);

        ((TextView) findCachedView(ViewIds.textViewCuisineExpand)).setText(cuisine);
        ((TextView) findCachedView(ViewIds.textViewCuisine)).setText(cuisine);

        // Loads the same icon URL again for the expanded header logo, with 10 px rounded corners.
        // The placeholder here is the app logo, while load errors still show ic_place_holder.
        String rIcon = getRestaurantData().iconImage;
        rIcon = AppUtils.INSTANCE.buildImageUrl(rIcon);
        if (rIcon.length() > 0) {

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.app_logo_customer).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder);
            Glide.with(getApplicationContext()).load(rIcon).transform(new CenterCrop(), new RoundedCorners(10))
                    .apply(requestOptions).into((ImageView) findCachedView(ViewIds.ResHeaderImageExpand));

        } else {

            ((ImageView) findCachedView(ViewIds.ResHeaderImageExpand)).setImageResource(R.drawable.app_logo_customer);
        }

        // Builds the rating label from two numeric strings; parseFloat and parseInt throw on
        // non-numeric text. Example: rating 4.5 with 1500 users gives formatRating(4.5), a space,
        // then in brackets formatReviewCount(1500) and the plural reviews word. Rating 0 with 1
        // user gives only the bracketed part, with a leading space. Both values zero leave the
        // label empty and hide the layout.
        String overRating = "";
        Intrinsics.checkNotNull(getRestaurantData().rating);
        float restaurantRating = Float.parseFloat(getRestaurantData().rating);
        if (restaurantRating > 0) {

            overRating = AppUtils.INSTANCE.formatRating(getRestaurantData().rating);

            Intrinsics.checkNotNull(overRating);
        }

        Intrinsics.checkNotNull(getRestaurantData().ratingUserCount);
        int ratingUserCount = Integer.parseInt(getRestaurantData().ratingUserCount);

        if (ratingUserCount > 0) {

            overRating = overRating + " (" +
                    AppUtils.INSTANCE.formatReviewCount(Integer.parseInt(getRestaurantData().ratingUserCount)) +
                    " " +
                    (ratingUserCount > 1 ? getResources().getString(R.string.reviews)
                            : getResources().getString(R.string.review)) + ")";
        }

        if (overRating.length() > 0) {

            ((LinearLayout) findCachedView(ViewIds.userRatingLayout)).setVisibility(View.VISIBLE);

            ((TextView) findCachedView(ViewIds.textViewUserRating)).setText(overRating);
            // Counts above 1000 use 13sp text instead of 14sp.
            if (ratingUserCount > 1000) {

                ((TextView) findCachedView(ViewIds.textViewUserRating)).setTextSize(13.0f);
            } else {

                ((TextView) findCachedView(ViewIds.textViewUserRating)).setTextSize(14.0f);
            }
        } else {

            ((LinearLayout) findCachedView(ViewIds.userRatingLayout)).setVisibility(View.GONE);
        }

        String deliveryTime = "";
        // A null or empty deliveryTime hides the time row.
        if (getRestaurantData().deliveryTime != null && getRestaurantData().deliveryTime.length() > 0) {
            deliveryTime = getRestaurantData().deliveryTime;
            Intrinsics.checkNotNull(deliveryTime);
        }
        if (deliveryTime.length() > 0) {

            ((LinearLayout) findCachedView(ViewIds.shopTimeLayout)).setVisibility(View.VISIBLE);
            ((TextView) findCachedView(ViewIds.textViewResTime)).setText(deliveryTime);

        } else {

            ((LinearLayout) findCachedView(ViewIds.shopTimeLayout)).setVisibility(View.GONE);
        }

        // Records whether the app bar was last seen fully expanded, so enabled is posted only on a
        // move between fully expanded and fully collapsed.
        Ref.BooleanRef atTop = new Ref.BooleanRef();

        ((AppBarLayout) findCachedView(ViewIds.mAppBarLayout)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            public boolean collapsed;
            // Total scroll range, read on the first offset callback; -1 means it has not been read
            // yet.
            public int scrollRange = -1;


            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Intrinsics.checkNotNullParameter(appBarLayout, "appBarLayout");
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded to minus the scroll range when
                // collapsed, so this sum is 0 only when fully collapsed, e.g. range 300 with
                // offset -300. The collapsed state switches to a transparent status bar with light
                // system bars and shows the header. Errors from setSystemUiVisibility are ignored.
                if (scrollRange + verticalOffset == 0) {
                    Window window = getWindow();
                    Intrinsics.checkNotNullExpressionValue(window, "getWindow()");
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                    try {
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    } catch (Exception e) {
                    }
                    collapsed = true;

                    findCachedView(ViewIds.header).setAlpha(1f);
                } else if (collapsed) {

                    // Leaving the collapsed state restores immersive mode and hides the header
                    // once; the collapsed flag stops this from repeating on every offset.
                    collapsed = false;

                    setImmersiveMode();

                    findCachedView(ViewIds.header).setAlpha(0f);
                }
                // Between the two extremes, e.g. offset -150 with a range of 300, atTop keeps its
                // value and nothing is posted.
                if (verticalOffset == 0) {
                    if (!atTop.element) {

                        getRestaurantViewModel().getEnabled().postValue(true);
                    }
                    atTop.element = true;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {

                    if (atTop.element) {
                        getRestaurantViewModel().getEnabled().postValue(false);
                    }
                    atTop.element = false;
                }
            }
        });

        // Tabs are added in the order Menu, Offers, Reviews, Info. Index 0 must stay the Menu tab,
        // because updateMenuButtons, the page listener and onBackPressed all treat page 0 as the
        // menu.
        MenuPagerAdapter pagePagersAdapter = new MenuPagerAdapter(getSupportFragmentManager());

        Restaurant restaurantModel = getRestaurantData();
        Intrinsics.checkNotNullParameter(restaurantModel, "data");
        RestaurantMenuFragment fragment = new RestaurantMenuFragment();
        fragment.restaurant = restaurantModel;
        String restaurentMenuFrag = "Menu";
        pagePagersAdapter.addFragment(fragment, restaurentMenuFrag);

        String rID = getRestaurantData().restaurantId;
        Intrinsics.checkNotNull(rID);

        // The offers tab is filtered by this restaurant's id, with sort key 0 and the dark theme.
        VendorOffersFragment vendorOffersDialog = new VendorOffersFragment();
        vendorOffersDialog.filter = rID;
        vendorOffersDialog.sortKey = "0";
        vendorOffersDialog.isDarkTheme = true;

        String offerFrag = "Offers";
        pagePagersAdapter.addFragment(vendorOffersDialog, offerFrag);

        Restaurant reviewData = getRestaurantData();
        String rId2 = getRestaurantData().restaurantId;
        Intrinsics.checkNotNull(rId2);

        Fragment reviewsfragment = ReviewFragment.newInstance(reviewData, rId2, false);
        String reviewsFrag = "Reviews";

        pagePagersAdapter.addFragment(reviewsfragment, reviewsFrag);

        Restaurant menuData = getRestaurantData();
        Intrinsics.checkNotNullParameter(menuData, "data");
        RestaurantInfoFragment fragment3 = new RestaurantInfoFragment();
        fragment3.galleryAdapter = menuData;
        String info = "Info";
        pagePagersAdapter.addFragment(fragment3, info);

        ((ViewPager) findCachedView(ViewIds.rMenuViewPager)).setAdapter(pagePagersAdapter);

        ((ViewPager) findCachedView(ViewIds.rMenuViewPager)).setOffscreenPageLimit(4);

        ((TabLayout) findCachedView(ViewIds.rMenuTabLayout)).setupWithViewPager((ViewPager) findCachedView(ViewIds.rMenuViewPager));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_menu_page);

        // The restaurantMenuData extra is required. Without it, or when reading the extras throws,
        // the activity finishes. loadRestaurantData swallows its own exceptions, so failures there
        // leave the activity open.
        if (getIntent().hasExtra("restaurantMenuData")) {
            try {
                String restaurantMenuData =
                        getIntent().getStringExtra("restaurantMenuData");

                if (getIntent().hasExtra("redirectDashboard")) {
                    redirectToDashboard =
                            getIntent().getBooleanExtra("redirectDashboard", false);
                }

                // A non-empty row_push_id is reported to the hit-count endpoint with the source
                // Web Notification. EmptyCallback receives the response, and the screen does not
                // wait for it. An empty id, as onNewIntent may pass, skips the call.
                if (getIntent().hasExtra("row_push_id")) {

                    String pushId = getIntent().getStringExtra("row_push_id");

                    // hasExtra can be true while the value is null; this check then throws and the
                    // catch finishes the activity.
                    Intrinsics.checkNotNull(pushId);

                    Intrinsics.checkNotNullExpressionValue(pushId, "intent.getStringExtra(\"row_push_id\")!!");
                    if (pushId.length() > 0) {
                        Retrofit retrofit = RetrofitProvider.instance.getRetrofit(this.getApplicationContext());
                        Intrinsics.checkNotNull(retrofit);

                        Object create = retrofit.create(RestApiService.class);
                        Intrinsics.checkNotNullExpressionValue(create, "ApiHeaderClient.client(a\u2026ApiInterface::class.java)");
                        ((RestApiService) create).storePushNotificationHitCount(pushId, "Web Notification")
                                .enqueue(new EmptyCallback());
                    }
                }

                loadRestaurantData(restaurantMenuData);
            } catch (Exception ignoreExcep) {

                finish();
            }
        } else {

            finish();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Re-reads the shared schedule fields each time the page comes back to the foreground.
        updateScheduleText();

        // Hides the free-delivery banner as soon as the shared flag is set, without waiting for
        // the next FreeDelivery emission.
        if (AppUtils.isFreeDeliveryHidden) {

            ((LinearLayout) findCachedView(ViewIds.unlockFreeDeliveryLayout)).setVisibility(View.GONE);
        }
    }

    /**
     * Starts this page with the restaurant serialized to JSON under restaurantMenuData, the extra
     * onCreate requires.
     */
    public static final void startRestaurantMenu(Activity activity, Restaurant object) {

        Intrinsics.checkNotNullParameter(activity, "activity");

        String restaurantRefId = new Gson().toJson(object);

        Intent showRestaurentMenu = new Intent(activity, RestaurantMenuPage.class);
        showRestaurentMenu.putExtra("restaurantMenuData", restaurantRefId);

        showRestaurentMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        activity.startActivity(showRestaurentMenu);
    }

    /**
     * Failures of the update check are ignored.
     */
    public static final void onUpdateCheckFailed(Exception exception) {
    }

    /**
     * Starts an immediate Play in-app update only when an update is available and the immediate
     * type is allowed, using the appUpdateManager created in loadRestaurantData.
     */
    public static final void onUpdateInfo(RestaurantMenuPage restaurantMenu, AppUpdateInfo appUpdateInfo) {

        Intrinsics.checkNotNullParameter(restaurantMenu, "this$0");

        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

            try {

                AppUpdateManager appUpdateManager = restaurantMenu.appUpdateManager;
                Intrinsics.checkNotNull(appUpdateManager);

                // 201 is the request code of the update flow
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, restaurantMenu, 201);
            } catch (IntentSender.SendIntentException exception) {

                exception.printStackTrace();
            }
        }
    }

    /**
     * Forwards the veg-only switch state to the view model's showPrompt LiveData; when several
     * postValue calls land before the main thread runs, observers receive only the last value.
     */
    public static final void onVegOnlyChanged(RestaurantMenuPage binding, CompoundButton checkbox, boolean isChecked) {

        Intrinsics.checkNotNullParameter(binding, "this$0");
        binding.getRestaurantViewModel().getShowPrompt().postValue(isChecked);
    }

    /**
     * Emptying the field fires the TextWatcher, which hides the clear icon and schedules an empty
     * search after 500 ms.
     */
    public static final void clearSearch(RestaurantMenuPage restaurentMenu, View view) {

        Intrinsics.checkNotNullParameter(restaurentMenu, "this$0");

        ((EditText) restaurentMenu.findCachedView(ViewIds.filterShopEdit)).setText("");
    }

    /**
     * Both back arrows, on the toolbar and on the collapsed header, go through onBackPressed, so
     * the tab and cart rules there apply.
     */
    public static final void onBackButtonClick(RestaurantMenuPage restaurantMenu, View view) {

        Intrinsics.checkNotNullParameter(restaurantMenu, "this$0");

        restaurantMenu.onBackPressed();
    }

    public static final void onCollapseBackClick(RestaurantMenuPage restaurantMenu, View view) {

        Intrinsics.checkNotNullParameter(restaurantMenu, "this$0");

        restaurantMenu.onBackPressed();
    }

    /**
     * Loading observer that shows the search progress bar while the value is true; a null emission
     * fails the null check.
     */
    public static final void onLoadingChanged(RestaurantMenuPage binding, Boolean readyData) {

        Intrinsics.checkNotNullParameter(binding, "this$0");
        Boolean isApiLoading = readyData;
        Intrinsics.checkNotNullExpressionValue(isApiLoading, "isApiLoading");
        if (isApiLoading) {
            ((ProgressBar) binding.findCachedView(ViewIds.searchProgress)).setVisibility(View.VISIBLE);
        } else {
            ((ProgressBar) binding.findCachedView(ViewIds.searchProgress)).setVisibility(View.GONE);
        }
    }

    /**
     * Only a true value refreshes the schedule banner from the shared schedule fields; false is
     * ignored.
     */
    public static final void onScheduleRemoved(RestaurantMenuPage restaurantMenu, Boolean isRemoveSchedule) {

        Intrinsics.checkNotNullParameter(restaurantMenu, "this$0");

        Intrinsics.checkNotNullExpressionValue(isRemoveSchedule, "isRemoveSchedule");

        if (isRemoveSchedule) {

            restaurantMenu.updateScheduleText();
        }
    }

    /**
     * Posts true to the view model's ready LiveData; what then happens is decided by that
     * LiveData's observer.
     */
    public static final void onMenuButtonClick(RestaurantMenuPage restaurantMenu, View view) {

        Intrinsics.checkNotNullParameter(restaurantMenu, "this$0");

        restaurantMenu.getRestaurantViewModel().getReady().postValue(true);
    }

    /**
     * The two MenuState flags apply only on the Menu tab. On any other tab the button and filter
     * are hidden and the EditText disabled.
     */
    public final void updateMenuButtons() {
        if (currentPage == 0) {
            if (menuButtonVisible) {
                ((Button) findCachedView(ViewIds.menuButton)).setVisibility(View.VISIBLE);
            } else {
                ((Button) findCachedView(ViewIds.menuButton)).setVisibility(View.GONE);
            }

            if (filterVisible) {
                ((LinearLayout) findCachedView(ViewIds.filterLayout)).setVisibility(View.VISIBLE);
                ((EditText) findCachedView(ViewIds.filterShopEdit)).setEnabled(true);
            } else {
                ((LinearLayout) findCachedView(ViewIds.filterLayout)).setVisibility(View.GONE);
                ((EditText) findCachedView(ViewIds.filterShopEdit)).setEnabled(false);
            }
        } else {
            ((Button) findCachedView(ViewIds.menuButton)).setVisibility(View.GONE);
            ((LinearLayout) findCachedView(ViewIds.filterLayout)).setVisibility(View.GONE);
            ((EditText) findCachedView(ViewIds.filterShopEdit)).setEnabled(false);


        }
    }

    /**
     * Sets or clears the mask bits in the window flags. With flags 0b0110 and mask 0b0100, enabled
     * keeps 0b0110 and disabled gives 0b0010.
     */
    public final void setWindowFlag(Activity activity, final int mask, boolean enabled) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.flags = enabled
                ? (layoutParams.flags | mask)
                : (layoutParams.flags & ~mask);
        window.setAttributes(layoutParams);
    }

    /**
     * Lays content out behind a transparent status bar with the translucent flag cleared; also
     * reapplied when the app bar leaves the collapsed state.
     */
    public final void setImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Looks a view up once and keeps it in viewCache. A missing id returns null and is not cached,
     * so each later call searches again. Callers cast and dereference the result, so a missing
     * view throws at the caller.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> view = this.viewCache;
        View findViewById = view.get(viewId);
        if (findViewById == null) {
            findViewById = findViewById(viewId);
            if (findViewById == null) {
                return null;
            }
            view.put(viewId, findViewById);
        }
        return findViewById;
    }

    /**
     * Finishes in both cases; when redirectToDashboard is set, HomeActivity is first started in a
     * new task.
     */
    public final void navigateBack() {
        if (this.redirectToDashboard) {

            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }

        finish();
    }

    /**
     * Throws if setupViews has not yet assigned the view model.
     */
    public final CartViewModel getRestaurantViewModel() {
        CartViewModel restarentViewModel = this.restaurantViewModel;
        if (restarentViewModel != null) {
            return restarentViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("restarentViewModel");
        throw null;
    }

    /**
     * Throws if loadRestaurantData has not yet assigned the restaurant.
     */
    public final Restaurant getRestaurantData() {
        Restaurant restaurantModel = this.restaurantData;
        if (restaurantModel != null) {
            return restaurantModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("restaurantData");
        throw null;
    }

    /**
     * Forwards every result to all attached fragments before checking its own request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // With request code 324, RESULT_OK and isCartItemUpdate true, clicking the clear icon
        // empties the search box; its TextWatcher then sends an empty search after 500 ms. Null
        // data fails the null check, and the catch swallows it.
        if (requestCode == 324 && resultCode == Activity.RESULT_OK) {
            try {
                Intrinsics.checkNotNull(data);
                if (data.hasExtra("isCartItemUpdate") &&
                        data.getBooleanExtra("isCartItemUpdate", false)) {

                    ((ImageView) findCachedView(ViewIds.clearIcon)).performClick();
                }
            } catch (Exception none) {
                //do nothing
            }
        }
    }

    /**
     * On the Menu tab, back posts to loading when backToCart is set and otherwise leaves through
     * navigateBack. On any other tab it returns to the Menu tab. If the pager lookup or the view
     * model throws, the catch still leaves through navigateBack.
     */
    @Override
    public void onBackPressed() {
        try {
            if (((ViewPager) findCachedView(ViewIds.rMenuViewPager)).getCurrentItem() == 0) {
                if (backToCart) {

                    getRestaurantViewModel().getLoading().postValue(true);
                } else {

                    navigateBack();
                }
            } else {

                ((ViewPager) findCachedView(ViewIds.rMenuViewPager)).setCurrentItem(0);
            }
        } catch (Exception exception) {

            navigateBack();
        }
    }

    /**
     * An intent carrying restaurantMenuData restarts this page in a new task instead of rebinding
     * in place. It passes along the current redirect flag and the push id; when no push id was
     * supplied the id is empty, and the new onCreate skips the report. Intents without that extra
     * only update redirectToDashboard. Any error finishes the activity.
     */
    @Override
    public void onNewIntent(Intent newIntent) {

        super.onNewIntent(newIntent);

        try {

            Intrinsics.checkNotNull(newIntent);
            if (newIntent.hasExtra("redirectDashboard")) {
                redirectToDashboard = newIntent.getBooleanExtra("redirectDashboard", false);
            }
            String pushHitCountId = "";
            if (newIntent.hasExtra("row_push_id")) {

                pushHitCountId = newIntent.getStringExtra("row_push_id");

                Intrinsics.checkNotNull(pushHitCountId);
                Intrinsics.checkNotNullExpressionValue(pushHitCountId, "newIntent.getStringExtra(\"row_push_id\")!!");
            }

            if (newIntent.hasExtra("restaurantMenuData")) {

                String restaurentData = newIntent.getStringExtra("restaurantMenuData");

                Intent intent = new Intent(getApplicationContext(), RestaurantMenuPage.class);
                intent.putExtra("restaurantMenuData", restaurentData);
                intent.putExtra("redirectDashboard", redirectToDashboard);
                intent.putExtra("row_push_id", pushHitCountId);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(intent);
                finish();
            }
        } catch (Exception exception) {

            finish();
        }
    }

    /**
     * Forwards permission results to each attached fragment; exceptions from them are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {

            for (Fragment fragments : getSupportFragmentManager().getFragments()) {

                fragments.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception none) {
            //do nothing
        }
    }
}
