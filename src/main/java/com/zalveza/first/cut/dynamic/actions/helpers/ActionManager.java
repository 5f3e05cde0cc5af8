package com.zalveza.first.cut.dynamic.actions.helpers;

import com.erfinderinc.networklib.NetworkManager;
import com.zalveza.first.cut.dynamic.actions.BaseAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the actions a screen has started and the NetworkManager their requests go through, so the
 * screen can cancel them all when it is left.
 */
public class ActionManager {

    private final NetworkManager networkManager;
    private final List<BaseAction> actions = new ArrayList<>();

    private ActionManager(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public static ActionManager newInstance(NetworkManager networkManager) {
        return new ActionManager(networkManager);
    }

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    public void addAction(BaseAction action) {
        actions.add(action);
    }

    public void cancelAllActions() {
        for (BaseAction action : actions) {
            action.cancel();
        }
        actions.clear();
    }
}
