package com.zalveza.first.cut.dynamic.viewholders;

import android.view.View;

import com.android.volley.cache.plus.ImageLoader;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.util.HashMap;

/**
 * One purchase in the transaction history: title and two subtitles, and from params (all
 * Strings) "price", "currencyCode", "purchaseDate" and the payment icon URL "payment".
 */
public class DynamicTransactionHistoryItemViewHolder extends DynamicFieldsViewHolder {

    public DynamicTransactionHistoryItemViewHolder(View view, ImageLoader imageLoader) {
        super(view, imageLoader);
    }

    @Override
    protected void doBinding(DynamicWidget widget) {
        super.doBinding(widget);
        HashMap<String, Object> params = widget.getParams() != null ? widget.getParams() : new HashMap<String, Object>();
        setText(R.id.price_currency_icon, (String) params.get("currencyCode"));
        setText(R.id.price_text, (String) params.get("price"));
        setText(R.id.purchase_date_text, (String) params.get("purchaseDate"));
        setImage(R.id.purchase_via_icon, (String) params.get("payment"));
    }
}
