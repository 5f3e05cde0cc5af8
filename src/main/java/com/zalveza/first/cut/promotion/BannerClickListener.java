/*
 * Click handler for one promotion banner: it opens the banner's callback URL with an ACTION_VIEW
 * intent through the given context, and does nothing for a banner with no URL.
 */
package com.zalveza.first.cut.promotion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

public class BannerClickListener implements View.OnClickListener {
    private Context context;
    private Banner banner;

    public BannerClickListener(Context context, Banner banner) {
        this.context = context;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(banner.getCallbackUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(banner.getCallbackUrl()));
            // A failure such as no app handling the URI is caught and printed, so it does not
            // propagate out of the click.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
