/*
 * Builds the helper index screen. It reads the logged-in user from shared preferences and greets
 * them by name, or as a guest. It then lists four fixed help topics in a vertical RecyclerView
 * that slides in with an animation. The topic list is filled from string resources and handed to
 * BuddyHelperIndexAdapter together with a BuddyHelperItemListener bound to this activity. Views
 * are fetched through findCachedView, which keeps each id's view after the first successful
 * lookup.
 */
package com.welmeto.ordering.ui.BuddyPage.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ids.ViewIds;
import app.buddy.shop.BuddyHelperItemListener;
import app.buddy.adapter.BuddyHelperIndexAdapter;
import app.restaurant.model.HelpTopic;
import app.login.otp.UserDetails;
import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Welmeto_Buddy_Helper_IndexPage extends AppCompatActivity {

  public UserDetails user;
  /**
   * Views keyed by resource id, filled lazily by findCachedView.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap();
  /**
   * Topics for the list, filled in onCreate in the order they are added.
   */
  public ArrayList<HelpTopic> menuItems = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welmeto_buddy_helper_index_page);
    AppUtils.INSTANCE.attach(this);
    Context context = getApplicationContext();
    Intrinsics.checkNotNull(context);
    Intrinsics.checkNotNullParameter(context, "context");
    // The preferences holder is created only on first use and kept in static fields. Whichever
    // screen runs first opens the package-named file in private mode, and later screens reuse it.
    if (AppPreferences.preferences == null) {
      SharedPreferences sharedPref = context.getSharedPreferences(
        context.getPackageName(),
        Context.MODE_PRIVATE
      );
      AppPreferences.preferences = sharedPref;
      Intrinsics.checkNotNull(sharedPref);
      AppPreferences.editor = sharedPref.edit();
    }

    SharedPreferences sharedPreferences__;
    sharedPreferences__ = AppPreferences.preferences;
    Intrinsics.checkNotNull(sharedPreferences__);
    // "NA" is the default when no login object was saved. The comparison ignores case, and a match
    // leaves user null so the screen greets a guest.
    String USER_LOGIN_OBJ = sharedPreferences__.getString("USER_LOGIN_OBJ", "NA");
    user = StringsKt.equals(USER_LOGIN_OBJ, "NA", true)
      ? null
      : (UserDetails) app.ui.helpers.AppUtils.parseJson(USER_LOGIN_OBJ, UserDetails.class);

    ((ImageView) findCachedView(ViewIds.imageViewBack))
      .setOnClickListener(v -> onBackClicked(this, v));

    ((TextView) findCachedView(ViewIds.textViewTitle))
      .setText(getResources().getString(R.string.welmetoBuddy));

    // A logged-in user is greeted as "Hi <name>,". Their userName must be non-null, or
    // checkNotNull throws.
    if (user != null) {
      String userName = user.userName;
      Intrinsics.checkNotNull(userName);
      ((TextView) findCachedView(ViewIds.welmetoBuddyIndexUserName))
        .setText(app.ui.helpers.AppUtils.newStringBuilder("Hi ").append(userName).append(',').toString());
    } else {
      ((TextView) findCachedView(ViewIds.welmetoBuddyIndexUserName)).setText("Hi Guest,");
    }

    // Adding static values here
    menuItems.add(
      new HelpTopic(
        getResources().getString(R.string.buddy_index_grocery),
        getResources().getString(R.string.buddy_index_grocery_desc),
        1
      )
    );
    // Each topic carries a title, a description and a numeric id; the ids run from 1 to 4 in list
    // order.
    menuItems.add(
      new HelpTopic(
        getResources().getString(R.string.buddy_index_medicine),
        getResources().getString(R.string.buddy_index_medicine_desc),
        2
      )
    );
    menuItems.add(
      new HelpTopic(
        getResources().getString(R.string.buddy_index_send_package),
        getResources().getString(R.string.buddy_index_send_package_desc),
        3
      )
    );
    menuItems.add(
      new HelpTopic(
        getResources().getString(R.string.buddy_index_stationery),
        getResources().getString(R.string.buddy_index_stationery_desc),
        4
      )
    );

    // Adapter for Index
    Context ctx = getApplicationContext();
    Intrinsics.checkNotNullExpressionValue(ctx, "applicationContext");
    // modelSideMenu is another reference to menuItems, not a copy.
    ArrayList<HelpTopic> modelSideMenu = menuItems;
    BuddyHelperItemListener listenerMenu = new BuddyHelperItemListener(this);
    BuddyHelperIndexAdapter menuAdapter = new BuddyHelperIndexAdapter(
      ctx,
      modelSideMenu,
      listenerMenu
    );

    RecyclerView recyclerView = (RecyclerView) findCachedView(
      ViewIds.welmetoBuddyIndexRecyle
    );
    // With a fixed size, RecyclerView can skip re-measuring itself when the adapter contents
    // change.
    recyclerView.setHasFixedSize(true);
    // Orientation 1 is vertical, and false keeps normal item order.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), 1, false);
    ((RecyclerView) findCachedView(ViewIds.welmetoBuddyIndexRecyle)).setLayoutManager(
      layoutManager
    );
    ((RecyclerView) findCachedView(ViewIds.welmetoBuddyIndexRecyle)).setAdapter(
      menuAdapter
    );

    // Plays the leftanim animation on the whole list once the screen is built.
    Animation animFadeIn = AnimationUtils.loadAnimation(this, R.anim.leftanim);
    ((RecyclerView) findCachedView(ViewIds.welmetoBuddyIndexRecyle))
      .startAnimation(animFadeIn);
  }

  /**
   * Back-arrow handler that finishes this screen.
   */
  public static final void onBackClicked(Welmeto_Buddy_Helper_IndexPage page, View v) {
    Intrinsics.checkNotNullParameter(page, "this$0");
    page.finish();
  }

  /**
   * Returns the view for id, calling findViewById only on the first request and serving it from
   * viewCache after that. An id that is not found returns null and is not cached, so a later call
   * searches again.
   */
  public View findCachedView(int id) {
    Map<Integer, View> cache = viewCache;
    View view;
    view = cache.get(Integer.valueOf(id));
    if (view == null) {
      view = findViewById(id);
      if (view == null) {
        view = null;
      } else {
        cache.put(Integer.valueOf(id), view);
      }
    }
    return view;
  }
}
