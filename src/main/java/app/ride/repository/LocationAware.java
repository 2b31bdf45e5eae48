/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.ride.repository;

public interface LocationAware {
}
