package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

/**
 * Lucky winner row: the user's icon (categoryIconUrl), name (title) and prize (subTitle1).
 */
public class DynamicLuckyUsersViewHolder extends DynamicFieldsViewHolder {

    public DynamicLuckyUsersViewHolder(View view) {
        super(view);
    }
}
