/*
 * Abstract binding for a source/destination picker. It holds title and subtitle texts, source and
 * destination rows with their texts, and swap and search layouts. A click handler and a
 * BookingViewModel are kept as nullable fields that concrete bindings fill through the abstract
 * setters. SourceDestinationBinding calls both setters from its own executeBindings to pass its
 * values down to this picker.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.ride.viewmodel.BookingViewModel;

public abstract class SourceDestinationBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final LinearLayout sourceLayout;

    @NonNull
    public final LinearLayout destinationLayout;

    @NonNull
    public final LinearLayout swapLayout;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView destinationText;

    @Nullable
    public View.OnClickListener clickHandler;

    @Nullable
    public BookingViewModel viewModel;
    @NonNull
    public final AppCompatTextView subtitleText;

    public SourceDestinationBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                           LinearLayout destinationLayout, LinearLayout sourceLayout, LinearLayout swapLayout,
                                           LinearLayout searchLayout, TextView destinationText, TextView sourceText,
                                           AppCompatTextView subtitleText, AppCompatTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        // Each view argument is stored under the field of the same name, except that the
        // constructor's order differs from the field order.
        this.destinationLayout = destinationLayout;
        this.sourceLayout = sourceLayout;
        this.swapLayout = swapLayout;
        this.searchLayout = searchLayout;
        this.destinationText = destinationText;
        this.sourceText = sourceText;
        this.subtitleText = subtitleText;

        this.titleText = titleText;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    public abstract void setViewModel(@Nullable BookingViewModel viewModel);
}
