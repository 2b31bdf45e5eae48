/*
 * A shared no-op RxJava error consumer: passing it to subscribe swallows every error without
 * reporting it.
 */
package app.ride.viewmodel;

import io.reactivex.functions.Consumer;

public final class EmptyErrorConsumer implements Consumer<Throwable> {
    public static final EmptyErrorConsumer INSTANCE = new EmptyErrorConsumer();

    private EmptyErrorConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
    }
}
