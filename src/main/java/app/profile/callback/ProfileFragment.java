/*
 * Drives the profile tab, showing the user's name, phone and picture, a settings-style menu and
 * the sign-out and delete-account flows. onCreateView inflates the layout and calls initViews,
 * which wires the header, the version label and the list. onResume then calls updateUserInfo,
 * which reads the stored login JSON and chooses the logged-in or guest layout. buildMenuItems
 * hands label/id pairs to ProfileAdapter, and row clicks return to onItemSelected, which
 * dispatches by id. The confirmation dialogs call static helpers that clear local data and enqueue
 * requests handled by LogoutCallback or DeleteAccountCallback. walletBalance,
 * hasActiveSubscription, walletEnabled and countryCode keep their defaults unless set from outside
 * this class.
 */
package app.profile.callback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.CommonPage.Activity.WebViewActivity;
import com.welmeto.ordering.ui.MembershipPage.Activity.MemberSubscriptionListPage;
import com.welmeto.ordering.ui.Wallet.Activity.Wallet_Dashboard_Activity;
import com.welmeto.ordering.ui.address.AddressList_Page;
import com.welmeto.ordering.ui.phone_verification.PhoneVerificationActivity;
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.ChangePasswordPage;
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.EditProfilePage;
import com.welmeto.ordering.ui.tab.Page.Profile.Activity.NotificationPage;

import app.api.RestApiService;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.login.otp.UserDetails;
import app.network.auth.RetrofitProvider;
import app.settings.model.AppSettings;
import app.ui.adapters.ProfileAdapter;
import app.ui.ids.ViewIds;
import app.user.model.DeviceRegisterRequest;
import app.user.model.ItemPair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Retrofit;

/**
 * No constructor is declared, so the fragment is built through the implicit no-argument
 * constructor. All state comes from onCreateView, onResume and the shared preferences, not from
 * arguments.
 */
@SuppressLint("ValidFragment")
public final class ProfileFragment extends Fragment implements ProfileAdapter.OnProfileItemClickListener {
   /**
    * The adapter shows this as a currency label, and any value above zero adds a wallet warning to
    * the delete-account dialog. It defaults to 0.0F.
    */
   public float walletBalance;
   /**
    * Set only in onCreateView. Reads go through getRootView, which throws if the view has not been
    * inflated yet.
    */
   public View rootView;
   /**
    * Overwritten with the stored token in confirmSignOut. sendUserDetails sends it as uniqueId, so
    * it is "" there unless a sign-out confirmation ran first.
    */
   public String accessToken = "";
   public LinearLayoutManager layoutManager;
   /**
    * Parsed from the stored login JSON on every updateUserInfo; null means guest. confirmSignOut
    * and sendUserDetails check it non-null and throw NullPointerException otherwise.
    */
   public UserDetails user;
   public Map<Integer, View> viewCache = new LinkedHashMap<>();
   /**
    * Adds the membership row to the logged-in menu, is passed to the adapter, and adds a
    * subscription warning to the delete-account message.
    */
   public boolean hasActiveSubscription;
   /**
    * Filled asynchronously by the instance-id success listener in initViews. It stays "" if that
    * call throws or returns an empty token, and is sent as deviceToken in sendUserDetails.
    */
   public String pushToken = "";
   /**
    * A value of "1" also shows the membership row. updateUserInfo resets it to "" before asking
    * for fresh user details.
    */
   public String membershipStatus = "";
   /**
    * Loaded in initViews. buildMenuItems and onItemSelected check it non-null, so initViews must
    * run before either. Lifecycle order guarantees this, since onCreateView precedes onResume.
    */
   public AppSettings appConfig;
   /**
    * Shows the wallet row only together with a stored customer wallet option of exactly 1.
    */
   public boolean walletEnabled;
   public String countryCode = "";

   @Override
   public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      // The inflated view is not attached here because the fragment framework attaches whatever
      // onCreateView returns. rootView must be assigned before initViews, which reads it through
      // getRootView.
      this.rootView = layoutInflater.inflate(R.layout.profile_layout, viewGroup, false);
      this.initViews();
      return this.getRootView();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Empties the map when the view is torn down. A recreated view starts again from initViews
      // and onResume.
      this.viewCache.clear();
   }

   /**
    * ACTION_DIAL opens the dialer with the number filled in but does not place the call. For
    * example, a support number of 100 becomes the URI tel:100.
    */
   public static void callSupport(String supportNumber, ProfileFragment profileFragment, View view) {
      Intent dialIntent = new Intent(Intent.ACTION_DIAL);
      dialIntent.setData(Uri.parse("tel:" + supportNumber));
      Context context = profileFragment.getContext();
      Intrinsics.checkNotNull(context);
      context.startActivity(dialIntent);
   }

   /**
    * Forwarder used by the sign-out layout's click listener, so the click goes through the same
    * dialog as the sign-out menu row.
    */
   public static void onSignOutClicked(ProfileFragment profileFragment, View view) {
      profileFragment.showSignOutDialog();
   }

   /**
    * Only attached as the header click in the logged-in branch of updateUserInfo. The edit page's
    * result comes back through onActivityResult.
    */
   public static void onEditProfileClicked(ProfileFragment profileFragment, View view) {
      // 50 is the request code checked in onActivityResult
      profileFragment.startActivityForResult(new Intent(profileFragment.getContext(), EditProfilePage.class), 50);
   }

   /**
    * Header click for guests, opening phone verification with the hosting activity. The activity
    * must exist, or checkNotNull throws.
    */
   public static void onLoginClicked(ProfileFragment profileFragment, View view) {
      FragmentActivity activity = profileFragment.getActivity();
      FragmentActivity checkedActivity = profileFragment.getActivity();
      Intrinsics.checkNotNull(checkedActivity);
      PhoneVerificationActivity.launch(activity, checkedActivity, false);
   }

   /**
    * The not-now button only closes the dialog; nothing is cleared or sent.
    */
   public static void dismissSignOutDialog(Dialog alertDialog, View view) {
      alertDialog.dismiss();
   }

   /**
    * Dismisses the dialog first, then reads the stored access token and keeps it in the field.
    * checkNotNull throws NullPointerException if AppUtils returns null.
    */
   public static void confirmSignOut(Dialog alertDClass, ProfileFragment profileFragment, View view) {
      alertDClass.dismiss();
      Context context = profileFragment.getContext();
      Intrinsics.checkNotNull(context);
      String token = AppUtils.INSTANCE.getAccessToken(context);
      Intrinsics.checkNotNull(token);
      profileFragment.accessToken = token;
      // With a token, local data is cleared before the request is built. The user id is read from
      // the in-memory user field, so clearing storage does not lose it. With an empty token, only
      // a toast is shown and nothing is cleared or sent.
      if (token.length() > 0) {
         FragmentActivity activity = profileFragment.getActivity();
         Intrinsics.checkNotNull(activity);
         AppUtils.INSTANCE.clearLocalData(activity);
         FragmentActivity apiActivity = profileFragment.getActivity();
         Intrinsics.checkNotNull(apiActivity);
         // A fresh service proxy is created from the shared Retrofit instance for each call. The
         // reply is handled asynchronously by LogoutCallback.
         Retrofit retrofit = RetrofitProvider.instance.getRetrofit(apiActivity);
         Intrinsics.checkNotNull(retrofit);
         RestApiService apiService = (RestApiService) retrofit.create(RestApiService.class);
         UserDetails currentUser = profileFragment.user;
         Intrinsics.checkNotNull(currentUser);
         apiService.signOut(currentUser.userId).enqueue(new LogoutCallback(profileFragment));
      } else {
         String message = profileFragment.getResources().getString(R.string.Something_went_wrong_Try_again_later);
         FragmentActivity activity = profileFragment.getActivity();
         Intrinsics.checkNotNull(activity);
         ToastHelper.INSTANCE.showToast(activity, message);
      }
   }

   public static void dismissDeleteDialog(Dialog alertDialog, View view) {
      alertDialog.dismiss();
   }

   /**
    * Unlike confirmSignOut, no token check guards this path. Local data is always cleared before
    * the delete request is enqueued, and DeleteAccountCallback receives the reply.
    */
   public static void confirmDeleteAccount(Dialog alertDClass, ProfileFragment profileFragment, View view) {
      alertDClass.dismiss();
      FragmentActivity activity = profileFragment.getActivity();
      Intrinsics.checkNotNull(activity);
      AppUtils.INSTANCE.clearLocalData(activity);
      FragmentActivity apiActivity = profileFragment.getActivity();
      Intrinsics.checkNotNull(apiActivity);
      Retrofit retrofit = RetrofitProvider.instance.getRetrofit(apiActivity);
      Intrinsics.checkNotNull(retrofit);
      RestApiService apiService = (RestApiService) retrofit.create(RestApiService.class);
      apiService.deleteAccount().enqueue(new DeleteAccountCallback(profileFragment));
   }

   /**
    * Only the edit-profile return (request 50) with RESULT_OK rebuilds the views. onResume runs
    * afterwards and calls updateUserInfo, which refreshes the user data as well.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      if (resultCode == Activity.RESULT_OK) {
         if (requestCode == 50) {
            this.initViews();
         }
      }
   }

   /**
    * Sets up everything that does not depend on login state: settings, push token, header title,
    * support action, version label and the list's layout manager. It sets no adapter;
    * buildMenuItems does that later.
    */
   public void initViews() {
      Context context = this.getContext();
      Intrinsics.checkNotNull(context);
      // Lazily create the shared preferences backing AppPreferences
      if (AppPreferences.preferences == null) {
         // Preferences are stored in a private file named after the package. The same null check
         // recurs before each later read, so whichever method runs first creates the shared
         // preferences and editor.
         SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
         AppPreferences.preferences = preferences;
         Intrinsics.checkNotNull(preferences);
         AppPreferences.editor = preferences.edit();
      }
      this.appConfig = AppPreferences.instance.getAppSettings();
      // Any exception from the instance-id call leaves pushToken empty, so sendUserDetails would
      // send an empty device token.
      try {
         Task<InstanceIdResult> instanceIdTask = FirebaseInstanceId.getInstance().getInstanceId();
         FragmentActivity listenerActivity = this.getActivity();
         Intrinsics.checkNotNull(listenerActivity);
         // Registering the listener with the activity ties it to that activity's lifecycle, so
         // Tasks removes it when the activity stops.
         instanceIdTask.addOnSuccessListener(listenerActivity, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
               Intrinsics.checkNotNull(instanceIdResult);
               String token = instanceIdResult.getToken();
               // An empty token is ignored and any earlier value is kept.
               if (token.length() > 0) {
                  ProfileFragment.this.pushToken = token;
               }
            }
         });
      } catch (Exception e) {
         this.pushToken = "";
      }
      // The header's profileView starts as a support call button. updateUserInfo, which runs next
      // from onResume, overwrites its text with Edit Profile or Login and replaces its click
      // listener.
      this.getRootView().findViewById(ViewIds.include).findViewById(ViewIds.profileView).setVisibility(View.VISIBLE);
      TextView titleView = this.getRootView().findViewById(ViewIds.include).findViewById(ViewIds.textViewTitle);
      Context tempContext = this.getContext();
      Intrinsics.checkNotNull(tempContext);
      titleView.setText(tempContext.getResources().getString(R.string.Profile));
      TextView supportView = this.getRootView().findViewById(ViewIds.include).findViewById(ViewIds.profileView);
      Context tempCont = this.getContext();
      Intrinsics.checkNotNull(tempCont);
      supportView.setText(tempCont.getResources().getString(R.string.callforsupport));

      Context tempActivity = this.getActivity();
      Intrinsics.checkNotNull(tempActivity);
      if (AppPreferences.preferences == null) {
         SharedPreferences preferences = tempActivity.getSharedPreferences(tempActivity.getPackageName(), Context.MODE_PRIVATE);
         AppPreferences.preferences = preferences;
         Intrinsics.checkNotNull(preferences);
         AppPreferences.editor = preferences.edit();
      }
      // The number is read once and captured by the lambda, so later changes to the stored zone
      // number take effect only after initViews runs again.
      String supportNumber = AppPreferences.instance.getZoneSupportNumber();
      this.getRootView().findViewById(ViewIds.include).findViewById(ViewIds.profileView).setOnClickListener(v -> callSupport(supportNumber, this, v));
      FragmentActivity tempActivit = this.getActivity();
      Intrinsics.checkNotNull(tempActivit);
      // The label is the localized Version string, a space, then the app version string. The
      // version must be non-null, or checkNotNull throws.
      String myVersion = AppUtils.INSTANCE.getAppVersion(tempActivit);
      Intrinsics.checkNotNull(myVersion);
      tempContext = this.getContext();
      Intrinsics.checkNotNull(tempContext);
      String ver = tempContext.getResources().getString(R.string.Version);
      ((TextView) this.getRootView().findViewById(ViewIds.versionCode)).setText(ver + " " + myVersion);
      // A new manager is created on each call, replacing the previous one when initViews reruns
      // after an edit-profile return.
      this.layoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false);
      RecyclerView recyclerView = this.getRootView().findViewById(ViewIds.recyclerViewList);
      recyclerView.setLayoutManager(this.layoutManager);
      // updateUserInfo hides this layout in both branches, so sign-out is normally reached through
      // the menu row.
      this.getRootView().findViewById(ViewIds.signOutLayout).setOnClickListener(v -> onSignOutClicked(this, v));
   }

   @SuppressLint("SetTextI18n")
   public final void updateUserInfo() {
      Context prefsContext = this.getActivity();
      Intrinsics.checkNotNull(prefsContext);
      if (AppPreferences.preferences == null) {
         SharedPreferences preferences = prefsContext.getSharedPreferences(prefsContext.getPackageName(), Context.MODE_PRIVATE);
         AppPreferences.preferences = preferences;
         Intrinsics.checkNotNull(preferences);
         AppPreferences.editor = preferences.edit();
      }
      SharedPreferences storedPreferences = AppPreferences.preferences;
      Intrinsics.checkNotNull(storedPreferences);
      // "NA" is the default when the key is absent. The comparison ignores case, so "na" is
      // treated as guest too, and any other value is parsed with Gson.
      String userJson = storedPreferences.getString("USER_LOGIN_OBJ", "NA");
      UserDetails parsedUser;
      if (StringsKt.equals(userJson, "NA", true)) {
         parsedUser = null;
      } else {
         Gson gson = new Gson();
         parsedUser = gson.fromJson(userJson, UserDetails.class);
      }

      this.user = parsedUser;
      if (this.user != null) {
         UserDetails details = this.user;
         Intrinsics.checkNotNull(details);
         String profileUrl = details.userProfile;
         // The profile path must be non-null, or checkNotNull throws before any text is set.
         Intrinsics.checkNotNull(profileUrl);
         this.loadProfileImage(profileUrl);
         TextView textView = this.getRootView().findViewById(ViewIds.tvUserName);
         details = this.user;
         Intrinsics.checkNotNull(details);
         // String.valueOf and concatenation turn null parts into the text "null". For example, a
         // first name of Sam with a null last name shows as "Sam null".
         String firstName = String.valueOf(details.userName);
         details = this.user;
         Intrinsics.checkNotNull(details);
         String text = firstName + " " + details.lastName;
         textView.setText(text);
         this.getRootView().findViewById(ViewIds.tvUserMobile).setVisibility(View.VISIBLE);
         textView = this.getRootView().findViewById(ViewIds.tvUserMobile);
         details = this.user;
         Intrinsics.checkNotNull(details);
         String dialCode = details.countryCode;
         details = this.user;
         Intrinsics.checkNotNull(details);
         // The dial code and number are joined with no separator. For example, +1 and 5550100 show
         // as +15550100.
         text = dialCode + details.mobileNumber;
         textView.setText(text);
         textView = this.getRootView().findViewById(ViewIds.include).findViewById(ViewIds.profileView);
         Context labelContext = this.getContext();
         Intrinsics.checkNotNull(labelContext);
         // In the logged-in state the header button becomes Edit Profile; its click is rebound
         // below.
         String editLabel = labelContext.getString(R.string.Edit_Profile);
         textView.setText(editLabel);
         // Cleared so the membership row depends only on whatever the new details request sets.
         this.membershipStatus = "";
         FragmentActivity activity = this.getActivity();
         Intrinsics.checkNotNull(activity);
         AppUtils.INSTANCE.clearLocalData(activity);
         // The member icon is hidden in both branches of this method.
         this.getRootView().findViewById(ViewIds.profileMemberIcon).setVisibility(View.GONE);

         UserDetails storedUser;
         // Reads and parses the stored user a second time. Any exception in this block clears the
         // session and builds the logged-in menu straight away.
         try {
            Context storedContext = this.getActivity();
            Intrinsics.checkNotNull(storedContext);
            if (AppPreferences.preferences == null) {
               SharedPreferences preferences = storedContext.getSharedPreferences(storedContext.getPackageName(), Context.MODE_PRIVATE);
               AppPreferences.preferences = preferences;
               Intrinsics.checkNotNull(preferences);
               AppPreferences.editor = preferences.edit();
            }
            SharedPreferences userPreferences = AppPreferences.preferences;
            Intrinsics.checkNotNull(userPreferences);
            String storedJson = userPreferences.getString("USER_LOGIN_OBJ", "NA");
            if (!StringsKt.equals(storedJson, "NA", true)) {
               Gson gson = new Gson();
               storedUser = gson.fromJson(storedJson, UserDetails.class);
            } else {
               storedUser = null;
            }

            // Only when a stored user exists is the details request sent, with user_id and a fixed
            // vendor_id. ProfileCallback handles the reply. Outside the catch branch, this method
            // does not build a menu for a logged-in user.
            if (storedUser != null) {
               HashMap<String, String> params = new HashMap<>();
               params.put("user_id", String.valueOf(storedUser.userId));
               params.put("vendor_id", "40818");
               Retrofit retrofit = RetrofitProvider.instance.getRetrofit(this.getActivity());
               Intrinsics.checkNotNull(retrofit);
               RestApiService apiService = (RestApiService) retrofit.create(RestApiService.class);
               apiService.getUserDetails(params).enqueue(new ProfileCallback(this));
            }
         } catch (Exception e) {
            AppUtils.INSTANCE.clearSession();
            this.buildMenuItems(true);
         }
         // Replaces the support-call listener set in initViews with the edit-profile action.
         this.getRootView().findViewById(ViewIds.include).findViewById(ViewIds.profileView).setOnClickListener(v -> onEditProfileClicked(this, v));
         this.getRootView().findViewById(ViewIds.signOutLayout).setVisibility(View.GONE);

      } else {
         // Guest state: a welcome text replaces the name, the mobile line is hidden, and the
         // header becomes a Login button.
         TextView guestView = this.getRootView().findViewById(ViewIds.tvUserName);
         String welcomeText = this.getResources().getString(R.string.welcome_guest);
         guestView.setText(welcomeText);
         this.getRootView().findViewById(ViewIds.tvUserMobile).setVisibility(View.GONE);
         guestView = this.getRootView().findViewById(ViewIds.include).findViewById(ViewIds.profileView);
         Context loginContext = this.getContext();
         Intrinsics.checkNotNull(loginContext);
         String loginText = loginContext.getString(R.string.Login);
         guestView.setText(loginText);
         // With an empty path, loadProfileImage shows the placeholder directly when the built URL
         // is empty.
         this.loadProfileImage("");
         // Guests get their menu at once, since no network request is involved.
         this.buildMenuItems(false);

         this.getRootView().findViewById(ViewIds.include).findViewById(ViewIds.profileView).setOnClickListener(v -> onLoginClicked(this, v));
         this.getRootView().findViewById(ViewIds.signOutLayout).setVisibility(View.GONE);
         this.getRootView().findViewById(ViewIds.profileMemberIcon).setVisibility(View.GONE);
      }
   }

   /**
    * Builds the rows as pairs of a display label and an id string. onItemSelected later matches on
    * the id, not the label, so row order only affects display.
    */
   public final void buildMenuItems(boolean loggedIn) {
      ArrayList<ItemPair> profileItems = new ArrayList<>();
      String rateusName;
      String rateusId;
      // Logged-in order is rate, optional membership, optional wallet, notifications, delivery
      // address, change password, about, contact, terms, privacy, optional FAQ, optional refund,
      // delete account, then sign out.
      if (loggedIn) {
          rateusName = this.getResources().getString(R.string.PlayStore_Rate_us);
          rateusId = this.getResources().getString(R.string.Profile_ID_RateUs);
          profileItems.add(new ItemPair(rateusName, rateusId));

          String supportInfo;
          String second;
          // Either flag is enough. For example, hasActiveSubscription false with membershipStatus
          // "1" still shows the row.
          if (this.hasActiveSubscription || this.membershipStatus.equals("1")) {
            supportInfo = this.getResources().getString(R.string.welmeto_membership);
            second = this.getResources().getString(R.string.Profile_ID_welmetoMemberShip);
              profileItems.add(new ItemPair(supportInfo, second));
          }

         int walletOption;
         // Any failure reading the stored wallet option counts as 0, which hides the wallet row.
         try {
            Context walletContext = this.getActivity();
            Intrinsics.checkNotNull(walletContext);
            if (AppPreferences.preferences == null) {
               SharedPreferences preferences = walletContext.getSharedPreferences(walletContext.getPackageName(), Context.MODE_PRIVATE);
               AppPreferences.preferences = preferences;
               Intrinsics.checkNotNull(preferences);
               AppPreferences.editor = preferences.edit();
            }
            walletOption = AppPreferences.instance.getCustomerWalletOption();
         } catch (Exception e) {
            walletOption = 0;
         }

         // Both conditions are required. For example, walletEnabled true with an option of 2 shows
         // no wallet row.
         if (this.walletEnabled && walletOption == 1) {
            supportInfo = this.getResources().getString(R.string.welmeto_wallet_profile);
            second = this.getResources().getString(R.string.Profile_ID_Wallet);
              profileItems.add(new ItemPair(supportInfo, second));
          }

         String shopcardName = this.getResources().getString(R.string.Notification);
         String shopcardId = this.getResources().getString(R.string.Profile_ID_Notification);
          profileItems.add(new ItemPair(shopcardName, shopcardId));
          String t = this.getResources().getString(R.string.Delivery_Location);
          second = this.getResources().getString(R.string.Profile_ID_DeliveryAddress);
            profileItems.add(new ItemPair(t, second));
          String ut = this.getResources().getString(R.string.Change_Password);
          String tx = this.getResources().getString(R.string.Profile_ID_ChangePassword);
            profileItems.add(new ItemPair(ut, tx));
          String w = this.getResources().getString(R.string.about_us);
          String aboutSingle = this.getResources().getString(R.string.Profile_ID_AboutUs);
            profileItems.add(new ItemPair(w, aboutSingle));
          String aboutTemp = this.getResources().getString(R.string.contact_us);
          String supportNumber = this.getResources().getString(R.string.Profile_ID_ContactUs);
            profileItems.add(new ItemPair(aboutTemp, supportNumber));
          String tva = this.getResources().getString(R.string.Tnc);
          String terms = this.getResources().getString(R.string.Profile_ID_TNC);
            profileItems.add(new ItemPair(tva, terms));
          String privpolicy = this.getResources().getString(R.string.privacy_policy);
          String privpolicyid = this.getResources().getString(R.string.Profile_ID_PrivacyPolicy);
            profileItems.add(new ItemPair(privpolicy, privpolicyid));
            // The FAQ row appears only for a non-null, non-empty URL. appConfig must be non-null,
            // or checkNotNull throws.
            AppSettings faqSettings = this.appConfig;
            Intrinsics.checkNotNull(faqSettings);
            String faqLink = faqSettings.faqUrl;
            if (faqLink != null && faqLink.length() != 0) {
                String faqTitle = this.getResources().getString(R.string.faq);
                String faqUrl = this.getResources().getString(R.string.Profile_ID_FAQ);
                profileItems.add(new ItemPair(faqTitle, faqUrl));
            }

            // Same rule as the FAQ row: a null or empty refund URL omits the refund row.
            AppSettings refundSettings = this.appConfig;
            Intrinsics.checkNotNull(refundSettings);
            String refundLink = refundSettings.refundCancellationUrl;
            if (refundLink != null && refundLink.length() != 0) {
                String canellTitle = this.getResources().getString(R.string.refundPolicy);
                String cancellUrl = this.getResources().getString(R.string.Profile_ID_Refund_Policy);
                profileItems.add(new ItemPair(canellTitle, cancellUrl));
            }

          // Delete account and sign out are always the last two logged-in rows.
          String deleteTitle = this.getResources().getString(R.string.delete_account);
          String deleteId = this.getResources().getString(R.string.Profile_ID_Delete_Account);
            profileItems.add(new ItemPair(deleteTitle, deleteId));
          String mobileno = this.getResources().getString(R.string.signOut);
          String customerid = this.getResources().getString(R.string.Profile_ID_Sign_Out);
            profileItems.add(new ItemPair(mobileno, customerid));
        } else {
          // Guest rows skip everything tied to an account: rate, about, contact, terms, privacy,
          // then the same optional FAQ and refund rows.
          String tempStr = this.getResources().getString(R.string.PlayStore_Rate_us);
          String tempStr2 = this.getResources().getString(R.string.Profile_ID_RateUs);
            profileItems.add(new ItemPair(tempStr, tempStr2));
          String tvb = this.getResources().getString(R.string.about_us);
          String shopcardname = this.getResources().getString(R.string.Profile_ID_AboutUs);
            profileItems.add(new ItemPair(tvb, shopcardname));
          String tvc = this.getResources().getString(R.string.contact_us);
          String shopcardid = this.getResources().getString(R.string.Profile_ID_ContactUs);
            profileItems.add(new ItemPair(tvc, shopcardid));
          String zoneidnam = this.getResources().getString(R.string.Tnc);
          String zoneidi = this.getResources().getString(R.string.Profile_ID_TNC);
            profileItems.add(new ItemPair(zoneidnam, zoneidi));
          String zonneid = this.getResources().getString(R.string.privacy_policy);
          String zidname = this.getResources().getString(R.string.Profile_ID_PrivacyPolicy);
            profileItems.add(new ItemPair(zonneid, zidname));
            AppSettings faqSettings = this.appConfig;
            Intrinsics.checkNotNull(faqSettings);
            String faqLink = faqSettings.faqUrl;
            if (faqLink != null && faqLink.length() != 0) {
                String zonnename = this.getResources().getString(R.string.faq);
                String zonnuj = this.getResources().getString(R.string.Profile_ID_FAQ);
                profileItems.add(new ItemPair(zonnename, zonnuj));
            }

            AppSettings refundSettings = this.appConfig;
            Intrinsics.checkNotNull(refundSettings);
            String refundLink = refundSettings.refundCancellationUrl;
            if (refundLink != null && refundLink.length() != 0) {
                String zonennamenj = this.getResources().getString(R.string.refundPolicy);
                String zonnujnj = this.getResources().getString(R.string.Profile_ID_Refund_Policy);
                profileItems.add(new ItemPair(zonennamenj, zonnujnj));
            }
        }

      FragmentActivity currencyActivity = this.getActivity();
      Intrinsics.checkNotNull(currencyActivity);
      // The label is the currency symbol followed directly by the formatted balance, with no space
      // between them.
      String dialcode = AppUtils.INSTANCE.getCurrencySymbol(currencyActivity) + AppUtils.INSTANCE.formatBalance(this.walletBalance);
      FragmentActivity adapterActivity = this.getActivity();
      Intrinsics.checkNotNull(adapterActivity);
      // Passing this as the listener routes row clicks back to onItemSelected.
      ProfileAdapter profileAdapter = new ProfileAdapter(adapterActivity, profileItems, dialcode, this.hasActiveSubscription, this.countryCode, this);
      ((RecyclerView) this.getRootView().findViewById(ViewIds.recyclerViewList)).setAdapter(profileAdapter);
   }

   @Override
   public void onResume() {
      // Refreshing on every resume picks up login, profile or membership changes made on pages
      // opened from this fragment.
      super.onResume();
      this.updateUserInfo();
   }

   @Override
   public void onItemSelected(ItemPair item) {
      Intrinsics.checkNotNull(item);
      String id = item.itemId;
      if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_RateUs))) {
         FragmentActivity storeActivity = this.getActivity();
         Intrinsics.checkNotNull(storeActivity);
         AppUtils.INSTANCE.openPlayStore(storeActivity);
      } else {
         Intent pageIntent;
         if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_Notification))) {
            FragmentActivity activity = this.getActivity();
            Intrinsics.checkNotNull(activity);
            pageIntent = new Intent(activity, NotificationPage.class);
         } else if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_Wallet))) {
            FragmentActivity activity = this.getActivity();
            Intrinsics.checkNotNull(activity);
            pageIntent = new Intent(activity, Wallet_Dashboard_Activity.class);
         } else if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_welmetoMemberShip))) {
            FragmentActivity activity = this.getActivity();
            Intrinsics.checkNotNull(activity);
            pageIntent = new Intent(activity, MemberSubscriptionListPage.class);
         } else if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_DeliveryAddress))) {
            FragmentActivity activity = this.getActivity();
            Intrinsics.checkNotNull(activity);
            pageIntent = new Intent(activity, AddressList_Page.class);
         } else if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_ChangePassword))) {
            FragmentActivity activity = this.getActivity();
            Intrinsics.checkNotNull(activity);
            pageIntent = new Intent(activity, ChangePasswordPage.class);
         } else if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_AboutUs))) {
            // Each web-page row reads its URL from appConfig. A null URL throws in checkNotNull
            // before the page opens.
            String title = this.getResources().getString(R.string.about_us);
            AppSettings settings = this.appConfig;
            Intrinsics.checkNotNull(settings);
            String url = settings.aboutUsUrl;
            Intrinsics.checkNotNull(url);
            this.openWebPage(title, url);
            return;
         } else if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_ContactUs))) {
            String title = this.getResources().getString(R.string.contact_us);
            AppSettings settings = this.appConfig;
            Intrinsics.checkNotNull(settings);
            String url = settings.helpUrl;
            Intrinsics.checkNotNull(url);
            this.openWebPage(title, url);
            return;
         } else if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_TNC))) {
            String title = this.getResources().getString(R.string.Tnc);
            AppSettings settings = this.appConfig;
            Intrinsics.checkNotNull(settings);
            String url = settings.termsUrl;
            Intrinsics.checkNotNull(url);
            this.openWebPage(title, url);
            return;
         } else if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_PrivacyPolicy))) {
            String title = this.getResources().getString(R.string.privacy_policy);
            AppSettings settings = this.appConfig;
            Intrinsics.checkNotNull(settings);
            String url = settings.privacyPolicyPageUrl;
            Intrinsics.checkNotNull(url);
            this.openWebPage(title, url);
            return;
         } else if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_FAQ))) {
            String title = this.getResources().getString(R.string.faq);
            AppSettings settings = this.appConfig;
            Intrinsics.checkNotNull(settings);
            String url = settings.faqUrl;
            Intrinsics.checkNotNull(url);
            this.openWebPage(title, url);
            return;
         } else if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_Refund_Policy))) {
            String title = this.getResources().getString(R.string.refundPolicy);
            AppSettings settings = this.appConfig;
            Intrinsics.checkNotNull(settings);
            String url = settings.refundCancellationUrl;
            Intrinsics.checkNotNull(url);
            this.openWebPage(title, url);
            return;
         } else if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_Delete_Account))) {
            Context dialogContext = this.getContext();
            Intrinsics.checkNotNull(dialogContext);
            // The dialog is not cancelable, so back presses and outside taps do nothing; only the
            // two buttons close it.
            Dialog alertDialog = new Dialog(dialogContext);
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setCancelable(false);
            alertDialog.setContentView(R.layout.common_edit_dialog);
            Window backgroundWindow = alertDialog.getWindow();
            Intrinsics.checkNotNull(backgroundWindow);
            // Transparent background so the custom layout defines the look
            backgroundWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView titleText = alertDialog.findViewById(R.id.commonEditDialogTitleText);
            Button notNowButton = alertDialog.findViewById(R.id.commonEditDialogNotNowBtn);
            Button button2 = alertDialog.findViewById(R.id.commonEditDialogSubmitBtn);
            TextView messageText = alertDialog.findViewById(R.id.commonEditDialogMessageText);
            button2.setText(this.getResources().getString(R.string.Yes));
            notNowButton.setText(this.getResources().getString(R.string.not_now));
            ((ImageView) alertDialog.findViewById(R.id.commonEditDialogImage)).setImageResource(R.drawable.delete_user_dialog);
            notNowButton.setOnClickListener((v) -> {
                dismissDeleteDialog(alertDialog, v);
            });

            // Yes dismisses the dialog and runs confirmDeleteAccount, which clears local data
            // before the request is sent.
            button2.setOnClickListener((v) -> {
               confirmDeleteAccount(alertDialog, this, v);
            });

            Context textContext = this.getContext();
            Intrinsics.checkNotNull(textContext);
            titleText.setText(textContext.getResources().getText(R.string.delete_account));
            ArrayList<String> deleteAccountContentList = new ArrayList<>();
            // Builds up to three warning reasons in a fixed order: orders in progress (from the
            // shared AppUtils counter), an active subscription, then a positive wallet balance.
            if (AppUtils.inProgressOrderCount > 0) {
               textContext = this.getContext();
               Intrinsics.checkNotNull(textContext);
               deleteAccountContentList.add(textContext.getResources().getString(R.string.delete_account_message_inprogress));
            }

            if (this.hasActiveSubscription) {
               textContext = this.getContext();
               Intrinsics.checkNotNull(textContext);
               deleteAccountContentList.add(textContext.getResources().getString(R.string.delete_account_message_active_subscription));
            }

            if (this.walletBalance > 0.0F) {
               textContext = this.getContext();
               Intrinsics.checkNotNull(textContext);
               deleteAccountContentList.add(textContext.getResources().getString(R.string.delete_account_message_your_wallet));
            }

            CharSequence str;
            // With all three reasons present, a single dedicated message replaces the composed
            // text.
            if (deleteAccountContentList.size() == 3) {
               textContext = this.getContext();
               Intrinsics.checkNotNull(textContext);
               str = textContext.getResources().getString(R.string.delete_account_message_all_not_empty);
            } else {
                if (!deleteAccountContentList.isEmpty()) {
                    String prefix;
                    String question;
                    // With two reasons, they are joined with " and " after the "you have an" text
                    // and followed by the two-item question. For example, subscription plus wallet
                    // gives "<you have an> <subscription> and <wallet> <question two>".
                    if (deleteAccountContentList.size() > 1) {
                        textContext = this.getContext();
                        Intrinsics.checkNotNull(textContext);
                        String youHaveAn = textContext.getResources().getString(R.string.delete_account_message_you_have_an);
                        prefix = youHaveAn + ' ' + TextUtils.join(" and ", deleteAccountContentList) + ' ';
                        textContext = this.getContext();
                        Intrinsics.checkNotNull(textContext);
                        question = textContext.getResources().getString(R.string.delete_account_message_do_you_still_proceed_two);
                    } else {
                        // With one reason, a wallet reason uses its capitalized phrase plus ", ".
                        // Any other reason is prefixed with "you have an" and followed by ", ",
                        // and then the single-item question is appended.
                        String firstItem = deleteAccountContentList.get(0);
                        textContext = this.getContext();
                        Intrinsics.checkNotNull(textContext);
                        if (firstItem.equals(textContext.getResources().getString(R.string.delete_account_message_your_wallet))) {
                            textContext = this.getContext();
                            Intrinsics.checkNotNull(textContext);
                            String walletCaps = textContext.getResources().getString(R.string.delete_account_message_your_wallet_caps);
                            prefix = walletCaps + ", ";
                        } else {
                            textContext = this.getContext();
                            Intrinsics.checkNotNull(textContext);
                            String youHaveAn = textContext.getResources().getString(R.string.delete_account_message_you_have_an);
                            prefix = youHaveAn + ' ' + deleteAccountContentList.get(0) + ", ";
                        }

                        textContext = this.getContext();
                        Intrinsics.checkNotNull(textContext);
                        question = textContext.getResources().getString(R.string.delete_account_message_do_you_still_proceed);
                    }
                    str = prefix + question;
                } else {
                    textContext = this.getContext();
                    Intrinsics.checkNotNull(textContext);
                    // With no reasons, the plain default message is used. getText keeps any
                    // styling in that resource, while the composed strings above are plain text.
                    str = textContext.getResources().getText(R.string.delete_account_message);
                }
            }

            messageText.setText(str);
            alertDialog.show();
            Window dialogWindow = alertDialog.getWindow();
            Intrinsics.checkNotNull(dialogWindow);
            // After showing, the window is stretched to fill the screen, so the transparent
            // background lets the custom layout position itself.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return;
         } else {
            if (Intrinsics.areEqual(id, this.getResources().getString(R.string.Profile_ID_Sign_Out))) {
               // Sign-out opens the same confirmation dialog as the sign-out layout click.
               this.showSignOutDialog();
            }
            return;
         }

         // Only the notification, wallet, membership, address and change-password rows reach this
         // call.
         this.startActivity(pageIntent);
      }
   }

   /**
    * Builds a non-cancelable confirmation dialog whose Yes button runs confirmSignOut and whose
    * Not Now button only dismisses it.
    */
   public void showSignOutDialog() {
      Context dialogContext = this.getContext();
      Intrinsics.checkNotNull(dialogContext);
      Dialog alertDialog = new Dialog(dialogContext);
      alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      alertDialog.setCancelable(false);
      alertDialog.setContentView(R.layout.signoutdialog);
      Window backgroundWindow = alertDialog.getWindow();
      Intrinsics.checkNotNull(backgroundWindow);
      backgroundWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      TextView titleText = alertDialog.findViewById(R.id.titletext);
      Button notNowButton = alertDialog.findViewById(R.id.notnowbtn);
      Button yesButton = alertDialog.findViewById(R.id.yesbtn);
      TextView messageText = alertDialog.findViewById(R.id.messagetext);
      TextView alertText = alertDialog.findViewById(R.id.alertText);
      notNowButton.setOnClickListener(v -> dismissSignOutDialog(alertDialog, v));
      yesButton.setOnClickListener(v -> confirmSignOut(alertDialog, this, v));
      dialogContext = this.getContext();
      Intrinsics.checkNotNull(dialogContext);
      CharSequence dialogText = dialogContext.getResources().getText(R.string.signOut);
      titleText.setText(dialogText);
      dialogContext = this.getContext();
      Intrinsics.checkNotNull(dialogContext);
      dialogText = dialogContext.getResources().getText(R.string.Signout_confirm);
      messageText.setText(dialogText);
      dialogContext = this.getContext();
      Intrinsics.checkNotNull(dialogContext);
      dialogText = dialogContext.getResources().getText(R.string.Signout_alert);
      alertText.setText(dialogText);
      // The alert text is filled and then hidden, so only the title and confirmation message are
      // visible.
      alertText.setVisibility(View.GONE);
      alertDialog.show();
      Window dialogWindow = alertDialog.getWindow();
      Intrinsics.checkNotNull(dialogWindow);
      dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
   }

   /**
    * Passes the page title and address to WebViewActivity as extras under the keys "title" and
    * "url".
    */
   public void openWebPage(String title, String url) {
      FragmentActivity activity = this.getActivity();
      Intrinsics.checkNotNull(activity);
      Intent openPage = new Intent(activity, WebViewActivity.class);
      openPage.putExtra("title", title);
      openPage.putExtra("url", url);
      this.startActivity(openPage);
   }

   @SuppressLint("CheckResult")
   public void loadProfileImage(String profileImage) {
      String imageUrl = AppUtils.INSTANCE.buildImageUrl(profileImage);
      // An empty built URL skips Glide entirely and sets the placeholder directly.
      if (imageUrl.length() > 0) {
            RequestOptions option = RequestOptions.circleCropTransform();

         option.placeholder(R.drawable.ic_no_profile).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_no_profile);
            FragmentActivity activity = this.getActivity();

            Intrinsics.checkNotNull(activity);
            Glide.with(activity).load(imageUrl).transform(new CenterCrop()).apply(option).into((ImageView) this.getRootView().findViewById(ViewIds.imageViewProfile));
      } else {
          ((ImageView) this.getRootView().findViewById(ViewIds.imageViewProfile)).setImageResource(R.drawable.ic_no_profile);
      }

   }

   /**
    * Reading the view before onCreateView has assigned it throws an
    * UninitializedPropertyAccessException naming rootview, instead of returning null.
    */
   public final View getRootView() {
      View view = this.rootView;
      if (view == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rootview");
      }

      return view;
   }

   /**
    * Builds a device request from the user id, device type "A", the push token, accessToken as
    * uniqueId and the device language, then posts it to the logout endpoint. LogoutCallback
    * handles the reply, as it does for confirmSignOut. user must be non-null, or checkNotNull
    * throws.
    */
   public static void sendUserDetails(ProfileFragment profileFragment) {
      DeviceRegisterRequest request = new DeviceRegisterRequest();
      UserDetails currentUser = profileFragment.user;
      Intrinsics.checkNotNull(currentUser);
      request.userId = currentUser.userId;
      request.deviceType = "A";
      request.deviceToken = profileFragment.pushToken;
      request.uniqueId = profileFragment.accessToken;
      Context context = profileFragment.getContext();
      request.isLanguage = AppUtils.INSTANCE.getDeviceLanguage(context);
      Retrofit retrofit = RetrofitProvider.instance.getRetrofit(profileFragment.getActivity());
      Intrinsics.checkNotNull(retrofit);
      RestApiService apiService = (RestApiService) retrofit.create(RestApiService.class);
      apiService.logout(request).enqueue(new LogoutCallback(profileFragment));
   }

}
