/*
 * Receives one formatted time string through a single callback method.
 */
package ordering.time;

public interface ResultCallback {
   void onResult(String formattedTime);
}
