/*
 * An abstract binding that only stores the views of a no-data layout with a save row. A concrete
 * subclass passes the views in, and the binding component, root and observed field count go on to
 * ViewDataBinding. It defines no rebind logic of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the no-data layout with a save row: the image, the two texts and the save row.
 */
public abstract class NoDataSaveBaseBinding extends ViewDataBinding {
    public final ImageView imageViewAENoData;
    public final LinearLayout linearSave;
    public final TextView textSave;
    public final TextView textViewAENoData;
    public final TextView textViewAENoDetails;

    /**
     * Each argument is stored in the field of the same name. Nothing is looked up here, so the
     * subclass decides which view goes into which field.
     */
    public NoDataSaveBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageViewAENoData
        , LinearLayout linearSave
        , TextView textSave
        , TextView textViewAENoData
        , TextView textViewAENoDetails
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewAENoData = imageViewAENoData;
        this.linearSave = linearSave;
        this.textSave = textSave;
        this.textViewAENoData = textViewAENoData;
        this.textViewAENoDetails = textViewAENoDetails;
    }
}
