package com.zalveza.first.cut.dynamic.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.ui.NetworkImageViewPlus;

/**
 * A network image view that shows its image cut to a circle (user avatars in comments).
 */
public class CircularNetworkImageViewPlus extends NetworkImageViewPlus {

    private final Path circle = new Path();

    public CircularNetworkImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}
