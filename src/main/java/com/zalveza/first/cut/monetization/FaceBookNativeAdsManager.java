/*
 * Loads one Facebook Audience Network native ad for a dynamic list item. Once the ad arrives, the
 * code inflates a layout, fills its title, social context, body, call-to-action, icon, media and
 * AdChoices views from the ad, and puts it into the item's native ad container. Each loaded ad is
 * also kept in a static list, shared by all instances for the life of the process, which
 * onPauseAll and onDestroyAll walk to destroy every ad; only onDestroyAll empties the list. All
 * view work happens in the load callback, so the container keeps its layout until the ad loads.
 */
package com.zalveza.first.cut.monetization;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.util.ArrayList;
import java.util.List;

public class FaceBookNativeAdsManager {
    private static final String TAG = "FaceBooKNativeAd";
    private static List<NativeAd> nativeAdList = new ArrayList<>();
    private FrameLayout nativeAdContainer;
    private LinearLayout adView;
    private com.facebook.ads.NativeAd nativeAd;
    private Context mContext;

    public FaceBookNativeAdsManager(View view, DynamicWidget dynamicWidget) {
        // The passed view must contain a FrameLayout with this id, or later container calls fail.
        nativeAdContainer = (FrameLayout) view.findViewById(R.id.dynamic_native_ad_container);
        mContext = view.getContext();

        showNativeAd(mContext);
    }

    private void showNativeAd(Context context) {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.loadAd();
        nativeAd.setAdListener(new AdListener() {
            // A failed load only logs the SDK message and leaves the container untouched.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.d("Error Message", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflated with attachToRoot set to false, so render can attach the view itself
                // after clearing the container.
                LayoutInflater inflater = LayoutInflater.from(mContext);
                // Add the Ad view into the ad container.
                adView = (LinearLayout) inflater.inflate(R.layout.item_dynamic_native_ad_fb,
                        nativeAdContainer,
                        false);
                // render runs before the views are filled, so the ad is already in the container
                // while its texts and images are set.
                render();
                // Create native UI using the ad metadata.
                ImageView nativeAdIcon =
                        (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle =
                        (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(
                        R.id.native_ad_social_context);
                TextView nativeAdBody =
                        (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(
                        R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = null;
                // The icon download and the media setup are guarded together: if either throws,
                // the stack trace is printed and the texts set above stay in place.
                try {
                    adIcon = nativeAd.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                    // Setting the ad media.
                    nativeAdMedia.setNativeAd(nativeAd);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Add adChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(
                        R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // The whole container is registered, but only the title and the call-to-action
                // button are made clickable.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

    }

    public void render() {
        Log.d(TAG, "render() called");
        nativeAdList.add(nativeAd);
        // The container is cleared before each add, so it holds just this ad view.
        if (nativeAdContainer.getChildCount() >= 0) {
            nativeAdContainer.removeAllViews();
        }
        nativeAdContainer.addView(adView);
    }

    public static void onPauseAll() {
        Log.d(TAG, "onPauseAll() called");
        for (NativeAd ad : nativeAdList) {
            // Pausing destroys each tracked ad but keeps it in the list, so a later onDestroyAll
            // calls destroy on it again.
            ad.destroy();
        }
    }

    public static void onDestroyAll() {
        Log.d(TAG, "onDestroyAll() called");
        for (NativeAd ad : nativeAdList) {
            ad.destroy();
        }
        nativeAdList.clear();
    }
}
