/*
 * Runs the channel-subscription action. It uses login state, user type and stored balance to
 * decide which screen or dialog to show, then posts the purchase once the user confirms. The
 * Builder writes price, title and login flag straight into one action instance. performActionImpl
 * stores the Context that every later step uses, then passes through subscriptionFlow to
 * startSubscribtionFlow. The action registers itself as listener on the dialogs it shows:
 * BalanceConfirmDialog calls back onSubscription to send the request, and
 * InsufficientBalanceDialog calls back openViewPack.
 */
package com.zalveza.first.cut.dynamic.actions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.erfinderinc.networklib.NetworkManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.activity.RegisterActivity;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.activity.SubscriptionPackActivity;
import com.zalveza.first.cut.dynamic.dialog.BalanceConfirmDialog;
import com.zalveza.first.cut.dynamic.dialog.InsufficientBalanceDialog;
import com.zalveza.first.cut.dynamic.listeners.ChannelSubscriptionListener;
import com.zalveza.first.cut.dynamic.listeners.OpenViewPackListener;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.MiniMoviesToast;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeChannelAction extends BaseAction<String, String, String> implements ChannelSubscriptionListener,
        OpenViewPackListener {

    /**
     * Price compared against the locally stored balance; it is set only through the Builder.
     */
    int channelPrice;
    String subscriptionTitle;
    /**
     * When true, an empty stored token routes to the login dialog instead of the balance checks;
     * the flag is also forwarded to RegisterActivity as an extra.
     */
    private boolean isLoginRequired;

    /**
     * Request identifier passed to NetworkManager and checked again in onResponse, so the listener
     * only handles replies to this purchase request.
     */
    private static final int ID_CHANNEL_SUBSCRIPTION_PURCHASE = 2002;
    /**
     * Assigned on each performActionImpl call; dialogs, intents, preference reads and the network
     * reply all read this field, so none of the helpers work before the action has run.
     */
    Context context;

    public static class Builder extends BaseAction.Builder {

        /**
         * The action is created up front in the Builder constructor and the setters write straight
         * into its fields, so build returns that same instance every time it is called.
         */
        SubscribeChannelAction action;

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new SubscribeChannelAction(this);
        }

        public Builder channelPrice(int price) {
            action.channelPrice = price;
            return this;
        }

        public Builder isLoginRequired(boolean isLoginRequired) {
            action.isLoginRequired = isLoginRequired;
            return this;
        }

        public Builder subscriptionTitle(String title) {
            action.subscriptionTitle = title;
            return this;
        }

        @Override
        public BaseAction build() {
            return action;
        }

    }

    public SubscribeChannelAction(Builder builder) {
        super(builder);
    }

    @Override
    protected void performActionImpl(Context context) {
        // Must come before subscriptionFlow because every helper reads the field rather than a
        // parameter; the dialog helpers cast it to Activity, so a non-Activity context throws
        // ClassCastException there.
        this.context = context;
        subscriptionFlow(channelPrice);
        // Tracking runs right after the first screen or dialog is shown, whether or not the user
        // goes on to complete the purchase.
        performTrack();
    }

    private void subscriptionFlow(int price) {
        if (isLoginRequired) {
            // Login is judged only by whether the stored token is empty.
            if (SharedPrefrence.getTokenID().isEmpty()) {
                showLoginDialog(1012);
            } else {
                startSubscribtionFlow();
            }
        } else {
            startSubscribtionFlow();
        }
    }

    private void startSubscribtionFlow() {

        // Only the user types free and premium (case-insensitive) lead anywhere; any other stored
        // type ends the flow with nothing shown.
        if (SharedPrefrence.getUserType(context).equalsIgnoreCase("free")) {
            //show pro view pack dialog
            showDialogForProIntro(true);
        } else if (SharedPrefrence.getUserType(context).equalsIgnoreCase("premium")) {
            // Example: balance 50 and price 30 give tempBalance 20, and the confirm dialog shows
            // 20 remaining and price 30; balance 20 gives -10 and the insufficient dialog. A zero
            // balance goes to the insufficient dialog even when the price is 0.
            final int availableAmount = SharedPrefrence.getBalance(context);
            int tempBalance = availableAmount - channelPrice;
            if (availableAmount == 0) {
                //show insufficent balance
                showInsufficientBalanceDialog(channelPrice);
            } else if (tempBalance < 0) {
                //show insufficent balance
                showInsufficientBalanceDialog(channelPrice);
            } else {
                //show BalanceConfirmDialog
                showBalanceConfirmDialog(SharedPrefrence.getBalance(context) - channelPrice, channelPrice);
            }

        }
    }

    /**
     * OK opens RegisterActivity; Cancel or a touch outside just dismisses, and the purchase is not
     * resumed afterwards.
     */
    private void showLoginDialog(final int requestCode) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoginActivity(context);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setMessage(context.getString(R.string.login_required_msg));
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showLoginActivity(Context context) {
        Intent i = new Intent(context, RegisterActivity.class);
        i.putExtra("isLoginRequired", isLoginRequired);
        // Launch failures are printed and swallowed, so the user stays on the current screen.
        try {
            this.context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialogForProIntro(boolean isFromSubscribeButton) {
        // Free users are sent straight to the pack screen with no balance check.
        Intent i = new Intent(context, SubscriptionPackActivity.class);
        context.startActivity(i);
    }

    /**
     * The shortfall is recomputed from the stored balance. For example, price 30 with balance 20
     * reads as 10 more needed and 20 held. The action registers itself so the dialog's view-pack
     * button reaches openViewPack.
     */
    private void showInsufficientBalanceDialog(int price) {
        FragmentManager fm = ((Activity) context).getFragmentManager();

        InsufficientBalanceDialog dialog = InsufficientBalanceDialog.newInstance(true,
                context.getString(R.string.insufficient_balance),
                context.getString(R.string.you_need) + (price - SharedPrefrence.getBalance(context))
                        + context.getString(R.string.more_points_to_subscribe_this_channel),
                context.getString(R.string.you_have) + SharedPrefrence.getBalance(context) +
                        context.getString(R.string.from_your_last_subscription_buy_more_points));
        dialog.setOpenViewPackListener(this);
        dialog.show(fm, "");

    }

    /**
     * qouta is the balance left after paying; together with the title and content id it goes to
     * the dialog, whose confirm callback is onSubscription on this action.
     */
    private void showBalanceConfirmDialog(int qouta, int price) {
        FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
        BalanceConfirmDialog dialog = BalanceConfirmDialog.newInstance(true,
                subscriptionTitle, getContentId(), qouta, price);
        dialog.setSubscriptionListener(this);
        dialog.show(fragmentManager, "");

    }

    @Override
    public void onSubscription(String channelId) {
        JSONObject jsonObj = new JSONObject();
        JSONArray arraychannelId = new JSONArray();
        if (!SharedPrefrence.getTokenID().isEmpty()) {
            try {
                jsonObj.put("tokenId", SharedPrefrence.getTokenID());
                arraychannelId.put(channelId);
                jsonObj.put("channelList", arraychannelId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Progress is published before the request is queued; only the success branch of the
            // reply later calls publishResult.
            publishProgress("Loading...");
            NetworkManager
                    .newInstance(context).jsonRequest(ID_CHANNEL_SUBSCRIPTION_PURCHASE,
                    AppSettings.SERVICE_URL.SUBMIT_PURCHASE_CHANNEL,
                    false, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response, Request request) {
                            // Replies tagged with any other identifier are ignored.
                            if (request.getIdentifier() == ID_CHANNEL_SUBSCRIPTION_PURCHASE) {
                                try {
                                    if (response.has("data")) {
                                        JSONObject jsonData = response.getJSONObject("data");
                                        // A missing success flag counts as failure; on success a
                                        // missing totalPoints stores a balance of 0, overwriting
                                        // the local value.
                                        boolean isSuccess = jsonData.optBoolean("success", false);
                                        if (isSuccess) {
                                            int totalPoints = jsonData.optInt("totalPoints", 0);
                                            SharedPrefrence.setBalance(context, totalPoints);
                                            publishResult(jsonData.optString("message", ""));
                                        } else {
                                            // A failure with enoughBalance true shows nothing.
                                            // Otherwise the server message is toasted and the
                                            // insufficient dialog opens with the server's
                                            // channelPrice, or 0 if absent.
                                            if (!jsonData.optBoolean("enoughBalance", false)) {
                                                MiniMoviesToast.showShortToast(jsonData.optString("message", ""), context);
                                                int channelPrice = jsonData.optInt("channelPrice", 0);
                                                showInsufficientBalanceDialog(channelPrice);
                                            }
                                        }
                                    } else {
                                        // Without a data object the reply must carry
                                        // error.errorMsg; if either is absent the JSONException is
                                        // only printed and the user sees nothing.
                                        JSONObject error = response.getJSONObject("error");
                                        String errorMessage = error.getString("errorMsg");
                                        MiniMoviesToast.showShortToast(errorMessage, context);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Transport or HTTP failures show one generic long toast, and the
                            // response body is not read.
                            MiniMoviesToast.showLongToast(context.getString(R.string.some_error_in_subscription),
                                    context);
                        }
                    }, null, Request.Method.POST, jsonObj);
        }
    }

    @Override
    public void openViewPack() {
        Intent i = new Intent(context, SubscriptionPackActivity.class);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
