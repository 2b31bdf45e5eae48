// Stand-in for firebase-dynamic-links (not served by Maven Central): reads the deep link from a long
// dynamic link (its "link" query parameter) without the network; a short link or any other URI
// gives no link data (null), as the real service does for a URI that is not a dynamic link.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return getDynamicLink(intent == null ? null : intent.getData());
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLinkUri) {
        PendingDynamicLinkData data = null;
        if (dynamicLinkUri != null && dynamicLinkUri.isHierarchical()) {
            String link = dynamicLinkUri.getQueryParameter("link");
            if (link != null && !link.isEmpty()) {
                // The click time recorded is when this lookup runs, not when the link was clicked.
                data = new PendingDynamicLinkData(Uri.parse(link), System.currentTimeMillis());
            }
        }
        return Tasks.forResult(data);
    }
}
