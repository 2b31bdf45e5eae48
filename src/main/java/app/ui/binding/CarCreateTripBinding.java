/*
 * Abstract binding for the fragment_car_create_trip layout. It exposes that layout's button, text
 * views, form layouts, scroll view and trip list as final fields, and holds a FareViewModel and a
 * click listener as binding variables. The static inflate method builds a concrete subclass
 * through ViewDataBinding, and that subclass must implement the two abstract setters that accept
 * those variables.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.welmeto.ordering.R;
import com.welmeto.ordering.common.EmojiExcludeEditText;
import app.ride.viewmodel.FareViewModel;

public abstract class CarCreateTripBinding extends ViewDataBinding {

    public final LinearLayout carRootLayout;

    public final AppCompatButton createButton;

    public final TextView submitText;

    public final LinearLayout formLayout;

    public final TextView hintText;

    public final NestedScrollView scrollView;

    public final EmojiExcludeEditText enterRideSpacialNotes;

    public final AppCompatTextView priceText;

    public final LinearLayout dateLayout;

    public final LinearLayout timeLayout;

    public final TextView startText;

    public final TextView endText;

    public final TextView passengerText;

    public final RecyclerView tripList;

    public final LinearLayout contactLayout;

    public final LinearLayout routeLayout;

    public final TextView originText;

    public final TextView destinationText;

    public final AppCompatTextView fareText;

    public final AppCompatTextView feeText;

    public final AppCompatTextView totalText;

    public final AppCompatTextView noteText;

    /**
     * Public and mutable, and null until setViewModel in a subclass or a direct assignment stores
     * a value.
     */
    public FareViewModel viewModel;

    /**
     * Also public, mutable and null by default, and paired with the abstract setClickHandler in
     * the same way.
     */
    public View.OnClickListener clickHandler;
    /**
     * The binding component, root and local field count go to ViewDataBinding first. Every later
     * argument is a view the caller has already looked up, so this constructor does no view lookup
     * of its own.
     */
    public CarCreateTripBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout carRootLayout
        , AppCompatButton createButton
        , TextView submitText
        , LinearLayout formLayout
        , TextView hintText
        , NestedScrollView scrollView
        , EmojiExcludeEditText enterRideSpacialNotes
        , ImageView nameIcon
        , ImageView nameLine
        , AppCompatTextView priceText
        , LinearLayout dateLayout
        , LinearLayout timeLayout
        , TextView startText
        , TextView endText
        , TextView passengerText
        , RelativeLayout tripFormLayout
        , RelativeLayout tripInfoLayout
        , RecyclerView tripList
        , LinearLayout contactLayout
        , LinearLayout routeLayout
        , TextView originText
        , TextView destinationText
        , AppCompatTextView fareText
        , AppCompatTextView feeText
        , AppCompatTextView textView10
        , AppCompatTextView textView14
        , AppCompatTextView totalText
        , AppCompatTextView noteText
        , AppCompatTextView gstText
    ) {
        // super must run before the final view fields are assigned, and this constructor is the
        // only place they can be set.
        super(_bindingComponent, _root, _localFieldCount);
        this.carRootLayout = carRootLayout;
        this.createButton = createButton;
        this.submitText = submitText;
        this.formLayout = formLayout;
        this.hintText = hintText;
        this.scrollView = scrollView;
        this.enterRideSpacialNotes = enterRideSpacialNotes;
        this.priceText = priceText;
        this.dateLayout = dateLayout;
        this.timeLayout = timeLayout;
        this.startText = startText;
        this.endText = endText;
        this.passengerText = passengerText;
        this.tripList = tripList;
        this.contactLayout = contactLayout;
        this.routeLayout = routeLayout;
        this.originText = originText;
        this.destinationText = destinationText;
        this.fareText = fareText;
        this.feeText = feeText;
        this.totalText = totalText;
        this.noteText = noteText;
    }

    /**
     * The base class stores nothing here, so how the view model reaches the views is decided
     * entirely by the implementing subclass.
     */
    public abstract void setViewModel(FareViewModel viewModel);

    /**
     * The implementation decides which views receive the listener, because this class wires none
     * itself.
     */
    public abstract void setClickHandler(View.OnClickListener clickHandler);

    /**
     * A null parent and attachToParent false return a detached root view, which the caller must
     * add to a hierarchy. DataBindingUtil.getDefaultComponent() returns whatever default component
     * was set, or null if none was.
     */
    public static CarCreateTripBinding inflate(LayoutInflater inflater) {
        return ViewDataBinding.<CarCreateTripBinding>inflateInternal(inflater, R.layout.fragment_car_create_trip, null, false, DataBindingUtil.getDefaultComponent());
    }

}
