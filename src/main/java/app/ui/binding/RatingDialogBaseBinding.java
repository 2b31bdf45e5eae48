package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for the rating dialog. Only the included rating layout is kept, and it is linked
 * back through setContainedBinding when present.
 */
public abstract class RatingDialogBaseBinding extends ViewDataBinding {
  public final ReviewOrderBinding alertRatingLayout;
  public RatingDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ReviewOrderBinding alertRatingLayout,
      LinearLayout ratingDialogLoading, ImageView topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertRatingLayout = alertRatingLayout;
    if (alertRatingLayout != null) {
      setContainedBinding(alertRatingLayout);
    }
  }
}
