/*
 * Builds the taxi rating binding. mapBindings() fills a 17-slot array from viewIdMap, slots 1 to
 * 16 go to the base constructor in its parameter order, and slot 0 becomes rootLayout. Nothing is
 * bound, so the dirty flags are the whole state: invalidateAll() sets 0x1 and queues a rebind,
 * hasPendingBindings() reports any nonzero value, and executeBindings() resets the flags to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.welmeto.ordering.R;
import com.welmeto.ordering.custom.LoadingButton;

public class TaxiRatingBinding extends TaxiRatingBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1L keeps every bit set until invalidateAll() narrows it to the single rebind bit 0x1.
     */
    public long dirtyFlagBits = -1L;
    public final LinearLayout rootLayout;

    static {
        // Slot 0 has no entry here because the root is found through its binding tag.
        viewIdMap.put(R.id.ratingBookingDetails, 1);
        viewIdMap.put(R.id.bookingRiderImage, 2);
        viewIdMap.put(R.id.textRiderName, 3);
        viewIdMap.put(R.id.textBookingId, 4);
        viewIdMap.put(R.id.textBookingAmount, 5);
        viewIdMap.put(R.id.textTitleCarBooking, 6);
        viewIdMap.put(R.id.ratingBarTaxiRating, 7);
        viewIdMap.put(R.id.editTextReviewTaxi, 8);
        viewIdMap.put(R.id.reviewTexiBookingLength, 9);
        viewIdMap.put(R.id.replaylayout, 10);
        viewIdMap.put(R.id.replayresname, 11);
        viewIdMap.put(R.id.replytext, 12);
        viewIdMap.put(R.id.linearSkip, 13);
        viewIdMap.put(R.id.loadingSubmit, 14);
        viewIdMap.put(R.id.linearSubmit, 15);
        viewIdMap.put(R.id.sinupView, 16);
    }

    public TaxiRatingBinding(DataBindingComponent _bindingComponent, View view) {
        // The count 17 is one above the highest slot, 16.
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 17, null, viewIdMap));
    }

    // Views are mapped once and handed to the base binding.
    private TaxiRatingBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        // Local field count 0 matches onFieldChange() always returning false.
        super(_bindingComponent, view, 0, (ImageView) bindings[2],
                (EditText) bindings[8],
                (LinearLayout) bindings[13],
                (LinearLayout) bindings[15],
                (LoadingButton) bindings[14],
                (RatingBar) bindings[7],
                (RelativeLayout) bindings[1],
                (LinearLayout) bindings[10],
                (TextView) bindings[11],
                (TextView) bindings[12],
                (TextView) bindings[9],
                (TextView) bindings[16],
                (TextView) bindings[5],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[6]);
        // The root's layout tag is cleared first. setRootTag() then puts this binding on the root
        // view before the first rebind is queued.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that invalidateAll() and executeBindings() use
        // for their writes.
        synchronized (this) {
            if (dirtyFlagBits != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR is enough because 0x1 is the only bit this binding uses.
            dirtyFlagBits = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Zeroing is the whole pass. Afterwards hasPendingBindings() returns false until the
            // next invalidateAll().
            dirtyFlagBits = 0;
        }
    }

}
