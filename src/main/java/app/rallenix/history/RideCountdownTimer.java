/*
 * Runs a once-per-second countdown for a RideBookingFragment. Each tick shows the countdown and
 * posts a label built from a string resource, the remaining time and a unit. Finishing, or a tick
 * at zero seconds, hides it and clears the fragment's countDownTimer field. Values go through
 * LiveData postValue on the fragment's view model, so observers receive them on the main thread.
 */
package app.rallenix.history;

import android.os.CountDownTimer;
import android.view.View;

import com.welmeto.ordering.R;

public final class RideCountdownTimer extends CountDownTimer {
    public final RideBookingFragment page;

    public RideCountdownTimer(long millisInFuture, RideBookingFragment page) {
        super(millisInFuture, 1000L);
        this.page = page;
    }

    public void onFinish() {
        page.getViewModel().countdownVisibility.postValue(View.GONE);
        page.countDownTimer = null;
    }

    public void onTick(long millisUntilFinished) {
        page.getViewModel().countdownVisibility.postValue(View.VISIBLE);

        // Integer division drops the partial second, so a final tick with under 1000 ms left gives
        // 0 and takes the no-time-left branch below.
        int totalSeconds = (int) (millisUntilFinished / 1000);

// Minutes and seconds left in total, full hours counted as minutes
        int remainingSeconds = totalSeconds;
        // Example: 125000 ms gives totalSeconds 125, minutes 2 and seconds 5; 5400 seconds gives
        // minutes 90, not 1 hour 30.
        int minutes = (int) (remainingSeconds / 60);
        int seconds = remainingSeconds - (minutes * 60);

// Format values
        String minutesStr = String.valueOf(minutes);
        String secondsStr = String.valueOf(seconds);

        String actualText;
        // Only the leading unit is shown: 125 seconds renders as two minutes alone, padded by
        // padTwoDigits, with "Mins" above one and "Min" at exactly one; seconds appear only once
        // minutes reach 0.
        if (minutes > 0) {
            actualText = minutesStr.length() > 0 ? (Integer.parseInt(minutesStr) > 1 ? "Mins" : "Min") : "Min";
            page.getViewModel().countdownText.postValue(page.getResources().getString(R.string.rider_will_be_label) + " " + page.padTwoDigits(minutes) + " " + actualText);
        } else if (seconds > 0) {
            actualText = secondsStr.length() > 0 ? (Integer.parseInt(secondsStr) > 1 ? "Secs" : "Sec") : "Sec";
            page.getViewModel().countdownText.postValue(page.getResources().getString(R.string.rider_will_be_label) + " " + page.padTwoDigits(seconds) + " " + actualText);
        } else {
            // No time left
            page.getViewModel().countdownVisibility.postValue(View.GONE);
            // Clearing the field here as well as in onFinish leaves the fragment with no timer
            // even when the last tick lands below one second.
            page.countDownTimer = null;
        }
    }

}
