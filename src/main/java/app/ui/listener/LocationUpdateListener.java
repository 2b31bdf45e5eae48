/*
 * Callback that receives a new Location when the position changes.
 */
package app.ui.listener;

import android.location.Location;

public interface LocationUpdateListener {
    void onLocationChanged(Location location);
}
