/*
 * Shows the like, dislike and offline-download state of one video row and runs the video actions
 * when their views are tapped. doBinding reads the starting counts, flags and content id from the
 * widget's click targets. Taps reach onDynamicClick through the static view-id map, which attaches
 * the shared listener to matching actions and runs them. The listener's onActionCompleted updates
 * the counts and icons, then writes the new state back to the adapter so a later rebind shows it.
 * Like and dislike exclude each other: completing one clears the other if it was set.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.AddToPlaylistVideoAction;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.DislikeVideoAction;
import com.zalveza.first.cut.dynamic.actions.LikeVideoAction;
import com.zalveza.first.cut.dynamic.actions.OfflineVideoAction;
import com.zalveza.first.cut.dynamic.actions.ShareVideoAction;
import com.zalveza.first.cut.dynamic.models.DynamicOfflineVideoRecord;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.dynamic.models.Target;
import com.zalveza.first.cut.utils.Utility;

import java.util.HashMap;
import java.util.List;

/**
 * Dynamic viewholder for video options: like, dislike, share, offline and add to playlist
 */
public class DynamicVideoOptionViewHolder extends BaseDynamicViewHolder {
    /**
     * Static and shared by every instance; it maps each tappable container id to the event name
     * that doBinding reads and onDynamicClick compares.
     */
    private static final SparseArray<String> dynamicOnClick;
    /**
     * Local copies of the like and dislike flags, toggled only after an action completes, never on
     * the tap itself.
     */
    private boolean isLiked = false;
    private boolean isDisliked = false;
    private TextView likeCount, disLikeCount;
    private ImageView likeImage, disLikeImage, shareImage, offlineVideoImage, addToPlaylistImage;
    private Context context;
    /**
     * Counts kept as ints so they can be changed locally; the label text is rebuilt from them as
     * "N Likes" or "N Dislikes".
     */
    private int likeCountNumeric, dislikeCountNumeric;
    /**
     * Set from the first offlineVideo target in doBinding; updateDownloadStatus does nothing while
     * it is null or empty.
     */
    private String contentId;
    /**
     * One listener shared by the like, dislike, share, offline and playlist actions; the result
     * string decides which branch runs.
     */
    private BaseAction.ActionListener<String, String, String> openActionListener = new BaseAction.ActionListener<String, String, String>() {
        /**
         * Called when action start running
         */
        @Override
        public void onStart() {

        }

        /**
         * called when action is complete
         */
        @Override
        public void onActionCompleted(String actionResult) {
            // Progress callbacks show the loader, so every completion hides it, even for results
            // that match no branch.
            getDialogController().hideLoader();

            // Example: like=5, dislike=3, disliked. The dislike is undone first (dislike 2,
            // isDisliked false), then the like toggles on (like 6, isLiked true), and both new
            // states are sent to the adapter.
            if (actionResult.equals("like")) {
                if (isDisliked) {
                    // Decrements stop at zero, so the count never goes negative.
                    if (dislikeCountNumeric > 0) {
                        dislikeCountNumeric--;
                    }

                    disLikeView(dislikeCountNumeric);
                    isDisliked = !isDisliked;
                    getDynamicAdapter().updateDislike(getAdapterPosition(), isDisliked, dislikeCountNumeric);
                }

                if (isLiked) {
                    if (likeCountNumeric > 0) {
                        likeCountNumeric--;
                    }

                    likeView(likeCountNumeric);
                } else {
                    // A negative count from the server is left as it is instead of being moved
                    // toward zero.
                    if (likeCountNumeric >= 0) {
                        likeCountNumeric++;
                    }

                    likedView(likeCountNumeric);
                }

                // The flag flips after the icon is drawn because the branch above draws from the
                // old value.
                isLiked = !isLiked;
                getDynamicAdapter().updateLike(getAdapterPosition(), isLiked, likeCountNumeric);
            } else if (actionResult.equals("Offline")) {
                // The "Offline" result only re-reads the stored download record to refresh the
                // icon.
                updateDownloadStatus();
            } else if (actionResult.equals("dislike")) {
                // Mirror of the like branch: liking is cleared first, then the dislike toggles.
                if (isLiked) {
                    if (likeCountNumeric > 0) {
                        likeCountNumeric--;
                    }

                    likeView(likeCountNumeric);
                    isLiked = !isLiked;
                    getDynamicAdapter().updateLike(getAdapterPosition(), isLiked, likeCountNumeric);
                }

                if (isDisliked) {
                    if (dislikeCountNumeric > 0) {
                        dislikeCountNumeric--;
                    }

                    disLikeView(dislikeCountNumeric);
                } else {

                    if (dislikeCountNumeric >= 0) {
                        dislikeCountNumeric++;
                    }

                    disLikedView(dislikeCountNumeric);
                }

                isDisliked = !isDisliked;
                getDynamicAdapter().updateDislike(getAdapterPosition(), isDisliked, dislikeCountNumeric);
            }
        }

        /**
         * Called when action fails
         */
        @Override
        public void onActionFailed(String errorMessage) {
            // Failures show the error text and hide any loader left by progress callbacks.
            Toast.makeText(view.getContext(), errorMessage, Toast.LENGTH_LONG).show();
            getDialogController().hideLoader();
        }

        /**
         * Callback for action progress
         */
        @Override
        public void onActionProgress(String progress) {
            getDialogController().showLoader();
        }
    };

    /**
     * Constructor to initialize all variable and view
     */
    public DynamicVideoOptionViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        likeImage = ((ImageView) itemView.findViewById(R.id.iv_video_like));
        likeCount = ((TextView) itemView.findViewById(R.id.tv_like));
        disLikeImage = ((ImageView) itemView.findViewById(R.id.iv_video_dislike));
        disLikeCount = ((TextView) itemView.findViewById(R.id.tv_dislike_count));
        shareImage = ((ImageView) itemView.findViewById(R.id.iv_video_share));
        offlineVideoImage = ((ImageView) itemView.findViewById(R.id.iv_video_offline));
        addToPlaylistImage = ((ImageView) itemView.findViewById(R.id.iv_video_add_to_playlist));
    }

    /**
     * Method to do binding of widget object with different view
     */
    @Override
    protected void doBinding(DynamicWidget dynamicWidget) {

        // Each known key is handled separately, so a widget may carry any subset of the five
        // actions.
        if (dynamicWidget.getActionOnClick() != null) {
            HashMap<String, Target[]> targets = dynamicWidget.getActionOnClick();

            if (targets != null && !targets.isEmpty()) {
                if (targets.containsKey("likeVideo")) {
                    Target[] actions = targets.get("likeVideo");
                    Target target = null;
                    // The loop keeps the last target in the array; an empty array leaves target
                    // null and skips the block.
                    for (Target action : actions) {
                        target = action;
                    }
                    if (target != null) {
                        if (target.getParams() != null) {
                            // The first label comes from the server text; later labels come from
                            // the numeric count.
                            likeCount.setText(Utility.fromHtml((String) target.getParams().get("likeCount")));
                            // The params must hold an Integer under "like" and a Boolean under
                            // "isLike", because the casts unbox them.
                            likeCountNumeric = (int) target.getParams().get("like");
                            isLiked = (boolean) target.getParams().get("isLike");

                            if (isLiked) {
                                likedView(likeCountNumeric);
                            } else {
                                likeView(likeCountNumeric);
                            }

                        }
                    }
                }

                if (targets.containsKey("dislikeVideo")) {
                    Target[] actions = targets.get("dislikeVideo");
                    Target target = null;
                    for (Target action : actions) {
                        target = action;
                    }

                    if (target != null) {
                        if (target.getParams() != null) {
                            disLikeCount.setText(Utility.fromHtml((String) target.getParams().get("dislikeCount")));
                            // Same rule as for likes: "dislike" must be an Integer and "isDislike"
                            // a Boolean.
                            dislikeCountNumeric = (int) target.getParams().get("dislike");
                            isDisliked = (boolean) target.getParams().get("isDislike");

                            if (isDisliked) {
                                disLikedView(dislikeCountNumeric);
                            } else {
                                disLikeView(dislikeCountNumeric);
                            }
                        }
                    }
                }

                if (targets.containsKey("shareVideo")) {
                }

                if (targets.containsKey("offlineVideo")) {
                    Target[] actions = targets.get("offlineVideo");
                    if (actions != null && actions.length > 0) {
                        // Only the first offline target supplies the content id.
                        contentId = actions[0].getContentId();
                        updateDownloadStatus();
                    }
                }

                if (targets.containsKey("addToPlaylist")) {
                }
            }
        }
    }

    /**
     * Method to update download status if already downloaded
     */
    private void updateDownloadStatus() {
        // An empty id leaves the offline icon as it already was.
        if (!TextUtils.isEmpty(contentId)) {
            DynamicOfflineVideoRecord record = OfflineVideoAction.getDownloadRecord(contentId);

            if (record != null) {
                // Any stored record shows the saved icon, whatever the download status.
                offlineVideoImage.setImageResource(R.drawable.saved_icon);
                int status = OfflineVideoAction.getDownloadStatus(context, record.getDownloadId());
                switch (status) {
                    default:
                        break;
                }
            } else {
                // No stored record for this id shows the plain offline icon.
                offlineVideoImage.setImageResource(R.drawable.offline_videos);
            }
        }
    }

    /**
     * Method to update dislike view as per status
     */
    private void disLikeView(int countNumeric) {
        // Unselected dislike icon; disLikedView differs only in the drawable.
        disLikeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.dislike_icon));
        disLikeCount.setText(Utility.fromHtml(countNumeric + " Dislikes"));
    }

    /**
     * Method to update dislike view as per status
     */
    private void disLikedView(int countNumeric) {
        disLikeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.dislike_icon_clicked));
        disLikeCount.setText(Utility.fromHtml(countNumeric + " Dislikes"));
    }

    /**
     * Method to update like view as per status
     */
    private void likeView(int countNumeric) {
        // Unselected heart icon; likedView differs only in the drawable.
        likeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_icon));
        likeCount.setText(Utility.fromHtml(countNumeric + " Likes"));
    }

    /**
     * Method to update like view as per status
     */
    private void likedView(int countNumeric) {
        likeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_icon_clicked));
        likeCount.setText(Utility.fromHtml(countNumeric + " Likes"));
    }

    /**
     * Called when user click on action
     */
    @Override
    protected void onDynamicClick(int viewId, String eventName, List<BaseAction> actions) {

        // Every action in the list runs, but only actions of the matching type get the listener,
        // so only those update this row.
        if (eventName.equals("likeVideo")) {

            for (BaseAction action : actions) {
                if (action instanceof LikeVideoAction) {
                    LikeVideoAction likeVideoAction = (LikeVideoAction) action;
                    // The listener is attached before performAction so that callbacks from the run
                    // reach this holder.
                    likeVideoAction.addActionListener(openActionListener);
                }

                action.performAction(view.getContext());
            }
        }

        if (eventName.equals("dislikeVideo")) {

            for (BaseAction action : actions) {
                if (action instanceof DislikeVideoAction) {
                    DislikeVideoAction dislikeVideoAction = (DislikeVideoAction) action;
                    dislikeVideoAction.addActionListener(openActionListener);
                }

                action.performAction(view.getContext());
            }
        }

        if (eventName.equals("shareVideo")) {

            for (BaseAction action : actions) {
                if (action instanceof ShareVideoAction) {
                    ShareVideoAction shareVideoAction = (ShareVideoAction) action;
                    shareVideoAction.addActionListener(openActionListener);
                }

                action.performAction(view.getContext());
            }
        }

        if (eventName.equals("offlineVideo")) {

            for (BaseAction action : actions) {
                if (action instanceof OfflineVideoAction) {
                    OfflineVideoAction offlineVideoAction = (OfflineVideoAction) action;
                    offlineVideoAction.addActionListener(openActionListener);
                }

                action.performAction(view.getContext());
            }
        }

        if (eventName.equals("addToPlaylist")) {

            for (BaseAction action : actions) {
                if (action instanceof AddToPlaylistVideoAction) {
                    AddToPlaylistVideoAction addToPlaylistVideoAction = (AddToPlaylistVideoAction) action;
                    addToPlaylistVideoAction.addActionListener(openActionListener);
                }

                action.performAction(view.getContext());
            }
        }
    }

    /**
     * Method to get map of all action for particular view holder
     */
    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return dynamicOnClick;
    }

    /**
     * Static initialization of map to get all on click action for view holder
     */
    static {
        // Runs once when the class loads, before any instance can ask getAvailableOnClickActions
        // for the map.
        dynamicOnClick = new SparseArray<>();

        dynamicOnClick.put(R.id.ll_like, "likeVideo");
        dynamicOnClick.put(R.id.ll_dislike, "dislikeVideo");
        dynamicOnClick.put(R.id.ll_share, "shareVideo");
        dynamicOnClick.put(R.id.ll_offline, "offlineVideo");
        dynamicOnClick.put(R.id.ll_add_to_playlist, "addToPlaylist");
    }
}
