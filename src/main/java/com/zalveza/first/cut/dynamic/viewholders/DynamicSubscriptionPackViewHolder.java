/*
 * Binds a subscription pack card with title, price, plan, a currency badge and a pack icon from
 * the widget. Button labels come from the params keys "button1" to "button3", and one inflated
 * text row is added per entry of the "contents" param. The static map gives three views click
 * names. onDynamicClick picks the branch for the name, attaches a toast listener to actions of the
 * matching type and runs every supplied action. The context captured in the constructor is used as
 * an Activity to inflate rows.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.google.gson.Gson;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.MobileOperatorPayAction;
import com.zalveza.first.cut.dynamic.actions.OpenPackDetailsAction;
import com.zalveza.first.cut.dynamic.actions.OpenSubscribePack;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.utils.Utility;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The subscription pack ViewHolder that displays a pack's details, its content rows and payment buttons
 * Uses {@link NetworkImageViewPlus} for the pack icon
 **/
public class DynamicSubscriptionPackViewHolder extends BaseDynamicViewHolder {
    /**
     * Pairs R.id.btn_paytm, R.id.btn_mobile and R.id.detail with the three names onDynamicClick
     * compares. One map is shared by all instances.
     */
    private static final SparseArray<String> dynamicOnClick;
    /**
     * Taken from the item view. doBinding casts it to Activity for its inflater, so rows can only
     * be built when the view was created with an Activity context.
     */
    private Context context;
    private final ImageRequestManager imageRequestManager;
    private TextView title, badge, subTitle1, subTitle2;
    private NetworkImageViewPlus packIcon;
    /**
     * Labelled from params "button1", "button2" and "button3" in that order.
     */
    private Button paytmButton;
    private TextView packDetailsText;
    private final Button mobileOperatorButton;

    LinearLayout dynamicRow;

    static {

        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.put(R.id.btn_paytm, "buyPackClick");
        dynamicOnClick.put(R.id.btn_mobile, "mobileOperatorPay");
        dynamicOnClick.put(R.id.detail, "viewPackDetails");

    }


    /**
     * Progress, completion and failure each show their string as a long toast. onStart shows
     * nothing.
     */
    private BaseAction.ActionListener<String, String, String> openActionListener =
            new BaseAction.ActionListener<String, String, String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onActionProgress(String progressDescription) {
                    Toast.makeText(view.getContext(), progressDescription, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onActionCompleted(String status) {
                    Toast.makeText(view.getContext(), status, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onActionFailed(String error) {
                    Toast.makeText(view.getContext(), error, Toast.LENGTH_LONG).show();
                }
            };

    public DynamicSubscriptionPackViewHolder(View view, final ImageRequestManager imageRequestManager) {
        super(view);
        context = view.getContext();
        this.imageRequestManager = imageRequestManager;
        badge = (TextView) view.findViewById(R.id.rupee_symbol);
        title = (TextView) view.findViewById(R.id.title);
        subTitle1 = (TextView) view.findViewById(R.id.price);
        subTitle2 = (TextView) view.findViewById(R.id.plan);
        packIcon = (NetworkImageViewPlus) view.findViewById(R.id.pack_icon);
        dynamicRow = (LinearLayout) view.findViewById(R.id.dynamicRow);
        paytmButton = (Button) view.findViewById(R.id.btn_paytm);
        packDetailsText = (TextView) view.findViewById(R.id.detail);
        mobileOperatorButton = (Button) view.findViewById(R.id.btn_mobile);

        // Clears whatever rows the layout defines, so the container holds only rows added from
        // "contents".
        dynamicRow.removeAllViews();
    }

    @Override
    public void doBinding(final DynamicWidget data) {

        // A null title keeps the text from the previous bind instead of clearing it.
        if (title != null && data.getTitle() != null)
            this.title.setText(data.getTitle());
        if (subTitle1 != null && !TextUtils.isEmpty(data.getSubTitle1())) {
            this.subTitle1.setVisibility(View.VISIBLE);
            this.subTitle1.setText(data.getSubTitle1());
        } else {
            subTitle1.setVisibility(View.GONE);
        }
        if (subTitle2 != null && !TextUtils.isEmpty(data.getSubTitle2())) {
            this.subTitle2.setVisibility(View.VISIBLE);
            this.subTitle2.setText(data.getSubTitle2());
        } else {
            subTitle2.setVisibility(View.GONE);
        }
        // The badge goes through the platform Html.fromHtml, while the button labels below use
        // Utility.fromHtml.
        if (badge != null && !TextUtils.isEmpty(data.getBadge())) {
            this.badge.setVisibility(View.VISIBLE);
            this.badge.setText(Html.fromHtml(data.getBadge()));
        } else {
            badge.setVisibility(View.GONE);
        }
        // With no banner URL, the icon keeps whatever image it showed before.
        if (packIcon != null && data.getBannerUrl() != null) {
            packIcon.setImageUrl(data.getBannerUrl(), imageRequestManager.getImageLoader());
            packIcon.setDefaultImageResId(R.drawable.pro_user_icon);
            packIcon.setErrorImageResId(R.drawable.pro_user_icon);
        }

        if (data.getParams() != null) {
            // Each label is set only when its key is present. A missing key keeps the layout's
            // text or the text from an earlier bind.
            if (data.getParams().containsKey("button1")) {
                paytmButton.setText(Utility.fromHtml((String) data.getParams().get("button1")));
            }
            if (data.getParams().containsKey("button2")) {
                packDetailsText.setText(Utility.fromHtml((String) data.getParams().get("button2")));
            }
            if (data.getParams().containsKey("button3")) {
                mobileOperatorButton.setText(Utility.fromHtml((String) data.getParams().get("button3")));
            }

            if (data.getParams().get("contents") != null) {
                // The params value is an arbitrary object, so it is written back to JSON with Gson
                // and reparsed as a JSONArray. For example, [{"text":"HD"},{"text":"No ads"}]
                // yields two rows reading HD and No ads.
                String array = new Gson().toJson(data.getParams().get("contents"));
                try {
                    // A value that is not a JSON array throws here, before removeAllViews, so the
                    // rows of the previous bind stay in place.
                    JSONArray arr = new JSONArray(array);
                    dynamicRow.removeAllViews();
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            // optString gives an empty string for an entry without "text", so such
                            // an entry still adds a blank row.
                            String text = arr.getJSONObject(i).optString("text");
                            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                            // The row is inflated with no parent, so the root layout params from
                            // content_layout are not applied. The padding is in pixels, 7 above
                            // and 7 below.
                            View rowView = inflater.inflate(R.layout.content_layout, null);
                            rowView.setPadding(0, 7, 0, 7);
                            TextView textView = (TextView) rowView.findViewById(R.id.textView);
                            if (textView != null) {
                                textView.setText(text);
                            }
                            dynamicRow.addView(rowView);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onDynamicClick(int id, String dynamicOnClickName, List<BaseAction> availableActions) {

        // In each branch every action in the list runs. Only the type tied to that click name
        // (OpenSubscribePack, OpenPackDetailsAction or MobileOperatorPayAction) gets the toast
        // listener before performAction.
        if (dynamicOnClickName.equals("buyPackClick")) {
            for (BaseAction action : availableActions) {

                if (action instanceof OpenSubscribePack) {
                    ((OpenSubscribePack) action).addActionListener(openActionListener);
                }
                action.performAction(view.getContext());
            }
        } else if (dynamicOnClickName.equals("viewPackDetails")) {
            for (BaseAction action : availableActions) {

                if (action instanceof OpenPackDetailsAction) {
                    ((OpenPackDetailsAction) action).addActionListener(openActionListener);
                }
                action.performAction(view.getContext());
            }
        }  else if (dynamicOnClickName.equals("mobileOperatorPay")) {
            for (BaseAction action : availableActions) {

                if (action instanceof MobileOperatorPayAction) {
                    ((MobileOperatorPayAction) action).addActionListener(openActionListener);
                }
                action.performAction(view.getContext());
            }
        }


    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }
}
