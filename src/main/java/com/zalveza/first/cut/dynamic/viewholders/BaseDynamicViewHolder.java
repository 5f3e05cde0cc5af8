/*
 * Abstract RecyclerView holder that binds a DynamicWidget and routes clicks. bindData stores the
 * widget, lets the subclass fill its views, then wires the action views that the subclass maps
 * from ids to action names. A click on the default view sends the widget's target and track to the
 * action and tracking listeners. A click on any other wired view builds BaseAction objects from
 * the widget's targets, registers them with the ActionManager and passes them to onDynamicClick.
 * Listeners, the action manager, the dialog controller and the adapter are injected through
 * setters, and bindData must run before any click.
 */
package com.zalveza.first.cut.dynamic.viewholders;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.zalveza.first.cut.R;
import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionFactory;
import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.dynamic.adapters.DynamicAdapter;
import com.zalveza.first.cut.dynamic.listeners.DynamicActionListener;
import com.zalveza.first.cut.dynamic.listeners.DynamicPointsCalculationListener;
import com.zalveza.first.cut.dynamic.listeners.DynamicTrackingListener;
import com.zalveza.first.cut.dynamic.models.DynamicWidget;
import com.zalveza.first.cut.dynamic.models.Target;
import com.zalveza.first.cut.protocols.ProgressDialogController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * BaseDynamicViewHolder which is extended by other dynamic view holders
 */
public abstract class BaseDynamicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Item root; every findViewById here is limited to it.
     */
    public View view;

    private DynamicWidget dynamicWidget;
    private DynamicActionListener actionListener;
    private DynamicTrackingListener trackingListener;
    private DynamicPointsCalculationListener dynamicPointsCalculationListener;

    /**
     * Id of the view whose clicks go to the listeners. It starts as the root id and moves to
     * another view through setDefaultActionListener.
     */
    private int defaultListener;

    /**
     * Must be set before a dynamic click that has targets, because handleDynamicOnClick calls
     * addAction on it.
     */
    private ActionManager actionManager;

    private ProgressDialogController dialogController;

    private DynamicAdapter dynamicAdapter;

    public DynamicPointsCalculationListener getDynamicPointsCalculationListener() {
        return dynamicPointsCalculationListener;
    }

    public DynamicAdapter getDynamicAdapter() {
        return dynamicAdapter;
    }

    public void setDynamicAdapter(DynamicAdapter dynamicAdapter) {
        this.dynamicAdapter = dynamicAdapter;
    }

    /**
     *
     * @param view - root view of the dynamic view holder item view
     */
    public BaseDynamicViewHolder(View view) {
        super(view);

        this.view = view;

        this.view.setOnClickListener(this);
        defaultListener = this.view.getId();
    }

    /**
     *
     * @param dynamicWidget - item to be used for binding the views
     */
    public void bindData(DynamicWidget dynamicWidget) {
        // Stored first because onClick reads it later. doBinding runs before bindActions, so the
        // visibility that bindActions sets wins for the action views.
        this.dynamicWidget = dynamicWidget;

        doBinding(dynamicWidget);
        bindActions(dynamicWidget);
    }

    public void bindActionListener(DynamicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void bindPointsCalculationListener(DynamicPointsCalculationListener dynamicPointsCalculationListener){
        this.dynamicPointsCalculationListener=dynamicPointsCalculationListener;
    }

    public void bindTrackingListener(DynamicTrackingListener trackingListener) {
        this.trackingListener = trackingListener;
    }

    /**
     * Replaces this holder as the listener of that view; does nothing if the id is not in the
     * layout.
     */
    public void bindClickListener(View.OnClickListener onClickListener, int id) {
        View view = this.view.findViewById(id);

        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Only moves the default if the view exists. The old default view keeps this holder as its
     * listener, so its clicks then take the dynamic path.
     */
    public void setDefaultActionListener(int id) {
        View view = this.view.findViewById(id);

        if (view != null) {
            defaultListener = id;
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each listener is called only if it was bound.
        if (v.getId() == defaultListener) {
            if (actionListener != null) {
                actionListener.onAction(dynamicWidget.getTarget());
            }

            if (trackingListener != null) {
                trackingListener.onTrack(dynamicWidget.getTrack());
            }
        } else {
            handleDynamicOnClick(v);
        }
    }

    /**
     *
     * @param dynamicWidget - item whose views are to be bound with actions. Any new action to be bound
     *                        should be added to the method {@link BaseDynamicViewHolder#getAvailableOnClickActions()}
     */
    private void bindActions(DynamicWidget dynamicWidget) {
        // Without an actionOnClick map, the views keep whatever listeners and visibility an
        // earlier bind gave them.
        if (dynamicWidget.getActionOnClick() != null) {
            HashMap<String, Target[]> allDynamicActions = dynamicWidget.getActionOnClick();

            if(allDynamicActions == null){
                allDynamicActions = new HashMap<>();
            }

            // A subclass may return null, and then no views are wired.
            SparseArray<String> allActions = getAvailableOnClickActions();

            if (allActions != null) {
                for (int i = 0; i < allActions.size(); i++) {
                    int id = allActions.keyAt(i);
                    String actionName = allActions.get(id);

                    // Each mapped id must be in this layout, because the view is used without a
                    // null check.
                    View view = this.view.findViewById(id);

                    if (allDynamicActions.containsKey(actionName)) {
                        view.setOnClickListener(this);
                        view.setVisibility(View.VISIBLE);
                        // The tag carries the action name to handleDynamicOnClick.
                        view.setTag(R.id.CLICK_EVENT_NAME, actionName);
                    } else {
                        view.setOnClickListener(null);
                        view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     *
     * @param v - view which was clicked
     */
    private void handleDynamicOnClick(View v) {
        String eventName = (String)v.getTag(R.id.CLICK_EVENT_NAME);
        HashMap<String, Target[]> dynamicActions = dynamicWidget.getActionOnClick();

        if (dynamicActions != null) {
            Target[] targets = dynamicActions.get(eventName);
            List<BaseAction> actions = new ArrayList<>();

            if (targets != null) {
                for (Target target : targets) {
                    // The factory may return null for a target, and those targets are skipped.
                    // Built actions are added to the manager and the list in target order.
                    BaseAction action = ActionFactory.getAction(target, actionManager);

                    if (action != null) {
                        actionManager.addAction(action);

                        actions.add(action);
                    }
                }
            }

            // Runs even when no action was built, with an empty list.
            onDynamicClick(v.getId(), eventName, actions);
        }
    }

    public void setDialogController(ProgressDialogController dialogController) {
        this.dialogController = dialogController;
    }

    public ProgressDialogController getDialogController() {
        return dialogController;
    }

    public void setActionManager(ActionManager actionManager) {
        this.actionManager = actionManager;
    }

    public DynamicActionListener getActionListener() {
        return actionListener;
    }

    public DynamicTrackingListener getTrackingListener() {
        return trackingListener;
    }

    public ActionManager getActionManager() {
        return actionManager;
    }

    /**
     *
     * @param dynamicWidget - item to be used for binding views
     */
    protected abstract void doBinding(DynamicWidget dynamicWidget);

    /**
     *
     * @return all the views to be bound with the respective actions
     */
    protected abstract SparseArray<String> getAvailableOnClickActions();

    /**
     *
     * @param id - view's id
     * @param eventName - name of the action
     * @param actions - actual actions as list
     */
    protected abstract void onDynamicClick(int id, String eventName, List<BaseAction> actions);

}
