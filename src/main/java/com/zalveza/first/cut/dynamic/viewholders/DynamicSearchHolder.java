/*
 * Shows one search suggestion row, with an icon and an HTML-parsed title, and lets the user delete
 * it. The static map ties the cross button's id to the key removeSearch. When that key arrives in
 * onDynamicClick, every action in the list is performed, and any RemoveSearchHistoryAction first
 * receives a listener. On completion, that listener asks the adapter to drop the row at this
 * holder's current position.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.RemoveSearchHistoryAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.utils.Utility;

import java.util.List;

public class DynamicSearchHolder extends BaseDynamicViewHolder {

    /**
     * Shared by every instance and built once in the static block; getAvailableOnClickActions
     * returns it.
     */
    private static final SparseArray<String> dynamicOnClick;
    private final NetworkImageViewPlus searchIcon;
    private final TextView suggestionTxt;
    private RelativeLayout searchContainer;
    private final ImageRequestManager imageRequestManager;

    static {
        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.append(R.id.ib_cross, "removeSearch");
    }

    public DynamicSearchHolder(View view, ImageRequestManager imageRequestManager) {
        super(view);
        this.imageRequestManager = imageRequestManager;
        searchIcon = (NetworkImageViewPlus) view.findViewById(R.id.icon);
        suggestionTxt = (TextView) view.findViewById(R.id.tv_search_suggestion);
        searchContainer = (RelativeLayout)view.findViewById(R.id.suggestion_container);
        // The whole suggestion container gets the default action, separate from the cross button's
        // removeSearch key.
        setDefaultActionListener(R.id.suggestion_container);
    }

    @Override
    protected void doBinding(DynamicWidget dynamicWidget) {
        if (dynamicWidget != null ) {
            if (searchIcon != null  && dynamicWidget.getCategoryIconUrl() != null) {

                searchIcon.setImageUrl(dynamicWidget.getCategoryIconUrl(),imageRequestManager.getImageLoader());
            }
            if (suggestionTxt != null && dynamicWidget.getTitle() != null) {

                suggestionTxt.setText(Utility.fromHtml(dynamicWidget.getTitle()));
            }
            if (dynamicWidget.getActionOnClick() != null) {

            }
        }
    }

    private BaseAction.ActionListener<String, String, String> openActionListener = new BaseAction.ActionListener<String, String, String>() {
        @Override
        public void onStart() {

        }

        // getAdapterPosition is read when the action completes, not when the click happened, so
        // the row removed is wherever this holder sits at that moment.
        @Override
        public void onActionCompleted(String message) {
            getDynamicAdapter().removeSearchHistory(getAdapterPosition());
        }

        // Failures and progress are ignored, so the row stays in the list if removal fails.
        @Override
        public void onActionFailed(String message) {

        }

        @Override
        public void onActionProgress(String message) {

        }
    };

    @Override
    protected void onDynamicClick(int id, String onclickKey, List<BaseAction> baseActionList) {
        // Actions of any type are performed, not only RemoveSearchHistoryAction; only that type
        // gets the removal listener. A null key throws NullPointerException.
        if (onclickKey.equals("removeSearch")) {
            for (BaseAction item : baseActionList) {
                if (item instanceof RemoveSearchHistoryAction) {
                    ((RemoveSearchHistoryAction) item).addActionListener(openActionListener);
                }
                item.performAction(view.getContext());
            }
        }
    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }
}
