/*
 * Binds the order detail layout, which holds one included back-header layout. Construction calls
 * mapBindings() with includeMap and viewIdMap to fill a 73-slot array and passes the slots to the
 * base. It then clears the tags on the eight tagged layouts and calls invalidateAll(), which flags
 * both this binding and the header. After that, dirtyFlagBits is the state the methods share:
 * onFieldChange() ORs in the header bit, invalidateAll() replaces the flags, and executeBindings()
 * zeroes them before running the header's pass. No variables are bound, so a pass updates no view
 * of this layout itself.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;

public class OrderDetailBinding extends OrderDetailBaseBinding {

    /**
     * This is sized 73 like the slot array. The single include is declared on slot 0, the root.
     */
    public static final ViewDataBinding.IncludedLayouts includeMap = new ViewDataBinding.IncludedLayouts(73);
    /**
     * This maps view IDs to slot 8 and slots 10 to 72. Slots 0 to 7 are tagged layouts and slot 9
     * is the include, so none of them appear here.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Slot 0 is the layout that contains the header include.
     */
    public final LinearLayout headerLayout;
    /**
     * -1L keeps every bit set until invalidateAll() runs. Bit 0x1 marks a header change and bit 0x2 a full
     * rebind.
     */
    public long dirtyFlagBits = -1L;
    /**
     * Slot 1 is a tagged layout, and its tag is cleared in the constructor like the other tagged
     * layouts.
     */
    public final LinearLayout orderLayout;

    static {
        // The app_back_header_layout include found inside slot 0 is placed in slot 9, inflated
        // from R.layout.app_back_header_layout. The constructor casts that slot to
        // AppBackHeaderBinding.
        includeMap.setIncludes(0, new String[]{"app_back_header_layout"}, new int[]{9}, new int[]{R.layout.app_back_header_layout});
        // list is the only ID entry below the include slot. It is typed as a plain View, and the
        // base takes it as View.
        viewIdMap.put(R.id.list, 8);
        viewIdMap.put(R.id.linearName, 10);
        viewIdMap.put(R.id.imagePic, 11);
        viewIdMap.put(R.id.restaurantNameText, 12);
        viewIdMap.put(R.id.cuisineNameText, 13);
        viewIdMap.put(R.id.restaurantAddressText, 14);
        viewIdMap.put(R.id.pickupOrderLayout, 15);
        viewIdMap.put(R.id.pickupOtp, 16);
        viewIdMap.put(R.id.pickupotpdescrption, 17);
        viewIdMap.put(R.id.imageLayout, 18);
        viewIdMap.put(R.id.imageRecylerview, 19);
        viewIdMap.put(R.id.orderOtherInfo, 20);
        viewIdMap.put(R.id.textViewRecurringOrderDetails, 21);
        viewIdMap.put(R.id.orderRecurringOrderDetailsLayout, 22);
        viewIdMap.put(R.id.textViewBilling, 23);
        viewIdMap.put(R.id.linearSubTotal, 24);
        viewIdMap.put(R.id.textViewItem, 25);
        viewIdMap.put(R.id.textViewSubTotal, 26);
        viewIdMap.put(R.id.linearParcelPlatFormCharge, 27);
        viewIdMap.put(R.id.textViewParcelPlatFormChargeLabel, 28);
        viewIdMap.put(R.id.platFormPackageInfoIcon, 29);
        viewIdMap.put(R.id.textViewParcelPlatFormCharge, 30);
        viewIdMap.put(R.id.linearParcelCharge, 31);
        viewIdMap.put(R.id.textViewParcelLabel, 32);
        viewIdMap.put(R.id.textViewParcelCharge, 33);
        viewIdMap.put(R.id.linearGST, 34);
        viewIdMap.put(R.id.textViewGSTLabel, 35);
        viewIdMap.put(R.id.gstInfoIcon, 36);
        viewIdMap.put(R.id.textViewGST, 37);
        viewIdMap.put(R.id.linearDeliveryCharge, 38);
        viewIdMap.put(R.id.textViewDeliveryCharge, 39);
        viewIdMap.put(R.id.linearPlatFormFee, 40);
        viewIdMap.put(R.id.textViewPlatFormFee, 41);
        viewIdMap.put(R.id.textViewSurCharge, 42);
        viewIdMap.put(R.id.textViewTips, 43);
        viewIdMap.put(R.id.linearDiscount, 44);
        viewIdMap.put(R.id.textViewDiscount, 45);
        viewIdMap.put(R.id.linearCouponDiscount, 46);
        viewIdMap.put(R.id.textViewCouponLabel, 47);
        viewIdMap.put(R.id.textViewCouponDiscount, 48);
        viewIdMap.put(R.id.layoutCODAdjustment, 49);
        viewIdMap.put(R.id.layoutCODAdjustmentAmount, 50);
        viewIdMap.put(R.id.textViewAdjustmentSymbolCOD, 51);
        viewIdMap.put(R.id.textViewAdjustmentAmountCOD, 52);
        viewIdMap.put(R.id.textViewAdjustmentGstAmountCOD, 53);
        viewIdMap.put(R.id.layoutAdjustmentReasonCOD, 54);
        viewIdMap.put(R.id.textViewAdjustmentReasonCOD, 55);
        viewIdMap.put(R.id.linearToPay, 56);
        viewIdMap.put(R.id.textViewToPayLabel, 57);
        viewIdMap.put(R.id.textViewToPay, 58);
        viewIdMap.put(R.id.textViewAdjustmentAmountlabelOnline, 59);
        viewIdMap.put(R.id.textViewAdjustmentSymbolOnline, 60);
        viewIdMap.put(R.id.textViewAdjustmentAmountOnline, 61);
        viewIdMap.put(R.id.textViewAdjustmentGstAmountOnline, 62);
        viewIdMap.put(R.id.textViewAdjustmentReasonOnline, 63);
        viewIdMap.put(R.id.adjustmentlinearToPay, 64);
        viewIdMap.put(R.id.textViewToPayLabelOnline, 65);
        viewIdMap.put(R.id.textViewToPayonline, 66);
        viewIdMap.put(R.id.textViewDetails, 67);
        viewIdMap.put(R.id.orderDetailsLayout, 68);
        viewIdMap.put(R.id.orderDetailPlaceOrderBtn, 69);
        viewIdMap.put(R.id.linearOrderCancelMain, 70);
        viewIdMap.put(R.id.tvOrderCancelLblReason, 71);
        // 72 is the highest slot, which is why mapBindings() is given 73.
        viewIdMap.put(R.id.tvOrderCancelLbl, 72);
    }

    public OrderDetailBinding(DataBindingComponent _bindingComponent, View view) {
        // Any slot at or beyond the count passed here would not fit the array. The count must stay
        // one above the highest index in viewIdMap and includeMap.
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 73, includeMap, viewIdMap));
    }

    // Views are mapped once and handed to the base binding.
    private OrderDetailBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        // Local field count 1 reserves one observer slot, which onFieldChange() treats as the
        // header under localFieldId 0. The casts follow the base constructor's parameter order, so
        // the slot numbers jump around. Each cast must read the slot that viewIdMap or the layout
        // tags gave that view.
        super(_bindingComponent, view, 1, (LinearLayout) bindings[64],
                (TextView) bindings[13],
                (ImageView) bindings[36],
                (LinearLayout) bindings[18],
                (ImageView) bindings[11],
                (RecyclerView) bindings[19],
                (AppBackHeaderBinding) bindings[9],
                (LinearLayout) bindings[54],
                (LinearLayout) bindings[49],
                (LinearLayout) bindings[50],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[46],
                (LinearLayout) bindings[38],
                (LinearLayout) bindings[44],
                (LinearLayout) bindings[34],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[70],
                (LinearLayout) bindings[31],
                (LinearLayout) bindings[27],
                (LinearLayout) bindings[40],
                (LinearLayout) bindings[24],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[56],
                (View) bindings[8],
                (LinearLayout) bindings[69],
                (LinearLayout) bindings[68],
                (LinearLayout) bindings[20],
                (LinearLayout) bindings[22],
                (LinearLayout) bindings[15],
                (TextView) bindings[16],
                (TextView) bindings[17],
                (ImageView) bindings[29],
                (TextView) bindings[14],
                (TextView) bindings[12],
                (TextView) bindings[52],
                (TextView) bindings[61],
                (TextView) bindings[59],
                (TextView) bindings[53],
                (TextView) bindings[62],
                (TextView) bindings[55],
                (TextView) bindings[63],
                (TextView) bindings[51],
                (TextView) bindings[60],
                (TextView) bindings[23],
                (TextView) bindings[48],
                (TextView) bindings[47],
                (TextView) bindings[39],
                (TextView) bindings[67],
                (TextView) bindings[45],
                (TextView) bindings[37],
                (TextView) bindings[35],
                (TextView) bindings[25],
                (TextView) bindings[33],
                (TextView) bindings[32],
                (TextView) bindings[30],
                (TextView) bindings[28],
                (TextView) bindings[41],
                (TextView) bindings[21],
                (TextView) bindings[26],
                (TextView) bindings[42],
                (TextView) bindings[43],
                (TextView) bindings[58],
                (TextView) bindings[57],
                (TextView) bindings[65],
                (TextView) bindings[66],
                (TextView) bindings[72],
                (TextView) bindings[71]);
        // Slots 0 to 7 came from binding tags, so each tagged layout has its tag cleared. The base
        // already stored six of them, and the other two are read from the array below.
        this.cancelLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.lowerLayout.setTag(null);
        this.midLayout.setTag(null);
        this.orderLayout = (LinearLayout) bindings[1];
        this.orderLayout.setTag(null);
        this.topLayout.setTag(null);
        setRootTag(view);
        // The first invalidateAll() also reaches the header, so both bindings start marked for a rebind.
        invalidateAll();
    }

    /**
     * Pending when this binding has bits set or the header's hasPendingBindings() returns true. backHeader is
     * dereferenced without a check, so the layout must always provide the include.
     */
    @Override
    public boolean hasPendingBindings() {
        // This lock guards the flags, because invalidateAll(), executeBindings() and
        // onChangeBackHeader() write them under the same monitor.
        synchronized (this) {
            if (dirtyFlagBits != 0) {
                return true;
            }
        }
        if (backHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The header receives the same owner right after this binding takes it.
        super.setLifecycleOwner(lifecycleOwner);
        backHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only localFieldId 0 is routed. Any other id returns false, meaning no flag was set.
        switch (localFieldId) {
            case 0:
                return onChangeBackHeader((AppBackHeaderBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Sets the rebind bit, then calls the header's invalidateAll() before requestRebind() on this binding.
     */
    @Override
    public void invalidateAll() {
        // Assignment rather than OR drops a pending 0x1, so 0x3 becomes 0x2. executeBindings()
        // treats both bits alike.
        synchronized (this) {
            dirtyFlagBits = 0x2L;
        }
        // The base registered the header as a contained binding, so the header's own rebind
        // request is passed up to this binding.
        backHeader.invalidateAll();
        requestRebind();
    }

    /**
     * This binding has no view updates of its own. Pending bits, up to 0x3, are dropped in one
     * step, and the header gets its own executeBindingsOn() call.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlagBits = 0;
        }
        // This runs outside the lock, so the header's pass does not hold this binding's monitor.
        executeBindingsOn(backHeader);
    }

    /**
     * Returns true only for fieldId 0, after ORing in the header bit. For example, flags at 0x2
     * after invalidateAll() become 0x3, and the next executeBindings() takes them to 0.
     */
    private boolean onChangeBackHeader(AppBackHeaderBinding BackHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlagBits |= 0x1L;
            }
            return true;
        }
        return false;
    }

}
