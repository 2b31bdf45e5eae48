/*
 * Routes tel: links opened in WebViewActivity's WebView to the phone dialer through
 * AppUtils.openDialer, and lets the WebView load every other URL itself.
 */
package app.web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.imagepicker.AppUtils;

import com.welmeto.ordering.ui.CommonPage.Activity.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TelLinkWebViewClient extends WebViewClient {
    public final WebViewActivity activity;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // tel: links are handed to the dialer instead of being loaded.
        if (StringsKt.startsWith(url, "tel:", false)) {
            AppUtils appUtils = AppUtils.INSTANCE;
            // The dialer is opened from WebViewActivity's activity field, which must be non-null
            // here or checkNotNull throws.
            Activity hostActivity = this.activity.activity;
            Intrinsics.checkNotNull(hostActivity);
            appUtils.openDialer(url, hostActivity);
            // Returning true keeps the WebView from loading the link; the prefix test is
            // case-sensitive, so a TEL: link returns false and is loaded.
            return true;
        } else {
            return false;
        }
    }

    public TelLinkWebViewClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }
}
