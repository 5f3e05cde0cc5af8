package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

/**
 * Player-page row with the playing video's title and its two subtitles.
 */
public class DynamicVideoInfoViewHolder extends DynamicFieldsViewHolder {

    public DynamicVideoInfoViewHolder(View view) {
        super(view);
    }
}
