/*
 * Concrete binding for the profile edit layout. The constructor maps an eight-slot array: the root
 * at 0, a header container at 1, the included back header at 2, and five views at 3 to 7. It hands
 * six of these to ProfileEditBaseBinding. The back header is observed as local field 0, and its
 * changes set flag 0x1, while invalidateAll sets 0x2. Invalidation, pending checks, lifecycle
 * owner and execution are all forwarded to the header, and no views take values from this binding
 * itself.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.welmeto.ordering.R;
import com.welmeto.ordering.custom.LoadingButton;

public class ProfileEditBinding extends ProfileEditBaseBinding {

    public static final IncludedLayouts includes;
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        // Eight slots, from the root at 0 to the last mapped view at 7; the constructor passes the
        // same count.
        includes = new IncludedLayouts(8);
        // The back header is included directly under the root (index 0), and its binding is stored
        // in slot 2.
        includes.setIncludes(0, new String[] {"app_back_header_layout"}, new int[] {2}, new int[] {R.layout.app_back_header_layout});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.editUserImageLayout, 3);
        viewIds.put(R.id.userImageView, 4);
        viewIds.put(R.id.userEmailEdittext, 5);
        viewIds.put(R.id.loadingUpdate, 6);
        viewIds.put(R.id.updateDetailBtn, 7);
    }

    /**
     * Filled from slot 1, which has no id entry above, so mapBindings locates that view by its
     * layout tag.
     */
    public final LinearLayout headerLayout;

    public ProfileEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIds));
    }

    private ProfileEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observed field id 0 for the back header binding.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[3]
                , (AppBackHeaderBinding) bindings[2]
                , (LoadingButton) bindings[6]
                , (LinearLayout) bindings[7]
                , (AppCompatEditText) bindings[5]
                , (AppCompatImageView) bindings[4]
        );
        this.headerLayout = (LinearLayout) bindings[1];
        // Clears the tags used to find slots 0 and 1 during mapping, now that both views are held
        // in fields.
        this.headerLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 requests a full rebind, which is kept separate from the header-change bit 0x1.
            dirtyFlags = 0x2L;
        }
        appBackHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen stays pending while the header still has bindings to execute.
        if (appBackHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shares the owner with the header, so its LiveData is observed on this screen's
        // lifecycle.
        appBackHeader.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Id 0 is the only observed field, the back header.
                return onChangeAppBackHeader((AppBackHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppBackHeader(AppBackHeaderBinding AppBackHeader, int fieldId) {
        switch (fieldId) {
            // 0 is the id for "all properties"
            case 0: {
                synchronized (this) {
                    // Records the header change; returning true makes the base class schedule a
                    // rebind.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // Any other property id reported by the header is ignored.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resets the flags before running the header, so changes raised during that run
            // trigger another pass.
            this.dirtyFlags = 0;
        }
        // Execution consists only of running the header's bindings.
        executeBindingsOn(appBackHeader);
    }
    /* flag mapping
        flag 0 (0x1L): appBackHeader
        flag 1 (0x2L): null
    flag mapping end*/
}
