/*
 * Abstract data binding for the rental history screen: the subclass passes in four views, which
 * are stored under shorter field names, and inflate builds the concrete binding from the
 * car_rental_history_fragment layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

/**
 * Base for the rental history list: the progress bar, the list, the loading row and the empty
 * state shown when there are no rentals.
 */
public abstract class FragmentRentalBookingBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final LinearLayout loadingLayout;
    public final LinearLayout emptyState;

    public FragmentRentalBookingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar
        , RecyclerView rentalBookingListRecylerView
        , LinearLayout rentalLoadingLayout
        , LinearLayout rentalOrderNoDataLayout
    ) {
        // Constructor parameters map in order: rentalBookingListRecylerView to recyclerView,
        // rentalLoadingLayout to loadingLayout, rentalOrderNoDataLayout to emptyState.
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.recyclerView = rentalBookingListRecylerView;
        this.loadingLayout = rentalLoadingLayout;
        this.emptyState = rentalOrderNoDataLayout;
    }

    /**
     * The parent is null and attach is false, so the root is not added to any container; the
     * caller must add getRoot() itself.
     */
    public static FragmentRentalBookingBinding inflate(LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, so binding adapters supplied through
        // setDefaultComponent apply to the inflated views; data binding picks the concrete
        // subclass for the layout id.
        return ViewDataBinding.<FragmentRentalBookingBinding>inflateInternal(inflater, R.layout.car_rental_history_fragment, null, false, DataBindingUtil.getDefaultComponent());
    }
}
