package com.zalveza.first.cut.dynamic.actions;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;

/**
 * Pays for a pack with Paytm: its billing page (packUrl) opens as OpenSubscribePack opens a pack.
 */
public class PaytmPayAction extends OpenSubscribePack {

    public static class Builder extends OpenSubscribePack.Builder {

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new PaytmPayAction(this);
        }
    }

    public PaytmPayAction(Builder builder) {
        super(builder);
    }
}
