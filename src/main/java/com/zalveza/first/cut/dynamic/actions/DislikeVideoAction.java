package com.zalveza.first.cut.dynamic.actions;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;
import com.zalveza.first.cut.utils.AppSettings;

/**
 * Dislikes the video, or takes the dislike back, as LikeVideoAction likes it. Completes with
 * "dislike", on which the options row toggles its dislike state.
 */
public class DislikeVideoAction extends LikeVideoAction {

    public static class Builder extends LikeVideoAction.Builder {

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new DislikeVideoAction(this);
        }
    }

    public DislikeVideoAction(Builder builder) {
        super(builder);
        requestCode = AppSettings.SERVICE_URL.dislikeVideoReqCode;
        url = AppSettings.SERVICE_URL.DISLIKE_URL;
        result = AppSettings.SERVICE_URL.DISLIKE;
    }
}
