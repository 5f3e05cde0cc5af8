/*
 * Shows a banner ad row. A widget with no type hides the item. Otherwise the ad container is
 * cleared and either a Facebook or a DFP banner manager is created for it, chosen by the stored
 * top-banner setting with its matching ad unit. The row has no dynamic click actions.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.monetization.DFPBannerAdsManager;
import com.zalveza.first.cut.monetization.FacebookBannerAdsManager;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import java.util.List;

public class DynamicBannerAdViewHolder extends BaseDynamicViewHolder {

    private AdView adView;
    /**
     * Item view context, used to read the stored ad choice and ad units.
     */
    private Context context;

    public DynamicBannerAdViewHolder(View view) {
        super(view);
        this.context = view.getContext();
    }

    @Override
    protected void doBinding(DynamicWidget dynamicWidget) {
        if (TextUtils.isEmpty(dynamicWidget.getType())) {
            itemView.setVisibility(View.GONE);
        } else {
            bindBannerAdView(dynamicWidget);
        }
    }

    @Override
    protected void onDynamicClick(int id, String eventName, List<BaseAction> actions) {

    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        // null makes bindActions wire no views.
        return null;
    }

    private void bindBannerAdView(DynamicWidget dynamicWidget) {
        ((FrameLayout) itemView.findViewById(R.id.dynamic_banner_ad_container)).removeAllViews();
        // The stored choice is compared without regard to case. Any value other than the two names
        // leaves the container empty.
        if (SharedPrefrence.getTopBannerAdChoice(context).equalsIgnoreCase("facebook_banner")) {
            new FacebookBannerAdsManager((FrameLayout) itemView.findViewById(R.id.dynamic_banner_ad_container), SharedPrefrence.getTopBannerAdUnitFacebook(context));
        } else if (SharedPrefrence.getTopBannerAdChoice(context).equalsIgnoreCase("dfp_banner")) {
            new DFPBannerAdsManager((FrameLayout) itemView.findViewById(R.id.dynamic_banner_ad_container), SharedPrefrence.getTopBannerAdUnitDfp(context));
        }
    }
}
