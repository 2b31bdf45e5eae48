// Stand-in for com.github.ybq.android.spinkit.style.PulseRing (Android-SpinKit, JitPack only): a ring that grows from the centre and fades out, repeating.
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.github.ybq.android.spinkit.sprite.ShapeSprite;

public class PulseRing extends ShapeSprite {

    public PulseRing() {
        setScale(0f);
    }

    @Override
    public ValueAnimator onCreateAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            setScale(fraction);
            setAlpha((int) (255 * (1f - fraction)));
        });
        return animator;
    }

    @Override
    public void drawShape(Canvas canvas, Paint paint) {
        Rect bounds = getBounds();
        float strokeWidth = Math.min(bounds.width(), bounds.height()) / 12f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        float radius = Math.min(bounds.width(), bounds.height()) / 2f - strokeWidth / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }
}
