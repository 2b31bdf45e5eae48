/*
 * Relays attachment-row events from the attachment adapter to the buddy page. A tap opens the
 * page's attachment dialog for that image path, and a remove drops the entry from the page's
 * attachmentList.
 */
package app.buddy.shop;

import app.buddy.adapter.BuddyAttachmentAdapter;

import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Page;

import kotlin.jvm.internal.Intrinsics;

public final class BuddyImageListener implements BuddyAttachmentAdapter.BuddyAttachmentListener {
    public final Welmeto_Buddy_Page page;
    public BuddyImageListener(Welmeto_Buddy_Page buddyPage) {
        this.page = buddyPage;
    }

    @Override
    public void onAttachmentClicked(int position, String imagePath) {
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        Welmeto_Buddy_Page.showAttachmentDialog(page, imagePath);
    }

    @Override
    public void onAttachmentRemoved(int position, String imagePath) {
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        Welmeto_Buddy_Page item = page;
        // Removal goes by position, not by imagePath, and the whole list is then redrawn through
        // notifyDataSetChanged.
        item.attachmentList.remove(position);
        item.getAttachmentAdapter().notifyDataSetChanged();
    }
}
