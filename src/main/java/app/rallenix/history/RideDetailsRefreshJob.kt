package app.rallenix.history

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

// Requests the ride details again every five seconds while the calling coroutine stays active.
suspend fun RideBookingFragment.refreshRideDetails() {
    // A context with no Job counts as active, so the loop then never ends.
    while (coroutineContext[Job]?.isActive != false) {
        viewModel.acceptRide(activity!!, bookingOrderId)
        // Cancellation ends the wait here and stops the loop.
        delay(5000)
    }

}
