// Stand-in for com.github.ybq.android.spinkit.sprite.ShapeSprite (Android-SpinKit, JitPack only): a sprite drawn with one paint in its colour.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public abstract class ShapeSprite extends Sprite {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int baseColor = Color.WHITE;

    public ShapeSprite() {
        paint.setColor(baseColor);
    }

    @Override
    public int getColor() {
        return baseColor;
    }

    @Override
    public void setColor(int color) {
        baseColor = color;
        updateUseColor();
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        updateUseColor();
    }

    private void updateUseColor() {
        int alpha = getAlpha();
        int useAlpha = Color.alpha(baseColor) * (alpha + (alpha >> 7)) >> 8;
        paint.setColor((baseColor << 8 >>> 8) | (useAlpha << 24));
    }

    protected Paint getPaint() {
        return paint;
    }

    @Override
    protected final void drawSelf(Canvas canvas) {
        drawShape(canvas, paint);
    }

    public abstract void drawShape(Canvas canvas, Paint paint);
}
