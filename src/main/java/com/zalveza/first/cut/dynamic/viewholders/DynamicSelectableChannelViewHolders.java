/*
 * Binds one selectable channel row: banner, title, subtitle, badge, and a checkbox whose state
 * follows the widget's selected flag. Toggling an enabled checkbox writes the new selection back
 * to the adapter by position and recolors the row between base_color and category_bg. It also asks
 * the hosting DynamicSelectableChannelActivity to recompute the remaining balance, so the holder
 * must live inside that activity. The container id is mapped to the openChannel key, which
 * onDynamicClick handles by performing the supplied actions and showing their messages as toasts.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.OpenChannelAction;
import com.zalveza.first.cut.dynamic.activity.DynamicSelectableChannelActivity;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.utils.Utility;

import java.util.List;

public class DynamicSelectableChannelViewHolders extends BaseDynamicViewHolder {


    /**
     * Taken from the item view; the checkbox listener casts it to
     * DynamicSelectableChannelActivity.
     */
    private Context context;
    private TextView title;
    private TextView subTitle;
    private TextView badge;
    private NetworkImageViewPlus banner;
    private CheckBox checkBox;
    private ImageRequestManager imageRequestManager;
    private final FrameLayout container;


    private static final SparseArray<String> dynamicOnClick;

    static {
        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.append(R.id.fl_select_subscription, "openChannel");
    }

    public DynamicSelectableChannelViewHolders(View itemView, ImageRequestManager imageRequestManager) {
        super(itemView);
        context = itemView.getContext();
        this.imageRequestManager = imageRequestManager;
        checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        title = (TextView) itemView.findViewById(R.id.title);
        subTitle = (TextView) itemView.findViewById(R.id.subtitle);
        badge = (TextView) itemView.findViewById(R.id.tv_prizePoint);
        banner = (NetworkImageViewPlus) itemView.findViewById(R.id.banner);
        container = (FrameLayout) itemView.findViewById(R.id.fl_select_subscription);

    }

    @Override
    protected void doBinding(final DynamicWidget dynamicWidget) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position. The checkbox listener and checked state set below therefore stay with this
        // row's view.
        setIsRecyclable(false);
        if (dynamicWidget != null) {
            // The background is set from the model first, so the row has the right color even when
            // the checkbox is left untouched below.
            if (dynamicWidget.getIsSelected()) {
                container.setBackgroundColor(context.getResources().getColor(R.color.base_color));
            } else {
                container.setBackgroundColor(context.getResources().getColor(R.color.category_bg));
            }
            // Disabled widgets get a disabled checkbox and no listener, so their selection cannot
            // change from this row.
            checkBox.setEnabled(dynamicWidget.getIsDisabled() ? false : true);

            if (!dynamicWidget.getIsDisabled()) {
                // Each bind attaches a new listener that captures this dynamicWidget and replaces
                // any earlier one.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            // Both branches act only when params exist. For a widget without
                            // params, the box toggles visually while the adapter, the color and
                            // the balance stay as they were.
                            if(dynamicWidget.getParams()!=null) {
                                // getAdapterPosition is read at toggle time, not at bind time.
                                getDynamicAdapter().updateCheckboxIsSelected(getAdapterPosition(), true);
                                container.setBackgroundColor(context.getResources().getColor(R.color.base_color));
                                ((DynamicSelectableChannelActivity)context).setRemainingBalance();
                            }
                        } else {
                            if(dynamicWidget.getParams()!=null) {
                                getDynamicAdapter().updateCheckboxIsSelected(getAdapterPosition(), false);
                                container.setBackgroundColor(context.getResources().getColor(R.color.category_bg));
                                ((DynamicSelectableChannelActivity)context).setRemainingBalance();
                            }
                        }
                    }
                });
            }
            // Runs after the listener is attached, so checking a box that was unchecked fires it:
            // during binding, the adapter records the selection and the balance is recomputed. An
            // unselected widget leaves the checkbox state unchanged.
            if (dynamicWidget.getIsSelected()) {
                checkBox.setChecked(dynamicWidget.getIsSelected());
            }

            if (dynamicWidget.getTitle() != null && this.title != null) {
                this.title.setText(Utility.fromHtml(dynamicWidget.getTitle()));
            }
            if (dynamicWidget.getSubTitle1() != null && this.subTitle != null) {
                this.subTitle.setText(Utility.fromHtml(dynamicWidget.getSubTitle1()));
            }
            // The badge is set as plain text, without HTML parsing.
            if (dynamicWidget.getBadge() != null && this.badge != null) {
                this.badge.setText(dynamicWidget.getBadge());
            }
            // The loading drawable doubles as the placeholder and the error image.
            if (dynamicWidget.getBannerUrl() != null && this.banner != null) {
                banner.setDefaultImageResId(R.drawable.loading_image_home);
                banner.setImageUrl(dynamicWidget.getBannerUrl(), imageRequestManager.getImageLoader());
                banner.setErrorImageResId(R.drawable.loading_image_home);
            }
        }
    }

    /**
     * Add ActionListener to your action to get the result after performing the action.
     */
    private BaseAction.ActionListener<String, String, String> openActionListener = new BaseAction.ActionListener<String, String, String>() {
        @Override
        public void onStart() {

        }

        // The same long toast shows the message for completion, failure and progress alike.
        @Override
        public void onActionCompleted(String message) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onActionFailed(String message) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onActionProgress(String message) {
            Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onDynamicClick(int id, String onClickKey, List<BaseAction> actionList) {
        // Every action in the list is performed; only OpenChannelAction instances get the toast
        // listener. A null key throws NullPointerException.
        if (onClickKey.equals("openChannel")) {
            for (BaseAction action : actionList) {
                if (action instanceof OpenChannelAction) {
                    ((OpenChannelAction) action).addActionListener(openActionListener);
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
