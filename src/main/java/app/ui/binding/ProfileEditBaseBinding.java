/*
 * Abstract binding for a profile editing screen. It holds an included back header, the image and
 * details layouts, an email field, the user image and a loading update button. The header is
 * registered as a contained binding, so a subclass can forward invalidation, pending checks and
 * execution to it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.welmeto.ordering.custom.LoadingButton;

public abstract class ProfileEditBaseBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout editUserImageLayout;
    @NonNull
    public final AppBackHeaderBinding appBackHeader;
    @NonNull
    public final LoadingButton updateButton;
    @NonNull
    public final LinearLayout userDetailsLayout;
    @NonNull
    public final AppCompatEditText userEmailEdit;
    @NonNull
    public final AppCompatImageView userImage;

    public ProfileEditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout editUserImageLayout, AppBackHeaderBinding appBackHeader,
        LoadingButton updateButton, LinearLayout userDetailsLayout,
        AppCompatEditText userEmailEdit, AppCompatImageView userImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editUserImageLayout = editUserImageLayout;
        this.appBackHeader = appBackHeader;
        // Registers the header as a child, so it is rebound and receives the lifecycle owner along
        // with this binding.
        setContainedBinding(this.appBackHeader);
        this.updateButton = updateButton;
        this.userDetailsLayout = userDetailsLayout;
        this.userEmailEdit = userEmailEdit;
        this.userImage = userImage;
    }
}
