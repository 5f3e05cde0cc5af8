package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

/**
 * Go-pro plan: title, price (subTitle1), plan (subTitle2) and badge; a tap opens the plan's target.
 */
public class DynamicGoProPlansHolder extends DynamicFieldsViewHolder {

    public DynamicGoProPlansHolder(View view) {
        super(view);
    }
}
