/*
 * Turns raw touch events on a view into single-tap, double-tap, long-press and long-press-release
 * callbacks for subclasses. onTouch passes every event to a GestureDetector driven by the inner
 * SwipeGestureListener, which calls the abstract hooks. The static longPressActive flag is set on
 * a long press and cleared on the next ACTION_UP, which links the detector's long-press callback
 * to the release callback.
 */
package app.imagepicker;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * reusable class for implementing gesture actions over views
 */
public abstract class GestureTouchListener implements View.OnTouchListener {

    /**
     * indicates if a long press is active, to prevent sending unwarranted "onLongPressReleased" calls
     * when a long press event is not fired
     */
    public static boolean longPressActive = false;
    public final GestureDetector gestureDetector;

    public GestureTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    public abstract void onSingleTap();

    public abstract void onDoubleTap2();

    public abstract void onLongPressed();

    /**
     * this will only be called if a long press was detected before
     */
    public abstract void onLongPressReleased();

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Checked before forwarding to the detector, so the release hook fires on the lift that
        // ends the long press. The flag is static, so it is shared by every listener instance: a
        // long press seen by one instance and an ACTION_UP seen by another also triggers the
        // release hook.
        if (longPressActive && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            longPressActive = false;
            onLongPressReleased();
        }
        return gestureDetector.onTouchEvent(motionEvent);
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        public final int minSwipeDistance;
        public final int minSwipeVelocity;

        public SwipeGestureListener() {
            minSwipeDistance = 100;
            minSwipeVelocity = 100;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the gesture at ACTION_DOWN. Otherwise the down event would be
            // reported as unhandled, and the detector would not see the rest of the sequence.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The detector calls this only after the double-tap timeout passes with no second tap,
            // so a double tap never also produces onSingleTap.
            onSingleTap();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleTap2();
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            onLongPressed();
            longPressActive = true;
            super.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velX, float velY) {
            try {

                float diffY = moveEvent.getY() - downEvent.getY();
                float diffX = moveEvent.getX() - downEvent.getX();
                // Classifies the fling by its larger displacement and requires both distance and
                // speed above 100. For example, dx=150, dy=40, velX=300 counts as a horizontal
                // swipe, while dx=80 does not. Returning false leaves the fling unconsumed.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if ((Math.abs(diffX) > minSwipeDistance) && (Math.abs(velX) > minSwipeVelocity)) {
                        if (diffX > 0) {
                        } else {
                        }
                    }

                } else {

                    if ((Math.abs(diffY) > minSwipeDistance) && (Math.abs(velY) > minSwipeVelocity)) {
                        if (diffY > 0) {
                        } else {
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }
    }
}
