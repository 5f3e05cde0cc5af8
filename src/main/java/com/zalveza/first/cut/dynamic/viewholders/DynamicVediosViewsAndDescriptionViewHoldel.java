package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

/**
 * Player-page row with the video's views (title) and its description (subTitle1).
 */
public class DynamicVediosViewsAndDescriptionViewHoldel extends DynamicFieldsViewHolder {

    public DynamicVediosViewsAndDescriptionViewHoldel(View view) {
        super(view);
    }
}
