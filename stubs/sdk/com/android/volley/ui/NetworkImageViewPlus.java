/*
 * Stand-in for the app's Volley fork (com.android.volley.ui.NetworkImageViewPlus), not served by
 * any registry; Google's volley 1.2.1 has only a NetworkImageView of another package and shape.
 * An ImageView that shows the image at a URL through the fork's ImageLoader, with the default
 * image while it loads and the error image when it fails.
 */
package com.android.volley.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.error.VolleyError;

public class NetworkImageViewPlus extends ImageView {

    private int defaultImageId;
    private int errorImageId;
    private ImageLoader.ImageContainer container;

    public NetworkImageViewPlus(Context context) {
        super(context);
    }

    public NetworkImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int defaultImage) {
        defaultImageId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        errorImageId = errorImage;
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        if (container != null) {
            container.cancelRequest();
            container = null;
        }
        if (TextUtils.isEmpty(url)) {
            showImage(defaultImageId);
            return;
        }
        container = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    setImageDrawable(response.getBitmap());
                } else {
                    showImage(defaultImageId);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageId != 0) {
                    setImageResource(errorImageId);
                }
            }
        });
    }

    private void showImage(int resId) {
        if (resId != 0) {
            setImageResource(resId);
        } else {
            setImageDrawable(null);
        }
    }
}
