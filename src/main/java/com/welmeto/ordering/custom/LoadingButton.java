/*
 * Draws a button that morphs, spins and finishes with a result mark, all driven by a few float
 * fields that animators update and onDraw reads. morphFraction sets the width of the filled bar,
 * spinAngle the start of the two arcs, and markFraction how much of the mark is stroked.
 * currentState chooses what onDraw adds on top of the bar: startAnimation leads to startLoading
 * when its morph ends, and loadingSuccessful or loadingFailed run a mark animation that sets a
 * final state. Every start method first calls cancelAnimators, so at most one animator is active
 * at a time. The listener classes in app.ui.loading receive the button for the steps that follow
 * an animation.
 */
package com.welmeto.ordering.custom;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.ui.loading.FailureStateAnimListener;
import app.ui.loading.IdleStateAnimListener;
import app.ui.loading.RetryOrFailureAnimListener;
import app.ui.loading.SuccessCallbackAnimListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * A button drawn as a filled rounded bar that shrinks into a circle with two spinning arcs while
 * loading, and ends in a drawn check mark (success) or cross (failure). The two arcs use
 * pathEffectPaint and pathEffectPaint2, the ring behind them strokePaint; the marks are drawn
 * with the path effect paints, stroke by stroke. The result goes to resultListener once its
 * animation has ended.
 */
public final class LoadingButton extends View {
    /**
     * IDLE and MORPHING show only the bar. LOADING adds the ring and arcs, and the four result
     * states add the ring and a mark.
     */
    public static final int STATE_MORPHING = 1;
    public static final int STATE_LOADING = 2;
    public static final int STATE_SUCCESS_ANIMATING = 3;
    public static final int STATE_FAILURE_ANIMATING = 4;
    public static final int STATE_IDLE = 5;
    public static final int STATE_FAILED = 6;
    public static final int STATE_SUCCEEDED = 7;

    /**
     * Durations in milliseconds for each morph, one full turn of the spin, and the stroke of the
     * mark.
     */
    private static final long MORPH_DURATION = 300L;
    private static final long SPIN_DURATION = 1000L;
    private static final long RESULT_DURATION = 500L;

    /** On failure, restart loading one second after the failure mark instead of reporting it. */
    public boolean retryOnFailure;
    public ResultListener resultListener;

    private final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathEffectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathEffectPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * strokePaint draws the faint full ring. The arcs and marks use the two path effect paints,
     * which their getters expose so callers can restyle them.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Reused across frames and reset at the start of each mark draw.
     */
    private final Path markPath = new Path();

    private int currentState = STATE_IDLE;
    /** 0 = full bar, 1 = circle. */
    private float morphFraction;
    /**
     * Degrees, from 0 to 360 within each turn of the spin animator.
     */
    private float spinAngle;
    /** Share of the result mark drawn so far, 0..1. */
    private float markFraction;
    /**
     * Null while idle or loading. showResult uses it to jump to the matching final state.
     */
    private Result lastResult;
    private ValueAnimator morphAnimator;
    private ValueAnimator spinAnimator;
    private ValueAnimator markAnimator;

    public LoadingButton(Context context) {
        this(context, null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNull(context);
        float density = context.getResources().getDisplayMetrics().density;
        primaryPaint.setStyle(Paint.Style.FILL);
        primaryPaint.setColor(0xFFFF7A00);
        // All three stroke paints get round caps and a width of 3 density-independent pixels, so
        // at a density of 2 the stroke is 6 px wide.
        for (Paint paint : new Paint[]{pathEffectPaint, pathEffectPaint2, strokePaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(3f * density);
            paint.setColor(0xFFFFFFFF);
        }
        // Lowers only the ring's alpha, so the arcs stand out against it. The colour set just
        // above is otherwise kept.
        strokePaint.setAlpha(0x40);
    }

    public final Paint getPathEffectPaint() {
        return pathEffectPaint;
    }

    public final Paint getPathEffectPaint2() {
        return pathEffectPaint2;
    }

    public final Paint getStrokePaint() {
        return strokePaint;
    }

    public final void setColorPrimary(int color) {
        primaryPaint.setColor(color);
        invalidate();
    }

    public final int getCurrentState() {
        return currentState;
    }

    /**
     * Does not cancel a running animator. A mark animation that is still running sets its own end
     * state when it finishes.
     */
    public final void setCurrentState(int state) {
        currentState = state;
        // Going idle resets both fractions, so onDraw shows the full bar with no mark. Other
        // states keep the fractions as they are.
        if (state == STATE_IDLE) {
            morphFraction = 0f;
            markFraction = 0f;
        }
        invalidate();
    }

    /** Shrinks the bar into a circle, then spins. */
    public final void startAnimation() {
        cancelAnimators();
        lastResult = null;
        currentState = STATE_MORPHING;
        // Starts from the current morphFraction, so a restart during a morph continues from the
        // current width instead of jumping back to the full bar.
        morphAnimator = ValueAnimator.ofFloat(morphFraction, 1f);
        morphAnimator.setDuration(MORPH_DURATION);
        morphAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                morphFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        morphAnimator.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Spins only if nothing, such as setCurrentState, has changed the state since the
                // morph began.
                if (currentState == STATE_MORPHING) {
                    startLoading();
                }
            }
        });
        morphAnimator.start();
    }

    /** Spins at once, without the morph. */
    public final void startLoading() {
        cancelAnimators();
        lastResult = null;
        morphFraction = 1f;
        markFraction = 0f;
        currentState = STATE_LOADING;
        // Repeats from 0 to 360 forever with linear timing, and stops only through
        // cancelAnimators.
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(SPIN_DURATION);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.start();
    }

    /** Grows the circle back into the bar; the button is idle once that has ended. */
    public final void stopLoading() {
        cancelAnimators();
        // Runs back from the current width. currentState stays as it was until the end listener
        // runs, so spinAngle is frozen but still drawn.
        morphAnimator = ValueAnimator.ofFloat(morphFraction, 0f);
        morphAnimator.setDuration(MORPH_DURATION);
        morphAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                morphFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        morphAnimator.addListener(new IdleStateAnimListener(this));
        morphAnimator.start();
    }

    /**
     * The same as startLoading, with no morph first.
     */
    public final void showLoading() {
        startLoading();
    }

    public final void hideLoading() {
        stopLoading();
    }

    /** Draws the check mark, then reports SUCCESSFUL. */
    public final void loadingSuccessful() {
        // Set before the animation, so a showResult call while the mark is still being drawn jumps
        // straight to the finished mark.
        lastResult = Result.SUCCESSFUL;
        animateMark(STATE_SUCCESS_ANIMATING, STATE_SUCCEEDED, new SuccessCallbackAnimListener(this));
    }

    /** Draws the cross, then retries or reports FAILED. */
    public final void loadingFailed() {
        lastResult = Result.FAILED;
        animateMark(STATE_FAILURE_ANIMATING, STATE_FAILED, new RetryOrFailureAnimListener(this));
        // Added after animateMark's own listeners. AnimatorListeners are called in the order
        // added, so this one runs after the end state is set and after RetryOrFailureAnimListener.
        markAnimator.addListener(new FailureStateAnimListener(this));
    }

    /** Stops any animation and shows the last result at once; with none, the plain bar. */
    public final void showResult() {
        cancelAnimators();
        if (lastResult == null) {
            setCurrentState(STATE_IDLE);
            return;
        }
        // Both fractions at 1 give the full circle and the whole mark.
        morphFraction = 1f;
        markFraction = 1f;
        setCurrentState(lastResult == Result.SUCCESSFUL ? STATE_SUCCEEDED : STATE_FAILED);
    }

    /** Back to the plain bar at once. */
    public final void resetState() {
        cancelAnimators();
        // Unlike showResult, this forgets the result, so a later showResult shows the plain bar.
        lastResult = null;
        setCurrentState(STATE_IDLE);
    }

    /** Restarts loading after a failure; called one second after the failure mark when retryOnFailure is set. */
    public static final void retry(LoadingButton button) {
        Intrinsics.checkNotNullParameter(button, "button");
        button.startLoading();
    }

    /**
     * Every mark starts from a full circle and an undrawn mark. The internal end listener is added
     * before endListener, so the final state is already set when endListener runs.
     */
    private void animateMark(int animatingState, final int endState, AnimationEndListener endListener) {
        cancelAnimators();
        morphFraction = 1f;
        markFraction = 0f;
        currentState = animatingState;
        markAnimator = ValueAnimator.ofFloat(0f, 1f);
        markAnimator.setDuration(RESULT_DURATION);
        markAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                markFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        markAnimator.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                currentState = endState;
                invalidate();
            }
        });
        markAnimator.addListener(endListener);
        markAnimator.start();
    }

    private void cancelAnimators() {
        // Listeners are removed before cancel because cancel calls onAnimationEnd. Without this, a
        // cancelled morph would call startLoading again while still in STATE_MORPHING, and a
        // cancelled mark would set its final state and reach its result listeners.
        for (ValueAnimator animator : new ValueAnimator[]{morphAnimator, spinAnimator, markAnimator}) {
            if (animator != null) {
                animator.removeAllListeners();
                animator.removeAllUpdateListeners();
                animator.cancel();
            }
        }
        // Nulled so that a later cancelAnimators does not touch the finished animators again.
        morphAnimator = null;
        spinAnimator = null;
        markAnimator = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless spin when the view leaves the window.
        cancelAnimators();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // There is nothing to draw before the view has a size.
        if (width <= 0f || height <= 0f) {
            return;
        }
        // The bar narrows from full width to a circle of the view's height, centred.
        float diameter = Math.min(width, height);
        // With width 300, height 100 and morphFraction 0.5, diameter is 100 and barWidth is 300 -
        // 200 * 0.5 = 200, so the bar spans 50 to 250. At 1 it is 100 wide, and since the corner
        // radius is half the diameter it becomes a circle.
        float barWidth = width - (width - diameter) * morphFraction;
        float left = (width - barWidth) / 2f;
        float top = (height - diameter) / 2f;
        rect.set(left, top, left + barWidth, top + diameter);
        canvas.drawRoundRect(rect, diameter / 2f, diameter / 2f, primaryPaint);
        // While idle or morphing only the bar is drawn. The ring appears once the button is
        // loading or showing a result.
        if (currentState == STATE_IDLE || currentState == STATE_MORPHING) {
            return;
        }
        // With a 6 px stroke, the ring sits 12 px inside the circle: radius 50 - 12 = 38 for a 100
        // px diameter, which keeps the stroke within the filled shape.
        float inset = strokePaint.getStrokeWidth() * 2f;
        float cx = width / 2f;
        float cy = height / 2f;
        float radius = diameter / 2f - inset;
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(rect, strokePaint);
        if (currentState == STATE_LOADING) {
            // Two quarter arcs half a turn apart. Canvas angles start at the 3 o'clock direction
            // and run clockwise.
            canvas.drawArc(rect, spinAngle, 90f, false, pathEffectPaint);
            canvas.drawArc(rect, spinAngle + 180f, 90f, false, pathEffectPaint2);
            return;
        }
        markPath.reset();
        // With radius 38, r is 19, and the check runs from (cx - 19, cy) down to (cx - 5.7, cy +
        // 11.4) and up to (cx + 19, cy - 11.4). On the canvas, y grows downward.
        float r = radius * 0.5f;
        if (currentState == STATE_SUCCESS_ANIMATING || currentState == STATE_SUCCEEDED) {
            markPath.moveTo(cx - r, cy);
            markPath.lineTo(cx - r * 0.3f, cy + r * 0.6f);
            markPath.lineTo(cx + r, cy - r * 0.6f);
            drawPartly(canvas, markPath, pathEffectPaint);
        } else {
            // The cross is two separate contours, one per diagonal, each spanning from -r to +r
            // around the centre.
            markPath.moveTo(cx - r, cy - r);
            markPath.lineTo(cx + r, cy + r);
            markPath.moveTo(cx + r, cy - r);
            markPath.lineTo(cx - r, cy + r);
            drawPartly(canvas, markPath, pathEffectPaint2);
        }
    }

    /** Draws the first markFraction of the path's length through a dash effect. */
    private void drawPartly(Canvas canvas, Path path, Paint paint) {
        PathMeasure measure = new PathMeasure(path, false);
        float length = 0f;
        // PathMeasure starts on the first contour, so the do/while adds that length before moving
        // on. For the cross, both diagonals are summed.
        do {
            length += measure.getLength();
        } while (measure.nextContour());
        // An empty path would give a zero-length dash, so nothing is drawn.
        if (length <= 0f) {
            return;
        }
        // Dash and gap both equal the whole length, and the phase skips the part not yet drawn.
        // With length 100 and markFraction 0.25 the phase is 75, so the path begins 75 into a dash
        // and only the first 25 are stroked. At 0 the phase is 100 and nothing shows.
        paint.setPathEffect(new DashPathEffect(new float[]{length, length}, length * (1f - markFraction)));
        canvas.drawPath(path, paint);
        // Cleared so the same paint draws whole arcs in the loading state.
        paint.setPathEffect(null);
    }

    /**
     * Stored in lastResult and passed to ResultListener.onResult.
     */
    public enum Result {
        SUCCESSFUL,
        FAILED
    }

    public interface ResultListener {
        void onResult(Result result);
    }

    /**
     * An AnimatorListener of this button that acts only when an animation ends.
     */
    public abstract class AnimationEndListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    }
}
