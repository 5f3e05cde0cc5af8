package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

/**
 * A cast member on the player page: the same item as a series cast member (its layout is an alias
 * of the series one).
 */
public class DynamicVideoCastViewHolder extends DynamicSeriesCastViewHolder {

    public DynamicVideoCastViewHolder(View view) {
        super(view);
    }
}
