/*
 * Shows a "write a comment" row and, when it is tapped, opens a full-screen dialog for typing a
 * comment, or asks the video player activity for a login when there is no stored token. Sending
 * builds a JSON body from the token, the bound widget's contentId, the text and the language, and
 * posts it. A successful reply carries a widget that is parsed with Jackson and inserted into the
 * adapter's list right after this row. doBinding has to run before any tap, because the dialog and
 * the send both read the stored widget.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.erfinderinc.networklib.ImageRequestManager;
import com.erfinderinc.networklib.NetworkManager;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.activity.DynamicVideoPlayerActivity;
import com.zalveza.first.cut.dynamic.adapters.DynamicAdapter;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.dynamic.views.CircularNetworkImageViewPlus;
import com.zalveza.first.cut.utils.AppSettings;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;
import com.zalveza.first.cut.utils.Utility;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Write comment viewholder to create dynamic viewholder for write comments
 */
public class DynamicWriteCommentViewHolder extends BaseDynamicViewHolder {
    /**
     * Request id passed to the network manager with the comment post.
     */
    private static final int ID_POST_COMMENT = 1001;
    private CircularNetworkImageViewPlus circularImageView;
    private ImageRequestManager imageRequestManager;
    private TextView title;
    private TextView subTitle;
    private DynamicWidget dynamicWidget;
    /**
     * Toasts each callback's text; this holder runs no dynamic actions, so nothing here registers
     * it.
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
            Toast.makeText(view.getContext(), actionResult, Toast.LENGTH_LONG).show();
        }

        /**
         * Called when action fails
         */
        @Override
        public void onActionFailed(String errorMessage) {
            Toast.makeText(view.getContext(), errorMessage, Toast.LENGTH_LONG).show();
        }

        /**
         * Callback for action progress
         */
        @Override
        public void onActionProgress(String progress) {
            Toast.makeText(view.getContext(), progress, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Constructor to initialize all variable and view
     */
    public DynamicWriteCommentViewHolder(View itemView, ImageRequestManager imageRequestManager) {
        super(itemView);

        this.imageRequestManager = imageRequestManager;
        circularImageView = ((CircularNetworkImageViewPlus) itemView.findViewById(R.id.iv_user_icon));
        title = ((TextView) itemView.findViewById(R.id.tv_title));
        subTitle = ((TextView) itemView.findViewById(R.id.tv_add_comment));
        // The whole container is the tap target, handled by onClick below rather than by the
        // dynamic click map.
        itemView.findViewById(R.id.write_comment_container).setOnClickListener(this);
    }

    /**
     * Called when user click on an item
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.write_comment_container) {
            Context context = view.getContext();

            // An empty token means no user is signed in; if the context is not the player
            // activity, a tap does nothing.
            if (!SharedPrefrence.getTokenID().isEmpty()) {
                showCommentDialog(context);
            } else if (context instanceof DynamicVideoPlayerActivity) {
                ((DynamicVideoPlayerActivity) context).showLoginDialog(AppSettings.SERVICE_URL.commentPostReqCode);
            }
        }
    }

    /**
     * Method to show dialog for writing comment
     */
    private void showCommentDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        // A window feature has to be requested before setContentView, or Android throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_write_comment);
        // A null background with MATCH_PARENT size lets the layout fill the screen, and bottom
        // gravity keeps the input at the bottom.
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        dialog.getWindow().getDecorView();
        CircularNetworkImageViewPlus userIcon = ((CircularNetworkImageViewPlus) dialog.findViewById(R.id.iv_user_icon));

        // The dialog's icon uses the same category icon URL as the row.
        if (userIcon != null && !TextUtils.isEmpty(dynamicWidget.getCategoryIconUrl())) {
            userIcon.setImageUrl(dynamicWidget.getCategoryIconUrl(), imageRequestManager.getImageLoader());
        }

        final EditText comment = ((EditText) dialog.findViewById(R.id.et_write_comment));
        final ImageView sendComment = ((ImageView) dialog.findViewById(R.id.iv_send_comment));
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayout topView = ((LinearLayout) dialog.findViewById(R.id.top_view));
        // The faint area above the input acts as the tap-outside target that closes the dialog.
        topView.setAlpha(0.1f);
        topView.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismissing, also when back already closed it.
                imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        sendComment.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // The text is sent before the dialog is dismissed, and the keyboard is hidden with
                // the EditText's window token while it is still attached.
                sendComment(comment.getText().toString());
                imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
                dialog.dismiss();
            }
        });

        comment.requestFocus();
        // Focusing the EditText first lets the toggle bring the keyboard up for it.
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        dialog.show();

        // The send button follows the text: typing "a" shows it, and deleting back to "" hides it
        // again.
        comment.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                if (!s.toString().isEmpty()) {
                    sendComment.setVisibility(View.VISIBLE);
                } else {
                    sendComment.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Method to send comment to server
     */
    private void sendComment(String comment) {
        Context context = itemView.getContext();
        // If no network manager is returned, nothing is sent and the user sees no message.
        NetworkManager networkManager = NetworkManager.newInstance(context);
        if (networkManager != null) {
            JSONObject params = new JSONObject();
            try {
                params.put("tokenId", SharedPrefrence.getTokenID());
                // The content id comes from the bound widget's params, so this needs doBinding to
                // have run.
                params.put("contentId", dynamicWidget.getParams().get("contentId"));
                params.put("comment", comment);
                params.put("lang", SharedPrefrence.getPreferLanguage(context));

                // A POST to the comment script with the JSON params as body; the reply arrives in
                // one of the two listeners below.
                networkManager.jsonRequest(ID_POST_COMMENT, AppSettings.BASE_URL + "dynamic_postComments.php", false, new Response.Listener<JSONObject>() {
                    /**
                     * Called when a response is received.
                     */
                    @Override
                    public void onResponse(JSONObject data, Request request) {
                        // optBoolean gives false when "success" is missing, so such a reply counts
                        // as a failure.
                        boolean success = data.optBoolean("success");

                        if (success) {
                            JSONObject widgets = data.optJSONObject("data");
                            ObjectMapper objectMapper = new ObjectMapper();
                            try {
                                // The "data" object is mapped onto DynamicWidget; a mapping
                                // failure shows the reading error instead of inserting a row.
                                DynamicWidget widget = objectMapper.readValue(widgets.toString(), DynamicWidget.class);
                                onCommentSuccess(widget);
                                Toast.makeText(context, context.getString(R.string.comment_posted), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                Toast.makeText(context, context.getString(R.string.error_reading_comment), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(context, context.getString(R.string.error_posting_comment), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
                    /**
                     * Called when the request has failed.
                     */
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors show the same message as a reply with success
                        // false.
                        Toast.makeText(context, context.getString(R.string.error_posting_comment), Toast.LENGTH_SHORT).show();
                    }
                }, null, Request.Method.POST, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method to handle success case when comment will be posted on server
     */
    private void onCommentSuccess(DynamicWidget widget) {
        DynamicAdapter dynamicAdapter = getDynamicAdapter();
        List<DynamicWidget> widgets = dynamicAdapter.getItems();
        // indexOf compares with equals; if the bound widget is not in the list it returns -1, so
        // the new comment goes in at position 0.
        int index = widgets.indexOf(dynamicWidget) + 1;
        widgets.add(index, widget);
        // Only the inserted position is reported, so the list animates just the new row.
        dynamicAdapter.notifyItemInserted(index);
    }

    /**
     * Method to handle success case when comment will be posted on server
     */
    private void onCommentSuccess(String commentString) {
        DynamicAdapter dynamicAdapter = getDynamicAdapter();
        List<DynamicWidget> widgets = dynamicAdapter.getItems();
        int index = getAdapterPosition() + 1;
        DynamicWidget widget = widgets.get(index);
        widget.setTitle(commentString);
        widgets.add(index, widget);
        dynamicAdapter.notifyItemInserted(index);
    }

    /**
     * Method to do binding of widget object with different view
     */
    @Override
    protected void doBinding(DynamicWidget dynamicWidget) {
        // Kept for later use by the dialog (icon URL) and by sendComment (contentId).
        this.dynamicWidget = dynamicWidget;

        // Missing texts or icon URL leave the views as they were.
        if (title != null && dynamicWidget.getTitle() != null) {
            title.setText(Utility.fromHtml(dynamicWidget.getTitle()));
        }

        if (subTitle != null && dynamicWidget.getSubTitle1() != null) {
            subTitle.setText(Utility.fromHtml(dynamicWidget.getSubTitle1()));
        }

        if (circularImageView != null && !TextUtils.isEmpty(dynamicWidget.getCategoryIconUrl())) {
            circularImageView.setImageUrl(dynamicWidget.getCategoryIconUrl(), imageRequestManager.getImageLoader());
        }
    }

    /**
     * Called when user click on action
     */
    @Override
    protected void onDynamicClick(int viewId, String eventName, List<BaseAction> actions) {
    }

    /**
     * Method to get map of all action for particular view holder
     */
    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        // No dynamic click map; the only tap target is wired directly in the constructor.
        return null;
    }
}
