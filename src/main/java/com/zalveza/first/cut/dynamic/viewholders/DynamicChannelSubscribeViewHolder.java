/*
 * Binds the base fields, then reads the subscribe state from the row's own click targets and shows
 * the button as an enabled "subscribe" or a disabled "subscribed". A tap passes the row's actions
 * to performActions with SubscribeChannelAction.class and subscriptionListener. On success that
 * listener relays the message to toastListener, asks the adapter to update the row at this
 * holder's position, and repaints the button at once without waiting for a rebind. The click map
 * is static and shared by every instance.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.SubscribeChannelAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.dynamic.models.Target;

import java.util.HashMap;
import java.util.List;

/**
 * Channel page row with the channel's title and price text (subTitle1) and a subscribe button
 * ("channelSubscription"). The button's first target tells whether the user is subscribed
 * ("isSubscribed") and the price in points ("channelPrice"). Once a subscription completes, the
 * adapter marks the row subscribed; the balance is the server's, which the action has stored.
 */
public class DynamicChannelSubscribeViewHolder extends DynamicFieldsViewHolder {

    /**
     * Maps the button's view id to the click key; "channelSubscription" must match the
     * actionOnClick key that doBinding reads.
     */
    private static final SparseArray<String> dynamicOnClick;

    static {
        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.put(R.id.btn_subscribe, "channelSubscription");
    }

    private final Button subscribeButton;

    /**
     * onStart is left empty, so nothing on screen changes when the action begins; the other three
     * calls forward to toastListener.
     */
    private final BaseAction.ActionListener<String, String, String> subscriptionListener =
            new BaseAction.ActionListener<String, String, String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onActionProgress(String progress) {
                    toastListener.onActionProgress(progress);
                }

                @Override
                public void onActionCompleted(String result) {
                    toastListener.onActionCompleted(result);
                    getDynamicAdapter().updateSubscriptionButton(getAdapterPosition());
                    showSubscribed(true);
                }

                @Override
                public void onActionFailed(String error) {
                    toastListener.onActionFailed(error);
                }
            };

    public DynamicChannelSubscribeViewHolder(View view) {
        super(view);
        subscribeButton = (Button) view.findViewById(R.id.btn_subscribe);
    }

    @Override
    protected void doBinding(DynamicWidget widget) {
        super.doBinding(widget);
        // A missing map, a missing key or an empty array leaves params null, and the button is
        // then shown unsubscribed.
        Target[] targets = widget.getActionOnClick() != null ? widget.getActionOnClick().get("channelSubscription") : null;
        HashMap<String, Object> params = targets != null && targets.length > 0 ? targets[0].getParams() : null;
        // Only a real Boolean true counts: a JSON true becomes Boolean.TRUE, but the string "true"
        // shows the button as unsubscribed.
        showSubscribed(params != null && Boolean.TRUE.equals(params.get("isSubscribed")));
    }

    private void showSubscribed(boolean subscribed) {
        // Disabled once subscribed, so the button cannot start a second subscription.
        subscribeButton.setEnabled(!subscribed);
        subscribeButton.setText(subscribed ? R.string.channel_subscribed : R.string.subscribe_channel);
    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }

    @Override
    protected void onDynamicClick(int id, String eventName, List<BaseAction> actions) {
        // The view id and event name are not used here; every tap goes through the same
        // performActions call.
        performActions(actions, SubscribeChannelAction.class, subscriptionListener);
    }
}
