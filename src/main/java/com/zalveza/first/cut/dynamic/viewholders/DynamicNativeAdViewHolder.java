package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;

import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.monetization.NativeAdManager;

import java.util.List;

/**
 * Native ad row. Its NativeAdManager is kept as the row view's tag, so the list can tell it when
 * the row leaves the screen.
 */
public class DynamicNativeAdViewHolder extends BaseDynamicViewHolder {

    public DynamicNativeAdViewHolder(View view) {
        super(view);
    }

    @Override
    protected void doBinding(DynamicWidget dynamicWidget) {
        itemView.setTag(new NativeAdManager(itemView, dynamicWidget));
    }

    @Override
    protected void onDynamicClick(int id, String eventName, List<BaseAction> actions) {

    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return null;
    }
}
