package com.zalveza.first.cut.dynamic.viewholders;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.cache.plus.ImageLoader;
import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.utils.Utility;

import java.util.List;

/**
 * Row that shows the widget's plain fields in those of these views its layout has: tv_title,
 * tv_sub_title_1, tv_sub_title_2 and tv_badge (hidden when the text is empty), iv_icon
 * (categoryIconUrl), iv_banner (bannerUrl) and iv_video_banner (videoBanner). A tap on the row
 * opens the widget's target. Subclasses name their click keys in getAvailableOnClickActions: the
 * view of a key shows only while the widget has that key, and a click runs every action of its key
 * and shows their messages as long toasts.
 */
public abstract class DynamicFieldsViewHolder extends BaseDynamicViewHolder {

    private ImageLoader imageLoader;

    protected final BaseAction.ActionListener<String, String, String> toastListener =
            new BaseAction.ActionListener<String, String, String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onActionProgress(String progress) {
                    Toast.makeText(view.getContext(), progress, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onActionCompleted(String result) {
                    Toast.makeText(view.getContext(), result, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onActionFailed(String error) {
                    Toast.makeText(view.getContext(), error, Toast.LENGTH_LONG).show();
                }
            };

    public DynamicFieldsViewHolder(View view) {
        super(view);
    }

    public DynamicFieldsViewHolder(View view, ImageLoader imageLoader) {
        super(view);
        this.imageLoader = imageLoader;
    }

    @Override
    protected void doBinding(DynamicWidget widget) {
        setText(R.id.tv_title, widget.getTitle());
        setText(R.id.tv_sub_title_1, widget.getSubTitle1());
        setText(R.id.tv_sub_title_2, widget.getSubTitle2());
        setText(R.id.tv_badge, widget.getBadge());
        setImage(R.id.iv_icon, widget.getCategoryIconUrl());
        setImage(R.id.iv_banner, widget.getBannerUrl());
        setImage(R.id.iv_video_banner, widget.getVideoBanner());
        SparseArray<String> onClickActions = getAvailableOnClickActions();
        for (int i = 0; onClickActions != null && i < onClickActions.size(); i++) {
            boolean bound = widget.getActionOnClick() != null && widget.getActionOnClick().containsKey(onClickActions.valueAt(i));
            itemView.findViewById(onClickActions.keyAt(i)).setVisibility(bound ? View.VISIBLE : View.GONE);
        }
    }

    protected void setText(int id, String text) {
        TextView textView = (TextView) itemView.findViewById(id);
        if (textView != null) {
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            textView.setText(TextUtils.isEmpty(text) ? "" : Utility.fromHtml(text));
        }
    }

    protected void setImage(int id, String url) {
        NetworkImageViewPlus image = (NetworkImageViewPlus) itemView.findViewById(id);
        if (image != null && url != null) {
            if (imageLoader == null) {
                imageLoader = ImageRequestManager.getInstance(itemView.getContext()).getImageLoader();
            }
            image.setImageUrl(url, imageLoader);
        }
    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return null;
    }

    @Override
    protected void onDynamicClick(int id, String eventName, List<BaseAction> actions) {
        performActions(actions, BaseAction.class, toastListener);
    }

    /**
     * Runs every action of a click, as the other holders do; those of the given type report to the
     * listener.
     */
    protected void performActions(List<BaseAction> actions, Class<? extends BaseAction> type,
                                  BaseAction.ActionListener<String, String, String> listener) {
        for (BaseAction action : actions) {
            if (type.isInstance(action)) {
                action.addActionListener(listener);
            }
            action.performAction(view.getContext());
        }
    }
}
