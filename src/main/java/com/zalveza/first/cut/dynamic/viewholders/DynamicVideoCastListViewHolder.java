package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

/**
 * Player-page row naming the video's cast: a heading (title) and the names (subTitle1).
 */
public class DynamicVideoCastListViewHolder extends DynamicFieldsViewHolder {

    public DynamicVideoCastListViewHolder(View view) {
        super(view);
    }
}
