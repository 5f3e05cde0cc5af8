package com.zalveza.first.cut.pager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home pager; it keeps a reference to its host activity.
 */
public class MyViewPager extends ViewPager {
    private Activity activity;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
