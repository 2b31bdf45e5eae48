package app.ride.viewmodel;

import h.a.l.b;

/**
 * Discards every error it receives. One shared instance is enough because it keeps no state.
 */
public final class EmptyErrorConsumer implements b<Throwable> {
    public static final EmptyErrorConsumer INSTANCE = new EmptyErrorConsumer();

    private EmptyErrorConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
