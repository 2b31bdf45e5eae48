/*
 * One-method callback interface that signals completion with no arguments or result.
 */
package app.ride.listeners;

public interface CompletionListener {

  void onComplete();
}
