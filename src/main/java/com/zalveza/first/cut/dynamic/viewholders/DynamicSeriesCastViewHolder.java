/*
 * Binds one cast entry of a dynamic widget list: the icon URL, title and first subtitle of a
 * DynamicWidget fill the icon, name and role views. A click on the icon reaches onDynamicClick
 * under the name "castItemClick", which comes from the static id-to-name map that
 * getAvailableOnClickActions hands out. Every action supplied for the widget is then run. Artist
 * page actions get a listener attached first, but that listener's callbacks are empty.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.android.volley.ui.NetworkImageViewPlus;
import com.erfinderinc.networklib.ImageRequestManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.OpenArtistPageInfoAction;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.util.List;

/**
 * The Cast ViewHolder that displays a cast member's icon, name and role
 * Uses {@link NetworkImageViewPlus} for the icon
 **/
public class DynamicSeriesCastViewHolder extends BaseDynamicViewHolder {

    private Context context;

    /**
     * One map is shared by all instances. The name paired with R.id.series_cast_icon must match
     * the string compared in onDynamicClick, or the click is ignored.
     */
    private static final SparseArray<String> dynamicOnClick;

    static {

        dynamicOnClick = new SparseArray<>();
        dynamicOnClick.put(R.id.series_cast_icon, "castItemClick");

    }

    NetworkImageViewPlus icon;
    TextView name, role;

    /**
     * Every callback is empty, so an artist page action gives no progress, success or failure
     * feedback from this holder.
     */
    private BaseAction.ActionListener<String, String, String> openActionListener =
            new BaseAction.ActionListener<String, String, String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onActionProgress(String progressDescription) {

                }

                @Override
                public void onActionCompleted(String status) {

                }

                @Override
                public void onActionFailed(String error) {

                }
            };

    public DynamicSeriesCastViewHolder(View itemView) {
        super(itemView);
        this.icon = (NetworkImageViewPlus) itemView.findViewById(R.id.series_cast_icon);
        this.name = (TextView) itemView.findViewById(R.id.series_cast_name);
        this.role = (TextView) itemView.findViewById(R.id.series_cast_role);
    }

    @Override
    protected void doBinding(final DynamicWidget widget) {

        // The image loader is looked up from the view's context on each bind rather than passed in
        // through the constructor.
        final ImageRequestManager imageRequestManager = ImageRequestManager.getInstance(itemView.getContext());
        icon.setImageUrl(widget.getCategoryIconUrl(), imageRequestManager.getImageLoader());
        this.name.setText(widget.getTitle());
        this.role.setText(widget.getSubTitle1());
    }

    @Override
    protected void onDynamicClick(int id, String dynamicOnClickName, List<BaseAction> availableActions) {

        if (dynamicOnClickName.equals("castItemClick")) {

            // All actions run, not only OpenArtistPageInfoAction. The listener goes only on those,
            // and is added before performAction so it is in place when the action starts.
            for (BaseAction action : availableActions) {

                if (action instanceof OpenArtistPageInfoAction) {

                    ((OpenArtistPageInfoAction) action).addActionListener(openActionListener);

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
