package com.zalveza.first.cut.dynamic.actions;

import com.zalveza.first.cut.dynamic.actions.helpers.ActionManager;

/**
 * Pays for a pack with Coda: its billing page (packUrl) opens as OpenSubscribePack opens a pack.
 */
public class CodaPayAction extends OpenSubscribePack {

    public static class Builder extends OpenSubscribePack.Builder {

        public Builder(String contentId, ActionManager actionManager) {
            super(contentId, actionManager);
            action = new CodaPayAction(this);
        }
    }

    public CodaPayAction(Builder builder) {
        super(builder);
    }
}
