package com.zalveza.first.cut.dynamic.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.zalveza.first.cut.activity.RegisterActivity;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.models.Track;
import com.zalveza.first.cut.tracking.EventTrackerHelper;
import com.zalveza.first.cut.utils.SharedPreference.SharedPrefrence;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An action run by a tap on a dynamic row. Listeners hear onStart when it is performed, then its
 * progress (P), and at the end its result (R) or failure (E). Every action that publishes progress
 * ends with a result or a failure. A cancelled action publishes nothing more.
 */
public abstract class BaseAction<P, R, E> {

    public interface ActionListener<P, R, E> {

        void onStart();

        void onActionProgress(P progress);

        void onActionCompleted(R result);

        void onActionFailed(E error);
    }

    /**
     * Sub-builders create their action in their constructor, before tracks() is called, so the
     * action reads the content id, action manager and tracks from its builder when it runs.
     */
    public static abstract class Builder {

        private final String contentId;
        private final ActionManager actionManager;
        private Track[] tracks;

        public Builder(String contentId, ActionManager actionManager) {
            this.contentId = contentId;
            this.actionManager = actionManager;
        }

        public Builder tracks(Track[] tracks) {
            this.tracks = tracks;
            return this;
        }

        public abstract BaseAction build();
    }

    private final Builder builder;
    private final List<ActionListener<P, R, E>> listeners = new ArrayList<>();
    private boolean cancelled;
    private Context context;

    public BaseAction(Builder builder) {
        this.builder = builder;
    }

    public String getContentId() {
        return builder.contentId;
    }

    public void addActionListener(ActionListener<P, R, E> listener) {
        listeners.add(listener);
    }

    public void performAction(Context context) {
        this.context = context;
        for (ActionListener<P, R, E> listener : listeners) {
            listener.onStart();
        }
        performActionImpl(context);
    }

    protected abstract void performActionImpl(Context context);

    protected Context getContext() {
        return context;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Sends the builder's tracks as BaseDynamicFragment.onTrack does; tracks without a name are
     * skipped.
     */
    protected void performTrack() {
        if (builder.tracks == null) {
            return;
        }
        EventTrackerHelper trackerHelper = EventTrackerHelper.getInstance();
        for (Track track : builder.tracks) {
            if (!TextUtils.isEmpty(track.getName())) {
                trackerHelper.trackHashMap(track.getName(), track.getParam());
            }
        }
    }

    protected void publishProgress(P progress) {
        if (cancelled) {
            return;
        }
        for (ActionListener<P, R, E> listener : listeners) {
            listener.onActionProgress(progress);
        }
    }

    protected void publishResult(R result) {
        if (cancelled) {
            return;
        }
        for (ActionListener<P, R, E> listener : listeners) {
            listener.onActionCompleted(result);
        }
    }

    protected void publishFailure(E error) {
        if (cancelled) {
            return;
        }
        for (ActionListener<P, R, E> listener : listeners) {
            listener.onActionFailed(error);
        }
    }

    /**
     * Sends a request on the action manager's NetworkManager; the reply goes to onReply or
     * onReplyError unless the action was cancelled meanwhile.
     */
    protected void sendRequest(int id, String url, int method, JSONObject body) {
        builder.actionManager.getNetworkManager().jsonRequest(id, url, false, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response, Request<?> request) {
                if (!cancelled) {
                    onReply(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!cancelled) {
                    onReplyError(error);
                }
            }
        }, null, method, body);
    }

    protected void onReply(JSONObject response) {
    }

    protected void onReplyError(VolleyError error) {
    }

    /**
     * The body of a request about this content for the logged-in user: {"tokenId", "contentId"}.
     */
    protected JSONObject getTokenAndContentId() {
        JSONObject body = new JSONObject();
        try {
            body.put("tokenId", SharedPrefrence.getTokenID());
            body.put("contentId", getContentId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * The login prompt of SubscribeChannelAction: OK opens the login screen. (R is spelt in full
     * here, since R is also this class's result type.)
     */
    protected void showLoginPrompt(final Context context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context,
                com.zalveza.first.cut.R.style.MyAlertDialogStyle);
        dialogBuilder.setPositiveButton(com.zalveza.first.cut.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(context, RegisterActivity.class);
                i.putExtra("isLoginRequired", true);
                startActivity(context, i);
            }
        });
        dialogBuilder.setNegativeButton(com.zalveza.first.cut.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialogBuilder.setMessage(context.getString(com.zalveza.first.cut.R.string.login_required_msg));
        AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    protected void share(Context context, String subject, String text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(context, Intent.createChooser(sharingIntent, "Share Via"));
    }

    protected void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
