/*
 * Callback taking a billing URL and an appendToken string; it returns nothing.
 */
package com.zalveza.first.cut.dynamic.listeners;

public interface OpenBillingPage {

    void openBillingPage(String url, String appendToken);
}
