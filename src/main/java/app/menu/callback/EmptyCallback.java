package app.menu.callback;

import app.model.response.OrderResponse;

import k.r.c.h_2;

import o.c0;
import o.d_2;
import o.f_2;

/**
 * For calls whose result is not used. Success and failure both do nothing beyond checking their
 * arguments.
 */
public final class EmptyCallback implements f_2<OrderResponse> {
    @Override
    public void c(d_2<OrderResponse> call, Throwable t) {
        h_2.e(call, "call");
        h_2.e(t, "t");
    }

    @Override
    public void b(d_2<OrderResponse> call, c0<OrderResponse> response) {
        h_2.e(call, "call");
        h_2.e(response, "response");
    }
}
