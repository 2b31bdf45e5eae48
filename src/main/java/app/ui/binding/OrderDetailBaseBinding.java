/*
 * Abstract data-binding base for the order detail layout. Its constructor accepts the mapped views
 * of that layout and forwards the component, root and local field count to ViewDataBinding. It
 * keeps the included back header and six section layouts as public fields. The subclass builds
 * every argument from its mapBindings() array, so the parameter order here fixes which slot each
 * cast in the subclass must read.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OrderDetailBaseBinding extends ViewDataBinding {
    /**
     * The subclass forwards hasPendingBindings(), invalidateAll(), setLifecycleOwner() and
     * executeBindings() to this header binding.
     */
    public final AppBackHeaderBinding backHeader;
    /**
     * These six section layouts come from binding tags rather than view IDs, and the subclass
     * clears each one's tag after this constructor returns.
     */
    public final LinearLayout topLayout;
    public final LinearLayout midLayout;
    public final LinearLayout lowerLayout;
    public final LinearLayout cancelLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout contentLayout;

    public OrderDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout adjustmentlinearToPay, TextView cuisineNameText, ImageView gstInfoIcon,
            LinearLayout imageLayout, ImageView imagePic, RecyclerView imageRecylerview,
            AppBackHeaderBinding backHeader, LinearLayout layoutAdjustmentReasonCOD,
            LinearLayout layoutCODAdjustment, LinearLayout layoutCODAdjustmentAmount, LinearLayout topLayout,
            LinearLayout midLayout, LinearLayout lowerLayout, LinearLayout cancelLayout,
            LinearLayout linearCouponDiscount, LinearLayout linearDeliveryCharge, LinearLayout linearDiscount,
            LinearLayout linearGST, LinearLayout linearName, LinearLayout linearOrderCancelMain,
            LinearLayout linearParcelCharge, LinearLayout linearParcelPlatFormCharge, LinearLayout linearPlatFormFee,
            LinearLayout linearSubTotal, LinearLayout footerLayout, LinearLayout contentLayout,
            LinearLayout linearToPay, View list, LinearLayout orderDetailPlaceOrderBtn,
            LinearLayout orderDetailsLayout, LinearLayout orderOtherInfo, LinearLayout orderRecurringOrderDetailsLayout,
            LinearLayout pickupOrderLayout, TextView pickupOtp, TextView pickupotpdescrption, ImageView platFormPackageInfoIcon,
            TextView restaurantAddressText, TextView restaurantNameText, TextView textViewAdjustmentAmountCOD,
            TextView textViewAdjustmentAmountOnline, TextView textViewAdjustmentAmountlabelOnline,
            TextView textViewAdjustmentGstAmountCOD, TextView textViewAdjustmentGstAmountOnline,
            TextView textViewAdjustmentReasonCOD, TextView textViewAdjustmentReasonOnline, TextView textViewAdjustmentSymbolCOD,
            TextView textViewAdjustmentSymbolOnline, TextView textViewBilling, TextView textViewCouponDiscount,
            TextView textViewCouponLabel, TextView textViewDeliveryCharge, TextView textViewDetails,
            TextView textViewDiscount, TextView textViewGST, TextView textViewGSTLabel, TextView textViewItem,
            TextView textViewParcelCharge, TextView textViewParcelLabel, TextView textViewParcelPlatFormCharge,
            TextView textViewParcelPlatFormChargeLabel, TextView textViewPlatFormFee, TextView textViewRecurringOrderDetails,
            TextView textViewSubTotal, TextView textViewSurCharge, TextView textViewTips, TextView textViewToPay,
            TextView textViewToPayLabel, TextView textViewToPayLabelOnline, TextView textViewToPayonline,
            TextView tvOrderCancelLbl, TextView tvOrderCancelLblReason) {
        // _localFieldCount sizes ViewDataBinding's observer slots. The subclass passes 1 and
        // treats localFieldId 0 as the header.
        super(_bindingComponent, _root, _localFieldCount);
        this.backHeader = backHeader;
        // Links the included header back to this binding.
        if (backHeader != null) {
            setContainedBinding(backHeader);
        }
        this.topLayout = topLayout;
        this.midLayout = midLayout;
        this.lowerLayout = lowerLayout;
        this.cancelLayout = cancelLayout;
        this.footerLayout = footerLayout;
        // The subclass calls setTag(null) on all six section layouts, so each of these arguments
        // must be non-null.
        this.contentLayout = contentLayout;
    }

}
