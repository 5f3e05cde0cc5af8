/*
 * One-method callback receiving a channel id as a String.
 */
package com.zalveza.first.cut.dynamic.listeners;

public interface ChannelSubscriptionListener {

    void onSubscription(String channelId);
}
