// Stand-in for firebase-dynamic-links (not served by Maven Central): the deep link a dynamic link carries.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;
    private final long clickTimestamp;

    PendingDynamicLinkData(Uri link, long clickTimestamp) {
        this.link = link;
        this.clickTimestamp = clickTimestamp;
    }

    public Uri getLink() {
        return link;
    }

    public long getClickTimestamp() {
        return clickTimestamp;
    }
}
