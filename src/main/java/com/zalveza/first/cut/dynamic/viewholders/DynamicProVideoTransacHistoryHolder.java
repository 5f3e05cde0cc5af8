/*
 * Binds one purchased-video row of a transaction history list from a DynamicWidget. The title, the
 * two subtitles and the banner image come from the widget's getters, while price, currency,
 * ratings, payment icon and purchase date come from its params map. The constructor looks up every
 * child view once and sizes both the banner and its container to a 16:9 height derived from the
 * screen width, so it must run with an Activity context. Both network images load through the
 * shared ImageRequestManager's loader. This holder maps no click keys, and its click handler is
 * empty.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.utils.Utility;

import java.util.List;

public class DynamicProVideoTransacHistoryHolder extends BaseDynamicViewHolder {

    private TextView title;
    private final TextView paymentViaTv;
    private TextView subTitle1;
    private TextView categoryTv;
    private NetworkImageViewPlus videoBanner;
    private NetworkImageViewPlus paymentViaIcon;
    private final TextView imdbRatingTV;
    private final TextView userRatingTV;
    private final ImageView purchaseDateIcon;
    private final TextView purchaseDateText;
    private final TextView priceTv;
    private final TextView priceCurrencyTv;
    private FrameLayout bigVideoContainer;

    /**
     * Supplies the image loader for both network images; it must be non-null before doBinding
     * loads a banner or payment icon, because getImageLoader is called on it unguarded.
     */
    private ImageRequestManager imageRequestManager;
    private Context context;

    public DynamicProVideoTransacHistoryHolder(View itemView, ImageRequestManager imageRequestManager) {
        super(itemView);
        context = itemView.getContext();
        this.imageRequestManager = imageRequestManager;
        this.title = (TextView) itemView.findViewById(R.id.title);
        this.paymentViaTv = (TextView) itemView.findViewById(R.id.payment_via_text);
        this.subTitle1 = (TextView) itemView.findViewById(R.id.tv_sub_title_1);
        this.categoryTv = (TextView) itemView.findViewById(R.id.movie_category);
        this.priceTv = (TextView) itemView.findViewById(R.id.price_text);
        this.priceCurrencyTv = (TextView) itemView.findViewById(R.id.price_currency_icon);
        this.imdbRatingTV = (TextView) itemView.findViewById(R.id.idmb_text_rating);
        this.userRatingTV = (TextView) itemView.findViewById(R.id.user_rating_text);
        this.purchaseDateIcon = (ImageView) itemView.findViewById(R.id.purchase_date_icon);
        this.videoBanner = (NetworkImageViewPlus) itemView.findViewById(R.id.iv_video_banner);
        this.paymentViaIcon = (NetworkImageViewPlus) itemView.findViewById(R.id.purchase_via_icon);
        this.bigVideoContainer = (FrameLayout) itemView.findViewById(R.id.purchase_video_container);
        this.purchaseDateText = (TextView) itemView.findViewById(R.id.purchase_date_text);

        // getHeightOfBanner is evaluated twice here. Both calls read the same display and
        // dimension, so the banner's minimum height and the container's height always match.
        videoBanner.setMinimumHeight(getHeightOfBanner());
        bigVideoContainer.getLayoutParams().height = getHeightOfBanner();
        setDefaultActionListener(R.id.big_video_container);
    }

    @Override
    public void doBinding(DynamicWidget dynamicWidget) {
        // A null widget leaves every view showing what it held from its previous binding. The same
        // holds for each value below that is null, since nothing is cleared.
        if (dynamicWidget != null) {
            if (this.title != null && dynamicWidget.getTitle() != null) {
                this.title.setText(Utility.fromHtml(dynamicWidget.getTitle()));
            }

            if (this.subTitle1 != null && dynamicWidget.getSubTitle1() != null) {
                this.subTitle1.setText(Utility.fromHtml(dynamicWidget.getSubTitle1()));
            }

            if (this.categoryTv != null && dynamicWidget.getSubTitle2() != null) {
                this.categoryTv.setText(Utility.fromHtml(dynamicWidget.getSubTitle2()));
            }

            // The loading drawable serves as both the placeholder and the error image for the
            // banner.
            if (this.videoBanner != null && dynamicWidget.getVideoBanner() != null) {
                videoBanner.setDefaultImageResId(R.drawable.loading_image_home);
                videoBanner.setImageUrl(dynamicWidget.getVideoBanner(), imageRequestManager.getImageLoader());
                videoBanner.setErrorImageResId(R.drawable.loading_image_home);
            }
            // Params values are cast to String, so a non-String value under any of these keys
            // throws ClassCastException, and a missing key leaves its view unchanged. The price,
            // rating and currency views are used without a null check, so their layout ids must
            // exist.
            if (dynamicWidget.getParams() != null) {


                if (dynamicWidget.getParams().get("price") != null) {
                    priceTv.setText(Utility.fromHtml((String) dynamicWidget.getParams().get("price")));
                }

                if (dynamicWidget.getParams().get("user_rating") != null) {
                    userRatingTV.setText(Utility.fromHtml((String) dynamicWidget.getParams().get("user_rating")));
                }

                if (dynamicWidget.getParams().get("imdb_rating") != null) {
                    imdbRatingTV.setText(Utility.fromHtml((String) dynamicWidget.getParams().get("imdb_rating")));
                }

                if (dynamicWidget.getParams().get("currencyCode") != null) {
                    priceCurrencyTv.setText(Utility.fromHtml((String) dynamicWidget.getParams().get("currencyCode")));
                }
                // The payment entry is an image URL, loaded with no placeholder or error drawable,
                // unlike the banner.
                if (this.paymentViaIcon != null && dynamicWidget.getParams().get("payment") != null) {
                    this.paymentViaIcon.setImageUrl((String) (dynamicWidget.getParams().get("payment")), imageRequestManager.getImageLoader());
                }
                // purchaseDate is set as plain text, without the HTML parsing applied to the other
                // values.
                if (this.purchaseDateText != null && dynamicWidget.getParams().get("purchaseDate") != null) {
                    this.purchaseDateText.setText((String) dynamicWidget.getParams().get("purchaseDate"));
                }
            }
        }
    }

    /**
     * Empty, so a click performs nothing in this holder.
     */
    @Override
    protected void onDynamicClick(int id, String eventName, List<BaseAction> actionList) {

    }

    /**
     * Returns null rather than a map, so this holder declares no click ids.
     */
    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return null;
    }

    /**
     * Computes the banner height from the full display width. itemView's context must be an
     * Activity, or the cast throws ClassCastException.
     */
    private int getHeightOfBanner() {
        Display display = ((Activity) itemView.getContext()).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // The margin dimension is resolved to pixels and doubled to cover both sides. Example: a
        // 1080 px wide display with a 16 px margin gives 9/16 × (1080 − 32) = 589.5, which the int
        // cast truncates to 589.
        float leftRightMargins = 2 * itemView.getContext().getResources().getDimension(R.dimen.dynamic_margin_l_r);
        // 16:9 banner over the screen width minus the side margins
        return (int) (9.0 / 16.0 * (size.x - leftRightMargins));
    }


}
