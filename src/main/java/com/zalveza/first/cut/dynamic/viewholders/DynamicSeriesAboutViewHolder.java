/*
 * Binds a series' about text into a single TextView from the widget's title, with no click
 * handling.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.util.List;

public class DynamicSeriesAboutViewHolder extends BaseDynamicViewHolder {
    private TextView aboutText;

    public DynamicSeriesAboutViewHolder(View itemView) {
        super(itemView);
        aboutText = (TextView) itemView.findViewById(R.id.about_text);
    }

    /**
     * A null widget or a missing about_text throws NullPointerException.
     */
    @Override
    protected void doBinding(DynamicWidget dynamicWidget) {
        // The title is set as-is, without the HTML parsing the other holders apply.
        aboutText.setText(dynamicWidget.getTitle());
    }

    @Override
    protected void onDynamicClick(int id, String onClickKey, List<BaseAction> actionList) {

    }

    /**
     * Returns null, so no click ids are declared for this row.
     */
    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return null;
    }
}
