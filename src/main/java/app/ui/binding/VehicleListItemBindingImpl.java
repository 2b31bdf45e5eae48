/*
 * Binds one vehicle row from a TripRequest. setVehicle stores the request and sets dirty bit 1,
 * while invalidateAll sets bit 2. executeBindings snapshots and clears the flags, and when bit 1
 * or 2 was set it derives from the request the vehicle type, a round-trip note, a
 * currency-prefixed price, visibility from the enabled flag, and colours and drawables from the
 * zone's selected flag. It then pushes all of these to the views in a single block.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.imagepicker.AppUtils;
import app.ride.model.VehicleDetailData;
import app.ride.model2.TripRequest;

import com.welmeto.ordering.R;

import kotlin.jvm.internal.Intrinsics;

public class VehicleListItemBindingImpl extends VehicleListItemBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final FrameLayout cardBackground;
    /**
     * Starts at -1, but the constructor's call to invalidateAll replaces it with 2.
     */
    public long dirtyFlags = -1;
    public final ImageView radioIcon;
    public final AppCompatTextView roundTripText;
    public final LinearLayout rootLayout;


    static {
        // Slots 9 and 10 come from ids; slots 0 to 8 come from binding tags in the layout.
        viewIdMap.put(R.id.vehicleImage, 9);
        viewIdMap.put(R.id.vehicleDetailsLayout, 10);
    }

    public VehicleListItemBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills 11 slots. For example, slot 8 becomes vehicleNameText, slot 3
        // vehicleDescriptionText, slot 1 the radio icon, slot 2 the card background and slot 4 the
        // round-trip text.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, null, viewIdMap));
    }

    private VehicleListItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[3], (LinearLayout) bindings[10], (ImageView) bindings[9]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioIcon = (ImageView) bindings[1];
        this.radioIcon.setTag(null);
        this.cardBackground = (FrameLayout) bindings[2];
        this.cardBackground.setTag(null);
        this.roundTripText = (AppCompatTextView) bindings[4];
        this.roundTripText.setTag(null);
        this.seatCountText.setTag(null);
        this.luggageText.setTag(null);
        this.doorCountText.setTag(null);
        this.vehicleNameText.setTag(null);
        this.vehicleDescriptionText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is a full refresh; executeBindings tests it together with bit 1 through mask
            // 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsCopy;
        synchronized (this) {
            dirtyFlagsCopy = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read once into a local, so one pass uses a single request even if
        // setVehicle runs during the pass.
        TripRequest vehicleItem = this.vehicleItem;
        String vehicleType = null;
        Drawable radioDrawable = null;
        Drawable backgroundDrawable;
        String roundTripNote;
        String priceText;
        int priceVisibility;
        int roundTripVisibility;
        int vehicleNameTextColor;
        int doorCountTextColor;
        int vehicleDescriptionTextColor;
        int luggageTextColor;
        int seatCountTextColor;
        if ((dirtyFlagsCopy & 3) != 0) {
            boolean isRentalAvailable;
            boolean isSelected;
            if (vehicleItem != null) {
                VehicleDetailData vehicleDetailData = vehicleItem.zone;
                // The vehicle type defaults to an empty string when the zone or its vehicleType is
                // null; it is shown in vehicleDescriptionText.
                vehicleType = "";
                if (vehicleDetailData != null) {
                    String detailVehicleType = vehicleDetailData.vehicleType;
                    if (detailVehicleType != null) {
                        vehicleType = detailVehicleType;
                    }
                }
                isRentalAvailable = vehicleItem.enabled;
                // For a "roundtrip" ride, the note is the round_trip_not_applicable string, a
                // space and the zone's vehicleType; for example, a type "Sedan" gives "<string>
                // Sedan". Any other ride type gives an empty note.
                if (vehicleItem.tripRideType.equals("roundtrip")) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(vehicleItem.context.getResources().getString(R.string.round_trip_not_applicable));
                    sb.append(' ');
                    VehicleDetailData roundTripDetail = vehicleItem.zone;
                    sb.append(roundTripDetail != null ? roundTripDetail.vehicleType : null);
                    roundTripNote = sb.toString();
                } else {
                    roundTripNote = "";
                }
                String text;
                // Falls back to "0.00" when zone or the chosen cost string is null or empty. A
                // non-numeric cost makes parseFloat throw.
                String price = "0.00";
                if (vehicleItem.tripRideType.equals("roundtrip")) {
                    // Both branches use the same currency symbol and differ only in which cost
                    // they read: vehicleCostRound for round trips and vehicleCost otherwise.
                    text = AppUtils.INSTANCE.getCurrencySymbol(vehicleItem.context);
                    VehicleDetailData vehicleDetailData2 = vehicleItem.zone;
                    String tripRequestvehicleCost = vehicleDetailData2 != null ? vehicleDetailData2.vehicleCostRound : null;
                    if (tripRequestvehicleCost != null && tripRequestvehicleCost.length() > 0) {
                        VehicleDetailData vehicleDetailData3 = vehicleItem.zone;
                        Intrinsics.checkNotNull(vehicleDetailData3);
                        String tripRequestvehicleCostRound = vehicleDetailData3.vehicleCostRound;
                        Intrinsics.checkNotNull(tripRequestvehicleCostRound);
                        price = AppUtils.INSTANCE.formatPrice(Float.parseFloat(tripRequestvehicleCostRound));
                    }
                } else {
                    text = AppUtils.INSTANCE.getCurrencySymbol(vehicleItem.context);
                    VehicleDetailData vehicleDetailData4 = vehicleItem.zone;
                    String tripRequestvehicleCost = vehicleDetailData4 != null ? vehicleDetailData4.vehicleCost : null;
                    if (tripRequestvehicleCost != null && tripRequestvehicleCost.length() > 0) {
                        VehicleDetailData vehicleDetailData5 = vehicleItem.zone;
                        Intrinsics.checkNotNull(vehicleDetailData5);
                        String tripRequestvehicleCostOneWay = vehicleDetailData5.vehicleCost;
                        Intrinsics.checkNotNull(tripRequestvehicleCostOneWay);
                        price = AppUtils.INSTANCE.formatPrice(Float.parseFloat(tripRequestvehicleCostOneWay));
                    }
                }
                // The price text is the symbol followed by the formatted cost, or the symbol
                // followed by "0.00" when the zone or the cost is null or empty.
                priceText = Intrinsics.stringPlus(text, price);
                VehicleDetailData vehicleDetailData6 = vehicleItem.zone;
                Boolean selected;
                // A null zone or a null isSelected counts as not selected; a Boolean value is
                // unboxed.
                if (vehicleDetailData6 != null && (selected = vehicleDetailData6.isSelected) != null) {
                    isSelected = selected;
                } else {
                    isSelected = false;
                }
            } else {
                // With no request, every text is null and the row counts as not selected and not
                // enabled, so the price is hidden and the round-trip text is shown.
                roundTripNote = null;
                priceText = null;
                isSelected = false;
                isRentalAvailable = false;
            }
            // These bits record the chosen branch only in the local copy; the field is not
            // touched, and the later checks test only bits 1 and 2.
            if ((dirtyFlagsCopy & 3) != 0) {
                if (isRentalAvailable) {
                    dirtyFlagsCopy = dirtyFlagsCopy | 8L | 2048L;
                } else {
                    dirtyFlagsCopy = dirtyFlagsCopy | 4L | 1024L;
                }
            }
            if ((dirtyFlagsCopy & 3) != 0) {
                if (isSelected) {
                    dirtyFlagsCopy = dirtyFlagsCopy | 0x20L | 0x80L | 0x200L | 0x2000L | 0x8000L | 0x20000L | 524288L;
                } else {
                    dirtyFlagsCopy = dirtyFlagsCopy | 0x10L | 0x40L | 0x100L | 0x1000L | 0x4000L | 0x10000L | 262144L;
                }
            }
            // Enabled items show the price in vehicleNameText and hide the round-trip note;
            // disabled items do the reverse.
            priceVisibility = isRentalAvailable ? View.VISIBLE : View.GONE;
            roundTripVisibility = isRentalAvailable ? View.GONE : View.VISIBLE;
            AppCompatTextView nameText = this.vehicleNameText;
            // Selected rows colour the name, door, description, luggage and seat texts with
            // app_orange. Unselected rows use vehicle_name for the name and description, and
            // shop_list_gray_light for the door, luggage and seat counts.
            vehicleNameTextColor = isSelected ? ViewDataBinding.getColorFromResource(nameText, R.color.app_orange) : ViewDataBinding.getColorFromResource(nameText, R.color.vehicle_name);
            AppCompatTextView doorText = this.doorCountText;
            doorCountTextColor = isSelected ? ViewDataBinding.getColorFromResource(doorText, R.color.app_orange) : ViewDataBinding.getColorFromResource(doorText, R.color.shop_list_gray_light);
            // The selected flag also picks the radio icon drawable and the card background
            // drawable.
            radioDrawable = AppCompatResources.getDrawable(this.radioIcon.getContext(), isSelected ? R.drawable.circle_car_select_radio : R.drawable.circle_car_un_select_radio);
            backgroundDrawable = AppCompatResources.getDrawable(this.cardBackground.getContext(), isSelected ? R.drawable.bg_light_orange_round : R.drawable.bg_grey_rounded);
            AppCompatTextView descriptionText = this.vehicleDescriptionText;
            vehicleDescriptionTextColor = isSelected ? ViewDataBinding.getColorFromResource(descriptionText, R.color.app_orange) : ViewDataBinding.getColorFromResource(descriptionText, R.color.vehicle_name);
            AppCompatTextView luggage = this.luggageText;
            luggageTextColor = isSelected ? ViewDataBinding.getColorFromResource(luggage, R.color.app_orange) : ViewDataBinding.getColorFromResource(luggage, R.color.shop_list_gray_light);
            seatCountTextColor = isSelected ? ViewDataBinding.getColorFromResource(this.seatCountText, R.color.app_orange) : ViewDataBinding.getColorFromResource(this.seatCountText, R.color.shop_list_gray_light);
        } else {
            // These defaults are never applied, because the block below tests the same mask and is
            // skipped.
            vehicleType = null;
            backgroundDrawable = null;
            roundTripNote = null;
            priceText = null;
            roundTripVisibility = 0;
            seatCountTextColor = 0;
            doorCountTextColor = 0;
            luggageTextColor = 0;
            vehicleDescriptionTextColor = 0;
            priceVisibility = 0;
            vehicleNameTextColor = 0;
        }
        // All views are updated together, so a row reused for another request never keeps a colour
        // or visibility left over from its previous item.
        if ((dirtyFlagsCopy & 3) != 0) {
            this.radioIcon.setImageDrawable(radioDrawable);
            this.cardBackground.setBackground(backgroundDrawable);
            TextViewBindingAdapter.setText(this.roundTripText, roundTripNote);
            this.roundTripText.setVisibility(roundTripVisibility);
            this.seatCountText.setTextColor(seatCountTextColor);
            this.luggageText.setTextColor(luggageTextColor);
            this.doorCountText.setTextColor(doorCountTextColor);
            // vehicleNameText shows the price text, not the vehicle name.
            TextViewBindingAdapter.setText(this.vehicleNameText, priceText);
            this.vehicleNameText.setVisibility(priceVisibility);
            this.vehicleNameText.setTextColor(vehicleNameTextColor);
            TextViewBindingAdapter.setText(this.vehicleDescriptionText, vehicleType);
            this.vehicleDescriptionText.setTextColor(vehicleDescriptionTextColor);
        }
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setVehicle(TripRequest vehicle) {
        // The request is stored before bit 1 is set, so the rebind that follows reads the new
        // value.
        this.vehicleItem = vehicle;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
}
