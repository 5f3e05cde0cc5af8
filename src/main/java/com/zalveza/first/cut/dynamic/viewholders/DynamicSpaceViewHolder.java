package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;

import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.util.List;

/**
 * Spacer row: it binds no data and handles no clicks.
 */
public class DynamicSpaceViewHolder extends BaseDynamicViewHolder {

    /**
     * The constructor required to initiate the Holder with the {@link View} which is needed
     * at creation time itself.
     *
     * @param itemView the {@link View} that needs to be bound to the holder
     */
    public DynamicSpaceViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void doBinding(DynamicWidget widget) {

    }

    @Override
    protected void onDynamicClick(int id, String dynamicOnClickName, List<BaseAction> availableActions) {

    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        // No view ids are mapped to click names for this holder.
        return null;
    }

}
