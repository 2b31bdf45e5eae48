// Stand-in for com.github.ybq.android.spinkit.SpinKitView (Android-SpinKit, JitPack only): a ProgressBar that animates a Sprite; every style draws as a pulsing ring.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.PulseRing;

public class SpinKitView extends ProgressBar {
    private Sprite sprite;

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        // attrs only goes to ProgressBar, so style and colour stay fixed here; SpinKit reads both
        // from the view's XML attributes.
        Sprite defaultSprite = new PulseRing();
        defaultSprite.setColor(Color.WHITE);
        setIndeterminateDrawable(defaultSprite);
    }

    public void setIndeterminateDrawable(Sprite d) {
        super.setIndeterminateDrawable(d);
        sprite = d;
        if (getVisibility() == VISIBLE) {
            sprite.start();
        }
    }

    public Sprite getIndeterminateDrawable() {
        return sprite;
    }

    public void setColor(int color) {
        if (sprite != null) {
            sprite.setColor(color);
        }
        invalidate();
    }
}
