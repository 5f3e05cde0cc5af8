/*
 * Confirms spending points on one channel. newInstance stores the title, channel id, remaining
 * quota and price in the arguments, so they are there again when the fragment is re-created.
 * onCreateDialog formats them into the subscribe_confirm message. The listener is a plain field
 * set by the caller and is not kept with the arguments. A re-created dialog therefore has none,
 * and Subscribe then only closes it.
 */
package com.zalveza.first.cut.dynamic.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.listeners.ChannelSubscriptionListener;

/**
 * Asks to spend points on a channel; Subscribe hands the channel id to the listener.
 */
public class BalanceConfirmDialog extends DialogFragment {

    private ChannelSubscriptionListener subscriptionListener;

    public static BalanceConfirmDialog newInstance(boolean cancelable, String subscriptionTitle, String channelId,
                                                   int remainingQuota, int price) {
        Bundle args = new Bundle();
        args.putString("subscriptionTitle", subscriptionTitle);
        args.putString("channelId", channelId);
        args.putInt("remainingQuota", remainingQuota);
        args.putInt("price", price);
        BalanceConfirmDialog dialog = new BalanceConfirmDialog();
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public void setSubscriptionListener(ChannelSubscriptionListener subscriptionListener) {
        this.subscriptionListener = subscriptionListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // The format arguments go in as title, price, then remaining quota, so the string resource
        // must expect them in that order.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.subscribe_confirm, args.getString("subscriptionTitle"),
                        args.getInt("price"), args.getInt("remainingQuota")))
                .setPositiveButton(R.string.subscribe_channel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener the tap only dismisses the dialog; Cancel has no
                        // handler and just closes it.
                        if (subscriptionListener != null) {
                            subscriptionListener.onSubscription(args.getString("channelId"));
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
