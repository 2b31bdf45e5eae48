package app.booking.viewmodel;

import d.p.q;
import d.p.w;

import k.e_2;

public final class BookingViewModel extends w {

    // LiveData created lazily on first access
    public final e_2 lazyEnabled = h.a.i.a.a.D(EnabledLiveDataFactory.INSTANCE);

    public final q<Boolean> getEnabled() {
        // The cast is unchecked; EnabledLiveDataFactory.invoke is shown returning a q.
        return (q) lazyEnabled.getValue();
    }
}
