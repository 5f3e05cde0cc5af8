/*
 * Stand-in for the app's Volley fork (com.android.volley.cache.plus.ImageLoader), not served by
 * any registry; Google's volley 1.2.1 has its own ImageLoader in another package and shape
 * (its container gives a Bitmap, the fork's a BitmapDrawable). Fetches images through
 * RequestQueue and keeps them in a memory cache. Used on the main thread, as the app does: get()
 * answers at once with the cached image or with an empty container (isImmediate true), and again
 * with the image once loaded, after it is cached, so isCached() is then true.
 */
package com.android.volley.cache.plus;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageLoader {

    public interface ImageListener extends Response.ErrorListener {
        void onResponse(ImageContainer container, boolean isImmediate);
    }

    private final Resources resources;
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable value) {
                    return value.getBitmap().getByteCount();
                }
            };
    private final Map<String, List<ImageContainer>> waiting = new HashMap<>();
    private final Map<String, Request<Bitmap>> inFlight = new HashMap<>();

    public ImageLoader(Context context) {
        resources = context.getResources();
    }

    public static ImageListener getImageListener(final ImageView view, final int defaultImageResId,
                                                 final int errorImageResId) {
        return new ImageListener() {
            @Override
            public void onResponse(ImageContainer container, boolean isImmediate) {
                if (container.getBitmap() != null) {
                    view.setImageDrawable(container.getBitmap());
                } else if (defaultImageResId != 0) {
                    view.setImageResource(defaultImageResId);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (errorImageResId != 0) {
                    view.setImageResource(errorImageResId);
                }
            }
        };
    }

    public boolean isCached(String url, int maxWidth, int maxHeight) {
        return cache.get(cacheKey(url, maxWidth, maxHeight)) != null;
    }

    public ImageContainer get(String url, ImageListener listener) {
        return get(url, listener, 0, 0);
    }

    public ImageContainer get(final String url, ImageListener listener, final int maxWidth, final int maxHeight) {
        final String key = cacheKey(url, maxWidth, maxHeight);
        BitmapDrawable cached = cache.get(key);
        ImageContainer container = new ImageContainer(cached, key, listener);
        listener.onResponse(container, true);
        if (cached != null) {
            return container;
        }
        List<ImageContainer> list = waiting.get(key);
        if (list == null) {
            waiting.put(key, list = new ArrayList<>());
        }
        list.add(container);
        if (!inFlight.containsKey(key)) {
            Request<Bitmap> request = new Request<Bitmap>(0, Request.Method.GET, url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap bitmap, Request<?> request) {
                            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                            cache.put(key, drawable);
                            for (ImageContainer waiter : finish(key)) {
                                waiter.bitmap = drawable;
                                waiter.listener.onResponse(waiter, false);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            for (ImageContainer waiter : finish(key)) {
                                waiter.listener.onErrorResponse(error);
                            }
                        }
                    }) {
                @Override
                protected Bitmap parseNetworkResponse(NetworkResponse response) {
                    return decode(response.data, maxWidth, maxHeight);
                }
            };
            inFlight.put(key, request);
            RequestQueue.add(request);
        }
        return container;
    }

    private List<ImageContainer> finish(String key) {
        inFlight.remove(key);
        List<ImageContainer> list = waiting.remove(key);
        return list != null ? list : new ArrayList<ImageContainer>();
    }

    private static Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while ((maxWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= maxWidth)
                || (maxHeight > 0 && options.outHeight / (options.inSampleSize * 2) >= maxHeight)) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image");
        }
        return bitmap;
    }

    private static String cacheKey(String url, int maxWidth, int maxHeight) {
        return "#W" + maxWidth + "#H" + maxHeight + url;
    }

    public class ImageContainer {

        private BitmapDrawable bitmap;
        private final String cacheKey;
        private final ImageListener listener;

        ImageContainer(BitmapDrawable bitmap, String cacheKey, ImageListener listener) {
            this.bitmap = bitmap;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        public BitmapDrawable getBitmap() {
            return bitmap;
        }

        /** Stops this container's listener; the fetch stops when no one else waits for it. */
        public void cancelRequest() {
            List<ImageContainer> list = waiting.get(cacheKey);
            if (list != null && list.remove(this) && list.isEmpty()) {
                waiting.remove(cacheKey);
                inFlight.remove(cacheKey).cancel();
            }
        }
    }
}
