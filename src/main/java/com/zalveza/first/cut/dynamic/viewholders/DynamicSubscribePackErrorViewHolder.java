/*
 * Shows an error state for the subscription pack screen: the widget's title and subtitle appear
 * only when non-empty, and a retry button is wired on each bind. Retry checks the network through
 * Connectivity.isConnectedMobile. Without that connection the widget title is shown as a toast.
 * Otherwise a new SubscriptionPackActivity starts and the current activity finishes, so the pack
 * screen loads again from scratch.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.erfinderinc.networklib.Connectivity;
import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.activity.SubscriptionPackActivity;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;

import java.lang.reflect.Method;
import java.util.List;

public class DynamicSubscribePackErrorViewHolder extends BaseDynamicViewHolder {

    TextView errorTitle;
    private TextView subTitle;
    private Button retryButton;

    public DynamicSubscribePackErrorViewHolder(View view) {
        super(view);

        errorTitle = (TextView) view.findViewById(R.id.tv_error_mgs_title);
        subTitle = (TextView) view.findViewById(R.id.tv_error_mgs);
        retryButton = (Button) view.findViewById(R.id.btn_retry);

    }

    @Override
    protected void doBinding(final DynamicWidget widget) {

        // GONE, not INVISIBLE, is used so that an empty title takes no space and text from an
        // earlier bind is not shown.
        if (errorTitle != null && !TextUtils.isEmpty(widget.getTitle())) {
            errorTitle.setVisibility(View.VISIBLE);
            this.errorTitle.setText(widget.getTitle());
        } else {
            errorTitle.setVisibility(View.GONE);
        }

        if (subTitle != null && !TextUtils.isEmpty(widget.getSubTitle1())) {
            subTitle.setVisibility(View.VISIBLE);
            this.subTitle.setText(widget.getSubTitle1());
        } else {
            subTitle.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind and captures the widget being bound, so the toast
        // always shows the latest title.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Context context = v.getContext();
                if (!Connectivity.isConnectedMobile(context)) {
                    Toast.makeText(context, widget.getTitle(), Toast.LENGTH_LONG).show();
                } else {
                    // Starting and finishing need an Activity; from any other context the tap does
                    // nothing.
                    if (context instanceof Activity) {
                        context.startActivity(new Intent(context, SubscriptionPackActivity.class));
                        ((Activity) context).finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onDynamicClick(int id, String dynamicOnClickName, List<BaseAction> availableActions) {
    }

    @Override
    protected SparseArray<String> getAvailableOnClickActions() {
        return null;
    }

    /**
     * Reads the mobile data setting by reflection on the runtime class of the ConnectivityManager.
     * getDeclaredMethod sees only methods declared on that exact class, and any exception,
     * including a missing method, leaves the result false.
     */
    private boolean checkDataEnabled(Context context) {
        boolean mobileDataEnabled = false; // Assume disabled
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            // The private API is not accessible
        }

        return mobileDataEnabled;
    }
}
