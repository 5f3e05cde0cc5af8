/*
 * Draws one circle per adapter item of the attached ViewPager in a centered row, and redraws when
 * the pager reports a new selection. Measuring and drawing both take their sizes from one radius,
 * with each circle in a slot three radii wide. Until setViewPager runs, the count is 0, so the
 * view measures to its padding alone and draws nothing.
 */
package com.zalveza.first.cut.pager.tabpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot per page of the pager, filled for the current page and outlined for the others.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four dp in pixels: at density 2 the radius is 8 px, and the outline stroke below is a
        // third of that.
        radius = 4 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(Color.parseColor("#fa2f2f"));
        strokePaint.setColor(Color.parseColor("#fa2f2f"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 3);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        // The dot count sets the measured width, so a new layout pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + (int) Math.ceil(getCount() * radius * 3);
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(radius * 3);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float step = radius * 3;
        // Centers the row and starts at the middle of the first slot: radius 8, three pages and
        // width 100 give a step of 24 and x at 26, 50 and 74.
        float x = (getWidth() - step * count) / 2 + step / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++, x += step) {
            canvas.drawCircle(x, y, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
