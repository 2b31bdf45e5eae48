/*
 * Plain mutable holder: the constructor assigns its four int arguments by position, so callers
 * must pass delivery, recurring, bike taxi and RalleNix counts in that order. The fields stay
 * public for direct updates.
 */
package app.order.model2;

/** Order counts of the order history tabs: delivery, recurring, bike taxi and RalleNix. */
public final class OrderCounts {
    public int deliveryOrderCount;
    public int recurringOrderCount;
    public int bikeTaxiCount;
    public int ralleNixCount;

    public OrderCounts(int deliveryOrderCount, int recurringOrderCount, int bikeTaxiCount, int ralleNixCount) {
        this.deliveryOrderCount = deliveryOrderCount;
        this.recurringOrderCount = recurringOrderCount;
        this.bikeTaxiCount = bikeTaxiCount;
        this.ralleNixCount = ralleNixCount;
    }
}
