/*
 * Lets the user buy several channels with points. onCreate reveals the purchase bar and wires the
 * Subscribe button. ChannelsFragment loads pages of channels, and after each reply it asks the
 * activity to recompute the points left from the ticked rows in the list's adapter. A click posts
 * the ticked channel ids with the token. onResponse then stores the new points total and closes
 * the screen on success, or shows the server's message otherwise.
 */
package com.zalveza.first.cut.dynamic.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.erfinderinc.networklib.NetworkManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.adapters.DynamicAdapter;
import com.zalveza.first.cut.dynamic.fragments.BaseDynamicFragment;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.fragment.BaseFragment;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channels to buy with points: ticking a channel shows the points left, Subscribe buys the ticked
 * ones. A channel row carries its id and price in params "contentId" and "channelPrice".
 */
public class DynamicSelectableChannelActivity extends DynamicCategoryActivity implements View.OnClickListener,
        Response.Listener<JSONObject>, Response.ErrorListener {

    private static final int ID_PURCHASE_CHANNELS = 2002;
    private TextView remainingBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.ll_channel_purchase).setVisibility(View.VISIBLE);
        remainingBalance = (TextView) findViewById(R.id.tv_remaining_balance);
        findViewById(R.id.btn_subscribe).setOnClickListener(this);
    }

    @Override
    protected BaseFragment newFragment() {
        return new ChannelsFragment();
    }

    /**
     * Starts from the stored balance and subtracts the price of each ticked channel; a price that
     * is not an Integer is skipped, so it counts as zero. Example: a balance of 100 with ticked
     * prices 30 and 50 shows 20 points left. The result can go below zero, since nothing clamps
     * it.
     */
    public void setRemainingBalance() {
        int balance = SharedPrefrence.getBalance(this);
        for (DynamicWidget channel : getSelectedChannels()) {
            if (channel.getParams().get("channelPrice") instanceof Integer) {
                balance -= (Integer) channel.getParams().get("channelPrice");
            }
        }
        remainingBalance.setText(getString(R.string.points_left, balance));
    }

    /**
     * Reads the rows straight from the RecyclerView's DynamicAdapter. It keeps those marked
     * selected that also have params, because both the price and the id live in params.
     */
    private List<DynamicWidget> getSelectedChannels() {
        List<DynamicWidget> channels = new ArrayList<>();
        RecyclerView list = (RecyclerView) findViewById(R.id.rvDynamic);
        for (DynamicWidget widget : ((DynamicAdapter) list.getAdapter()).getItems()) {
            if (widget.getIsSelected() && widget.getParams() != null) {
                channels.add(widget);
            }
        }
        return channels;
    }

    @Override
    public void onClick(View view) {
        // Builds {tokenId, channelList:[ids]} from the ticked rows; with nothing ticked the list
        // is empty and the request is still sent.
        JSONArray channelList = new JSONArray();
        for (DynamicWidget channel : getSelectedChannels()) {
            channelList.put(channel.getParams().get("contentId"));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tokenId", SharedPrefrence.getTokenID());
            jsonObject.put("channelList", channelList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses a new NetworkManager bound to this activity rather than the fragment's, with this
        // activity as both listeners.
        NetworkManager.newInstance(this).jsonRequest(ID_PURCHASE_CHANNELS, AppSettings.SERVICE_URL.SUBMIT_PURCHASE_CHANNEL,
                false, this, this, null, Request.Method.POST, jsonObject);
    }

    /**
     * As for one channel: on success the server's totalPoints becomes the balance.
     */
    @Override
    public void onResponse(JSONObject response, Request request) {
        JSONObject data = response.optJSONObject("data");
        // Success needs a "data" object whose "success" is true; when "data" is missing, the
        // generic subscription error text is shown instead of a server message.
        if (data != null && data.optBoolean("success")) {
            SharedPrefrence.setBalance(this, data.optInt("totalPoints"));
            showToast(data.optString("message"));
            finish();
        } else {
            showToast(data != null ? data.optString("message") : getString(R.string.some_error_in_subscription));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any network failure shows the same generic message and leaves the screen open.
        showToast(getString(R.string.some_error_in_subscription));
    }

    public static class ChannelsFragment extends BaseDynamicFragment {

        @Override
        public void doNetworkRequestForPage(int page, HashMap<String, Object> params, String language) {
            // Unlike the popular list, this URL carries no version code, category id or
            // advertising id.
            String url = AppSettings.selectChannelUrl(getString(R.string.scheme), getString(R.string.AUTHORITY),
                    AppSettings.SERVICE_URL.SELECT_CHANNEL, SharedPrefrence.getTokenID(), "" + page, params,
                    language, getString(R.string.contry_code));
            getNetworkManager(getActivity()).jsonRequest(DYNAMIC_REQ, url, false, this, this, null, Request.Method.GET, null);
        }

        @Override
        public void onResponse(JSONObject response, Request request) {
            // Runs after the base handling of the page. It casts the host to
            // DynamicSelectableChannelActivity, so this fragment only works inside that activity.
            super.onResponse(response, request);
            ((DynamicSelectableChannelActivity) getActivity()).setRemainingBalance();
        }
    }
}
