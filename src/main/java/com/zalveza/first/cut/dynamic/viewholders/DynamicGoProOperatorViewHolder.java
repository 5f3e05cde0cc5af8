package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;

import com.zalveza.first.cut.R;

/**
 * Payment choices for a pack: a title and one button per way to pay, each shown only when the
 * widget has its click key ("buyPackClick", "mobileOperatorPay", "paytmPay", "codaPay").
 */
public class DynamicGoProOperatorViewHolder extends DynamicFieldsViewHolder {

    private static final SparseArray<String> dynamicOnClick;

    static {
        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.put(R.id.btn_buy_pack, "buyPackClick");
        dynamicOnClick.put(R.id.btn_mobile, "mobileOperatorPay");
        dynamicOnClick.put(R.id.btn_paytm, "paytmPay");
        dynamicOnClick.put(R.id.btn_coda, "codaPay");
    }

    public DynamicGoProOperatorViewHolder(View view) {
        super(view);
    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }
}
