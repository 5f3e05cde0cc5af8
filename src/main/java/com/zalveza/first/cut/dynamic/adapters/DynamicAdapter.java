/*
 * Renders a server-driven screen as a flat RecyclerView list of DynamicWidget rows, built by
 * appending the sections of each DynamicResponse. getItemViewType turns each widget's type string
 * into a layout resource id, and onCreateViewHolder receives that id as its viewType, inflates it
 * and picks the matching holder class. Each new holder is handed the listeners, managers and
 * dialog controller the adapter holds at that moment, plus a reference back to the adapter, so the
 * setters must run before holders are created. The remaining public methods change the list or
 * edit a row widget's stored action parameters; only the list-changing ones notify the
 * RecyclerView.
 */
package com.zalveza.first.cut.dynamic.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.erfinderinc.networklib.ImageRequestManager;
import com.erfinderinc.networklib.NetworkManager;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.listeners.DynamicActionListener;
import com.zalveza.first.cut.dynamic.listeners.DynamicPointsCalculationListener;
import com.zalveza.first.cut.dynamic.listeners.DynamicTrackingListener;
import com.zalveza.first.cut.dynamic.models.DynamicResponse;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.dynamic.models.Section;
import com.zalveza.first.cut.dynamic.models.Target;
import com.zalveza.first.cut.dynamic.viewholders.BaseDynamicViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicBannerAdViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicBannerViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicBannerViewHolderProAd;
import com.zalveza.first.cut.dynamic.viewholders.DynamicBigVideoHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicBigVideoHolderProAd;
import com.zalveza.first.cut.dynamic.viewholders.DynamicButtonViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicCategoriesViewHolders;
import com.zalveza.first.cut.dynamic.viewholders.DynamicChannelArtistPageInfoViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicChannelHomeViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicChannelStatsViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicChannelSubscribeViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicChannelVideoHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicEmptyViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicGoProBannerHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicGoProOperatorViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicGoProPlansHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicHeaderViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicLineViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicLuckyUsersViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicNativeAdViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicPackDetailPurchaseHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicPackDetailsHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicPackDetailsRowHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicProVideoHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicProVideoTransacHistoryHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicReadCommentViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicSearchHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicSelectableChannelViewHolders;
import com.zalveza.first.cut.dynamic.viewholders.DynamicSelectorViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicSeriesAboutViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicSeriesCastViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicSeriesVideoHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicSmallVideoHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicSpaceViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicStyledHeaderViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicSubscribePackErrorViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicSubscriptionPackViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicSubscriptionVideoOptionVideoViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicTransactionHistoryItemViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicVediosViewsAndDescriptionViewHoldel;
import com.zalveza.first.cut.dynamic.viewholders.DynamicVideoCastListViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicVideoCastViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicVideoInfoViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicVideoOptionViewHolder;
import com.zalveza.first.cut.dynamic.viewholders.DynamicWriteCommentViewHolder;
import com.zalveza.first.cut.protocols.ProgressDialogController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each widget is one row, and its layout resource id doubles as the view type, so RecyclerView
 * recycles holders only between rows that inflate the same layout.
 */
public class DynamicAdapter extends RecyclerView.Adapter<BaseDynamicViewHolder> {

    /**
     * Rows in display order, indexed directly by adapter position; clearAllExistingData swaps in a
     * new list rather than emptying this one.
     */
    private List<DynamicWidget> items = new ArrayList<>();

    /**
     * Returns the live list, so edits made through it are not announced to the RecyclerView, and
     * after clearAllExistingData the returned reference no longer belongs to the adapter.
     */
    public List<DynamicWidget> getItems() {
        return items;
    }

    /**
     * Collaborators below are not used by the adapter itself; onCreateViewHolder hands them to
     * each holder it builds, and any still null at that point are passed on as null.
     */
    private DynamicActionListener actionListener;
    private DynamicTrackingListener trackingListener;
    private DynamicPointsCalculationListener dynamicPointsCalculationListener;
    /**
     * Needed by most holders; the transaction-history row calls getImageLoader on it during
     * creation, so it must be set before such a row is first created or that call throws
     * NullPointerException.
     */
    private ImageRequestManager imageRequestManager;
    private ProgressDialogController dialogController;
    /**
     * Only the small-video holder receives this manager.
     */
    private NetworkManager networkManager;
    private ActionManager actionManager;

    /**
     * The action manager is the only collaborator fixed at construction; everything else arrives
     * through setters.
     */
    public DynamicAdapter(ActionManager actionManager) {
        this.actionManager = actionManager;
    }

    @Override
    public BaseDynamicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always a layout resource id from getItemViewType, so it can be inflated
        // directly without a second lookup table.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(viewType, parent, false);
        // Stays null if viewType matches no case, and the listener wiring below would then throw
        // NullPointerException, so any layout returned by getItemViewType needs a case here and
        // any case added here needs a mapping there.
        BaseDynamicViewHolder viewHolder = null;
        switch (viewType) {
            // Rows whose type string getItemViewType does not recognise land here through the
            // item_empty fallback.
            case R.layout.item_empty:
                viewHolder = new DynamicEmptyViewHolder(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_small_video:
                viewHolder = new DynamicSmallVideoHolder(view, imageRequestManager, networkManager);
                break;
            case R.layout.item_dynamic_header:
                viewHolder = new DynamicHeaderViewHolder(view);
                break;
            // The series header inflates its own layout but reuses the plain header holder, so the
            // two differ only in their views.
            case R.layout.item_dynamic_header_series:
                viewHolder = new DynamicHeaderViewHolder(view);
                break;
            case R.layout.item_dynamic_big_video:
                viewHolder = new DynamicBigVideoHolder(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_big_video_pro_ad:
                viewHolder = new DynamicBigVideoHolderProAd(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_banner:
                viewHolder = new DynamicBannerViewHolder(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_banner_pro_ad:
                viewHolder = new DynamicBannerViewHolderProAd(view, imageRequestManager);
                break;
            case R.layout.item_button:
                viewHolder = new DynamicButtonViewHolder(view, imageRequestManager);
                break;
            // Both line layouts share one holder class; only the top margin in the layout differs.
            case R.layout.item_line_no_top_margin:
            case R.layout.item_line:
                viewHolder = new DynamicLineViewHolder(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_language_selection:
                viewHolder = new DynamicSelectorViewHolder(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_header_styled:
                viewHolder = new DynamicStyledHeaderViewHolder(view, imageRequestManager);
                break;
            case R.layout.dynamic_banner_ad_view:
                viewHolder = new DynamicBannerAdViewHolder(view);
                break;
            case R.layout.item_dynamic_subscription_pack:
                viewHolder = new DynamicSubscriptionPackViewHolder(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_series_video:
                viewHolder = new DynamicSeriesVideoHolder(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_channel_video:
                viewHolder = new DynamicChannelVideoHolder(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_categories:
                viewHolder = new DynamicCategoriesViewHolders(view);
                break;
            case R.layout.item_subscription_pack_error:
                viewHolder = new DynamicSubscribePackErrorViewHolder(view);
                break;
            case R.layout.item_dynamic_selectable_channel:
                viewHolder = new DynamicSelectableChannelViewHolders(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_lucky_users:
                viewHolder = new DynamicLuckyUsersViewHolder(view);
                break;
            case R.layout.item_video_options:
                viewHolder = new DynamicVideoOptionViewHolder(view);
                break;
            case R.layout.item_video_comment_read:
                viewHolder = new DynamicReadCommentViewHolder(view, imageRequestManager);
                break;
            case R.layout.item_video_comment_write:
                viewHolder = new DynamicWriteCommentViewHolder(view, imageRequestManager);
                break;
            case R.layout.item_video_description:
                viewHolder = new DynamicVediosViewsAndDescriptionViewHoldel(view);
                break;
            case R.layout.item_subscription_video_option:
                viewHolder = new DynamicSubscriptionVideoOptionVideoViewHolder(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_space:
                viewHolder = new DynamicSpaceViewHolder(view);
                break;
            case R.layout.item_dynamic_transaction_history:
                // Unlike the other holders, this one receives the image loader taken from the
                // manager instead of the manager itself.
                viewHolder = new DynamicTransactionHistoryItemViewHolder(view, imageRequestManager.getImageLoader());
                break;
            case R.layout.item_template_vedio_info:
                viewHolder = new DynamicVideoInfoViewHolder(view);
                break;
            case R.layout.item_dynamic_series_about:
                viewHolder = new DynamicSeriesAboutViewHolder(view);
                break;
            case R.layout.item_dynamic_series_cast:
                viewHolder = new DynamicSeriesCastViewHolder(view);
                break;
            case R.layout.item_dynamic_video_cast:
                viewHolder = new DynamicVideoCastViewHolder(view);
                break;
            case R.layout.item_dynamic_video_cast_list:
                viewHolder = new DynamicVideoCastListViewHolder(view);
                break;
            case R.layout.item_dynamic_channel_home:
                viewHolder = new DynamicChannelHomeViewHolder(view);
                break;
            case R.layout.item_dynamic_channel_stats:
                viewHolder = new DynamicChannelStatsViewHolder(view);
                break;
            case R.layout.item_dynamic_channel_subscribe:
                viewHolder = new DynamicChannelSubscribeViewHolder(view);
                break;
            case R.layout.item_dynamic_channel_artist_page_info:
                viewHolder = new DynamicChannelArtistPageInfoViewHolder(view);
                break;
            case R.layout.item_dynamic_pro_video:
                viewHolder = new DynamicProVideoHolder(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_pro_video_transaction_history:
                viewHolder = new DynamicProVideoTransacHistoryHolder(view, imageRequestManager);
                break;
            case R.layout.item_dynamic_search:
                viewHolder = new DynamicSearchHolder(view, imageRequestManager);
                break;
            case R.layout.itme_dynamic_go_pro_banner:
                viewHolder = new DynamicGoProBannerHolder(view);
                break;
            case R.layout.item_dynamic_go_pro_plans:
                viewHolder = new DynamicGoProPlansHolder(view);
                break;
            case R.layout.item_dynamic_go_pro_payment_operator:
                viewHolder = new DynamicGoProOperatorViewHolder(view);
                break;
            case R.layout.item_view_pack_details:
                viewHolder = new DynamicPackDetailsHolder(view, imageRequestManager);
                break;
            case R.layout.item_pack_detail_row:
                viewHolder = new DynamicPackDetailsRowHolder(view, imageRequestManager);
                break;
            case R.layout.item_purchase_pack:
                viewHolder = new DynamicPackDetailPurchaseHolder(view, imageRequestManager);
                break;
            case R.layout.dynamic_native_ad:
                viewHolder = new DynamicNativeAdViewHolder(view);
                break;
        }
        // Every holder gets the same wiring regardless of type; values come from the fields as
        // they are now, so a later setter call does not reach holders already built.
        viewHolder.bindActionListener(actionListener);
        viewHolder.setActionManager(actionManager);
        viewHolder.setDialogController(dialogController);
        viewHolder.bindTrackingListener(trackingListener);
        viewHolder.bindPointsCalculationListener(dynamicPointsCalculationListener);
        // Gives the holder a reference back to this adapter.
        viewHolder.setDynamicAdapter(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseDynamicViewHolder holder, int position) {
        // Holders are reused for any position with the same view type, so bindData runs again on
        // every rebind with that position's widget.
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // A String switch compares with equals, so a widget whose type is null throws
        // NullPointerException here; any other unlisted string falls to the default. For example
        // "banner" and "channelBanner" both give item_dynamic_banner and so a
        // DynamicBannerViewHolder, while an unknown type gives item_empty and a
        // DynamicEmptyViewHolder.
        switch (items.get(position).getType()) {
            case "nativeAd":
                return R.layout.dynamic_native_ad;
            case "smallVideo":
                return R.layout.item_dynamic_small_video;
            case "line":
                return R.layout.item_line;
            case "lineNoTopMargin":
                return R.layout.item_line_no_top_margin;
            case "button":
                return R.layout.item_button;
            case "header":
                return R.layout.item_dynamic_header;
            case "banner":
            case "channelBanner":
                return R.layout.item_dynamic_banner;
            case "bannerProAd":
                return R.layout.item_dynamic_banner_pro_ad;
            case "bigVideo":
                return R.layout.item_dynamic_big_video;
            case "bigVideoProAd":
                return R.layout.item_dynamic_big_video_pro_ad;
            case "selector":
                return R.layout.item_dynamic_language_selection;
            case "headerSeries":
                return R.layout.item_dynamic_header_series;
            case "styledHeader":
                return R.layout.item_dynamic_header_styled;
            case "bannerAd":
                return R.layout.dynamic_banner_ad_view;
            case "subPackSmall":
                return R.layout.item_dynamic_subscription_pack;
            case "seriesVideo":
                return R.layout.item_dynamic_series_video;
            case "channelVideo":
                return R.layout.item_dynamic_channel_video;
            case "channelCategoriesVideo":
                return R.layout.item_dynamic_categories;
            case "subscriptionerror":
                return R.layout.item_subscription_pack_error;
            case "subscriptionVideoOption":
                return R.layout.item_subscription_video_option;
            case "luckyUser":
                return R.layout.item_dynamic_lucky_users;
            case "commentWrite":
                return R.layout.item_video_comment_write;
            case "commentRead":
                return R.layout.item_video_comment_read;
            case "videoOptions":
                return R.layout.item_video_options;
            case "videoViewAndDescription":
                return R.layout.item_video_description;
            case "space":
                return R.layout.item_dynamic_space;
            case "selectableChannel":
                return R.layout.item_dynamic_selectable_channel;
            case "transactionHistoryItem":
                return R.layout.item_dynamic_transaction_history;
            case "videoInfo":
                return R.layout.item_template_vedio_info;
            case "seriesAbout":
                return R.layout.item_dynamic_series_about;
            case "seriesCast":
                return R.layout.item_dynamic_series_cast;
            case "videoCast":
                return R.layout.item_dynamic_video_cast;
            case "videoCastList":
                return R.layout.item_dynamic_video_cast_list;
            case "bannerProfileHead":
                return R.layout.item_dynamic_channel_home;
            case "channelStatsVideos1":
                return R.layout.item_dynamic_channel_stats;
            case "channelSubscribe1":
                return R.layout.item_dynamic_channel_subscribe;
            case "artistPageInfo":
                return R.layout.item_dynamic_channel_artist_page_info;
            case "proVideo":
                return R.layout.item_dynamic_pro_video;
            case "proPurchasedVideo":
                return R.layout.item_dynamic_pro_video_transaction_history;
            case "searchSuggetion":
                return R.layout.item_dynamic_search;
            case "goProBanner":
                return R.layout.itme_dynamic_go_pro_banner;
            case "goProPlans":
                return R.layout.item_dynamic_go_pro_plans;
            case "goProPaymentOperator":
                return R.layout.item_dynamic_go_pro_payment_operator;
            case "viewPackDetails":
                return R.layout.item_view_pack_details;
            case "viewPackDetailRow":
                return R.layout.item_pack_detail_row;
            case "purchasePack":
                return R.layout.item_purchase_pack;
            // Unknown types render as an empty row instead of failing, which lets the server send
            // types this build does not know.
            default:
                return R.layout.item_empty;
        }
    }

    @Override
    public int getItemCount() {
        // Counts header widgets and item widgets alike, since appendResponse flattens both into
        // the same list.
        return items.size();
    }

    /**
     * Appends after the existing rows and announces only the new range, so rows already shown are
     * not rebound.
     */
    public void appendResponse(DynamicResponse response) {
        // Recorded before adding so the inserted range can be computed; with 10 rows already
        // present, a response holding a headed section of 3 items and a headerless section of 2
        // adds 6 rows and reports an insertion of 6 starting at position 10.
        int oldSize = this.items.size();
        for (Section section : response.getSections()) {
            // A section's header is optional; when present it goes directly before that section's
            // items.
            if (section.getHeaderItem() != null) {
                this.items.add(section.getHeaderItem());
            }
            // Collections.addAll walks the array, so a section returning a null items array throws
            // NullPointerException, while an empty array adds nothing.
            Collections.addAll(this.items, section.getItems());
        }
        // If the response adds no rows the reported range is empty and nothing visible changes.
        notifyItemRangeInserted(oldSize, this.items.size() - oldSize);
    }

    /**
     * This and the other setters only store the value; holders created after the call get it,
     * holders created before keep what they were given.
     */
    public void setActionListener(DynamicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setTrackingListener(DynamicTrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    public void setDynamicPointsCalculationListener(DynamicPointsCalculationListener listener) {
        this.dynamicPointsCalculationListener = listener;
    }

    public void setImageRequestManager(ImageRequestManager imageRequestManager) {
        this.imageRequestManager = imageRequestManager;
    }

    public void setDialogController(ProgressDialogController dialogController) {
        this.dialogController = dialogController;
    }

    public void setNetworkManager(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void clearAllExistingData() {
        // A new list is assigned instead of clearing the old one, so any list obtained earlier
        // through getItems keeps its rows but is no longer shown.
        this.items = new ArrayList<>();
        // Every row is gone, so the whole data set is reported changed rather than a removed
        // range.
        notifyDataSetChanged();
    }

    /**
     * NO_POSITION, the value RecyclerView gives a holder with no adapter position, is ignored here.
     * Any other position outside the list makes ArrayList.remove throw.
     */
    public void removeItemFromPosition(int position) {
        if (position != RecyclerView.NO_POSITION) {
            items.remove(position);
            // Announced after the list removal so getItemCount already reflects the new size when
            // the RecyclerView queries it; later rows move up by one position.
            notifyItemRemoved(position);
        }
    }

    /**
     * Edits the first target of the "channelSubscription" action in place; the widget must have an
     * action map containing that key with a non-empty array, position is not checked against
     * NO_POSITION, and no rebind is requested, so a holder sees the flag only when it next reads
     * the params.
     */
    public void updateSubscriptionButton(int position) {
        // The flag is only ever set to true here; no method in this adapter sets it back to false.
        items.get(position).getActionOnClick().get("channelSubscription")[0].getParams().put("isSubscribed", true);
    }

    /**
     * NO_POSITION is ignored; otherwise the selection is stored on the widget without notifying,
     * so the visible checkbox is expected to already show the new state and later rebinds read it
     * from the widget.
     */
    public void updateCheckboxIsSelected(int position, boolean isSubscribe) {
        if (position != RecyclerView.NO_POSITION) {
            items.get(position).setIsSelected(isSubscribe);
        }
    }

    /**
     * Only runs for a real position whose widget has an action map; the "likeVideo" entry must
     * then exist and hold at least one target, otherwise the loop or the puts below throw
     * NullPointerException.
     */
    public void updateLike(int position, boolean isLike, int likes) {
        if (position != RecyclerView.NO_POSITION) {
            if (items.get(position).getActionOnClick() != null) {
                // only the last target of the action gets updated
                Target target = null;
                // The loop keeps overwriting target, so it ends holding the last element; with
                // targets A and B, only B's params change.
                for (Target likeTarget : items.get(position).getActionOnClick().get("likeVideo")) {
                    target = likeTarget;
                }
                // isLike is stored as given and the count replaces any previous "like" value; no
                // notify follows, so the row shows the change when its holder next reads these
                // params.
                target.getParams().put("isLike", isLike);
                target.getParams().put("like", likes);
            }
        }
    }

    /**
     * The widget needs a "dislikeVideo" entry with at least one target. The isDislike argument is
     * stored under "isDislike", and the count replaces the stored "dislike" value. No rebind is
     * requested.
     */
    public void updateDislike(int position, boolean isDislike, int dislikes) {
        if (position != RecyclerView.NO_POSITION) {
            if (items.get(position).getActionOnClick() != null) {
                // only the last target of the action gets updated
                Target target = null;
                // Same last-element loop as updateLike: with targets A and B only B is updated,
                // and an empty array leaves target null so the next line throws.
                for (Target dislikeTarget : items.get(position).getActionOnClick().get("dislikeVideo")) {
                    target = dislikeTarget;
                }
                target.getParams().put("isDislike", isDislike);
                target.getParams().put("dislike", dislikes);
            }
        }
    }

    /**
     * Same behaviour as removeItemFromPosition: NO_POSITION is ignored, and the removal is announced so
     * later rows shift up by one.
     */
    public void removeSearchHistory(int position) {
        // Identical in effect to removeItemFromPosition; a position outside the list other than
        // NO_POSITION makes ArrayList.remove throw IndexOutOfBoundsException.
        if (position != RecyclerView.NO_POSITION) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }
}
