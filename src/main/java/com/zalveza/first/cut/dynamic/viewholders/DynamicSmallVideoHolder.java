/*
 * Builds on the field-binding row with a label image chosen from the widget params and a remove
 * button. The label view is looked up once, in the constructor. Each bind first fills the shared
 * fields through the parent, then sets the label. On a click, only remove-history actions get
 * removeListener, which drops the row from the adapter when the action completes; the other
 * actions still run, but without a listener.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.erfinderinc.networklib.ImageRequestManager;
import com.erfinderinc.networklib.NetworkManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.RemoveWatchHistoryClickAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.util.List;

/**
 * Small video row: banner, title, two subtitles, badge and the pro/trial label of params
 * "contentType". A tap opens the video; in the watch history the remove button
 * ("removeWatchHistoryClick") drops the row once its action completes.
 */
public class DynamicSmallVideoHolder extends DynamicFieldsViewHolder {

    /**
     * Maps the remove button's view id to its click key; the parent shows the button only while
     * the widget's click actions contain that key.
     */
    private static final SparseArray<String> dynamicOnClick;

    static {
        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.put(R.id.btn_remove, "removeWatchHistoryClick");
    }

    /**
     * Used without a null check, so every layout bound by this holder must contain
     * iv_pro_or_trial_badge.
     */
    private final ImageView premiumOrTrialLabel;

    private final BaseAction.ActionListener<String, String, String> removeListener =
            new BaseAction.ActionListener<String, String, String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onActionProgress(String progress) {
                }

                @Override
                public void onActionCompleted(String result) {
                    // The position is read when the action completes, so the row removed is the
                    // one this holder shows at that moment.
                    getDynamicAdapter().removeItemFromPosition(getAdapterPosition());
                }

                @Override
                public void onActionFailed(String error) {
                    Toast.makeText(view.getContext(), error, Toast.LENGTH_LONG).show();
                }
            };

    public DynamicSmallVideoHolder(View view, ImageRequestManager imageRequestManager, NetworkManager networkManager) {
        super(view, imageRequestManager.getImageLoader());
        premiumOrTrialLabel = (ImageView) view.findViewById(R.id.iv_pro_or_trial_badge);
    }

    @Override
    protected void doBinding(DynamicWidget widget) {
        super.doBinding(widget);
        // Null params and a missing key both give null, which matches neither value, so the label
        // is hidden.
        Object contentType = widget.getParams() == null ? null : widget.getParams().get("contentType");
        boolean premium = "premium".equals(contentType);
        // Example: "premiumTrial" shows the trial icon, "premium" shows the pro icon, and any
        // other value hides the label, although an image is still set.
        premiumOrTrialLabel.setVisibility(premium || "premiumTrial".equals(contentType) ? View.VISIBLE : View.GONE);
        premiumOrTrialLabel.setImageResource(premium ? R.drawable.pro_video_label : R.drawable.trial_video_icon);
    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }

    @Override
    protected void onDynamicClick(int id, String eventName, List<BaseAction> actions) {
        // Overrides the parent's toast reporting, so only remove actions report, and only their
        // failures show a toast.
        performActions(actions, RemoveWatchHistoryClickAction.class, removeListener);
    }
}
