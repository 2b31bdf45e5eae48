package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

public class ChatBotBindingImpl extends ChatBotBinding  {

    public static final ViewDataBinding.f_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Size 3 covers the root in slot 0, the header include in slot 1 and the recycler view in
        // slot 2.
        sIncludes = new ViewDataBinding.f_2(3);
        // The {1} must match bindings[1], which the constructor casts to AppBackHeaderBinding.
        sIncludes.a(0
            , new String[] {"app_back_header_layout"}
            , new int[] {1}
            , new int[] {R.layout.app_back_header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.orderChatBotRecyclerView, 2);
    }

    public final LinearLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ChatBotBindingImpl(d.k.e_2 bindingComponent, View root_) {
        this(bindingComponent, root_, ViewDataBinding.l(bindingComponent, root_, 3, sIncludes, sViewsWithIds));
    }

    private ChatBotBindingImpl(d.k.e_2 bindingComponent, View root_, Object[] bindings) {
        // One local field, the header include, which m() sees as localFieldId 0.
        super(bindingComponent, root_, 1
                , (AppBackHeaderBinding) bindings[1]
                , (RecyclerView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root_.setTag(d.k.i.a.dataBinding, this);
        i();
    }

    @Override
    public void c() {
        synchronized (this) {
           mDirtyFlags = 0;
        }
        appBackHeader.d();
    }

    @Override
    public boolean g() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the header counts as pending here.
        if (appBackHeader.g()) {
            return true;
        }
        return false;
    }

    @Override
    public void i() {
        synchronized (this) {
            // 0x2 marks a full refresh; 0x1 is reserved for header changes with fieldId 0.
            mDirtyFlags = 0x2L;
        }
        appBackHeader.i();
        p();
    }

    @Override
    public boolean m(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBackHeader((AppBackHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBackHeader(AppBackHeaderBinding appBackHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void s(d.p.l_2 lifecycleOwner) {
        super.s(lifecycleOwner);
        // The header gets the same lifecycle owner after this binding.
        appBackHeader.s(lifecycleOwner);
    }
}
