/*
 * Vertical LinearLayout that fetches cross-promotion banners from the server and shows each one as
 * a tappable network image. When the layout is inflated from XML with totalAds and pubId
 * attributes, init reads them and sends the request at once. When it is built in code, callers
 * must call setAdCount and setPubId before requestBannersRest, because the request is skipped
 * while either value is negative. The view is its own Volley listener: onResponse parses the
 * banners array with Gson into the banners field, then setBannerViews rebuilds the children and
 * wires each one to a BannerClickListener.
 */
package com.zalveza.first.cut.promotion;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.error.VolleyError;
import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.erfinderinc.networklib.NetworkManager;
import com.google.gson.Gson;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannersLayout extends LinearLayout implements Response.ErrorListener, Response.Listener<JSONObject> {

    public static final int DEF_BANNER_HEIGHT_DP = 65;
    public static final int DEF_VERTICAL_SPACING_DP = 10;
    private static final String BANNER_URL = AppSettings.BASE_URL + "crosspromotion/getOffer.php?adCount=%s&pubId=%s";
    private static final int ID_BANNER_REQUEST = 11;
    private Context context;
    private AttributeSet attrs;
    /**
     * -1 marks an unset value; requestBannersRest refuses any negative value, so the default
     * blocks requests until a real value is set.
     */
    private int adCount = -1;
    private int pubId = -1;

    /**
     * Holds the last parsed banner list; it is replaced on every successful parse and read only by
     * setBannerViews.
     */
    private Banner[] banners;

    public BannersLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BannersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public BannersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BannersLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.attrs = attrs;
        init();
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public int getPubId() {
        return pubId;
    }

    public void setPubId(int pubId) {
        this.pubId = pubId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (error != null) {
            error.printStackTrace();
        }
    }

    private void init() {
        setOrientation(VERTICAL);
        // Attributes are read only when the view is inflated from XML outside the layout editor;
        // the code-only constructor leaves attrs null, so no request starts there.
        if (!isInEditMode() && attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannersLayout);
            adCount = typedArray.getInteger(R.styleable.BannersLayout_totalAds, -1);
            pubId = typedArray.getInteger(R.styleable.BannersLayout_pubId, -1);
            typedArray.recycle();
            requestBannersRest();
        }
    }

    public void requestBannersRest() {
        // check for valid arguments
        if (isInEditMode() || adCount < 0 || pubId < 0) {
            return;
        }

        // Fills the URL template, e.g. adCount 3 and pubId 42 give
        // getOffer.php?adCount=3&pubId=42, and sends a GET with this view as both the success and
        // the error listener.
        NetworkManager.newInstance(context).jsonRequest(ID_BANNER_REQUEST
                , String.format(BANNER_URL, adCount, pubId), false, this, this, null, Request.Method.GET, null);
    }

    /**
     * Expects a body like {"success":true,"data":{"banners":[...]}}. A response missing success or
     * data, a false success, or data without banners leaves the current views untouched, and any
     * parse failure is caught and printed.
     */
    @Override
    public void onResponse(JSONObject response, Request request) {
        // check for valid response
        if (!response.has("success") || !response.has("data")) {
            return;
        }

        // parse success
        try {
            if (response.getBoolean("success")) {
                response = response.getJSONObject("data");
                if (response.has("banners")) {
                    final JSONArray jsonArray = response.getJSONArray("banners");
                    final String json = jsonArray.toString();
                    final Gson gson = new Gson();
                    banners = gson.fromJson(json, Banner[].class);
                    setBannerViews();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void setBannerViews() {
        // An empty or absent list returns before removeAllViews, so earlier banners stay on screen
        // instead of being cleared.
        if (banners == null || banners.length <= 0) {
            return;
        }
        removeAllViews();

        Context context = getContext();
        final ImageLoader imageLoader = ImageRequestManager.getInstance(context).getImageLoader();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for (int i = 0; i < banners.length; i++) {
            Banner banner = banners[i];

            NetworkImageViewPlus imageView = new NetworkImageViewPlus(context);
            imageView.setOnClickListener(new BannerClickListener(context, banner));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageUrl(banner.getImageUrl(), imageLoader);

            // Each banner fills the width at a fixed 65dp height, and every banner after the first
            // gets a 10dp top margin; three banners take 3×65 + 2×10 = 215dp.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT
                    , Utility.dpToPx(DEF_BANNER_HEIGHT_DP, context));
            if (i != 0) {
                params.topMargin = Utility.dpToPx(DEF_VERTICAL_SPACING_DP, context);
            }
            addView(imageView, params);
        }
        invalidate();
    }


}
