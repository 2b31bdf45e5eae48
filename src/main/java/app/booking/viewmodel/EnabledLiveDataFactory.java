package app.booking.viewmodel;

import d.p.q;

public final class EnabledLiveDataFactory extends k.r.c.i_2 implements k.r.b.a {
    public static final EnabledLiveDataFactory INSTANCE = new EnabledLiveDataFactory();

    public EnabledLiveDataFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Builds a fresh q on every call; nothing is cached here.
        return new q<>();
    }
}
