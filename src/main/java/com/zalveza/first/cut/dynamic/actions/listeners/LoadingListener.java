/*
 * Ties an action's lifecycle to a ProgressDialogController: a progress report shows the loader,
 * and completion or failure both hide it through one helper. onStart does nothing, so the loader
 * appears only once the action reports progress. A null controller turns every call into a no-op.
 */
package com.zalveza.first.cut.dynamic.actions.listeners;

import com.zalveza.first.cut.dynamic.actions.BaseAction;
import com.zalveza.first.cut.protocols.ProgressDialogController;

/**
 * Shows the screen's loader while an action is in progress and hides it when the action ends.
 */
public class LoadingListener implements BaseAction.ActionListener<String, String, String> {

    private final ProgressDialogController controller;

    public LoadingListener(ProgressDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onActionProgress(String progress) {
        if (controller != null) {
            controller.showLoader();
        }
    }

    @Override
    public void onActionCompleted(String result) {
        hide();
    }

    @Override
    public void onActionFailed(String error) {
        hide();
    }

    private void hide() {
        if (controller != null) {
            controller.hideLoader();
        }
    }
}
