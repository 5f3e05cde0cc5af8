package com.zalveza.first.cut.dynamic.actions;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;

/**
 * Pays for a pack through the mobile operator: its billing page (packUrl) opens as OpenSubscribePack opens a pack.
 */
public class MobileOperatorPayAction extends OpenSubscribePack {

    public static class Builder extends OpenSubscribePack.Builder {

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new MobileOperatorPayAction(this);
        }
    }

    public MobileOperatorPayAction(Builder builder) {
        super(builder);
    }
}
