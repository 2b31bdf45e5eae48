/*
 * When the SimpleCallback completes, asks the host fragment to load its order history again and
 * does nothing else.
 */
package app.orders.history;

import app.imagepicker.SimpleCallback;

public final class ReloadCallback implements SimpleCallback {
    public final OrderHistoryFragment host;
    
    public ReloadCallback(OrderHistoryFragment host) { this.host = host; }
    
    @Override
    public void onComplete() {
        host.loadOrderHistory();
    }
}
